/*
 * Timer job that, while running, ticks each registered widget in order and stops at the first
 * empty slot; addTickable fills slots up to capacity and rejects null.
 */
package unnamed;

import java.util.TimerTask;

public final class UpdateTimerTask extends TimerTask {

	private boolean running = true;
	private Widget[] tickables = new Widget[100];
	private int tickCount = 0;
	private int capacity = 100;

	public UpdateTimerTask(boolean running, int capacity) {
		this.running = running;
		this.capacity = capacity;
		tickables = new Widget[capacity];
	}

	public final void run() {

		if (running) {
			int count = tickables.length;
			for (int i = 0; i < count
					&& tickables[i] != null; i++) {
				// Every run reports a fixed 500 ms, whatever the timer's actual period.
				tickables[i].onTick(500);
			}
		}
	}

	public final boolean addTickable(Widget tickable) {

		if (this.tickCount < this.capacity && tickable != null) {
			tickables[(this.tickCount++)] = tickable;
			return true;
		}

		return false;
	}
}
