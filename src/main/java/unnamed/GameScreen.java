package unnamed;

import java.io.IOException;

public final class GameScreen extends MainMenu {

	public static Screen createButton(Game canvas) {

		if (instance == null)
			instance = new GameScreen(canvas);

		try {
			instance.update();
		} catch (IOException error) {
			error.printStackTrace();
		}
		return instance;
	}

	private GameScreen(Game c) {
		super(c);
	}

	@Override
	protected final void initButtons() {
		super.initButtons();

		for (int i = 1; i < 7; i++) {
			buttons[i].offsetX += 50;
		}
		dog.posY += 50;

		title.setPosition(title.posX, title.posY + 50);
		title.setTarget(title.posY + 10);
	}

	@Override
	protected final void update() {
		super.update();
	}

	@Override
	protected final void openAboutScreen() {
		canvas.setScreen(FirstAction.getInstance(canvas));
	}

	@Override
	protected final void openStoreScreen() {
		canvas.setScreen(BonusLevelSelectScreen.createButton(canvas));
	}

	@Override
	protected final void openPlayScreen() {
		canvas.setScreen(ExtraMenu.getInstance(canvas));
	}
}
