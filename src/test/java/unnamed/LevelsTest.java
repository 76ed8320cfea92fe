package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Level select, play and results at 240x320: 40 px tiles below y 80
public class LevelsTest extends AtMainMenu {

    // Play, then the intro's back button
    private static LevelSelectScreen openLevelSelect() throws Exception {
        Emulator.click(50, 126);
        Emulator.click(218, 22);
        return (LevelSelectScreen) Emulator.waitFor(LevelSelectScreen.class);
    }

    // The centre of a tile
    private static int[] tile(int row, int col) {
        // For example, row 0 col 3 gives (140, 100).
        return new int[] { col * 40 + 20, 80 + row * 40 + 20 };
    }

    @Test
    public void playingLevelOneToTheEndWritesThreeStarsAndShowsTheResults() throws Exception {
        openLevelSelect();
        // 70,90 is the first level button.
        Emulator.click(70, 90);
        Emulator.waitFor(PlayScreen.class);
        // Dog 1 snakes through rows 0 to 2 and dog 2 through rows 3 to 5. Together they fill all
        // 36 tiles in 2 moves, which earns 3 stars.
        Emulator.drag(Emulator.snake(80, 0));
        Emulator.drag(Emulator.snake(80, 3));

        ResultScreen results = (ResultScreen) Emulator.waitFor(ResultScreen.class);
        GameConfig config = GameConfig.getInstance();
        assertEquals(3, config.getStarCount());
        assertEquals("2/2", Emulator.field(results, "moveText"));
        assertEquals("36/36", Emulator.field(results, "fillText"));
        boolean[] locked = new boolean[1];
        int[] stars = new int[1];
        // Reads the stored record of level 1 alone.
        GameDataStore.getInstance(GameDataStore.storeName).readRange(1, 1, locked, stars);
        assertEquals(3, stars[0]);

        // the stars appear one by one, then the buttons answer
        for (int i = 0; i < 100 && !((Boolean) Emulator.field(results, "finished")).booleanValue(); i++)
            Thread.sleep(50);
        // The star count is checked only after the animation has finished.
        assertEquals(Integer.valueOf(3), Emulator.field(results, "starsEarned"));
        Emulator.click(126, 226);
        assertTrue(Emulator.requested("http://share.example/facebook.php?code=0"));
        Emulator.click(162, 226);
        assertTrue(Emulator.requested("http://share.example/twitter.php?code=0"));
        Emulator.click(22, 22);
        Emulator.waitFor(LevelSelectScreen.class);
        assertEquals(3, ((int[]) Emulator.field(Emulator.screen(), "stars"))[0]);
        // Back to the main menu for the next test's setup.
        Emulator.click(22, 22);
    }

    @Test
    public void pressingInsideAPathOrDraggingBackOverItCutsIt() throws Exception {
        openLevelSelect();
        Emulator.click(70, 90);
        PlayScreen game = (PlayScreen) Emulator.waitFor(PlayScreen.class);
        int[][] grid = (int[][]) Emulator.field(game, "grid");
        int[][] path = Emulator.snake(80, 0);
        int[][] start = new int[6][];
        System.arraycopy(path, 0, start, 0, 6);
        Emulator.drag(start);
        // Path tiles count up from 1001 in drag order after the dog's tile.
        assertArrayEquals(new int[] { 1, 1001, 1002, 1003, 1004, 1005 }, grid[0]);

        // a tap on the third path tile cuts it and everything after it
        Emulator.tap(tile(0, 3)[0], tile(0, 3)[1]);
        // The tap lands on 1003, so 1003 to 1005 are cleared and 1002 becomes the end.
        assertArrayEquals(new int[] { 1, 1001, 1002, 0, 0, 0 }, grid[0]);

        // dragging from the end back over the path cuts it where the finger rests
        Emulator.drag(new int[][] { tile(0, 2), tile(0, 1), tile(0, 1) });
        // Resting on tile(0, 1) clears 1002 and leaves 1001 as the end.
        assertArrayEquals(new int[] { 1, 1001, 0, 0, 0, 0 }, grid[0]);

        // Two backs: the play screen goes to level select, then level select goes to the menu.
        Emulator.click(22, 22);
        Emulator.waitFor(LevelSelectScreen.class);
        Emulator.click(22, 22);
    }

