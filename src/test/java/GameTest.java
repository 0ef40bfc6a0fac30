/*
 * Plays whole courses through Screen: starting one from the menu, walking within the map, the
 * clock that ticks only in game mode, pausing and resuming, and the return to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {

	@Test
	public void playsTheChosenCourseAndComesBackToTheMenu() throws Exception {
		Screen.startCourse(2);
		Hyperfactory app = Screen.app;
		assertEquals(2, app.canvas.level);
		assertEquals(1, app.tickTask.state);
		// Lets at least three tenths pass so that the saved time is above 0.
		Screen.waitFor(() -> app.scene.time >= 3);
		Screen.finishCourse();
		// finishCourse returns only after walk has set the tick state to 0, so the clock stays at
		// the time addScore got.
		assertEquals(app.scene.time, app.scores.values[2]);
		assertTrue(app.scores.values[2] > 0);
		int[] menu = Screen.paint(app.canvas::paint);
		assertTrue(Screen.shows(menu, "Start Game", 20, 46, Graphics.TOP | Graphics.LEFT, 0));
		assertTrue(Screen.shows(menu, "Sound Off", 20, 78, Graphics.TOP | Graphics.LEFT, 2));
	}

	@Test
	public void manStaysWithinTheMap() throws Exception {
		Screen.startCourse(0);
		GameScene scene = Screen.app.scene;
		Screen.press(Screen.LEFT, Screen.LEFT, Screen.LEFT, Screen.LEFT, Screen.DOWN, Screen.DOWN, Screen.DOWN, Screen.DOWN);
		// From the flag at (20, 150), four LEFT steps give 4, which is raised to half the man's
		// width, 12, and four DOWN steps give 166, which is capped at the map height, 160.
		assertEquals(12, scene.manX);
		assertEquals(160, scene.manY);
		for (int i = 0; i < 40; i++) {
			Screen.press(Screen.UP);
		}
		// Forty UP steps would reach 0, so manY stops at the man's height, 32.
		assertEquals(32, scene.manY);
		Screen.finishCourse();
	}

	@Test
	public void clockRunsOnlyInGameMode() throws Exception {
		Hyperfactory app = Screen.toMenu();
		int menuTime = app.scene.time;
		Thread.sleep(300);
		// Three ticks pass in state 0, and they only repaint.
		assertEquals(menuTime, app.scene.time);
		Screen.startCourse(1);
		assertTrue(app.scene.time < 3);
		Screen.waitFor(() -> app.scene.time >= 3);
		Screen.finishCourse();
		int finished = app.scene.time;
		Thread.sleep(300);
		assertEquals(finished, app.scene.time);
	}

	@Test
	public void resumeAfterPauseKeepsTheCourseAndItsClock() throws Exception {
		Screen.startCourse(3);
		Hyperfactory app = Screen.app;
		MIDletBridge.getMIDletAccess(app).pauseApp();
		MIDletBridge.getMIDletAccess(app).startApp();
		// The empty task returns only once the event thread has run what was queued before it.
		Screen.inEventThread(() -> {});
		assertSame(app.scene, app.display.getCurrent());
		int resumed = app.scene.time;
		Screen.waitFor(() -> app.scene.time > resumed);
		Screen.finishCourse();
	}
}
