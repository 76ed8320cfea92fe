/*
 * Level selection screen: shows a 3-by-3 grid of numbered level buttons for the current page, with
 * a lock or up to three stars beside each, over an animated backdrop. A horizontal swipe changes
 * page and a tap presses a button; the last page shows only a coming-soon notice. Picking a locked
 * level raises a message box that blocks other input until its OK button is pressed, which may
 * lead to the store; an unlocked level starts the game through GameConfig. Page labels and lock
 * states are refreshed together from GameDataStore whenever the page changes or the screen is
 * fetched.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Screen which lets users select which level to go to
public class LevelSelectScreen extends Screen implements ButtonListener {
    private BitmapFont font;
    private ImageCache images;
    private Button[] buttons;
    /**
     * The nine circle buttons, row by row; each label is the level number the button starts, and
     * onClick parses it back.
     */
    protected Button[] levels;
    private Button menuButton;
    
    protected Sprite dog;
    private MovingSprite cloud;
    /**
     * Zero-based page index from 0 to GameConfig.lastPage; the last page holds no levels and shows
     * the coming-soon text instead.
     */
    private int page;
    
    /**
     * First point of the current drag, or -1 when none has been seen since the last release;
     * pointerReleased uses it to tell a tap from a swipe.
     */
    private int touchX = -1;
    private int touchY = -1;
    
    /**
     * Lock flags and star counts for the page on screen, indexed 0 to 8 like levels and filled by
     * loadLockStates.
     */
    private boolean[] locked;
    private int[] stars;
    
    /**
     * While non-null, paint draws this text in a modal box and input reaches only menuButton.
     */
    private String message;
    
    protected static Screen levelScreen;
    
    /**
     * Creates the shared screen on first use and refreshes its analytics, animations, lock states
     * and labels on every call, not just the first.
     */
    public static Screen getInstance(Game ga) {
        if (levelScreen == null)
            levelScreen = new LevelSelectScreen(ga);
        
        try {
            levelScreen.update();
        } catch (IOException e) { e.printStackTrace(); }
        
        return levelScreen;
    }
    
    protected LevelSelectScreen(Game ga) {
        super(ga);
        
        try {
            BitmapFontCache fonts = BitmapFontCache.getInstance();
            images = ImageCache.getInstance();
            // The font must already be in the cache under this name, since getFont returns null
            // for names it has not loaded.
            font = fonts.getFont("famiguy14b");
        } catch (Exception e) { e.printStackTrace(); }
        
        // initButtons must come first: it needs the images assigned above, and updateLabels writes
        // into the levels array it creates.
        initButtons();
        initSprites();
        
        // First page
        page = 0;
        updateLabels();
        
        // Sized by levelsPerPage while the grid uses nine slots, so updateLabels and drawStarGrid
        // together need levelsPerPage to be 9. Both arrays stay false and zero until update loads
        // them.
        locked = new boolean[GameConfig.levelsPerPage];
        stars = new int[GameConfig.levelsPerPage];
    }
    
    protected void initButtons() {
        BitmapFont f = font;
        buttons = new Button[1];
        
        // Back button in the top left corner
        final Image btn1 = images.getImage("button/btnBack.png");
        final Image btn1_hit = images.getImage("button/btnBack_hit.png");
        final int width = btn1.getWidth();
        final int height = btn1.getHeight();
        final int x = 4;
        final int y = 4;
        buttons[0] = Screen.createButton("", btn1, btn1_hit, btn1_hit,
                                        x, y, width, height, f, this);
        
        levels = new Button[9];
        
        final Image cir = images.getImage("images/bgLevel_circle.png");
        final Image cir_hit = images.getImage("images/bgLevel_circle_hit.png");
        final int cirWidth = cir.getWidth();
        final int cirHeight = cir.getHeight();
        int cirX = 50;
        int cirY = 70;
        final int deltaCirX = 48;
        final int deltaCirY = 48;
        
        // Lays out a 3-by-3 grid from (50, 70) with 48 px steps: slots 0 to 2 sit at x 50, 98 and
        // 146 on y 70, then after every third slot x returns to 50 and y moves down 48.
        for (int n = 0; n < 9; n++) {
            levels[n] = Screen.createButton("", cir, cir_hit, cir_hit,
                                        cirX, cirY, cirWidth, cirHeight,
                                        f, this);
            
            cirX += deltaCirX;
            
            if (n % 3 == 2) {
                cirY += deltaCirY;
                cirX = 50;
            }
        }
        
        final Image menu = images.getImage("button/btnMenu.png");
        final Image menu_hit = images.getImage("button/btnMenu_hit.png");
        final int menuWidth = menu.getWidth();
        final int menuHeight = menu.getHeight();
        // Centred horizontally and placed 10 px above the bottom edge of the canvas.
        final int menuX = (canvas.getWidth() - menuWidth) / 2;
        final int menuY = canvas.getHeight() - menuHeight - 10;
        
        menuButton = Screen.createButton("OK", menu, menu_hit, menu_hit,
                                        menuX, menuY, menuWidth, menuHeight,
                                        f, this);
    }
    
    protected void initSprites() {
        dog = new DogSprite(2, 188, 400, 2,
                "images/bgLevel_dog", true);
        
        Image clo = images.getImage("images/bgGame_cloud.png");
        // Starts with its right edge at x 0, fully off the left side of the screen.
        int cloX = -clo.getWidth();
        cloud = new MovingSprite(cloX, 40, 100,
                100, 80, "images/bgGame_cloud", true);
    }
    
    private boolean hasMessage() {
        if (message != null)
            return true;
        else
            return false;
    }
    
    protected void update() {
        GameSettings settings = (GameSettings) canvas.getSettings();
        
        // Screen views are reported only when analytics is on and the settings are not unlocked.
        if (Analytics.enabled && !settings.isUnlocked()) {
            // Track the screen
            Analytics.trackScreen(canvas.getName());
        }
        
        dog.play();
        dog.play();
        cloud.play();
        
        loadLockStates();
        updateLabels();
    }
    
    private void updateLabels() {
        // Refresh the labels
        final int levelsPerPage = GameConfig.levelsPerPage;
        // Page p shows levels p*levelsPerPage+1 to (p+1)*levelsPerPage; with 9 per page, page 1
        // labels slots 0 to 8 as 10 to 18.
        final int startLevel = page * levelsPerPage + 1;
        final int endLevel = (page + 1) * levelsPerPage;
        String label;
        
        for (int n = startLevel; n <= endLevel; n++) {
            label = String.valueOf(n);
            levels[n - startLevel].setLabel(label);
        }
    }
    
    private void loadLockStates() {
        final int levelsPerPage = GameConfig.levelsPerPage;
        final int startLevel = page * levelsPerPage + 1;
        final int endLevel = (page + 1) * levelsPerPage;
        
        // Find records in the GameDataStore
        GameDataStore gameData = GameDataStore.getInstance(
                                    GameDataStore.storeName);
        // Uses the same range as updateLabels, so slot n of locked and stars describes level
        // startLevel+n.
        gameData.readRange(startLevel, endLevel, locked, stars);
    }
    
    // Advance the animation
    public final void tick(int deltaTime) {
        dog.update();
        cloud.update();
    }
    
    // Draw the trunk and the board behind the level grid
    protected void drawHeader(Graphics g) {
        drawTrunkAndBoard(g, 102, 258, 38, 48);
    }
    
    protected final void drawTrunkAndBoard(
            Graphics g, int trunkX, int trunkY, int boardX, int boardY)
    {
        final String trunkPath = "images/bgLevel_trunk.png";
        images.drawImage(g, trunkPath, 102, trunkY);
        
        final String boardPath = "images/bgLevel_board.png";
        images.drawImage(g, boardPath, 38, boardY);
    }
    
    public final void paint(Graphics g) {
        final int screenWidth = canvas.getWidth();
        
        // Draw the background colors
        images.drawImage(g, "images/bgGame_sky.png", 0, 0);
        g.setColor(130, 190, 237);
        g.fillRect(0, 123, screenWidth, 22);
        
        // Fil the background with cloud movements
        cloud.paint(g);
        
        // Draw branch and trunk on the left
        final String treePath = "images/bgLevel_no_sky.png";
        // Drawn after the cloud so the cloud passes behind the tree art.
        images.drawImage(g, treePath, 0, 0);
        
        // Draw a branch under the header
        drawHeader(g);
        
        // Draw dogs here
        dog.paint(g);
        
        // Back button
        paintButtons(g, buttons);
        
        // Draw the page number
        drawPageLabel(g);
        
        // The last page stops here, so no level buttons, stars or message box are drawn on it; no
        // message can arise there because taps skip the level grid on that page.
        if (page == GameConfig.lastPage) {
            drawComingSoon(g);
            return;
        }
        
        paintButtons(g, levels);
        
        // Draw stars for each level
        drawLevelButtons(g);
        
        // Draw the message box
        if (hasMessage())
            drawMessage(g);
    }
    
    protected void drawComingSoon(Graphics g) {
        drawComingSoonText(g, 20, 38, 48);
    }
    
    protected final void drawComingSoonText(
            Graphics g, int x, int y, int deltaY)
    {
        // Draw a message telling them to check back later
        final String p = "images/bgLevel_board.png";
        final Image board = images.getImage(p);
        final int boardWidth = board.getWidth();
        final int strWidth = boardWidth - 10;
        // The text area starts 5 px inside the board drawn at x 38 and is 10 px narrower than it;
        // with the default deltaY of 48 the first line sits at y 128, and wrapped lines are 20 px
        // apart.
        font.drawWrapped(g, "COMING SOON!",
                43,
                deltaY + 32 + 48,
                strWidth, 20, BitmapFont.ALIGN_CENTER);
    }
    
    protected void drawMessage(Graphics g) {
        drawMessageBox(g, 20, 38, 48);
    }
    
    protected final void drawMessageBox(Graphics g,
        int pad, int x, int y) {
        // Shade out the background
        final String p = "images/bgTransTile.png";
        final int screenWidth = canvas.getWidth();
        final int screenHeight = canvas.getHeight();
        final Image trans = images.getImage(p);
        final int tileSize = trans.getWidth();
        // Integer division drops partial tiles: a 250 px wide screen with 16 px tiles gets 15
        // columns, leaving the rightmost 10 px unshaded.
        final int numTilesTall = screenHeight / tileSize;
        final int numTilesWide = screenWidth / tileSize;
        
        for (int sheetY = 0; sheetY < numTilesTall; sheetY++) {
            for (int n = 0; n < numTilesWide; n++) {
                images.drawImage(g, p, n * tileSize, sheetY * tileSize);
            }
        }
        
        // Draw the message on the board
        final String b = "images/bgLevel_board.png";
        final Image board = images.getImage(b);
        final int boardWidth = board.getWidth();
        images.drawImage(g, b, 38, y);
        final int strWidth = boardWidth - 10;
        final int xPos = 43;
        // With the default y of 48 the text starts at y 108, 60 px below the top of the board.
        final int yPos = y + 28 + 32;
        final String str = message;
        
        font.drawWrapped(g, str, xPos, yPos, strWidth, 20,
                            BitmapFont.ALIGN_CENTER);
        
        // Drawn last so the OK button sits above the shading and the board.
        menuButton.paint(g);
    }
    
    protected void drawPageLabel(Graphics g) {
        drawPageNumber(g, 172, 218);
    }
    
    protected final void drawPageNumber(Graphics g, int x, int y)
    {
        // Page number
        final String p = new StringBuffer()
                .append(page + 1).append(" / ")
                .append(GameConfig.lastPage + 1).toString();
        
        font.drawRightAligned(g, p, 172, y);
    }
    
    protected void drawLevelButtons(Graphics g) {
        drawStarGrid(g, 78, 68, 48, 48, 10);
    }
    
    protected final void drawStarGrid(
            Graphics g, int x, int y, int deltaX, int deltaY, int pad)
    {
        // Draw the lock or the stars next to each level
        final String lck = "images/bgLevel_locked.png";
        final String bor = "images/bgLevel_star_border.png";
        final String sta = "images/bgLevel_star.png";
        
        // Walks the same 3-by-3 layout as the level circles, each star column 28 px right of and 2
        // px above its circle at (50, 70).
        for (int n = 0; n < 9; n++) {
            if (locked[n]) {
                images.drawImage(g, lck, x, y + 5);
            } else {
                // No stars shows three empty borders; otherwise stars fill from the bottom, so 1
                // star draws only the lowest spot, 2 add the middle one and 3 or more fill all
                // three.
                if (stars[n] == 0) {
                    images.drawImage(g, bor, x, y);
                    images.drawImage(g, bor, x + 5, y + 10);
                    images.drawImage(g, bor, x, y + 20);
                } else {
                    if (stars[n] >= 3)
                        images.drawImage(g, sta, x, y);
                    
                    if (stars[n] >= 2)
                        images.drawImage(g, sta, x + 5, y + 10);
                    
                    if (stars[n] > 0)
                        images.drawImage(g, sta, x, y + 20);
                }
            }
            
            x += 48;
            
            if (n % 3 == 2) {
                y += 48;
                x = 78;
            }
        }
    }

    public final void pointerDragged(int x, int y) {
        // Stop flipping through the pages if a message is drawn
        if (hasMessage())
            return;
        
        // Only the first point of a drag is kept; later moves leave it until pointerReleased
        // clears it.
        if (touchX == -1)
            touchX = x;
        
        if (touchY == -1)
            touchY = y;
    }
    
    public final void pointerReleased(int x, int y) {
        // While a message is shown only the OK button can be pressed and no page change happens.
        if (hasMessage()) {
            pressIfHit(menuButton, x, y);
            return;
        }
        
        // Player large drags for page absolute forward and back
        // Else flip through the list of levels
        if (touchX == -1) {
            // The screen was pressed and released
            hitTestAll(buttons, x, y);
            // With no drag recorded this is a tap: the back button is always tested, the level
            // grid only off the last page.
            if (page != GameConfig.lastPage)
                hitTestAll(levels, x, y);
            return;
        } else if (x - touchX < -10) {
            page++;
            
            if (page >= GameConfig.lastPage + 1)
                page = 0;
            
            // Labels and lock states are reloaded only for level pages, so moving from the last
            // page to a level page still refreshes them.
            if (page < GameConfig.lastPage) {
                updateLabels();
                loadLockStates();
            }
        } else if (x - touchX > 10) {
            page--;
            
            if (page < 0)
                page = GameConfig.lastPage;
            
            if (page < GameConfig.lastPage) {
                updateLabels();
                loadLockStates();
            }
        }
        
        // Cleared so the next gesture starts fresh; the tap branch returns earlier while both are
        // already -1.
        touchX = -1;
        touchY = -1;
    }
    
    public final void onClick(Widget spr) {
        Button btn = (Button) spr;
        
        // Every click sounds, including clicks ignored while a message is up.
        AudioPlayer.getInstance()
            .playWav(Sounds.SOUND_CLICK);
        
        if (hasMessage()) {
            if (btn == menuButton) {
                message = null;
                
                // Closing the message opens the store, with a pending action to come back here,
                // only when analytics is enabled; otherwise the screen stays.
                if (!Analytics.enabled)
                    return;
                
                StoreScreen.pendingAction =
                        StoreScreen.BACK_TO_LEVEL_SELECT;
                
                goToStore();
            }
            return;
        }
        
        if (btn == buttons[0]) {
            Launcher.instance.setSettings(canvas.getSettings());
            goToMainMenu();
        } else {
            // Labels are always numbers written by updateLabels; on page 1 with 9 per page, label
            // 13 gives slot 13 - 10 = 3.
            final int levelNo = Integer.parseInt(btn.getLabel());
            
            // See if this level is locked
            final int levelsPerPage = GameConfig.levelsPerPage;
            final int startLevel = page * levelsPerPage + 1;
            final int indexLevel = levelNo - startLevel;
            
            if (locked[indexLevel]) {
                // Setting the text is enough: the next paint shows the box and input is then
                // limited to the OK button.
                message = "COMPLETE ALL PREVIOUS LEVELS OR BUY IT " +
                           "FROM STORE TO UNLOCK THIS LEVEL!";
                return;
            }
            
            GameConfig cfg = GameConfig.getInstance();
            
            try {
                // If startLevel throws, the exception is printed and the screen does not change.
                cfg.startLevel(page, levelNo);
                
                goToGame();
            } catch (IOException e) { e.printStackTrace(); }
        }
    }
    
    /**
     * Screen changes go through these protected methods, so a subclass can redirect them.
     */
    protected void goToMainMenu() {
        canvas.setScreen(MainMenu.getInstance(canvas));
    }
    
    protected void goToGame() {
        canvas.setScreen(PlayScreen.getInstance(canvas));
    }
    
    protected void goToStore() {
        canvas.setScreen(StoreScreen.getInstance(canvas));
    }
}
