package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

// The About screen at 240x400: the 240x320 one moved 50 px down
public final class TallAboutScreen extends AboutScreen {

	/**
	 * Builds the shared screen once, then runs update on every call, so a reused screen is
	 * refreshed too. An IOException from update is printed and the screen is still returned.
	 */
	public static Screen getInstance(Game canvas) {

		if (instance == null) {
			instance = new TallAboutScreen(canvas);
		}

		try {
			instance.update();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return instance;
	}

	private TallAboutScreen(Game canvas) {
		super(canvas);
	}

	protected final void loadAssets() {
		super.loadAssets();
		// Only buttons[1] moves down; the other buttons keep the places super.loadAssets gave
		// them.
		buttons[1].y += 50;
		dogSprite.posY += 50;
	}

	protected final void paintTitle(Graphics g) {
		paintBoard(g, 102, 308, 38, 98);
	}

	public final void paintPage(Graphics g) {
		switch (page) {
		case 0:
			// 80 + 10 + 50 = 140: the 240x320 y plus the 50 px shift.
			paintAboutCredits(g, 0, 80 + 10 + 50, 20);
			break;
		case 1:
			paintCodeCredits(g, 0, 80 + 50, 20);
			break;
		}
	}

	protected final void openMainMenu() {
		canvas.setScreen(TallMainMenu.getInstance(canvas));
	}
}
