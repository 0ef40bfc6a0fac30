/*
 * Checks that answering No at the sound prompt, as Screen.toMenu does, leaves the unselected sound
 * entry reading Sound Off.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class SoundPromptTest {

	@Test
	public void noGoesOnSilent() throws Exception {
		Hyperfactory app = Screen.toMenu();
		int[] menu = Screen.paint(app.canvas::paint);
		assertTrue(Screen.shows(menu, "Sound Off", 20, 78, Graphics.TOP | Graphics.LEFT, 2));
	}
}