    @Test
    public void pagesTurnByDragAndLockedLevelsOfferTheStore() throws Exception {
        LevelSelectScreen select = openLevelSelect();
        assertEquals("1", select.levels[0].getLabel());
        // A right-to-left drag turns forward, to the page starting at level 10.
        Emulator.drag(new int[][] { { 200, 150 }, { 150, 150 }, { 100, 150 } });
        assertEquals("10", select.levels[0].getLabel());

        // from the first page back to the last, which says COMING SOON: a tap opens
        // no level and turns no page, its back button leads to the menu
        Emulator.drag(new int[][] { { 100, 150 }, { 150, 150 }, { 200, 150 } });
        // The second backward drag wraps from the first page round to the last.
        Emulator.drag(new int[][] { { 100, 150 }, { 150, 150 }, { 200, 150 } });
        assertEquals(Integer.valueOf(GameConfig.lastPage), Emulator.field(select, "page"));
        Emulator.click(70, 90);
        assertEquals(LevelSelectScreen.class, Emulator.screen().getClass());
        assertEquals(Integer.valueOf(GameConfig.lastPage), Emulator.field(select, "page"));
        Emulator.click(22, 22);
        Emulator.waitFor(MainMenu.class);
        // The shared screen reopens on the page it was left on, lastPage. One backward drag then
        // lands on page index 9, whose first level is 9 × 9 + 1 = 82.
        openLevelSelect();
        Emulator.drag(new int[][] { { 100, 150 }, { 150, 150 }, { 200, 150 } });
        assertEquals("82", select.levels[0].getLabel());
        assertTrue(((boolean[]) Emulator.field(select, "locked"))[0]);

        // a locked level shows its message; OK leads to the store, whose back returns here
        Emulator.click(70, 90);
        assertEquals(LevelSelectScreen.class, Emulator.screen().getClass());
        assertTrue(Emulator.field(select, "message") != null);
        // 120,288 is the message's OK button.
        Emulator.click(120, 288);
        Emulator.waitFor(StoreScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(LevelSelectScreen.class);
        // on past COMING SOON to the first page again
        Emulator.drag(new int[][] { { 200, 150 }, { 150, 150 }, { 100, 150 } });
        // Forward from page 9 goes to lastPage, then wraps to page 0.
        Emulator.drag(new int[][] { { 200, 150 }, { 150, 150 }, { 100, 150 } });
        assertEquals("1", select.levels[0].getLabel());
        Emulator.click(22, 22);
    }

    @Test
    public void completingEighteenLevelsUnlocksTheNextEighteen() {
        // Works on the record store directly. Records written here persist for the rest of the
        // run.
        GameDataStore store = GameDataStore.getInstance(GameDataStore.storeName);
        boolean[] locked = new boolean[19];
        // Reads levels 19 to 37, so locked[0] is level 19 and locked[18] is level 37.
        store.readRange(19, 37, locked, new int[19]);
        assertTrue(locked[0]);

        for (int level = 1; level <= 17; level++)
            store.updateRecord(level, false, 1);
        // With only 17 levels done, nothing unlocks.
        assertFalse(store.unlockIfComplete());
        store.updateRecord(18, false, 2);
        assertTrue(store.unlockIfComplete());

        store.readRange(19, 37, locked, new int[19]);
        for (int n = 0; n < 18; n++)
            assertFalse(locked[n]);
        // Only 19 to 36 open; level 37 stays locked.
        assertTrue(locked[18]);
    }
}
