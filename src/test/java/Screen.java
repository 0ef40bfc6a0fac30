import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts Hyperfactory in MicroEmulator's headless mode, once a test JVM, presses keys and paints in
 * the emulator's event thread, as the host does, and reads what was painted.
 */
class Screen {

	static final int FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
	static BitmapFont font;
	static Hyperfactory app;

	static Hyperfactory start() throws Exception {
		if (app == null) {
			Headless.main(new String[] { "--appclassloader", "system", "Hyperfactory" });
			app = Hyperfactory.instance;
			font = BitmapFont.load("/text_N60.fnt", new int[][] { { 0, 0xffffff }, { 0xffffff, 0 }, { 0x996633, 0xff0000 } });
		}
		return app;
	}

	/** Answers the sound prompt with No and leaves the intro with FIRE, as a player would. */
	static Hyperfactory toMenu() throws Exception {
		start();
		if (app.canvas.state != 1) {
			waitFor(() -> app.canvas.state == 1000);
			press(SOFT_RIGHT);
			press(FIRE);
			waitFor(() -> app.canvas.state == 1);
		}
		return app;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void inEventThread(Runnable task) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		app.display.callSerially(() -> {
			task.run();
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	static void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			inEventThread(() -> {
				if (app.display.getCurrent() == app.scene) {
					app.scene.keyPressed(key);
				} else {
					app.canvas.keyPressed(key);
				}
			});
		}
	}

	static int[] paint(Consumer<Graphics> painter) throws InterruptedException {
		Image image = Image.createImage(128, 160);
		inEventThread(() -> painter.accept(image.getGraphics()));
		return pixels(image);
	}

	static int[] pixels(Image image) {
		int[] rgb = new int[128 * 160];
		image.getRGB(rgb, 0, 128, 0, 0, 128, 160);
		return rgb;
	}

	/** Whether screen holds, in the box around its ink, just what the font draws there alone. */
	static boolean shows(int[] screen, String text, int x, int y, int anchor, int palette) {
		Image alone = Image.createImage(128, 160);
		font.setPalette(palette);
		font.drawString(alone.getGraphics(), text, x, y, anchor);
		int[] expected = pixels(alone);
		int left = 128, top = 160, right = -1, bottom = -1;
		for (int i = 0; i < expected.length; i++) {
			if ((expected[i] & 0xffffff) != 0xffffff) {
				left = Math.min(left, i % 128);
				right = Math.max(right, i % 128);
				top = Math.min(top, i / 128);
				bottom = Math.max(bottom, i / 128);
			}
		}
		for (int row = top; row <= bottom; row++) {
			for (int col = left; col <= right; col++) {
				if ((screen[row * 128 + col] & 0xffffff) != (expected[row * 128 + col] & 0xffffff)) {
					return false;
				}
			}
		}
		return right >= 0;
	}

	/** From the main menu: Start Game, course select, then Select on the chosen course. */
	static void startCourse(int level) throws Exception {
		toMenu();
		app.canvas.selection = 0;
		press(FIRE);
		waitFor(() -> app.canvas.state == 60);
		for (int i = 0; i < level; i++) {
			press(DOWN);
		}
		press(SOFT_LEFT);
		waitFor(() -> app.display.getCurrent() == app.scene);
	}

	/** Walks the man to the target, a key press a step, until the main menu comes back. */
	static void finishCourse() throws Exception {
		GameScene scene = app.scene;
		for (int i = 0; i < 200 && app.display.getCurrent() == scene; i++) {
			int targetX = scene.course[2] + scene.targetImage.getWidth() / 2;
			int targetY = scene.course[3] + scene.targetImage.getHeight() / 2;
			press(Math.abs(scene.manX - targetX) > 4 ? (scene.manX < targetX ? RIGHT : LEFT) : (scene.manY < targetY ? DOWN : UP));
		}
		waitFor(() -> app.canvas.state == 1);
	}
}
