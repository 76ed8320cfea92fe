package unnamed;

import org.junit.Before;
import org.junit.BeforeClass;

// Tests that start the MIDlet at 240x320 and begin each at the main menu
public abstract class AtMainMenu {

    /**
     * Runs once per class, so all tests share one MIDlet. Each test must end on the main menu,
     * because the next one waits for it there.
     */
    @BeforeClass
    public static void start() throws Exception {
        Emulator.start(240, 320);
    }

    @Before
    public void atMainMenu() throws Exception {
        // Fails after about 10 s off the main menu.
        Emulator.waitFor(MainMenu.class);
    }
}
