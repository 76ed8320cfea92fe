package games;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Game;

/**
 * The full-screen canvas the game is drawn on: it runs the game loop and
 * hands the pointer events to the game.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private static final int FRAME_TIME = 30;

    private final MIDlet midlet;
    private Game game;

    public GameCanvas(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    // Starts the game loop
    public final void start(Game game) {
        this.game = game;
        new Thread(this).start();
    }

    public final void run() {
        long last = System.currentTimeMillis();
        while (true) {
            final long now = System.currentTimeMillis();
            game.update((int) (now - last));
            last = now;
            repaint();
            try {
                Thread.sleep(FRAME_TIME);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected final void paint(Graphics g) {
        game.render(g);
    }

    protected final void pointerPressed(int x, int y) {
        game.pointerPressed(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        game.pointerDragged(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        game.pointerReleased(x, y);
    }

    protected final void hideNotify() {
        game.setPaused(true);
    }

    protected final void showNotify() {
        game.setPaused(false);
    }

    public final MIDlet getMidlet() {
        return midlet;
    }

    public final void refresh() {
        repaint();
    }

    public final void openUrl(String url) throws ConnectionNotFoundException {
        midlet.platformRequest(url);
    }
}
