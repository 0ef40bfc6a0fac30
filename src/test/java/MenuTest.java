/*
 * Takes one emulator run through loading, the sound prompt, the intro and each main menu entry.
 * The app starts once a JVM, so the letter prefixes, with NAME_ASCENDING order, let each test pick
 * up where the one before left off. Menu entries lie at x 20 from y 46, 16 pixels apart, with
 * palette 0 on the selected one and palette 2 on the rest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The start-up screens and the main menu, in the order a player meets them in one run. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

	/**
	 * Counts the pure red pixels on row 143 between x 26 and 105.
	 */
	private static int barWidth(int[] screen) {
		int width = 0;
		for (int x = 26; x < 106; x++) {
			width += (screen[143 * 128 + x] & 0xffffff) == 0xff0000 ? 1 : 0;
		}
		return width;
	}

	@Test
	public void a_loadingBarGrowsThenSoundPromptShows() throws Exception {
		Hyperfactory app = Screen.start();
		int first = barWidth(Screen.paint(app.canvas::paint));
		// Two paints in turn must show a wider bar.
		assertTrue(barWidth(Screen.paint(app.canvas::paint)) > first);
		// State 1000 is the sound prompt, with Yes(*) and No(#) as its soft keys.
		Screen.waitFor(() -> app.canvas.state == 1000);
		int[] prompt = Screen.paint(app.canvas::paint);
		assertTrue(Screen.shows(prompt, "Yes(*)", 0, 160, Graphics.BOTTOM | Graphics.LEFT, 0));
		assertTrue(Screen.shows(prompt, "No(#)", 128, 160, Graphics.BOTTOM | Graphics.RIGHT, 0));
	}

	@Test
	public void b_yesShowsTheIntro() throws Exception {
		Hyperfactory app = Screen.start();
		Screen.waitFor(() -> app.canvas.state == 1000);
		Screen.press(Canvas.KEY_STAR);
		assertEquals(1001, app.canvas.state);
	}

	@Test
	public void c_fireOnTheIntroShowsTheMenuWithSoundOn() throws Exception {
		Hyperfactory app = Screen.start();
		Screen.press(Screen.FIRE);
		Screen.waitFor(() -> app.canvas.state == 1);
		int[] menu = Screen.paint(app.canvas::paint);
		assertTrue(Screen.shows(menu, "Start Game", 20, 46, TOP_LEFT, 0));
		assertTrue(Screen.shows(menu, "Sound On", 20, 78, TOP_LEFT, 2));
	}

	@Test
	public void d_menuWrapsAndHighlightsTheSelection() throws Exception {
		Hyperfactory app = Screen.toMenu();
		app.canvas.selection = 0;
		Screen.press(Screen.UP);
		// UP on the first of the seven entries wraps round to Exit, 6, drawn at 46 + 6 * 16 = 142.
		assertEquals(6, app.canvas.selection);
		int[] menu = Screen.paint(app.canvas::paint);
		assertTrue(Screen.shows(menu, "Exit", 20, 142, TOP_LEFT, 0));
		assertTrue(Screen.shows(menu, "Start Game", 20, 46, TOP_LEFT, 2));
		Screen.press(Canvas.KEY_NUM8);
		assertEquals(0, app.canvas.selection);
		// The selection goes 0 to 1 to 2, then 2 back up to 1.
		Screen.press(Screen.DOWN, Screen.DOWN, Canvas.KEY_NUM2);
		assertEquals(1, app.canvas.selection);
	}

	@Test
	public void e_soundEntryTogglesTheMusicAndSetsTheVolume() throws Exception {
		Hyperfactory app = Screen.toMenu();
		app.canvas.selection = 2;
		Screen.press(Screen.FIRE);
		// FIRE on entry 2 toggles the sound, and the entry is still selected, so it shows in
		// palette 0.
		assertTrue(Screen.shows(Screen.paint(app.canvas::paint), "Sound Off", 20, 78, TOP_LEFT, 0));
		Screen.press(Canvas.KEY_NUM5);
		assertTrue(Screen.shows(Screen.paint(app.canvas::paint), "Sound On", 20, 78, TOP_LEFT, 0));
		Field volume = GameCanvas.class.getDeclaredField("volume");
		volume.setAccessible(true);
		Screen.press(Screen.RIGHT, Screen.LEFT, Screen.LEFT);
		assertEquals(3, volume.getInt(app.canvas));
		// Four more steps down from 3 would give -1, so the volume stops at 0.
		Screen.press(Screen.LEFT, Screen.LEFT, Screen.LEFT, Canvas.KEY_NUM4);
		assertEquals(0, volume.getInt(app.canvas));
		Screen.press(Canvas.KEY_NUM6);
		assertEquals(1, volume.getInt(app.canvas));
		Field bar = GameCanvas.class.getDeclaredField("volumeOnImage");
		bar.setAccessible(true);
		Image art = (Image) bar.get(app.canvas), background = app.canvas.menuBackground;
		// Puts a 36 by 20 block in place of the volume bar art, black because a new Graphics draws
		// in black, and a blank white menu background, so pixel (89, 75) is black only where the
		// bar is drawn at volume 1.
		bar.set(app.canvas, Image.createImage(36, 20));
		((Image) bar.get(app.canvas)).getGraphics().fillRect(0, 0, 36, 20);
		app.canvas.menuBackground = Image.createImage(128, 160);
		assertEquals(0, Screen.paint(app.canvas::paint)[75 * 128 + 89] & 0xffffff);
		// Puts the real images back for the tests that follow.
		bar.set(app.canvas, art);
		app.canvas.menuBackground = background;
	}

	@Test
	public void f_infoScreensShowTheirTextAndGoBack() throws Exception {
		Hyperfactory app = Screen.toMenu();
		app.canvas.selection = 1;
		Screen.press(Screen.FIRE);
		// Entry 1 opens state 11, which the left soft key leaves.
		assertEquals(11, app.canvas.state);
		assertTrue(Screen.shows(Screen.paint(app.canvas::paint), "Menu", 0, 160, Graphics.BOTTOM | Graphics.LEFT, 0));
		Screen.press(Screen.SOFT_LEFT);
		assertEquals(1, app.canvas.state);

		app.canvas.selection = 4;
		Screen.press(Screen.FIRE);
		int[] scorecard = Screen.paint(app.canvas::paint);
		assertTrue(Screen.shows(scorecard, "Global Scorecard", 64, 43, Graphics.TOP | Graphics.HCENTER, 0));
		assertTrue(Screen.shows(scorecard, "Retrieval of Global", 5, 65, TOP_LEFT, 0));
		assertTrue(Screen.shows(scorecard, "Menu", 0, 160, Graphics.BOTTOM | Graphics.LEFT, 0));
		Screen.press(Canvas.KEY_POUND);
		assertEquals(1, app.canvas.state);

		app.canvas.selection = 5;
		Screen.press(Screen.FIRE);
		int[] about = Screen.paint(app.canvas::paint);
		assertTrue(Screen.shows(about, "About Nimbleware", 64, 45, Graphics.VCENTER | Graphics.HCENTER, 0));
		// This is the seventh About line, since lines are 13 pixels apart from y 55.
		assertTrue(Screen.shows(about, "@www.nimbleware.example", 5, 55 + 6 * 13, TOP_LEFT, 0));
		Screen.press(Screen.FIRE);
		assertEquals(1, app.canvas.state);
	}

	@Test
	public void g_courseSelectListsFiveCoursesAndGoesBack() throws Exception {
		Hyperfactory app = Screen.toMenu();
		app.canvas.selection = 0;
		Screen.press(Screen.FIRE);
		Screen.waitFor(() -> app.canvas.state == 60);
		int[] courses = Screen.paint(app.canvas::paint);
		// Course names sit at x 33 from y 46, 15 pixels apart, so the fifth is at 46 + 4 * 15 =
		// 106.
		assertTrue(Screen.shows(courses, "Feline Trap", 33, 46, TOP_LEFT, 0));
		assertTrue(Screen.shows(courses, "Toad Load", 33, 106, TOP_LEFT, 2));
		assertTrue(Screen.shows(courses, "Select", 0, 160, Graphics.BOTTOM | Graphics.LEFT, 0));
		// Five DOWN presses then one UP leave Dog's Life selected, so the course list stops at
		// Toad Load rather than wrapping as the main menu does.
		Screen.press(Screen.DOWN, Screen.DOWN, Screen.DOWN, Screen.DOWN, Screen.DOWN, Screen.UP);
		courses = Screen.paint(app.canvas::paint);
		assertTrue(Screen.shows(courses, "Dog's Life", 33, 91, TOP_LEFT, 0));
		assertTrue(Screen.shows(courses, "Toad Load", 33, 106, TOP_LEFT, 2));
		Screen.press(Canvas.KEY_POUND);
		assertEquals(1, app.canvas.state);
	}

	@Test
	public void h_exitEndsTheMidlet() throws Exception {
		Hyperfactory app = Screen.toMenu();
		// Runs last by name, because the MIDlet ends here.
		app.canvas.selection = 6;
		Screen.press(Screen.FIRE);
		Screen.waitFor(() -> MIDletBridge.getCurrentMIDlet() != app);
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}
