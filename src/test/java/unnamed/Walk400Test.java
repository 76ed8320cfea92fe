package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// At 240x400 every screen is the 240x320 one moved 50 px down, and leads to the 400 ones
public class Walk400Test {

    @Test
    public void everyScreenReachedFromThe400StartIsA400Screen() throws Exception {
        Emulator.start(240, 400);
        LoadingScreen3 loading = (LoadingScreen3) Emulator.waitFor(LoadingScreen3.class);
        assertEquals(18, loading.dog.posX);
        assertEquals(132, loading.dog.posY);
        Emulator.waitFor(GameScreen.class);

        // Play: the intro, its back button to level select
        Emulator.click(50, 176);
        ExtraMenu intro = (ExtraMenu) Emulator.waitFor(ExtraMenu.class);
        assertEquals(202, intro.levelDog.posY);
        assertEquals(210, intro.runningDog.posY);
        Emulator.click(218, 22);
        MainMenuScreen select = (MainMenuScreen) Emulator.waitFor(MainMenuScreen.class);
        assertEquals(238, select.dog.posY);

        // level 1 to the end, the results, back
        Emulator.click(70, 140);
        Emulator.waitFor(FenceGameScreen.class);
        // a tap on the grass below the yard is no move
        Emulator.tap(120, 370);
        Emulator.drag(Emulator.snake(108, 0));
        Emulator.drag(Emulator.snake(108, 3));
        TitleMenu results = (TitleMenu) Emulator.waitFor(TitleMenu.class);
        assertEquals(238, results.dog.posY);
        for (int i = 0; i < 100 && !((Boolean) Emulator.field(results, "finished")).booleanValue(); i++)
            Thread.sleep(50);
        Emulator.click(22, 22);
        Emulator.waitFor(MainMenuScreen.class);

        // a locked level: OK to the store, back to level select, back to the menu
        Emulator.drag(new int[][] { { 200, 200 }, { 100, 200 } });
        Emulator.drag(new int[][] { { 200, 200 }, { 100, 200 } });
        assertEquals("19", select.levels[0].getLabel());
        Emulator.click(70, 140);
        Emulator.click(120, 368);
        Emulator.waitFor(BonusLevelSelectScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(MainMenuScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(GameScreen.class);

        // About and the store, each back to this menu
        Emulator.click(50, 288);
        Emulator.waitFor(FirstAction.class);
        Emulator.click(22, 22);
        Emulator.waitFor(GameScreen.class);
        Emulator.click(108, 340);
        Emulator.waitFor(BonusLevelSelectScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(GameScreen.class);
    }
}
