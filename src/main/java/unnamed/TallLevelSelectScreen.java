package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class TallLevelSelectScreen extends LevelSelectScreen
{
    /**
     * Shares the levelScreen field rather than instance; update runs on every call, and an
     * IOException is only printed.
     */
    public static Screen getInstance(Game canvas)
    {
        if(levelScreen == null)
            levelScreen = new TallLevelSelectScreen(canvas);

        try
        {
            levelScreen.update();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return levelScreen;
    }

    private TallLevelSelectScreen(Game canvas)
    {
        super(canvas);
    }


    /**
     * A page holds nine level buttons, and all nine move down 50 px. The tests show page two
     * starting at level 10.
     */
    protected final void initButtons()
    {
        super.initButtons();
        
        // offset buttons;
        for(int i = 0; i < 9; i++)
            levels[i].y += 50;
    }

    protected final void initSprites()
    {
        super.initSprites();
        // The dog moves down with the buttons.
        dog.posY += 50;
    }

    protected final void update()
    {
        super.update();
    }

    protected final void drawHeader(Graphics g)
    {
        // draw wood banner
        drawTrunkAndBoard(g, 102, 308, 38, 98);
    }

    protected final void drawComingSoon(Graphics g)
    {
        drawComingSoonText(g, 20, 38, 98);
    }

    protected final void drawMessage(Graphics g)
    {
        drawMessageBox(g, 20, 38, 98);
    }

    protected final void drawPageLabel(Graphics g)
    {
        drawPageNumber(g, 172, 268);
    }

    protected final void drawLevelButtons(Graphics g)
    {
        drawStarGrid(g, 78, 118, 48, 48, 10);
    }

    /**
     * Every exit leads to a Tall screen, so the player never falls back to a 240x320 layout.
     */
    protected final void goToMainMenu()
    {
        canvas.setScreen(TallMainMenu.getInstance(canvas));
    }

    protected final void goToGame()
    {
        canvas.setScreen(TallPlayScreen.getInstance(canvas));
    }

    protected final void goToStore()
    {
        canvas.setScreen(TallStoreScreen.getInstance(canvas));
    }
}
