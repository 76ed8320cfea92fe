package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;

/**
 * Loads assets on its own thread while a timer runs the progress task; tick calls onLoaded once
 * loading has finished.
 */
public class LoadingScreen extends Screen implements Runnable
{
    protected Actor progressBar;
    private Timer timer;
    private RepaintTask progressTask;
    /**
     * Written by the loader thread and read in tick, so it is volatile for the change to be seen.
     */
    private volatile boolean loaded;
    protected ImageCache imageLoader = ImageCache.getInstance();
    protected BitmapFont font;
    protected BitmapFontCache fontManager;

    public LoadingScreen()
    {
        this(null);
    }

    public LoadingScreen(Game canvas)
    {
        super(canvas);
        try
        {
            // The loading screen's own images and fonts are loaded here, before the first paint;
            // an I/O failure is printed and construction goes on.
            loadImages();
            loadFonts();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    // Override to load additional images
    protected void loadImages() throws IOException
    {
        imageLoader.load("bg.jpg");
        imageLoader.load("logo.png");
    }

    // Override to load additional fonts
    protected void loadFonts()
    {
        fontManager = BitmapFontCache.getInstance();
        fontManager.loadFont("fontarcena16w");      // load font for loading screen
        fontManager.loadFont("fontarchristy42w");
        font = fontManager.getFont("fontarcena16w");
    }

    // Override to execute code when loading is complete
    protected void onLoaded()
    {
    }

    protected void createProgressBar()
    {
        progressBar = new ProgressBar(30, 220, 180, 20, 0xFFCC00);
    }
    
    /**
     * Each call builds a new progress bar, timer and loader thread; the bar comes first because
     * the repaint task and the loader both use it.
     */
    protected void update()
    {
        createProgressBar();
        loaded = false;
        timer = new Timer();
        progressTask = new RepaintTask(progressBar);
        timer.scheduleAtFixedRate(progressTask, 0, 30);
        new Thread(this).start();
    }

    public void tick(int counter)
    {
        // onLoaded runs on every tick once loaded is true, not only once.
        if(loaded)
            onLoaded();
    }

    public void paint(Graphics g)
    {
        imageLoader.drawImage(g, "bg.jpg", 0, 0);
        imageLoader.drawImage(g, "logo.png", 3, 56);
        font.drawCentered(g, "now loading", 30, 220, 180, 20);
        progressBar.paint(g);
    }

    public void run()
    {
        try
        {
            loadAssets(10);
            // Set only when loadAssets returns normally; any exception leaves it false, so
            // onLoaded is never called.
            loaded = true;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The bar is advanced by stepSize ten times, so a stepSize of 10 totals 100.
     */
    protected void loadAssets(float stepSize) throws InterruptedException, IOException
    {
        progressBar.update(stepSize);
        pause();

        // menu image
        imageLoader.load("panelTop.png");
        imageLoader.load("panelBottom.png");
        imageLoader.load("aboutBg.png");

        progressBar.update(stepSize);
        pause();

        imageLoader.load("bomb.png");
        imageLoader.load("dynamite.png");

        progressBar.update(stepSize);
        pause();

        for(int i = 1; i <= 4; i++)
        {
            imageLoader.load("star" + i + ".png");
        }

        for(int i = 1; i <= 5; i++)
        {
            imageLoader.load("smoke" + i + ".png");
        }

        for(int i = 1; i <= 6; i++)
        {
            imageLoader.load("explosion" + i + ".png");
        }

        progressBar.update(stepSize);
        pause();

        for(int i = 1; i <= 10; i++)
        {
            imageLoader.load("ghost" + i + ".png");
            imageLoader.load("ghostCorrect" + i + ".png");
            imageLoader.load("ghostWrong" + i + ".png");
            imageLoader.load("ghostName" + i + ".png");
        }

        progressBar.update(stepSize);
        pause();

        imageLoader.load("icoLife.png");
        imageLoader.load("icoTime.png");
        imageLoader.load("icoScore.png");
        imageLoader.load("icoPause.png");
        imageLoader.load("icoPausePressed.png");

        progressBar.update(stepSize);
        pause();

        imageLoader.load("button/aboutButton.png");
        imageLoader.load("button/closeButton.png");
        imageLoader.load("button/cupButton.png");
        imageLoader.load("button/helpButton.png");
        imageLoader.load("button/learnButton.png");
        imageLoader.load("button/soundOnButton.png");
        imageLoader.load("button/soundOffButton.png");
        imageLoader.load("button/selectButton.png");
        imageLoader.load("button/backButton.png");
        imageLoader.load("button/downButton.png");
        imageLoader.load("button/moreGamesButton.png");
        imageLoader.load("button/uploadScoreButton.png");
        imageLoader.load("button/pageButton.png");
        imageLoader.load("button/chooseButton.png");
        imageLoader.load("button/fullVersionButton.png");
        imageLoader.load("button/reloadButton.png");
        for(int i = 1; i <= 4; i++)
        {
            imageLoader.load("button/button" + i + ".png");
        }

        progressBar.update(stepSize);
        pause();

        imageLoader.load("book.png");
        imageLoader.load("finger.png");
        imageLoader.load("ovi.png");
        
        progressBar.update(stepSize);
        pause();

        imageLoader.load("bgTileTanah.png");
        imageLoader.load("bgTileKembang.png");
        imageLoader.load("bgTileJeruk.png");
        imageLoader.load("tombstoneTanah.png");
        imageLoader.load("tombstoneKembang.png");
        imageLoader.load("tombstoneJeruk.png");

        progressBar.update(stepSize);
        pause();

        for(int i = 1; i <= 3; i++)
        {
            imageLoader.load("mission/missionName" + i + ".png");
            imageLoader.load("medalName" + i + ".png");
            imageLoader.load("medal" + i + ".png");
            imageLoader.load("medalLocked" + i + ".png");
        }

        imageLoader.load("locked.png");

        progressBar.update(stepSize);
    }

    protected static void pause() throws InterruptedException
    {
        // 200 ms between steps; the nine pauses add 1.8 seconds to loading.
        Thread.sleep(200);
    }

}
