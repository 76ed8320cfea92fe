/*
 * Holds the active Screen and forwards each per-frame update, render and pointer event to it,
 * doing nothing while no screen is set. It also wraps the canvas for size, repaint, URL opening
 * and MIDlet access. It keeps the SaveableState handed in at construction so screens can read it
 * through getSettings.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import games.GameCanvas;

public class Game
{
    private Screen screen;
    private GameCanvas canvas;
    private SaveableState saveData;
    private boolean paused;
    private ImageCache imageLoader;
    
    public Game(final GameCanvas c, final SaveableState sst) {
        this.canvas = c;
        this.paused = false;
        // Called only to create the shared font cache up front; the returned instance is not kept.
        BitmapFontCache.getInstance();
        this.imageLoader = ImageCache.getInstance();
        // A preload failure is printed and construction continues without that image.
        try {
            this.imageLoader.load("bg.jpg");
            this.imageLoader.load("bg.png");
        }
        catch (IOException e) { e.printStackTrace(); }
        this.saveData = sst;
    }
    
    public final void update(final int i) {
        if (this.screen == null) {
            return;
        }
        this.screen.tick(i);
    }
    
    public final void render(final Graphics g) {
        if (this.screen == null) {
            return;
        }
        this.screen.paint(g);
    }
    
    public final void repaint() {
        this.canvas.refresh();
    }
    
    public final MIDlet getMidlet() {
        return this.canvas.getMidlet();
    }
    
    public final String getName() {
        // Reads the standard MIDP application property from the descriptor or manifest.
        return this.getMidlet().getAppProperty("MIDlet-Name");
    }
    
    public final void exit() {
        this.getMidlet().notifyDestroyed();
    }
    
    public final void platformRequest(final String s) throws ConnectionNotFoundException {
        this.canvas.openUrl(s);
    }
    
    public final void setScreen(final Screen s) {
        // A null screen is ignored, so once a screen is set there is always one to delegate to.
        if (s == null) {
            return;
        }
        this.screen = s;
    }
    
    public final int getWidth() {
        return this.canvas.getWidth();
    }
    
    public final int getHeight() {
        return this.canvas.getHeight();
    }
    
    public final SaveableState getSettings() {
        return this.saveData;
    }
    
    public final void setPaused(final boolean b) {
        this.paused = b;
        if (this.screen == null) {
            return;
        }
    }
    
    public final void pointerReleased(final int x, final int y) {
        if (this.screen == null) {
            return;
        }
        this.screen.pointerReleased(x, y);
    }
    
    public final void pointerDragged(final int x, final int y) {
        if (this.screen == null) {
            return;
        }
        this.screen.pointerDragged(x, y);
    }
    
    public final void pointerPressed(final int x, final int y) {
        if (this.screen == null) {
            return;
        }
        this.screen.pointerPressed(x, y);
    }
    
    /**
     * Leaves every field at its default: paused is false, and screen, canvas and caches are null
     * until set.
     */
    public Game() {
    }
}
