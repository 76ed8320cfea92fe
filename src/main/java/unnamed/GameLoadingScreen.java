/*
 * Loads the game's image and font assets behind an animated menu background while a progress bar
 * fills, then hands control to the main menu. getInstance builds the single screen lazily and
 * calls update on every request, which restarts the dog animation. loadImages and loadFonts fetch
 * only what paint needs, and loadAssets loads the rest in batches, updating the progress bar and
 * pausing before each one. After the last batch it pre-builds the store screen, and onLoaded
 * switches the canvas to MainMenu.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * This screen is a loading screen that loads assets
 */
public class GameLoadingScreen extends LoadingScreen {
	/**
	 * Singleton instance of this screen
	 */
	protected static Screen instance = null;
	protected Sprite dog;
	
	/**
	 * Creates the screen only on first request, but runs update on every call so the dog animation
	 * is restarted each time the screen is fetched. An IOException from update is printed and the
	 * instance is still returned.
	 */
	public static Screen getInstance(Game canvas) {
		if(instance == null) {
			instance = new GameLoadingScreen(canvas);
		}
		
		try {
			instance.update();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return instance;
	}
	
	protected GameLoadingScreen(Game canvas) {
		super(canvas);
		
		initDog();
	}

	protected void initDog() {
		// Uses the same image prefix as MainMenu's dog, which bgMenu_dog1.png and bgMenu_dog2.png
		// in loadImages provide, but at x 18 instead of MainMenu's 82.
		dog = new DogSprite(18, 82, 400, 2, "images/bgMenu_dog", true);
	}

	protected final void update() {
		super.update();
		
		dog.play();
		dog.play();
	}

	/**
	 * Creates the loading bar
	 */
	protected void createProgressBar() {
		// Sits at x 30, width 180, the same box paint uses for the NOW LOADING text, which is
		// placed 3 px lower so it is drawn over the bar.
		this.progressBar = new ProgressBar(30, 290, 180, 20, 0x5C2806);
	}

	/**
	 * Preloads graphical resources needed for the loading screen
	 */
	protected final void loadImages() throws IOException {
		// Only the images paintBackground and paintTitle draw are loaded here, so the loading
		// screen itself can be shown while loadAssets loads everything else.
		imageLoader.load("images/bgMenu.png");

		imageLoader.load("images/bgMenu_dog1.png");
		imageLoader.load("images/bgMenu_dog2.png");
		imageLoader.load("images/bgMenu_grass.png");
		imageLoader.load("images/bgMenu_title.png");
	}

	/**
	 * Preloads font resources needed
	 */
	protected final void loadFonts() {
		// Both fonts are loaded here, but only manteka12w is kept for this screen's text;
		// famiguy14b is the font MainMenu's constructor asks BitmapFontCache for.
		fontManager = BitmapFontCache.getInstance();

		fontManager.loadFont("manteka12w");
		fontManager.loadFont("famiguy14b");

		// Until this runs font is null, and paint skips the loading text.
		font = fontManager.getFont("manteka12w");
	}

	/**
	 * Creates the store screen instance in advance
	 */
	protected void openNextScreen() {
		StoreScreen.getInstance(canvas);
	}

	/**
	 * Loads all assets used by various game screens
	 */
	protected void loadAssets(float totalPercent) throws InterruptedException, IOException {
		// Resets the static Button.threshold and ImageLabel.instanceCount before any asset is
		// loaded; the printAllRecords call only prints the stored records.
		GameDataStore.getInstance(GameDataStore.storeName).printAllRecords();
		Button.threshold = 10;
		ImageLabel.instanceCount = 0;

		// create bg
		progressBar.update(totalPercent);
		pause();
		imageLoader.load("images/bgGame_cloud.png");
		imageLoader.load("images/bgGame_sky.png");
		imageLoader.load("images/bgGame_star1.png");
		imageLoader.load("images/bgGame_star2.png");
		imageLoader.load("images/bgGame_star3.png");
		imageLoader.load("images/bgTile_fence.png");
		imageLoader.load("images/bgGame_banner.png");
		imageLoader.load("images/bgTile_grass.png");
		imageLoader.load("images/bgTile_soil.png");

		// create dog
		progressBar.update(totalPercent);
		pause();
		imageLoader.load("images/dog_blue1.png");
		imageLoader.load("images/dog_brown1.png");
		imageLoader.load("images/dog_gray1.png");
		imageLoader.load("images/dog_red1.png");
		imageLoader.load("images/dog_tosca1.png");
		
		imageLoader.load("images/dog_blue2.png");
		imageLoader.load("images/dog_brown2.png");
		imageLoader.load("images/dog_gray2.png");
		imageLoader.load("images/dog_red2.png");
		imageLoader.load("images/dog_tosca2.png");

		// MainMenu button
		progressBar.update(totalPercent);
		pause();
		imageLoader.load("button/btnMenu.png");
		imageLoader.load("button/btnMenu_fb.png");
		imageLoader.load("button/btnMenu_twitter.png");
		imageLoader.load("button/btnMenu_store.png");
		imageLoader.load("button/btnBack.png");
		imageLoader.load("button/btnAbout_games.png");
		imageLoader.load("button/btnResult_facebook.png");
		imageLoader.load("button/btnResult_twitter.png");
		imageLoader.load("button/btnStore_no_ads.png");
		imageLoader.load("button/btnStore_unlock_lv.png");
		imageLoader.load("button/buttonQuit.png");

		// create house
		progressBar.update(totalPercent);
		pause();
		imageLoader.load("images/house_blue.png");
		imageLoader.load("images/house_brown.png");
		imageLoader.load("images/house_gray.png");
		imageLoader.load("images/house_red.png");
		imageLoader.load("images/house_tosca.png");

		// transition
		progressBar.update(totalPercent);
		pause();
		imageLoader.load("images/bgIntro_house.png");
		imageLoader.load("images/bgIntro_dog_run1.png");
		imageLoader.load("images/bgIntro_dog_run2.png");
		imageLoader.load("images/bgTransTile.png");

		progressBar.update(totalPercent);
		pause();
		imageLoader.load("images/path_left.png");
		imageLoader.load("images/path_right.png");
		imageLoader.load("images/path_straighth.png");
		imageLoader.load("images/path_straightv.png");
		imageLoader.load("images/path_straighth_half.png");
		imageLoader.load("images/path_straightv_half.png");

		// create pressed button
		progressBar.update(totalPercent);
		pause();
		imageLoader.load("button/btnMenu_hit.png");
		imageLoader.load("button/btnMenu_fb_hit.png");
		imageLoader.load("button/btnMenu_twitter_hit.png");
		imageLoader.load("button/btnMenu_store_hit.png");
		imageLoader.load("button/btnBack_hit.png");
		imageLoader.load("button/btnAbout_games_hit.png");
		imageLoader.load("button/btnResult_facebook_hit.png");
		imageLoader.load("button/btnResult_twitter_hit.png");
		imageLoader.load("button/btnStore_no_ads_hit.png");
		imageLoader.load("button/btnStore_unlock_lv_hit.png");
		imageLoader.load("button/buttonQuitPressed.png");

		// create result
		progressBar.update(totalPercent);
		pause();
		imageLoader.load("images/bgResult_star.png");
		imageLoader.load("images/bgResult_star_border.png");
		imageLoader.load("images/bgResult_dog1.png");
		imageLoader.load("images/bgResult_dog2.png");

		// create level
		progressBar.update(totalPercent);
		pause();
		imageLoader.load("images/bgLevel_no_sky.png");
		imageLoader.load("images/bgLevel_board.png");
		imageLoader.load("images/bgLevel_trunk.png");
		imageLoader.load("images/bgLevel_circle.png");
		imageLoader.load("images/bgLevel_circle_hit.png");
		imageLoader.load("images/bgLevel_dog1.png");
		imageLoader.load("images/bgLevel_dog2.png");
		imageLoader.load("images/bgLevel_medal.png");
		imageLoader.load("images/bgLevel_star.png");
		imageLoader.load("images/bgLevel_star_border.png");
		imageLoader.load("images/bgLevel_locked.png");

		// Runs after all image batches, so StoreScreen is constructed once those images have been
		// loaded.
		openNextScreen();

		// A final bar update and pause after the last batch and the store screen setup.
		progressBar.update(totalPercent);
		pause();
	}

	/**
	 * Opens the main menu
	 */
	protected void onLoaded() {
		// MainMenu.getInstance builds the menu on its first call; its constructor reads the button
		// images loaded above and the famiguy14b font.
		canvas.setScreen(MainMenu.getInstance(canvas));
	}
	
	protected final void paintBackground(Graphics graphics) {
		//background
		this.imageLoader.drawImage(graphics, "images/bgMenu.png", 0, 0);
		dog.paint(graphics);
		
		// The grass is bottom-aligned: y is canvas height minus image height, e.g. 320 - 60 = 260.
		// It is drawn after the dog so it covers the dog's lower part.
		this.imageLoader.drawImage(graphics, "images/bgMenu_grass.png", 0, this.canvas.getHeight() - this.imageLoader.getImage("images/bgMenu_grass.png").getHeight());
	}

	protected final void paintTitle(Graphics graphics, int offset) {
		// Centres the title horizontally, e.g. (240 - 180) / 2 = 30.
		int x = (this.canvas.getWidth() - this.imageLoader.getImage("images/bgMenu_title.png").getWidth()) / 2;
		this.imageLoader.drawImage(graphics, "images/bgMenu_title.png", x, offset);
	}

	@Override
	public void paint(Graphics graphics) {
		paintBackground(graphics);
		// Layers are drawn back to front: background, title, progress bar, then the text on top of
		// the bar.
		paintTitle(graphics, 30);
		
		progressBar.paint(graphics);

		if (font != null) {
			font.drawCentered(graphics, "NOW LOADING", 30, 293, 180, 20);
		}
	}
	
	public final void tick(int elapsedTime) {
		super.tick(elapsedTime);
		dog.update();
	}
}
