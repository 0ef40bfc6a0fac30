import java.util.TimerTask;

/**
 * The 100 ms tick that Hyperfactory.startApp schedules. State 0 is the menus: each tick repaints
 * the canvas, which grows the loading bar and walks the Instructions figure. State 1 is game mode:
 * each tick adds a tenth of a second to the scene's clock and repaints the scene.
 */
public class TickTask extends TimerTask {

	int state;

	public void run() {
		Hyperfactory app = Hyperfactory.instance;
		if (state == 0) {
			app.canvas.repaint();
		} else if (state == 1) {
			app.scene.time++;
			app.scene.repaint();
		}
	}
}
