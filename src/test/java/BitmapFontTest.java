/*
 * Checks where BitmapFont puts its ink and how wide it measures text, using the font Screen loads
 * and a fresh 128 by 160 image.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BitmapFontTest {

	/** Left, top, right and bottom of the ink that text leaves, anchored at (64, 80). */
	private static int[] inkBox(String text, int anchor) throws Exception {
		Screen.start();
		Image image = Image.createImage(128, 160);
		Screen.font.setPalette(0);
		Screen.font.drawString(image.getGraphics(), text, 64, 80, anchor);
		int[] pixels = Screen.pixels(image);
		// The box starts inverted so that any ink pixel shrinks it; with no ink it stays {128,
		// 160, -1, -1}.
		int[] box = { 128, 160, -1, -1 };
		for (int i = 0; i < pixels.length; i++) {
			// Palette 0 draws ink in 0 on a 0xffffff box, so only black pixels count, with alpha
			// masked off.
			if ((pixels[i] & 0xffffff) == 0) {
				box[0] = Math.min(box[0], i % 128);
				box[1] = Math.min(box[1], i / 128);
				box[2] = Math.max(box[2], i % 128);
				box[3] = Math.max(box[3], i / 128);
			}
		}
		return box;
	}

	@Test
	public void anchorsPlaceTheText() throws Exception {
		// "|" is one pixel wide and five tall, in glyphs six tall
		assertArrayEquals(new int[] { 64, 80, 64, 84 }, inkBox("|", Graphics.TOP | Graphics.LEFT));
		// Width 1 and height 6 give x 64 - 1 = 63 and y 80 - 6 = 74, so the ink rows are 74 to 78.
		assertArrayEquals(new int[] { 63, 74, 63, 78 }, inkBox("|", Graphics.BOTTOM | Graphics.RIGHT));
		// Three glyphs make width 3 * 2 - 1 = 5, so x is 64 - 2 = 62 and the ink falls at 62, 64
		// and 66; y is 80 - 3 = 77.
		assertArrayEquals(new int[] { 62, 77, 66, 81 }, inkBox("|||", Graphics.VCENTER | Graphics.HCENTER));
	}

	@Test
	public void longestAboutLineFitsTheScreen() throws Exception {
		Screen.start();
		assertTrue(5 + Screen.font.stringWidth("same heart pounding but ") < 128);
	}
}
