/*
 * Sets up the MIDlet: two copies of one bitmap font sharing three colour palettes, then the tick
 * task, the menu canvas, the game scene and the high scores. On the first startApp it starts 100
 * ms ticks and shows the canvas.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Hyperfactory extends MIDlet {

	Display display;
	private Timer timer;
	private boolean started;
	TickTask tickTask;
	GameCanvas canvas;
	GameScene scene;
	HighScores scores;
	String gameTitle="LostInTheJungle";
	int screenHeight;
	int screenWidth=128;
	BitmapFont font;
	BitmapFont selectedFont;


	static Hyperfactory instance;
	private static int[][] fontPalettes;

	public Hyperfactory() {
		screenHeight=160;
		try{
			font=BitmapFont.load("/text_N60.fnt", fontPalettes);
			selectedFont=BitmapFont.load("/text_N60.fnt", fontPalettes);
		}catch(IOException e){
			System.out.println("font init error....");
		}
		// instance must be set before GameCanvas is built, because its constructor reads it.
		instance = this;
		display = Display.getDisplay(this);
		timer = new Timer();
		tickTask = new TickTask();
		canvas = new GameCanvas();
		scene = new GameScene();
		scores = new HighScores();
		new StartupLoader();
	}

	public void startApp() {
		// A resume after pauseApp finds the timer ticking and its screen still current.
		if (started) {
			return;
		}
		started = true;
		timer.schedule(tickTask, 0, 100);
		display.setCurrent(canvas);
	}

	public void pauseApp() {
	}
	public void destroyApp(boolean unconditional) {
	}

	static{
		// Each row is one palette, selected by index 0 to 2 through setPalette.
		fontPalettes =new int[][]{
				new int[]{0, 0xffffff},
				new int[]{0xffffff, 0},
				new int[]{0x996633, 0xff0000}
		};
	}
}
