package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Loads each image once and keeps it under its path
public final class ImageCache {
    private Hashtable images = new Hashtable();
    private static ImageCache instance = null;

    public static ImageCache getInstance() {
        if (instance == null)
            instance = new ImageCache();

        return instance;
    }

    private ImageCache() {
    }

    public final void load(String path) throws IOException {
        if (!images.containsKey(path))
            images.put(path, Image.createImage("/" + path));
    }

    // The image under this path, loaded when absent
    public final Image getImage(String path) {
        try {
            load(path);
        } catch (IOException e) { e.printStackTrace(); }

        return (Image) images.get(path);
    }

    public final void drawImage(Graphics g, String path, int x, int y) {
        g.drawImage(getImage(path), x, y, Graphics.TOP | Graphics.LEFT);
    }

    // Draws the image turned by a Sprite.TRANS_* value, top-left at x, y
    public final void drawImage(Graphics g, String path, int x, int y, int transform) {
        final Image image = getImage(path);
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
                transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    // Draws the image mirrored, top-left at x, y
    public final void drawImageRightAligned(Graphics g, String path, int x, int y) {
        drawImage(g, path, x, y, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
    }
}
