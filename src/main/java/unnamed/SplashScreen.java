package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Screen
{
    protected ImageCache imageLoader = ImageCache.getInstance();
    private int elapsed;

    public SplashScreen()
    {
        // Creates the splash without a canvas.
        this(null);
    }

    public SplashScreen(Game canvas)
    {
        super(canvas);
        try
        {
            imageLoader.load("splash.png");
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    protected final void update()
    {
        elapsed = 0;
    }

    public final void tick(int time)
    {
        // elapsed grows by 5 per tick, so onFinished first runs on the 42nd tick (elapsed 205) and
        // then again on every later tick.
        if(elapsed > 200)
        {
            onFinished();
        }
        elapsed += 5;
    }
 
    // Override to change what happens when the splash finishes
    protected void onFinished()
    {
    }

    public void paint(Graphics g)
    {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        imageLoader.drawImage(g, "splash.png", 20, 94);
    }
}
