package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for the animated sprites: a position, the frame being played
 * (0 = not playing, nothing is drawn) and the listener told when a run that
 * does not loop ends.
 */
public abstract class Sprite {
    public int posX, posY;
    protected int currentFrame;
    protected long lastFrameTime;
    protected boolean looping;
    protected String imagePrefix;
    protected ImageCache imageCache = ImageCache.getInstance();
    protected Tickable listener;

    protected Sprite(int x, int y, String imagePrefix, boolean looping) {
        this.posX = x;
        this.posY = y;
        this.imagePrefix = imagePrefix;
        this.looping = looping;
    }

    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public final void setListener(Tickable listener) {
        this.listener = listener;
    }

    // Start from the first frame now
    public void play() {
        currentFrame = 1;
        lastFrameTime = System.currentTimeMillis();
    }

    // Stop; nothing is drawn
    public void reset() {
        currentFrame = 0;
    }

    // Advance the animation by one tick
    public abstract void update();

    public abstract void paint(Graphics g);
}
