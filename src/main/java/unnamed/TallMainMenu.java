/*
 * Adapts the main menu to a taller screen by shifting its layout 50 pixels down and opening the
 * tall versions of the about, store and intro screens.
 */
package unnamed;

import java.io.IOException;

public final class TallMainMenu extends MainMenu {

	public static Screen getInstance(Game canvas) {

		if (instance == null)
			instance = new TallMainMenu(canvas);

		try {
			instance.update();
		} catch (IOException error) {
			error.printStackTrace();
		}
		return instance;
	}

	private TallMainMenu(Game c) {
		super(c);
	}

	@Override
	protected final void initButtons() {
		super.initButtons();

		for (int i = 1; i < 7; i++) {
			buttons[i].y += 50;
		}
		dog.posY += 50;

		title.setPosition(title.posX, title.posY + 50);
		// setPosition has already moved posY down 50, so the target lies 10 pixels below the new
		// start.
		title.setTarget(title.posY + 10);
	}

	@Override
	protected final void update() {
		super.update();
	}

	@Override
	protected final void openAboutScreen() {
		canvas.setScreen(TallAboutScreen.getInstance(canvas));
	}

	@Override
	protected final void openStoreScreen() {
		canvas.setScreen(TallStoreScreen.getInstance(canvas));
	}

	@Override
	protected final void openPlayScreen() {
		canvas.setScreen(TallIntroScreen.getInstance(canvas));
	}
}
