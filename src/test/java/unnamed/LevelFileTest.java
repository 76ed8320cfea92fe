package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class LevelFileTest {

    @Test
    public void aLevelIsReadFromTheFileIntoAFreshGridEachTime() throws Exception {
        GameConfig config = GameConfig.getInstance();
        config.startLevel(0, 1);
        int[][] grid = config.getGrid();
        // 1 is dog 1, and a dog's house is dog + 10, so 12 is dog 2's house.
        assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0 }, grid[0]);
        assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 12 }, grid[5]);
        assertEquals(1, config.getLevel());
        assertEquals(2, config.getDogCount());

        // Writing a path value into the returned grid must not reach the next getGrid call.
        grid[0][1] = 1001;
        assertEquals(0, config.getGrid()[0][1]);
    }

    @Test
    public void everyLevelHasOneHouseForEachDogAwayFromIt() throws Exception {
        GameConfig config = GameConfig.getInstance();
        // Checks every level on every page, 1 to levelsPerPage × lastPage.
        for (int level = 1; level <= GameConfig.levelsPerPage * GameConfig.lastPage; level++) {
            config.startLevel(0, level);
            int[][] grid = config.getGrid();
            assertEquals(6, grid.length);
            int dogs = config.getDogCount();
            for (int dog = 1; dog <= dogs; dog++) {
                int[] at = find(grid, dog), house = find(grid, dog + 10);
                // The Manhattan distance must exceed 1, so no dog starts on or next to its house.
                assertTrue("level " + level, Math.abs(at[0] - house[0]) + Math.abs(at[1] - house[1]) > 1);
            }
            // No tile exists for a dog past the count or for its house.
            assertEquals("level " + level, null, find(grid, dogs + 1));
            assertEquals("level " + level, null, find(grid, dogs + 11));
        }
    }

    private static int[] find(int[][] grid, int tile) {
        int[] found = null;
        for (int row = 0; row < grid.length; row++) {
            assertEquals(6, grid[row].length);
            for (int col = 0; col < 6; col++)
                if (grid[row][col] == tile) {
                    // Each tile may appear at most once, and every row must be 6 wide.
                    assertEquals("tile " + tile + " twice", null, found);
                    found = new int[] { row, col };
                }
        }
        return found;
    }

    @Test
    public void starsCountTheFillAndTheMoves() throws Exception {
        GameConfig config = GameConfig.getInstance();
        config.startLevel(0, 1);
        // Level 1 allows 2 moves over 36 tiles. A full fill in 2 moves earns 3 stars, and each
        // shortfall costs one: 3 moves or a fill of 30 gives 2, both gives 1.
        assertEquals(3, config.computeStars(2, 36));
        assertEquals(2, config.computeStars(3, 36));
        assertEquals(2, config.computeStars(2, 30));
        assertEquals(1, config.computeStars(3, 30));
        // These report the values from the last computeStars call.
        assertEquals(30, config.getFilled());
        assertEquals(36, config.getFillTotal());
        assertEquals(2, config.getMaxMoves());
    }

    @Test
    public void jsonArraysNestAndSyntaxErrorsAreReported() throws Exception {
        JsonArray array = new JsonArray(new JsonTokener(" [[1, -2], [], [30]] "));
        assertEquals(3, array.size());
        assertEquals(Integer.valueOf(-2), ((JsonArray) array.get(0)).get(1));
        assertEquals(0, ((JsonArray) array.get(1)).size());

        // A bare number, a missing comma, an unclosed array, an unknown token and a lone minus
        // must each throw JsonException.
        String[] broken = { "1", "[1 2]", "[1,", "[", "[x]", "[-]" };
        for (int i = 0; i < broken.length; i++) {
            try {
                new JsonArray(new JsonTokener(broken[i]));
                fail(broken[i]);
            } catch (JsonException expected) {
            }
        }
    }
}
