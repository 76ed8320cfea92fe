/*
 * Shows an in-app store: a paged list of product buttons with prices, a back button, an animated
 * sky and dog, and a side board for error or purchase messages. getInstance builds one shared
 * screen and calls update each time; update clears the message, resets the dog and asks the
 * PaymentManager for prices. onItems stores the prices and paint draws them. Tapping a product
 * calls purchase, onItem reports the outcome and unlocks the product, and horizontal drags flip
 * pages. While errorMessage is set, the board covers the screen and only the OK button responds.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoreScreen extends Screen implements PriceListener, ButtonListener {

    /**
     * Shared with subclasses, so whichever getInstance runs first decides which class of screen is
     * reused.
     */
    protected static Screen instance;

    /**
     * Static but replaced on every construction; update and tryPurchase use whichever instance was
     * made last.
     */
    private static PaymentManager billing;

    private static int cellWidth = 120;
    private static int cellHeight = 38;

    private static int cellX = 64;
    /**
     * Not final: a subclass adds to it before construction, so initButtons lays the buttons out
     * lower.
     */
    protected static int cellY = 70;

    /**
     * The index in this array decides the label in paint, the button image in
     * refreshProductButtons and the unlock in unlockProduct, so those must stay in step with this
     * order.
     */
    private static String[] productIds = new String[]{
        "1098820", "1098822",
        "1098823", "1098825",
        "1098827"
    };
    private static String unsupportedMessage = "NOKIA IN-APP PAYMENT IS NOT SUPPORTED BY YOUR DEVICE.";

    private ImageCache imageLoader;
    private BitmapFont textRenderer;
    private Button[] productButtons;
    private Button okButton;
    private Button backButton;
    protected Sprite dogAnimation;
    private MovingSprite cloudAnimation;
    private String errorMessage;
    private KeyValuePair[] prices;
    private int page;
    private int maxPage;
    // touch point
    private int pressX = -1;
    private int pressY = -1;
    /**
     * Set by callers before the store opens; the back button compares it with the two constants
     * and does nothing for any other value.
     */
    public static int pendingAction;
    public static int BACK_TO_MAIN_MENU = 1,  BACK_TO_LEVEL_SELECT = 2;

    /**
     * update runs on every call, not only the first, so prices and messages are refreshed each
     * time the store is opened.
     */
    public static Screen getInstance(Game canvas) {
        if (StoreScreen.instance == null) {
            StoreScreen.instance = new StoreScreen(canvas);
        }
        try {
            StoreScreen.instance.update();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return StoreScreen.instance;
    }

    /**
     * Setup failures are stored in errorMessage instead of thrown, so the screen still opens and
     * shows the message on the side board.
     */
    protected StoreScreen(Game canvas) {
        super(canvas);

        imageLoader = ImageCache.getInstance();
        textRenderer = BitmapFontCache.getInstance().getFont("famiguy14b");

        initButtons();

        try {
            billing = new PaymentManager(canvas.getMidlet());
            billing.setListener(this);
            // If payments are not available yet, the setup flow is launched and its failures
            // become the message.
            if (!billing.isAvailable()) {
                try {
                    billing.launchNPaySetup();
                } catch (IllegalStateException e) {
                    this.errorMessage = e.getMessage();
                    e.printStackTrace();
                } catch (ConnectionNotFoundException e) {
                    this.errorMessage = e.getMessage();
                    e.printStackTrace();
                }
            }
        } catch (PaymentException e) {
            this.errorMessage = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure during setup is shown with the fixed unsupported text.
            this.errorMessage = unsupportedMessage;
            e.printStackTrace();
        }
    }

    protected void update() {
        this.errorMessage = null;
        // Clearing prices hides the price labels until onItems delivers a new list.
        prices = null;
        // maxPage is the last page index: with 5 products and 3 buttons, (5 - 1) / 3 = 1, so there
        // are pages 0 and 1.
        int arraySize = productIds.length - 1;
        maxPage = arraySize / productButtons.length;
        dogAnimation.reset();
        try {
            billing.requestItems(productIds);
        } catch (PaymentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes screen controls. Called once from the constructor.
     */
    protected void initButtons() {
        BitmapFont font = textRenderer;

        Image backImage = imageLoader.getImage("button/btnBack.png");
        Image backHitImage = imageLoader.getImage("button/btnBack_hit.png");
        backButton = Screen.createButton("",
                backImage, backHitImage, backHitImage,
                4,
                4,
                backImage.getWidth(),
                backImage.getHeight(),
                font,
                this);
        Image okImage = imageLoader.getImage("button/btnMenu.png");
        Image okHitImage = imageLoader.getImage("button/btnMenu_hit.png");
        int okW = okImage.getWidth();
        int okH = okImage.getHeight();
        // Centres the OK button horizontally and places it 10 px above the bottom edge.
        int okX = (canvas.getWidth() - okW) / 2;
        int okY = canvas.getHeight() - okH - 10;
        okButton = Screen.createButton("OK",
                okImage, okHitImage, okHitImage,
                okX,
                okY,
                okW,
                okH,
                font,
                this);
        // Must exist before update runs, since update calls reset on it.
        dogAnimation = new DogSprite(2, 188, 400, 2, "images/bgLevel_dog", true);

        //
        // Product panel
        //
        productButtons = new Button[3];
        int buttonW = cellWidth;
        int buttonH = cellHeight;
        int buttonX = cellX;
        int buttonY = cellY;
        // Buttons stack downward 7/5 of the cell height apart: 38 * 7 / 5 = 53 in integer math, so
        // the rows sit at y 70, 123 and 176.
        for (int row = 0, count = productButtons.length; row < count; row++) {
            productButtons[row] = Screen.createButton("",
                    null, null, null,
                    buttonX,
                    buttonY,
                    buttonW,
                    buttonH,
                    font,
                    this);
            buttonY += buttonH * 7 / 5;
        }
        page = 0;

        refreshProductButtons();

        Image cloudImage = imageLoader.getImage("images/bgGame_cloud.png");
        cloudAnimation = new MovingSprite(-cloudImage.getWidth(), 40, 100, 100, 80, "images/bgGame_cloud", true);
    }

    /**
     * Maps the current page onto the three fixed buttons. On page 1, indices 3 and 4 get the
     * level-unlock images and the third button, index 5, falls past the list and is disabled. Only
     * index 0 uses the no-ads images.
     */
    private void refreshProductButtons() {
        int size = productButtons.length;
        int startIndex = page * size;
        int endIndex = (page + 1) * size;
        for (int i = startIndex; i < endIndex; i++) {
            if (i >= productIds.length) {
                productButtons[i - startIndex].setEnabled(false);
            } else {
                Image image = (i == 0)
                        ? imageLoader.getImage("button/btnStore_no_ads.png")
                        : imageLoader.getImage("button/btnStore_unlock_lv.png");
                Image imagePress = (i == 0)
                        ? imageLoader.getImage("button/btnStore_no_ads_hit.png")
                        : imageLoader.getImage("button/btnStore_unlock_lv_hit.png");
                productButtons[i - startIndex].setImageNormal(image);
                productButtons[i - startIndex].setImagePressed(imagePress);
                productButtons[i - startIndex].setHitImage(imagePress);
                productButtons[i - startIndex].setEnabled(true);
            }
        }
    }

    /**
     * Only advances the two animations; the delta argument is not used.
     */
    public final void tick(int delta) {
        dogAnimation.update();
        cloudAnimation.update();
    }

    protected void paintBackdrop(Graphics g) {
        int trunkX = 102;
        int trunkY = 258;
        int boardX = 38;
        int boardY = 48;
        paintTrunkAndBoard(g, trunkX, trunkY, boardX, boardY);
    }

    protected final void paintTrunkAndBoard(Graphics g, int trunkX, int trunkY,
            int boardX, int boardY) {
        imageLoader.drawImage(g, "images/bgLevel_trunk.png", trunkX, trunkY);
        imageLoader.drawImage(g, "images/bgLevel_board.png", boardX, boardY);
    }

    protected void paintSideBoard(Graphics g) {
        int x = 20;
        int y = 48;
        paintBoardPanel(g, x, 38, y);
    }

    /**
     * Tiles the canvas with the translucent tile before drawing the board. The tile width is the
     * step in both directions and only whole tiles are drawn, so a remainder strip at the right or
     * bottom stays untiled.
     */
    protected final void paintBoardPanel(Graphics g, int x, int y, int boardY) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Image tileImage = imageLoader.getImage("images/bgTransTile.png");

        int tileWidth = tileImage.getWidth();
        int tileHeightCount = height / tileWidth;
        int tileWidthCount = width / tileWidth;

        //
        // Draw a backdrop for a side board
        //
        for (int row = 0; row < tileHeightCount; row++) {
            for (int column = 0; column < tileWidthCount; column++) {
                imageLoader.drawImage(g, "images/bgTransTile.png", column * tileWidth, row * tileWidth);
            }
        }
        //
        // Draw side board
        //
        x = 38;
        y = boardY;
        Image sideBoard = imageLoader.getImage("images/bgLevel_board.png");
        int boardWidth = sideBoard.getWidth();
        imageLoader.drawImage(g, "images/bgLevel_board.png", x, y);
        // The text gets a 5 px margin on each side and starts 60 px below the board top.
        int sideBoardTextX = x + 5;
        int sideBoardTextY = y + 60;
        int sideBoardTextWidth = boardWidth - 10;

        textRenderer.drawWrapped(g, errorMessage, sideBoardTextX,
                sideBoardTextY, sideBoardTextWidth, 20, BitmapFont.ALIGN_CENTER);

        okButton.paint(g);
    }

    protected void paintPageBar(Graphics g) {
        int pageNumX = 172;
        int pageNumY = 218;
        paintPageNumber(g, pageNumX, pageNumY);
    }

    protected final void paintPageNumber(Graphics g, int pageNumX, int pageNumY) {
        // Shown counting from 1, e.g. "1 / 2" on the first of two pages.
        String pageNumber = new StringBuffer().append(page + 1).append(" / ").append(maxPage + 1).toString();
        textRenderer.drawRightAligned(g, pageNumber, 172, pageNumY);
    }

    /**
     * The order matters: sky, sky band, clouds, foreground, board, buttons, labels, back button,
     * page bar and dog, then the side board last, so it covers everything while a message is set.
     */
    public final void paint(Graphics g) {
        int width = canvas.getWidth();

        imageLoader.drawImage(g, "images/bgGame_sky.png", 0, 0);

        g.setColor(130, 190, 237);
        g.fillRect(0, 123, width, 22);

        cloudAnimation.paint(g);

        imageLoader.drawImage(g, "images/bgLevel_no_sky.png", 0, 0);

        paintBackdrop(g);
        paintButtons(g, productButtons);

        BitmapFont font = textRenderer;
        int buttonX = 64;

        int buttonY = cellY;
        int buttonH = cellHeight;
        // Uses the same spacing as initButtons so the labels line up with the buttons.
        int buttonSpace = buttonH * 7 / 5;

        Image buttonImage = imageLoader.getImage("button/btnStore_no_ads.png");
        int imageW = buttonImage.getWidth();
        // offset turns a row into a product index, e.g. page 1, row 1 gives index 4.
        for (int row = 0, count = productButtons.length, offset = productButtons.length * page; row < count; row++) {

            // No labels are drawn until prices arrive.
            if (prices == null) {
                continue;
            }
            int index = offset + row;
            if (index >= productIds.length) {
                continue;
            }

            String productName = "";
            int itemName = index;
            switch (itemName) {
                case 0:
                    productName = "NO ADS";
                    break;
                case 1:
                    productName = "LV 19-36";
                    break;
                case 2:
                    productName = "LV 37-54";
                    break;
                case 3:
                    productName = "LV 55-72";
                    break;
                case 4:
                    productName = "LV 73-90";
                    break;
                default:
                    break;
            }

            // prices is indexed by product index, so the list from onItems is read in productIds
            // order.
            String productPrice = new StringBuffer().append(prices[index].getValue()).append(" ").append(prices[index].getKey()).toString();

            // Labels sit to the right of the button image, with the name at the row top and the
            // price half a cell lower.
            int labelX = buttonX + imageW * 5 / 4;
            int labelY = buttonY + buttonH / 2;
            font.drawText(g, productPrice, labelX, labelY);
            font.drawText(g, productName, labelX, buttonY);


            buttonY += buttonSpace;
        }

        backButton.paint(g);

        paintPageBar(g);

        dogAnimation.paint(g);

        //
        // Side board
        //
        if (errorMessage != null) {
            paintSideBoard(g);
        }
    }

    /**
     * Records only the first point of a drag; pointerReleased compares against it and then resets
     * it. Drags are ignored while a message is shown.
     */
    public final void pointerDragged(int x, int y) {
        if (errorMessage != null) {
            return;
        }
        if (pressX == -1) {
            pressX = x;
        }
        if (pressY == -1) {
            pressY = y;
        }
    }

    public final void pointerReleased(int x, int y) {
        if (errorMessage != null) {
            // While a message is shown, only the OK button can be hit.
            Screen.pressIfHit(okButton, x, y);
            return;
        }
        // no drag recorded: treat the release as a tap
        if (pressX == -1) {
            hitTestAll(productButtons, x, y);
            Screen.pressIfHit(backButton, x, y);
        } else {
            // A drag of 10 px or less in either direction neither turns the page nor counts as a
            // tap.
            int dragThreshold = 10;
            // Example: a drag recorded at x 200 and released at 150 gives -50, so the next page is
            // shown; past the last page it wraps to 0.
            if (x - pressX < -dragThreshold) {
                //next page
                page += 1;
                if (page >= maxPage + 1) {
                    page = 0;
                }
                refreshProductButtons();
            } else if (x - pressX > dragThreshold) {
                //prev page
                page -= 1;
                // Going back from page 0 wraps to the last page.
                if (page < 0) {
                    page = maxPage;
                }
                refreshProductButtons();
            }
        }
        // -1 marks that no drag has been recorded, so the next gesture starts fresh.
        pressX = -1;
        pressY = -1;
    }

    protected void openMainMenu() {
        canvas.setScreen(MainMenu.getInstance(canvas));
    }

    protected void openLevelSelect() {
        canvas.setScreen(LevelSelectScreen.getInstance(canvas));
    }

    public final void onClick(Widget sprite) {
        // The click sound plays for every click, including those ignored below.
        AudioPlayer.getInstance().playWav(Sounds.SOUND_CLICK);
        /*
         * Handling error screen
         */
        if (errorMessage != null) {
            // Only OK clears the message; other clicks are dropped while it is shown.
            if (sprite == okButton) {
                errorMessage = null;
            }
            return;
        }

        if (tryPurchase(sprite)) {
            return;
        }

        // tryPurchase returns false in every case, so this check runs after each click.
        if (sprite == backButton) {
            if (pendingAction == BACK_TO_MAIN_MENU) {
                openMainMenu();
            } else if (pendingAction == BACK_TO_LEVEL_SELECT) {
                openLevelSelect();
            }
        }
    }

    private boolean tryPurchase(Widget sprite) {
        for (int i = 0, length = productButtons.length; i < length; i++) {
            if (productButtons[i] == sprite) {
                int productBase = 0;
                productBase = productButtons.length * page;
                // productBase + i is the product index, e.g. page 1, button 0 buys productIds[3].
                String productId = productIds[productBase + i];
                try {
                    billing.purchase(productId);
                } catch (PaymentException e) {
                    // A purchase failure becomes the message, which brings up the side board with
                    // the OK button.
                    errorMessage = e.getMessage();
                    e.printStackTrace();
                } catch (SecurityException e) {
                    errorMessage = e.getMessage();
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    errorMessage = unsupportedMessage;
                }
            }
        }
        return false;
    }

    public final void onItem(PriceEntry priceEntry) {
        // A price value of 0 or 2 counts as success and unlocks the named product; any other value
        // is reported as a failed purchase. Either message opens the side board.
        if (priceEntry.getPrice() != 0 && priceEntry.getPrice() != 2) {
            System.out.println(new StringBuffer().append("Failed Purchase: ").append(priceEntry.getName()).toString());
            errorMessage = "FAILED PURCHASE";
        } else {
            System.out.println(new StringBuffer().append("Successful Purchase: ").append(priceEntry.getName()).toString());
            unlockProduct(priceEntry.getName());
            errorMessage = "SUCCESSFUL PURCHASE";
        }
    }

    /**
     * Finds the index of the product id. Index 0 sets the unlocked flag in settings, and indices 1
     * to 4 each call updateRange on the data store with an 18-level block. Each match returns at
     * once.
     */
    private void unlockProduct(String productId) {
        GameSettings settings = (GameSettings) canvas.getSettings();
        GameDataStore dataStore = GameDataStore.getInstance(GameDataStore.storeName);
        for (int i = 0; i < productIds.length; i++) {
            if (productIds[i].compareTo(productId) == 0) {
                switch (i) {
                    case 0:
                        settings.setUnlocked(true);
                        return;
                    case 1:
                        dataStore.updateRange(19, 36);
                        return;
                    case 2:
                        dataStore.updateRange(37, 54);
                        return;
                    case 3:
                        dataStore.updateRange(55, 72);
                        return;
                    case 4:
                        dataStore.updateRange(73, 90);
                        return;
                }
            }
        }
        Launcher.instance.setSettings(settings);
    }

    /**
     * Receives the list requested in update and stores it as given; paint reads it on the next
     * frame.
     */
    public final void onItems(KeyValuePair[] priceEntrys) {
        prices = priceEntrys;
    }
}
