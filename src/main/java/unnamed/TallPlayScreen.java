/*
 * Adapts the play screen to a taller display by moving the grid and banner down and filling the
 * extra space at the bottom with grass and a fence. initGame computes fenceY once from the fence
 * image height, and both the grid offset and drawHud use it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TallPlayScreen extends PlayScreen {

    private int fenceY;

    public static Screen getInstance(Game canvas) {
        if (instance == null) {
            instance = new TallPlayScreen(canvas);
        }
        try {
            // update runs on every call, so each fetch refreshes the reused screen.
            instance.update();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private TallPlayScreen(Game canvas) {
        super(canvas);
    }

    protected final void initGame() {
        super.initGame();
        Image image = imageManager.getImage("images/bgTile_fence.png");
        // With a fence image 40 px high, 80 - 40 + 8 - 30 = 18, so the grid top moves 18 px down.
        fenceY = 80 - image.getHeight() + 8 - 30;
        gridTop += fenceY;
    }

    protected final void initSprites() {
        super.initSprites();
    }

    protected final void update() {
        super.update();
    }

    protected final void drawHud(Graphics g) {
        // The banner is shifted by the same fenceY as the grid so the two stay aligned.
        drawBanner(g, 46 + fenceY, -2, 52 + fenceY);
    }

    protected final void drawGrid(Graphics g) {
        super.drawGrid(g);
        // Fills the bottom 30 px with green, and the fence is then drawn resting on top of that
        // strip.
        g.setColor(23, 156, 23);
        g.fillRect(0, getHeight() - 30, getWidth(), 30);

        Image image = imageManager.getImage("images/bgTile_fence.png");
        int fenceHeight = image.getHeight();
        drawFence(g, getHeight() - fenceHeight - 30);

        Image lowerGrass = imageManager.getImage("images/bgGame_grass_lower.png");
        int grass1 = lowerGrass.getWidth();
        // Two copies are drawn side by side at y 367, the second starting at the first one's
        // width.
        imageManager.drawImage(g, "images/bgGame_grass_lower.png", 0, 270 + 97);
        imageManager.drawImage(g, "images/bgGame_grass_lower.png", grass1, 270 + 97);
    }

    /**
     * Navigation goes to the tall variants, so the player stays in the tall layout.
     */
    protected final void openMenu() {
        canvas.setScreen(TallLevelSelectScreen.getInstance(canvas));
    }

    protected final void openResults() {
        canvas.setScreen(TallResultScreen.getInstance(canvas));
    }
}
