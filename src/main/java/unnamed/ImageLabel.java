package unnamed;

import javax.microedition.lcdui.Graphics;

public class ImageLabel extends Sprite2 {
	public static int instanceCount = 0;
	
	/**
	 * The text that will be painted on top of the button image
	 */
	private String text;

	/**
	 * The font instance used to paint the button text
	 */
	private BitmapFont font;

	public ImageLabel() {
		enabled = true;
		visible = false;
		locked = false;
		pressed = true;
	}

	public final void paint(Graphics g) {

		if (!enabled) {
			return;
		} else {

			if (!pressed) {
				if (iconImage != null) {
					if (state == 0) {
						g.drawImage(iconImage, frameIndex, offsetX, 20);
					} else {
						g.drawRegion(iconImage, 0, 0, iconImage.getWidth(), iconImage.getHeight(), state, frameIndex, offsetX, 20);
					}
				}
			} else if (!visible) {
				if (imagePressed != null) {
					if (state == 0) {
						g.drawImage(imagePressed, frameIndex, offsetX, 20);
					} else {
						g.drawRegion(imagePressed, 0, 0, imagePressed.getWidth(), imagePressed.getHeight(), state, frameIndex, offsetX, 20);
					}
				}
			} else {
				if (imageNormal != null) {
					if (state == 0) {
						g.drawImage(imageNormal, frameIndex, offsetX, 20);
					} else {
						g.drawRegion(imageNormal, 0, 0, imageNormal.getWidth(), imageNormal.getHeight(), state, frameIndex, offsetX, 20);
					}
				}
				
			}

			if (this.font != null && this.text != null) {
				font.drawCentered(g, this.text, this.frameIndex, this.offsetX, this.posX, this.posY);
			}

		}
	}

	public void onTick(int elapsedTime) {
		// Do nothing
	}
	
	public final String getLabel() {
		return text;
	}

	public final void setLabel(final String text) {
		this.text = text;
	}

	public final void setFont(final BitmapFont font) {
		this.font = font;
	}

}
