import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The Top Score table: one row a course, in the order of course select. A value is the course's
 * best time in tenths of a second, 0 while the course has not been finished. The values are kept
 * as one record in the record store named after Hyperfactory.gameTitle; StartupLoader reads them.
 */
public class HighScores {

	String[] names = { "Feline Trap", "Bear Hug", "Dino Trouble", "Dog's Life", "Toad Load" };
	int[] values = new int[5];

	/** Keeps time when the course has no time yet or time is better, and saves the table. */
	void addScore(int level, int time) {
		if (values[level] != 0 && values[level] <= time) {
			return;
		}
		values[level] = time;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < values.length; i++) {
				out.writeInt(values[i]);
			}
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(Hyperfactory.instance.gameTitle, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			} else {
				store.setRecord(1, record, 0, record.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("score save error....");
		}
	}
}
