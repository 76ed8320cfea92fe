package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Base class for handling record store
 * 
 */
public abstract class RecordStoreHandler {
	/** The opened record store */
	protected RecordStore store;

	/** Record store name */
	private String name;

	/**
	 * Constructor method of this class
	 * 
	 * @param name
	 *            The name of the record store to be handled
	 */
	public RecordStoreHandler(String name) {
		this.name = name;
	}

	/**
	 * Open a record store, creating it if it does not exist
	 * 
	 * @return <code>false</code> if the store did not exist, else <code>true</code>
	 */
	public final boolean open() {
		// Opening without create first tells an existing store from a new one; the return value
		// reports which.
		try {
			store = RecordStore.openRecordStore(name, false);
			return true;
		} catch (RecordStoreNotFoundException e) {
			try {
				store = RecordStore.openRecordStore(name, true);
			} catch (RecordStoreException e2) {
				logError("INSTANTIATE : " + e2.toString());
			}
			// Returns false even when creation failed, so store may still be unopened.
			return false;
		} catch (Exception e) {
			logError("INSTANTIATE : " + e.toString());
		}
		// Other errors are logged and still return true, though store may not be open.
		return true;
	}

	/**
	 * Close a record store
	 */
	public final void close() {
		try {
			// Fails if open never succeeded; the exception is caught and logged.
			store.closeRecordStore();
		} catch (Exception e) {
			logError(e.toString());
		}
	}

	/**
	 * Outputs error
	 * 
	 * @param e
	 *            The error message
	 */
	protected static void logError(String e) {
		System.err.println("Msg: " + e);
	}
}
