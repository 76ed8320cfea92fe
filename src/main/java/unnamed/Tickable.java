package unnamed;

/**
 * Listener for tick events
 * 
 */
public interface Tickable {
	/**
	 * Tick event callback
	 */
	void tick();
}
