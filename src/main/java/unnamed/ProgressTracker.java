package unnamed;

public final class ProgressTracker extends ImageLabel {

	private int accumulated;
	public static int threshold = 500;

	public final void onTick(int elapsedMillis) {
		if (!this.enabled) {
			return;
		}
		if (!this.running) {
			return;
		}
		if (!this.active) {
			return;
		}

		accumulated += 500;
		if (accumulated >= threshold) {
			this.active = false;
			if (this.completionListener != null) {
				this.completionListener.onCompleted(this);
			}
		}
	}

	@Override
	public final void setVisible(boolean visible) {
		if (!this.enabled) {
			return;
		}
		if (!this.running) {
			return;
		}

		super.setVisible(visible);

		if (visible) {
			accumulated = 0;
		}
	}
}
