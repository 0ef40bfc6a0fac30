import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Text drawn from a .fnt resource. The file holds the glyph height on its first line, then the rows
 * of every printable ASCII character from ' ' to '~' in order: '#' is ink, '.' is clear, and the
 * length of a row is the width of its glyph. Ink is drawn in the foreground colour of the palette
 * on a box of its background colour.
 */
public class BitmapFont {

	private int height;
	private String[][] glyphs = new String[95][];
	private int[][] palettes;
	private int palette;

	public static BitmapFont load(String path, int[][] palettes) throws IOException {
		InputStream in = BitmapFont.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException(path + " not found");
		}
		StringBuffer buffer = new StringBuffer();
		for (int b = in.read(); b != -1; b = in.read()) {
			buffer.append((char) b);
		}
		in.close();
		String text = buffer.toString();
		BitmapFont font = new BitmapFont();
		font.palettes = palettes;
		int start = text.indexOf('\n') + 1;
		font.height = Integer.parseInt(text.substring(0, start).trim());
		for (int c = 0; c < font.glyphs.length; c++) {
			font.glyphs[c] = new String[font.height];
			for (int row = 0; row < font.height; row++) {
				int end = text.indexOf('\n', start);
				font.glyphs[c][row] = text.substring(start, end).trim();
				start = end + 1;
			}
		}
		return font;
	}

	public void setPalette(int index) {
		palette = index;
	}

	public int stringWidth(String s) {
		int width = 0;
		for (int i = 0; i < s.length(); i++) {
			width += glyphs[s.charAt(i) - ' '][0].length() + 1;
		}
		return width - 1;
	}

	/** The anchor is LEFT, HCENTER or RIGHT with TOP, VCENTER or BOTTOM. */
	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		int width = stringWidth(s);
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= height / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= height;
		}
		g.setColor(palettes[palette][1]);
		g.fillRect(x - 1, y - 1, width + 2, height + 1);
		g.setColor(palettes[palette][0]);
		for (int i = 0; i < s.length(); i++) {
			String[] rows = glyphs[s.charAt(i) - ' '];
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < rows[row].length(); col++) {
					if (rows[row].charAt(col) == '#') {
						g.fillRect(x + col, y + row, 1, 1);
					}
				}
			}
			x += rows[0].length() + 1;
		}
	}
}
