package unnamed;

import java.util.TimerTask;

/**
 * Implementation of TimerTask
 * 
 */
public final class IdleTask extends TimerTask {
	/** Started flag, never set to true by this task */
	private boolean started;

	/** The view passed to the constructor */
	private BaseView view;

	/**
	 * Constructor method of this class
	 * 
	 * @param view
	 *            The view this task belongs to
	 */
	public IdleTask(BaseView view) {
		started = false;
		this.view = view;
	}

	/**
	 * The body is empty, so each scheduled run of this task does nothing.
	 */
	public final void run() {
	}
}
