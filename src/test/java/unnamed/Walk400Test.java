package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// At 240x400 every screen is the 240x320 one moved 50 px down, and leads to the 400 ones
public class Walk400Test {

    @Test
    public void everyScreenReachedFromThe400StartIsA400Screen() throws Exception {
        Emulator.start(240, 400);
        TallLoadingScreen loading = (TallLoadingScreen) Emulator.waitFor(TallLoadingScreen.class);
        // Each posY on a tall screen is the 240x320 value moved 50 px down.
        assertEquals(18, loading.dog.posX);
        assertEquals(132, loading.dog.posY);
        Emulator.waitFor(TallMainMenu.class);

        // Play: the intro, its back button to level select
        Emulator.click(50, 176);
        TallIntroScreen intro = (TallIntroScreen) Emulator.waitFor(TallIntroScreen.class);
        assertEquals(202, intro.levelDog.posY);
        assertEquals(210, intro.runningDog.posY);
        Emulator.click(218, 22);
        TallLevelSelectScreen select = (TallLevelSelectScreen) Emulator.waitFor(TallLevelSelectScreen.class);
        assertEquals(238, select.dog.posY);

        // level 1 to the end, the results, back
        Emulator.click(70, 140);
        Emulator.waitFor(TallPlayScreen.class);
        // a tap on the grass below the yard is no move
        Emulator.tap(120, 370);
        Emulator.drag(Emulator.snake(108, 0));
        Emulator.drag(Emulator.snake(108, 3));
        TallResultScreen results = (TallResultScreen) Emulator.waitFor(TallResultScreen.class);
        assertEquals(238, results.dog.posY);
        // Polls up to 100 times at 50 ms, about 5 s, until the results finish, because back is
        // tapped only after that.
        for (int i = 0; i < 100 && !((Boolean) Emulator.field(results, "finished")).booleanValue(); i++)
            Thread.sleep(50);
        Emulator.click(22, 22);
        Emulator.waitFor(TallLevelSelectScreen.class);

        // a locked level: OK to the store, back to level select, back to the menu
        Emulator.drag(new int[][] { { 200, 200 }, { 100, 200 } });
        Emulator.drag(new int[][] { { 200, 200 }, { 100, 200 } });
        assertEquals("19", select.levels[0].getLabel());
        Emulator.click(70, 140);
        // OK on the locked level's message leads to the store rather than to play.
        Emulator.click(120, 368);
        Emulator.waitFor(TallStoreScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(TallLevelSelectScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(TallMainMenu.class);

        // About and the store, each back to this menu
        Emulator.click(50, 288);
        Emulator.waitFor(TallAboutScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(TallMainMenu.class);
        Emulator.click(108, 340);
        Emulator.waitFor(TallStoreScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(TallMainMenu.class);
    }
}
