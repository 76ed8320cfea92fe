/*
 * A widget that draws one of three images at its position and can centre a text label over it. The
 * image is chosen from the inherited enabled, active and pressed flags, and a nonzero transform
 * draws it through drawRegion.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ImageLabel extends Widget {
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
		pressed = false;
		locked = false;
		active = true;
	}

	public final void paint(Graphics g) {

		// A disabled label draws nothing, including its text.
		if (!enabled) {
			return;
		} else {

			// Inactive labels show iconImage; active ones pick imageNormal or imagePressed by the
			// pressed flag. A null image skips drawing but the text is still drawn.
			if (!active) {
				if (iconImage != null) {
					if (transform == 0) {
						g.drawImage(iconImage, x, y, Graphics.TOP | Graphics.LEFT);
					} else {
						// drawRegion copies the whole image with the given transform; transform 0
						// uses plain drawImage.
						g.drawRegion(iconImage, 0, 0, iconImage.getWidth(), iconImage.getHeight(), transform, x, y, Graphics.TOP | Graphics.LEFT);
					}
				}
			} else if (!pressed) {
				if (imageNormal != null) {
					if (transform == 0) {
						g.drawImage(imageNormal, x, y, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawRegion(imageNormal, 0, 0, imageNormal.getWidth(), imageNormal.getHeight(), transform, x, y, Graphics.TOP | Graphics.LEFT);
					}
				}
			} else {
				if (imagePressed != null) {
					if (transform == 0) {
						g.drawImage(imagePressed, x, y, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawRegion(imagePressed, 0, 0, imagePressed.getWidth(), imagePressed.getHeight(), transform, x, y, Graphics.TOP | Graphics.LEFT);
					}
				}
				
			}

			// Text is centred in the label's full width and height box and needs both a font and a
			// text.
			if (this.font != null && this.text != null) {
				font.drawCentered(g, this.text, this.x, this.y, this.width, this.height);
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
