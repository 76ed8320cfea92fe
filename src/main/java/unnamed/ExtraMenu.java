package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ExtraMenu extends LevelSelectScreen3 {

	public static Screen getInstance(Game canvas) {
		
		if (instance == null) {
			instance = new ExtraMenu(canvas);
		}
	
		try {
			instance.update();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		return instance;
	}

	private ExtraMenu(Game canvas) {
		super(canvas);
	}

	
	protected final void initButtons() {
		super.initButtons();
		dog.posX += 50;
		ProgressTracker.posX += 50;
	}

	protected final void paintBackground(Graphics graphics) {
		paintText(graphics, -40, 172);
	}

	protected final void update() {
		super.update();
	}

	protected final void openHowToPlay() {
		canvas.setScreen(MainMenuScreen.getInstance(canvas));
	}
}
