/*
 * Checks the Top Score table: a finished course shows on its screen, a saved table reloads through
 * StartupLoader, and only a better time replaces the old one.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class TopScoreTest {

	@Test
	public void topScoreShowsAFinishedCourseTime() throws Exception {
		Screen.startCourse(3);
		Hyperfactory app = Screen.app;
		Screen.waitFor(() -> app.scene.time >= 3);
		Screen.finishCourse();
		app.canvas.selection = 3;
		Screen.press(Screen.FIRE);
		assertEquals(13, app.canvas.state);
		int[] scores = Screen.paint(app.canvas::paint);
		// Dog's Life, course 3, is drawn on row 53 + 16 * 4, with its name at x 27 and its tenths
		// at x 70.
		int row = 53 + 16 * 4;
		assertTrue(Screen.shows(scores, "Dog's Life", 27, row, Graphics.TOP | Graphics.LEFT, 0));
		assertTrue(Screen.shows(scores, String.valueOf(app.scores.values[3]), 70, row, Graphics.TOP | Graphics.LEFT, 0));
		Screen.press(Screen.FIRE);
		assertEquals(1, app.canvas.state);
	}

	@Test
	public void savedTableComesBackThroughStartupLoader() throws Exception {
		Hyperfactory app = Screen.start();
		HighScores saved = new HighScores();
		saved.addScore(0, 41);
		// Each addScore rewrites the whole five-value record, so rows 1 to 3 read back as 0
		// whatever earlier tests saved.
		saved.addScore(4, 1234);
		app.scores.values = new int[5];
		new StartupLoader();
		// Index 4 is read last, so once it is set the whole table is in.
		Screen.waitFor(() -> app.scores.values[4] != 0);
		assertArrayEquals(new int[] { 41, 0, 0, 0, 1234 }, app.scores.values);
	}

	@Test
	public void keepsTheBetterTime() throws Exception {
		Screen.start();
		HighScores scores = new HighScores();
		scores.addScore(1, 70);
		scores.addScore(1, 90);
		assertEquals(70, scores.values[1]);
		scores.addScore(1, 50);
		assertEquals(50, scores.values[1]);
	}
}
