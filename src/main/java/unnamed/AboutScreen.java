package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen for all the 'About Game' functions, which displays
 * some additional credit information, and the "more games" link
 * button.
 */
public class AboutScreen extends Screen implements ButtonListener
{
    protected static Screen instance;

    private ImageCache imageLoader;
    private BitmapFont font;
    protected Button[] buttons;
    protected Sprite dogSprite;
    private MovingSprite cloudSprite;

    protected int page;
    private static int maxPage = 1;
    private int dragStartX = -1, dragStartY = -1;
    private boolean dragging;

    /**
     * Returns the shared about screen, creating it on first use; every call resets it to the first
     * page with its animations restarted, so reopening never resumes an earlier page.
     */
    public static Screen getInstance(Game canvas)
    {
        if(instance == null)
            instance = new AboutScreen(canvas);

        try
        {
            instance.update();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return instance;
    }

    protected AboutScreen(Game canvas)
    {
        super(canvas);
        imageLoader = ImageCache.getInstance();
        font = BitmapFontCache.getInstance().getFont("famiguy14b");
        // Assets are created in the constructor so the sprites exist before getInstance calls
        // update(), which uses them.
        loadAssets();
    }
    
    protected void update()
    {
        page = 0;
        dragging = false;
        dogSprite.reset();
        dogSprite.play();
        cloudSprite.play();
    }

    /**
     * Creates the buttons and sprites used by the about screen.
     */
    protected void loadAssets()
    {
        BitmapFont buttonFont = BitmapFontCache.getInstance().getFont("manteka12w");

        // setup buttons
        buttons = new Button[2];

        Image imageBtnBack = imageLoader.getImage("button/btnBack.png");
        Image imageBtnBackHit = imageLoader.getImage("button/btnBack_hit.png");
        Image imageBtnAboutGames = imageLoader.getImage("button/btnAbout_games.png");
        Image imageBtnAboutGamesHit = imageLoader.getImage("button/btnAbout_games_hit.png");
        
        int imageBtnBackWidth = imageBtnBack.getWidth();
        int imageBtnBackHeight = imageBtnBack.getHeight();
        int imageAboutGamesWidth = imageBtnAboutGames.getWidth();
        int imageAboutGamesHeight = imageBtnAboutGames.getHeight();

        // back & more games buttons
        buttons[0] = Screen.createButton("", imageBtnBack, imageBtnBackHit, imageBtnBackHit, 4, 4, imageBtnBackWidth, imageBtnBackHeight, buttonFont, this);
        // Both buttons take their hit bounds from the size of their normal-state image; the back
        // button sits at the top-left corner.
        buttons[1] = Screen.createButton("", imageBtnAboutGames, imageBtnAboutGamesHit, imageBtnAboutGamesHit, 156, 214, imageAboutGamesWidth, imageAboutGamesHeight, buttonFont, this);

        dogSprite = new DogSprite(2, 188, 400, 2, "images/bgLevel_dog", true);
        
        Image imageCloudSprite = imageLoader.getImage("images/bgGame_cloud.png");
        int imageCloudSpriteWidth = imageCloudSprite.getWidth();
        
        // The cloud starts one image width left of x 0, fully off-screen; a 100-pixel wide cloud
        // starts at -100.
        int cloudX = -imageCloudSpriteWidth;
        cloudSprite = new MovingSprite(cloudX, 40, 100, 100, 80, "images/bgGame_cloud", true);
    }

    /**
     * Logic update
     * @param counter Counter for the current number of frames that have passed
     */
    public final void tick(int counter)
    {
        dogSprite.update();
        cloudSprite.update();
    }
    
    protected void paintTitle(Graphics g)
    {
        paintBoard(g, 102, 258, 38, 48);
    }
    
    /**
     * Draws a board a with trunk
     * @param g Graphics object for drawing
     */
    protected final void paintBoard(Graphics g, int trunkX, int trunkY, int boardX, int boardY)
    {
        imageLoader.drawImage(g, "images/bgLevel_trunk.png", trunkX, trunkY);
        imageLoader.drawImage(g, "images/bgLevel_board.png", boardX, boardY);
    }

    /**
     * Draws all graphical components for the about screen.
     * @param g Graphics object for drawing
     */
    public final void paint(Graphics g)
    {
        final int canvasWidth = canvas.getWidth();

        // draw background
        imageLoader.drawImage(g, "images/bgGame_sky.png", 0, 0);
        // Fills the 22-pixel band from y 123 to 144 across the full width, drawn before the cloud
        // so the cloud passes over it.
        g.setColor(130, 190, 237);
        g.fillRect(0, 123, canvasWidth, 22);

        // draw cloud
        cloudSprite.paint(g);

        // draw land
        imageLoader.drawImage(g, "images/bgLevel_no_sky.png", 0, 0);
        
        // Drawing order is background, cloud, land, title board, page, dog; later draws cover
        // earlier ones, keeping the cloud behind the land and the dog on top.
        paintTitle(g);
        paintPage(g);

        // draw dog
        dogSprite.paint(g);
    }

    public void paintPage(Graphics g)
    {
        // With maxPage at 1, swipes only cycle between pages 0 and 1; any other page value draws
        // no page content.
        switch(page)
        {
            case 0:
                paintAboutCredits(g, 0, 80 + 10, 20);
                break;
            case 1:
                paintCodeCredits(g, 0, 80, 20);
                break;
            case 2:
                paintShareText(g, 0, 150, 20);
                break;
        }
    }
    
    protected final void paintAboutCredits(Graphics g, int trunkX, int startY, int yStep)
    {
        final int canvasWidth = canvas.getWidth();
        int y = startY;
        font.drawCentered(g, "SAVE THE DOGS", 0, y, canvasWidth, 0);
        y += yStep;
        font.drawCentered(g, "V1.0", 0, y, canvasWidth, 0);
        y += yStep*2;
        font.drawCentered(g, "PUBLISHED BY", 0, y, canvasWidth, 0);
        y += yStep;
        font.drawCentered(g, "EXAMPLE GAMES", 0, y, canvasWidth, 0);
        y += yStep;
        font.drawCentered(g, "2013", 0, y, canvasWidth, 0);
        Screen.paintRange(g, buttons, 0, 2);
    }

    protected final void paintCodeCredits(Graphics g, int trunkX, int startY, int yStep)
    {
        final int canvasWidth = canvas.getWidth();
        int y = startY;
        font.drawCentered(g, "CODE", 0, y, canvasWidth, 0);
        y += yStep;
        font.drawCentered(g, "ALEX M", 0, y, canvasWidth, 0);
        y += yStep + 10;
        font.drawCentered(g, "ART", 0, y, canvasWidth, 0);
        y += yStep;
        font.drawCentered(g, "SAM P", 0, y, canvasWidth, 0);
        y += yStep + 10;
        font.drawCentered(g, "FONT", 0, y, canvasWidth, 0);
        y += yStep;
        font.drawCentered(g, "FAMIGUY", 0, y, canvasWidth, 0);
        Screen.paintRange(g, buttons, 0, 2);
    }

    protected final void paintShareText(Graphics g, int trunkX, int startY, int yStep)
    {
        final int canvasWidth = canvas.getWidth();
        font.drawWrapped(g, "Share SAVE THE DOGS to your Facebook's friends or Twitter's followers to earn free 1 hint token.", 0, 150, canvasWidth, 20, BitmapFont.ALIGN_CENTER);

        for(int i=2;i<5;i++)
        {
            buttons[i].paint(g);
        }
    }

    public final void pointerPressed(int x, int y)
    {
    }

    public final void pointerDragged(int x, int y)
    {
        // Only the first point of a drag is kept; -1 means no drag in progress, and
        // pointerReleased sets both back to -1.
        if(dragStartX == -1)
            dragStartX = x;
        if(dragStartY == -1)
            dragStartY = y;
    }
    
    public final void pointerReleased(int x, int y)
    {
        // A release with no drag before it is a tap and goes to button hit testing; a release
        // after a drag is a swipe and never clicks a button.
        if(dragStartX == -1)
        {
            hitTestAll(buttons, x, y);
        }
        else
        {
            // Horizontal travel over 10 pixels changes page, leftward forward and rightward back,
            // wrapping within 0..maxPage; dragging from x 100 to 85 on page 1 gives page 0. Travel
            // of 10 or less leaves the page unchanged.
            if((x - dragStartX) < -10)
            {
                page++;
                if(page > maxPage)page = 0;
            }
            else if((x - dragStartX) > 10)
            {
                page--;
                if(page < 0)page = maxPage;
            }

            dragStartX = -1;
            dragStartY = -1;
        }
    }
    
    protected void openMainMenu()
    {
        canvas.setScreen(MainMenu.getInstance(canvas));
    }

    public final void onClick(Widget button)
    {
        // The click sound plays for every widget click, before the button is identified.
        AudioPlayer.getInstance().playWav(Sounds.SOUND_CLICK);

        if(button == buttons[0])
        {
            openMainMenu();
        }
        else if(button == buttons[1])
        {
            Analytics.logEvent("About_MoreGames");
            try
            {
                // If no handler is found the exception is only printed and the screen stays as it
                // is.
                canvas.platformRequest("http://store.nokia.mobi/publisher/Example%20Games");
            }
            catch (ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
