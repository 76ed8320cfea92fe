package unnamed;

import java.io.IOException;
import java.io.InputStream;

// The level being played, read from the level file, and the stars it earned
public final class GameConfig {
    public static int levelsPerPage = 9;
    // Pages 0 to 9 hold levels 1 to 90, the last page says COMING SOON
    public static int lastPage = 10;

    private static GameConfig instance = null;

    private int level;
    private int[][] grid;
    private int dogCount;
    private int moves;
    private int filled;
    private int stars;

    public static GameConfig getInstance() {
        if (instance == null)
            instance = new GameConfig();

        return instance;
    }

    private GameConfig() {
    }

    // Reads level levelNo from the level file: rows of tiles,
    // 0 empty, 1-5 a dog, 11-15 that dog's house
    public final void startLevel(int page, int levelNo) throws IOException {
        final InputStream in = getClass().getResourceAsStream("/levels.json");
        if (in == null)
            throw new IOException("/levels.json not found");

        final StringBuffer text = new StringBuffer();
        try {
            for (int c = in.read(); c != -1; c = in.read())
                text.append((char) c);
        } finally {
            in.close();
        }

        final JsonArray rows = (JsonArray) new JsonArray(
                new JsonTokener(text.toString())).get(levelNo - 1);
        final int[][] tiles = new int[rows.size()][];
        int dogs = 0;
        for (int row = 0; row < tiles.length; row++) {
            final JsonArray cols = (JsonArray) rows.get(row);
            tiles[row] = new int[cols.size()];
            for (int col = 0; col < tiles[row].length; col++) {
                tiles[row][col] = ((Integer) cols.get(col)).intValue();
                if (tiles[row][col] > 0 && tiles[row][col] < 6)
                    dogs++;
            }
        }

        level = levelNo;
        grid = tiles;
        dogCount = dogs;
    }

    // A fresh copy of the level's tiles, for the screen to change in play
    public final int[][] getGrid() {
        final int[][] copy = new int[grid.length][];
        for (int row = 0; row < grid.length; row++) {
            copy[row] = new int[grid[row].length];
            System.arraycopy(grid[row], 0, copy[row], 0, grid[row].length);
        }
        return copy;
    }

    public final int getLevel() {
        return level;
    }

    public final int getDogCount() {
        return dogCount;
    }

    // 3 stars when every cell is filled with no more moves than dogs,
    // 2 when one of the two holds, else 1
    public final int computeStars(int moves, int filledCells) {
        this.moves = moves;
        this.filled = filledCells;

        final boolean allFilled = filledCells == getFillTotal();
        final boolean fewMoves = moves <= getMaxMoves();
        if (allFilled && fewMoves)
            stars = 3;
        else if (allFilled || fewMoves)
            stars = 2;
        else
            stars = 1;

        return stars;
    }

    public final int getStarCount() {
        return stars;
    }

    public final int getMoves() {
        return moves;
    }

    public final int getMaxMoves() {
        return dogCount;
    }

    public final int getFilled() {
        return filled;
    }

    public final int getFillTotal() {
        return grid.length * grid[0].length;
    }
}
