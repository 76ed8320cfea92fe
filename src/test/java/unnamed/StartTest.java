package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start(240, 320);
    }

    @Test
    public void splashAndLoadingLeadToTheMainMenu() throws Exception {
        // Checked before any wait, because the splash must be the first screen shown.
        assertEquals(CenteredSplashScreen.class, Emulator.screen().getClass());
        Emulator.waitFor(GameLoadingScreen.class);
        Emulator.waitFor(MainMenu.class);
        assertEquals(320, Emulator.game.getHeight());
    }
}
