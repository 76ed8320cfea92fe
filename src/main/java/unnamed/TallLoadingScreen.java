/*
 * Taller-screen variant of the loading screen: it loads the same assets plus a lower grass image,
 * moves the dog and progress bar 50 px down, and shows the tall main menu once loading completes.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class TallLoadingScreen extends GameLoadingScreen {
	
	/**
	 * As with the other screens, the instance is reused but update() runs on every request.
	 */
	public static Screen getInstance(Game canvas) {
		if (instance == null) {
			instance = new TallLoadingScreen(canvas);
		} try {
			instance.update();
		} catch (IOException e) { e.printStackTrace(); }
		return instance;
	}
	
	private TallLoadingScreen(Game canvas_) {
		super(canvas_);		
	}
	
	protected final void initDog() {
		super.initDog();
		//adjust new position
		dog.posY += 50;
	}
	
	protected final void createProgressBar() {
		super.createProgressBar();
		//adjust new y position
		progressBar.posY += 50;
	}
	
	protected final void onLoaded() { 
		AudioPlayer.getInstance();
		canvas.setScreen(TallMainMenu.getInstance(canvas));		
	}
	
	protected final void openNextScreen() {
		// Only fetches the tall store screen through getInstance, which also runs its update;
		// nothing is shown.
		TallStoreScreen.getInstance(canvas);
	}
	
	protected final void loadAssets(float stepSize) throws InterruptedException, IOException {
		super.loadAssets(stepSize);
		
		imageLoader.getImage("images/bgGame_grass_lower.png");
	}
	
	public final void paint(Graphics g) { 
		paintBackground(g);
		paintTitle(g, 80);
		
		progressBar.paint(g);
		
		// The caption is skipped while font is null, and otherwise centred in the 180×20 box at
		// (30, 343).
		if (font != null) font.drawCentered(g, "NOW LOADING", 30, 343, 180, 20);
	}
}
