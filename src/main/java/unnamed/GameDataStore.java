/*
 * Keeps per-level progress in a record store, where each record holds a disabled flag followed by
 * an int value. There is one shared instance, and its constructor adds 99 records when open()
 * returns false: the first 18 enabled and the rest disabled. Each public method opens the store,
 * does its work and closes it again, so no call needs an earlier open. unlockIfComplete counts the
 * records with a positive value and, at each multiple of 18, enables the next 18 through
 * updateRange and updateRecord.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class GameDataStore extends RecordStoreHandler {

	public static String storeName = "DB_STD_DATA";
	private static GameDataStore instance;

	private int recordCount;
	private static int totalRecords = GameConfig.levelsPerPage * GameConfig.lastPage;

	public final boolean unlockIfComplete() {

		int len = totalRecords;
		int count = 0;
		for (int i = 1; i <= len; ++i) {
			// A failed read returns -1, so it counts as not completed.
			boolean completed = readRecordValue(i) > 0;
			if (completed) {
				++count;
			}
		}

		// Example: 18 positive records enable records 19 to 36 and return true, while 20 return
		// false and change nothing. A count of 0 also matches and rewrites records 1 to 18.
		if (count % 18 == 0) {
			updateRange(count + 1, count + 18);
			return true;
		}
		return false;
	}

	/**
	 * Reads the range first so that each record keeps its stored value while updateRecord rewrites
	 * it with the flag cleared.
	 */
	public final boolean updateRange(int startRecord, int endRecord) {
		boolean[] disabledRecords = new boolean[endRecord - startRecord + 1];
		int[] recordValues = new int[endRecord - startRecord + 1];
		readRange(startRecord, endRecord, disabledRecords, recordValues);

		for (int i = startRecord; i <= endRecord; ++i) {
			updateRecord(i, false, recordValues[i - startRecord]);
		}

		return true;
	}

	/**
	 * The name is used only on the first call; later calls get the existing instance.
	 */
	public static GameDataStore getInstance(String name) {

		if (instance == null) {
			instance = new GameDataStore(name);
		}
		return instance;
	}

	private GameDataStore(String name) {
		super(name);

		System.out.println("INITIALIZE Begin");

		if (!this.open()) {
			try {
				this.recordCount = this.store.getNumRecords();
				System.out.println("#Records: " + this.recordCount);
			} catch (RecordStoreNotOpenException error) {
				error.printStackTrace();
			}

			System.out.println("ADD GAME DATA Begin");

			for (int i = 1; i <= 99; ++i) {
				if (i <= 18) {
					this.addRecord(false, 0);
				} else {
					this.addRecord(true, 0);
				}
			}
			System.out.println("ADD GAME DATA End");
		}
		this.close();

		System.out.println("INITIALIZE End");
	}

	private void addRecord(boolean disabled, int recordValue) {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(bs);
		try {
			os.writeBoolean(disabled);
			os.writeInt(0);
		} catch (IOException error) {
			logError(error.toString());
		}

		byte rec[] = bs.toByteArray();
		try {
			store.addRecord(rec, 0, rec.length);
		} catch (RecordStoreException error) {
			logError(error.toString());
		}
		try {
			os.close();
			bs.close();
		} catch (IOException error) {
			error.printStackTrace();
		}
	}

	/**
	 * Opens and closes the store on each call, and yields -1 when the record cannot be read.
	 */
	private int readRecordValue(int recordID) {
		int recordValue = -1;
		try {
			this.open();
			ByteArrayInputStream bs = new ByteArrayInputStream(store.getRecord(recordID));
			DataInputStream is = new DataInputStream(bs);
			try {
				is.readBoolean();
				recordValue = is.readInt();
			} catch (EOFException error) {
				logError(error.toString());
			}
			is.close();
			bs.close();
			this.close();
		} catch (RecordStoreException error) {
			logError(error.toString());
		} catch (IOException error) {
			logError(error.toString());
		}

		return recordValue;
	}

	/**
	 * The arrays are indexed by i - startRecord and need endRecord - startRecord + 1 slots.
	 * Reading stops at the store's last record and leaves later slots untouched, and any failure
	 * is logged and ends the loop.
	 */
	public final void readRange(int startRecord, int endRecord,
			boolean disabledRecords[], int recordValues[]) {
		try {
			this.open();
			for (int i = startRecord; i <= endRecord && i <= store.getNumRecords(); ++i) {
				ByteArrayInputStream bs = new ByteArrayInputStream(store.getRecord(i));
				DataInputStream is = new DataInputStream(bs);
				try {
					boolean disabled = is.readBoolean();
					int recordValue = is.readInt();
					System.out.println(i + ". " + disabled + " "
							+ recordValue);
					disabledRecords[i - startRecord] = disabled;
					recordValues[i - startRecord] = recordValue;
				} catch (EOFException error) {
					logError(error.toString());
				}
				is.close();
				bs.close();
			}
			this.close();
		} catch (Exception error) {
			logError("READ ALL: " + error);
		}
	}

	public final void printAllRecords() {
		try {
			this.open();
			for (int i = 1; i <= store.getNumRecords(); ++i) {
				ByteArrayInputStream bs = new ByteArrayInputStream(store.getRecord(i));
				DataInputStream is = new DataInputStream(bs);
				try {
					boolean disabled = is.readBoolean();
					int recordValue = is.readInt();
					System.out.println(i + ". " + disabled + " " + recordValue);
				} catch (EOFException error) {
					logError(error.toString());
				}
				is.close();
				bs.close();
			}
			this.close();
		} catch (Exception error) {
			logError("READ ALL: " + error);
		}
	}

	/**
	 * Needs the store open. IDs below 1 are rejected because record IDs start at 1, and false is
	 * returned if serialising or storing fails.
	 */
	private boolean writeRecord(int recordID, boolean disabled, int recordValue) {

		if (recordID <= 0)
			return false;

		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(bs);

		try {
			os.writeBoolean(disabled);
			os.writeInt(recordValue);
		} catch (IOException error) {
			logError(error.toString());
			return false;
		}

		byte rec[] = bs.toByteArray();
		try {
			store.setRecord(recordID, rec, 0, rec.length);
		} catch (RecordStoreException error) {
			logError(error.toString());
			return false;
		}
		try {
			os.close();
			bs.close();
		} catch (IOException error) {
			error.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Wraps writeRecord in an open and a close and always writes the disabled flag as false;
	 * errors are printed and logged.
	 */
	public final void updateRecord(int recordID, boolean disabled,
			int recordValue) {
		try {
			this.open();
			System.out.println("MODIFY LOGO: " + recordID + ", " + false + ", "
					+ recordValue);
			writeRecord(recordID, false, recordValue);
			this.close();
		} catch (Exception error) {
			error.printStackTrace();
			logError("MODIFY: " + error.toString());
		}
	}
}
