import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game. GameCanvas loads the images of the chosen course into the fields below, calls initGame
 * and shows this scene; the man walks from the flag to the target while TickTask runs the clock.
 * Reaching the target saves the time and goes back to the main menu.
 */
public class GameScene extends Canvas {

	/** Per course: the flag, where the man's feet start, then the target's top left corner. */
	private static final int[][] COURSES = {
			{ 20, 150, 100, 20 },
			{ 108, 150, 8, 40 },
			{ 64, 150, 56, 24 },
			{ 20, 60, 100, 130 },
			{ 108, 60, 12, 120 } };
	private static final int STEP = 4;

	Hyperfactory app;
	Image dotImage;
	Image[] digitImages = new Image[10];
	Image mapImage;
	Image flagImage;
	Image shadowImage;
	Image targetImage;
	Sprite shadowSprite;
	/** The clock in tenths of a second. */
	int time;
	/** The man's feet. */
	int manX;
	int manY;
	int[] course;
	private Image[][] frames;
	private int direction;
	private int walkFrame;
	private boolean walking;

	public GameScene() {
		app = Hyperfactory.instance;
		setFullScreenMode(true);
	}

	/** Starts course app.canvas.level: the man standing on the flag, the clock at zero. */
	void initGame() {
		course = COURSES[app.canvas.level];
		// up, down, left, right, as animStep orders them on the Instructions screen
		frames = new Image[][] { app.canvas.upImages, app.canvas.downImages, app.canvas.leftImages, app.canvas.rightImages };
		manX = course[0];
		manY = course[1];
		direction = 1;
		walking = false;
		time = 0;
		shadowSprite.setPosition(manX - shadowSprite.getWidth() / 2, manY - shadowSprite.getHeight() / 2);
	}

	void drawSoftKeys(Graphics g, int palette, String left, String right) {
		app.selectedFont.setPalette(palette);
		app.selectedFont.drawString(g, left, 0, app.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		app.selectedFont.drawString(g, right, app.screenWidth, app.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
	}

	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, app.screenWidth, app.screenHeight);
		g.drawImage(mapImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(flagImage, course[0], course[1], Graphics.BOTTOM | Graphics.HCENTER);
		g.drawImage(targetImage, course[2], course[3], Graphics.TOP | Graphics.LEFT);
		g.drawImage(shadowImage, manX, manY, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(frames[direction][walking ? walkFrame % 4 : 4], manX, manY, Graphics.BOTTOM | Graphics.HCENTER);
		// seconds, the dot, tenths
		String clock = time / 10 + "." + time % 10;
		for (int i = 0, x = 2; i < clock.length(); i++) {
			Image digit = clock.charAt(i) == '.' ? dotImage : digitImages[clock.charAt(i) - '0'];
			g.drawImage(digit, x, 2, Graphics.TOP | Graphics.LEFT);
			x += digit.getWidth();
		}
	}

	public final void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (action == UP || keyCode == KEY_NUM2) {
			walk(0, 0, -STEP);
		} else if (action == DOWN || keyCode == KEY_NUM8) {
			walk(1, 0, STEP);
		} else if (action == LEFT || keyCode == KEY_NUM4) {
			walk(2, -STEP, 0);
		} else if (action == RIGHT || keyCode == KEY_NUM6) {
			walk(3, STEP, 0);
		}
	}

	public final void keyReleased(int keyCode) {
		walking = false;
	}

	/** One step, kept within the map; the course ends when the shadow at his feet meets the target. */
	private void walk(int towards, int dx, int dy) {
		direction = towards;
		walking = true;
		walkFrame++;
		Image man = frames[direction][4];
		manX = Math.max(man.getWidth() / 2, Math.min(mapImage.getWidth() - man.getWidth() / 2, manX + dx));
		manY = Math.max(man.getHeight(), Math.min(mapImage.getHeight(), manY + dy));
		shadowSprite.setPosition(manX - shadowSprite.getWidth() / 2, manY - shadowSprite.getHeight() / 2);
		if (shadowSprite.collidesWith(targetImage, course[2], course[3], false)) {
			app.scores.addScore(app.canvas.level, time);
			app.tickTask.state = 0;
			app.canvas.state = 1002;
			app.display.setCurrent(app.canvas);
		}
	}
}
