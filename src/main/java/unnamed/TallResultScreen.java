/*
 * A ResultScreen for taller displays. It moves buttons 1 and 2 and the dog down 50 px after the
 * parent creates them, gives its own star heights and board, result and medal coordinates, and
 * returns to TallLevelSelectScreen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class TallResultScreen extends ResultScreen {

	public static Screen getInstance(Game canvas) {
		
		if (instance == null) {
			instance = new TallResultScreen(canvas);
		}
	
		try {
			instance.update();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		return instance;
	}
	
	private TallResultScreen(Game canvas) {
		super(canvas);
	}

	protected final void update() {
		super.update();
	}

	protected final void initButtons() {
		super.initButtons();
		// The offsets are added after super.initButtons, which must have already filled buttons
		// and dog.
		buttons[1].y += 50;
		buttons[2].y += 50;
		dog.posY += 50;
	}

	/**
	 * Stars 1 and 3 sit at y 115 and the middle star at 103, 12 px higher; any other index gives
	 * -1.
	 */
	protected final int starY(int i) {
		int positionY = -1;

		switch (i) {
		case 1:
		case 3:
			positionY = 115;
			break;
		case 2:
			positionY = 103;
			break;
		}

		return positionY;
	}

	protected final void paintLevel(Graphics graphics) {
		paintBoard(graphics, 102, 308, 38, 98);
	}

	protected final void paintResult(Graphics graphics) {
		drawResult(graphics, 62, 132, 40, -12, 124, 207, 130, 172, 20);
	}

	protected final void paintMedal(Graphics graphics) {
		drawMedal(graphics, 33, 319);
	}

	protected final void openMenu() {
		canvas.setScreen(TallLevelSelectScreen.getInstance(canvas));
	}

}
