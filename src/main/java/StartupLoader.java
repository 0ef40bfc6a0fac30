import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

/**
 * Hyperfactory makes this last and drops it, so the constructor starts the work: a thread that
 * reads the saved Top Score table into app.scores. With no saved table every row stays at 0.
 */
public class StartupLoader implements Runnable {

	private Hyperfactory app;

	public StartupLoader() {
		app = Hyperfactory.instance;
		new Thread(this).start();
	}

	public void run() {
		try {
			RecordStore store = RecordStore.openRecordStore(app.gameTitle, false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			for (int i = 0; i < app.scores.values.length; i++) {
				app.scores.values[i] = in.readInt();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// nothing saved yet
		}
	}
}
