/*
 * Shifts the store layout 50 px down for a taller display, reusing the logic and drawing of
 * StoreScreen through its overridable paint and navigation hooks.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class TallStoreScreen extends StoreScreen {

    public static Screen getInstance(Game canvas) {
        if (instance == null) {
            // cellY is the static field shared with StoreScreen; raising it before construction
            // moves the buttons and labels down, e.g. the first row from 70 to 120. This runs only
            // when no instance exists, so the 50 is added once.
            TallStoreScreen.cellY += 50;
            instance = new TallStoreScreen(canvas);
        }
        try {
            instance.update();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private TallStoreScreen(Game canvas) {
        super(canvas);
    }

    protected final void initButtons() {
        super.initButtons();
        // The dog is created in super.initButtons, so it can only be moved after that call; the
        // StoreScreen constructor runs this override.
        dogAnimation.posY += 50;
    }

    protected final void update() {
        super.update();
    }

    protected final void paintBackdrop(Graphics g) {
        int y = 50;
        // The trunk and board use the base positions plus 50.
        paintTrunkAndBoard(g, 102, 258 + y, 38, 48 + y);
    }

    protected final void paintSideBoard(Graphics g) {
        int y = 48 + 50;
        paintBoardPanel(g, 20, 38, y);
    }

    protected final void paintPageBar(Graphics g) {
        int y = 218 + 50;
        paintPageNumber(g, 172, y);
    }

    /**
     * Back navigation goes to the tall menu screens.
     */
    protected final void openMainMenu() {
        canvas.setScreen(TallMainMenu.getInstance(canvas));
    }

    protected final void openLevelSelect() {
        canvas.setScreen(TallLevelSelectScreen.getInstance(canvas));
    }
}
