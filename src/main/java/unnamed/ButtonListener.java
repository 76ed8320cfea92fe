package unnamed;

/**
 * Interface for listening image button click events
 *
 */
public interface ButtonListener {
	/**
	 * Passes the clicked widget so one listener can serve many buttons.
	 */
	void onClick(Widget sprite);
}
