package unnamed;

import javax.microedition.lcdui.Graphics;

public class CenteredSplashScreen extends SplashScreen
{
    protected static Screen nextScreen;

    protected CenteredSplashScreen(Game canvas)
    {
        super(canvas);
    }
    
    public final void paint(Graphics g)
    {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, canvasWidth, canvasHeight);

        final int imageWidth = imageLoader.getImage("splash.png").getWidth();
        final int imageHeight = imageLoader.getImage("splash.png").getHeight();
        // Centres the splash image; a 200x100 image on a 240x320 canvas is drawn at (20, 110).
        imageLoader.drawImage(g, "splash.png", (canvasWidth/2) - (imageWidth/2), (canvasHeight/2) - (imageHeight/2));
    }

    protected void onFinished()
    {
        // Canvases at least 400 pixels tall get the tall loading screen.
        canvas.setScreen(canvas.getHeight() >= 400 ? TallLoadingScreen.getInstance(canvas) : GameLoadingScreen.getInstance(canvas));
    }
}
