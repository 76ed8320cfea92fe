/*
 * Turns a press into a delayed click: while enabled, active and pressed, onTick adds the elapsed
 * milliseconds, and once the sum reaches threshold it clears pressed and calls the listener once.
 */
package unnamed;

public final class Button extends ImageLabel {

	private int accumulated;
	public static int threshold = 500;

	public final void onTick(int elapsedMillis) {
		if (!this.enabled) {
			return;
		}
		if (!this.active) {
			return;
		}
		if (!this.pressed) {
			return;
		}

		accumulated += elapsedMillis;
		if (accumulated >= threshold) {
			this.pressed = false;
			if (this.listener != null) {
				this.listener.onClick(this);
			}
		}
	}

	@Override
	public final void setPressed(boolean pressed) {
		if (!this.enabled) {
			return;
		}
		if (!this.active) {
			return;
		}

		super.setPressed(pressed);

		if (pressed) {
			accumulated = 0;
		}
	}
}
