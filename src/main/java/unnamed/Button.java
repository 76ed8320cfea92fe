package unnamed;

public final class Button extends ImageLabel {

	private int accumulated;
	public static int threshold = 500;

	public final void onTick(int elapsedMillis) {
		if (!this.enabled) {
			return;
		}
		if (!this.pressed) {
			return;
		}
		if (!this.visible) {
			return;
		}

		accumulated += elapsedMillis;
		if (accumulated >= threshold) {
			this.visible = false;
			if (this.listener != null) {
				this.listener.onClick(this);
			}
		}
	}

	@Override
	public final void setVisible(boolean visible) {
		if (!this.enabled) {
			return;
		}
		if (!this.pressed) {
			return;
		}

		super.setVisible(visible);

		if (visible) {
			accumulated = 0;
		}
	}
}
