/*
 * Shows the main menu: an animated dog and title over a background, a quit button, three labelled
 * buttons for play, sound and about, and three small social and store buttons. getInstance builds
 * the menu once and restarts its animations on every request. Releasing the pointer hit-tests all
 * buttons, and onClick, called for a hit button, picks the action by comparing the button with
 * fixed array slots. The sound button flips the audio player's disabled state, stores it in the
 * canvas settings and relabels itself from that state.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Displays the Main Menu
 */
public class MainMenu extends Screen implements ButtonListener {

	/**
	 * A singleton reference for the Menu screen (this screen)
	 */
	protected static Screen instance = null;
	private ImageCache images;
	private BitmapFont font;
	

	protected Button buttons[];
	protected Sprite dog;
	protected MovingSprite title;

	/**
	 * Built only on first request, but update runs on every call so the dog and title animations
	 * restart whenever the menu is shown again. An IOException is printed and the instance is
	 * still returned.
	 */
	public static Screen getInstance(Game canvas) {
		if (instance == null) {
			instance = new MainMenu(canvas);
		}

		try {
			instance.update();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return instance;
	}


	protected MainMenu(Game canvas) {
		super(canvas);

		// The image cache and font are looked up before initButtons, which reads both; any
		// exception here is only printed.
		try {
			BitmapFontCache fontManager;
			fontManager = BitmapFontCache.getInstance();
			images = ImageCache.getInstance();
			font = fontManager.getFont("famiguy14b");
		} catch (Exception e) {
			e.printStackTrace();
		}

		initButtons();
	}

	protected void initButtons() {
		BitmapFont fontButton = font;

		// create button
		int buttonPositionY = 104;
		// Slot numbers matter: onClick identifies each action by its index, 0 quit, 1 play, 2
		// sound, 3 about, 4 Facebook, 5 Twitter, 6 store.
		buttons = new Button[7];

		// Images for the menu, quit and social buttons
		Image mainMenu = images.getImage("button/btnMenu.png");
		Image mainMenuPressed = images.getImage("button/btnMenu_hit.png");
		Image mainMenuBack = images.getImage("button/buttonQuit.png");
		Image mainMenuBackPressed = images.getImage("button/buttonQuitPressed.png");

		Image mainMenuFB = images.getImage("button/btnMenu_fb.png");
		Image mainMenuFBPressed = images.getImage("button/btnMenu_fb_hit.png");
		Image mainMenuTwitter = images.getImage("button/btnMenu_twitter.png");
		Image mainMenuTwitterPressed = images.getImage("button/btnMenu_twitter_hit.png");
		Image mainMenuStore = images.getImage("button/btnMenu_store.png");
		Image mainMenuStorePressed = images.getImage("button/btnMenu_store_hit.png");

		int buttonWidth = mainMenu.getWidth();
		int buttonHeight = mainMenu.getHeight();
		int buttonBackWidth = mainMenuBack.getWidth();
		int buttonBackHeight = mainMenuBack.getHeight();
		int buttonSmallWidth = mainMenuFB.getWidth();
		int buttonSmallHeight = mainMenuFB.getHeight();

		// Quit
		buttons[0] = createButton("", mainMenuBack, mainMenuBackPressed, mainMenuBackPressed,
				(canvas.getWidth() - buttonBackWidth ) -4 , 5 + 1, buttonBackWidth, buttonBackHeight,
				fontButton, this);

		// Play, SFX and About buttons
		for (int i = 1; i < 4; i++) {
			// Each pass moves 56 px down, giving y 104, 160 and 216 for play, sound and about.
			String caption = getButtonLabel(i);
			buttons[i] = createButton(caption, mainMenu, mainMenuPressed, mainMenuPressed, -22, buttonPositionY, buttonWidth,
					buttonHeight, fontButton, this);
			buttonPositionY += 56;
		}

		// Facebook
		buttons[4] = createButton("", mainMenuFB, mainMenuFBPressed, mainMenuFBPressed, 0, 270, buttonSmallWidth, buttonSmallHeight,
				fontButton, this);

		// Twitter
		buttons[5] = createButton("", mainMenuTwitter, mainMenuTwitterPressed, mainMenuTwitterPressed, 0 + 44, 270, buttonSmallWidth,
				buttonSmallHeight, fontButton, this);

		// Store
		buttons[6] = createButton("", mainMenuStore, mainMenuStorePressed, mainMenuStorePressed, 0 + 44 + 44, 270, buttonSmallWidth,
				buttonSmallHeight, fontButton, this);

		// dog
		dog = new DogSprite(82, 82, 400, 2, "images/bgMenu_dog", true);

		// bg title
		Image titleId = images.getImage("images/bgMenu_title.png");
		// Centres the title horizontally on the canvas.
		int xTitle = (canvas.getWidth() - titleId.getWidth()) / 2;
		title = new MovingSprite(xTitle, 30, 100, xTitle, 40, "images/bgMenu_title", true);


	}

	/**
	 * Returns null for any index other than 1 to 3. Index 2 reads the current audio state, so
	 * calling it again after a toggle gives the new label.
	 */
	private static String getButtonLabel(int i) {
		String caption = null;
		switch (i) {
			case 1:
				caption = "PLAY";
				break;
			case 2:
				AudioPlayer audio = AudioPlayer.getInstance();
				boolean soundDisabled = audio.isDisabled();
				caption = soundDisabled? "SFX OFF" : "SFX ON";
				break;
			case 3:
				caption = "ABOUT";
				break;
		}
		return caption;
	}

	/**
	 * Calls play on the dog twice, like GameLoadingScreen.update.
	 */
	protected  void update() {
		dog.play();
		dog.play();
		title.play();
	}

	/**
	 * Advances only the two animations; the buttons are not ticked here.
	 */
	public final void tick(int elapsedTime) {
		dog.update();
		title.update();
	}

	/**
	 * The grass is drawn after the dog so it covers the dog's lower part, and the title and
	 * buttons are drawn on top.
	 */
	public final void paint(Graphics g) {
		// background
		images.drawImage(g, "images/bgMenu.png", 0, 0);

		dog.paint(g);

		images.drawImage(g, "images/bgMenu_grass.png", 0, canvas.getHeight() - images.getImage("images/bgMenu_grass.png").getHeight());

		title.paint(g);

		paintButtons(g, buttons);
	}

	public final void pointerDragged(int x, int y) {
	}

	public final void pointerPressed(int x, int y) {
		// Do nothing
	}

	/**
	 * Clicks are only handled on release; press and drag do nothing.
	 */
	public final void pointerReleased(int x, int y) {
		hitTestAll(buttons, x, y);
	}

	// --------------------------------------------------------------
	// /
	// EVENT LISTENER IMPLEMENTATION /
	// /
	// --------------------------------------------------------------

	public final void onClick(Widget button) {
		// The click sound is played before the toggle, so it is heard even when this click
		// disables sound.
		AudioPlayer.getInstance().playWav(Sounds.SOUND_CLICK);

		if (button == buttons[2]) {
			AudioPlayer audio = AudioPlayer.getInstance();
			boolean soundDisabled = audio.isDisabled();

			SaveableState settings;

			// When the sound is already disabled, we enable it
			if (soundDisabled) {
				// It is now enabled:
				audio.setDisabled(false);
				settings = canvas.getSettings();
				settings.setMuted(false);
			} else {
				// Playback is stopped before the player is marked disabled.
				audio.stop();
				// It is now disabled:
				audio.setDisabled(true);
				settings = canvas.getSettings();
				settings.setMuted(true);
			}

			// Refresh the sound button label
			String caption = getButtonLabel(2);
			buttons[2].setLabel(caption);

			Analytics.logEvent("MainMenu_ToggleSound");

		} else if (button == buttons[1]) {
			// Leave this screen and open the play screen
			openPlayScreen();
		} else if (button == buttons[0]) {
			// Exit application
			Launcher.instance.setSettings(canvas.getSettings());
			canvas.exit();
		} else if (button == buttons[4]) {
			Analytics.logEvent("MainMenu_LikeFacebook");
			try {
				canvas.platformRequest("http://fb.example/ExampleStudio");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		} else if (button == buttons[5]) {
			Analytics.logEvent("MainMenu_FollowTwitter");
			try {
				canvas.platformRequest("http://twitter.example/ExampleStudio");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		} else if (button == buttons[3]) {
			Analytics.logEvent("MainMenu_About");
			openAboutScreen();
		} else if (button == buttons[6]) {
			Analytics.logEvent("MainMenu_Store");
			// Set before the store screen opens, so the store has a value telling it to return to
			// the main menu.
			StoreScreen.pendingAction = StoreScreen.BACK_TO_MAIN_MENU;
			openStoreScreen();
		}

	}

	protected void openPlayScreen() {
		Screen screen = IntroScreen.getInstance(canvas);
		canvas.setScreen(screen);
	}

	protected void openAboutScreen() {
		Screen screen = AboutScreen.getInstance(canvas);
		canvas.setScreen(screen);
	}

	protected void openStoreScreen() {
		Screen screen = StoreScreen.getInstance(canvas);
		canvas.setScreen(screen);
	}

}
