/*
 * An IntroScreen for taller displays: the two dogs set up by the parent sit 50 px lower, the house
 * is drawn at -40, 172, and leaving the intro opens TallLevelSelectScreen instead of the parent's
 * menu.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class TallIntroScreen extends IntroScreen {

	public static Screen getInstance(Game canvas) {
		
		if (instance == null) {
			instance = new TallIntroScreen(canvas);
		}
	
		try {
			instance.update();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		return instance;
	}

	private TallIntroScreen(Game canvas) {
		super(canvas);
	}

	
	protected final void initButtons() {
		// The parent creates the dogs first; the 50 px offset is added afterwards.
		super.initButtons();
		levelDog.posY += 50;
		runningDog.posY += 50;
	}

	protected final void paintHouse(Graphics graphics) {
		drawHouse(graphics, -40, 172);
	}

	protected final void update() {
		super.update();
	}

	protected final void openMenu() {
		canvas.setScreen(TallLevelSelectScreen.getInstance(canvas));
	}
}
