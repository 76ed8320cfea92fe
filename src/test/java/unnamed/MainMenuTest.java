package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The main menu at 240x320: Play 104, SFX 160, About 216 (x -22..128), Quit top right, links at y 270
public class MainMenuTest extends AtMainMenu {

    @Test
    public void playRunsTheIntroIntoLevelSelect() throws Exception {
        // Left alone, the intro moves to level select by itself within the 10 s wait.
        Emulator.click(50, 126);
        Emulator.waitFor(IntroScreen.class);
        Emulator.waitFor(LevelSelectScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(MainMenu.class);

        // the intro's back button leads there at once
        Emulator.click(50, 126);
        Emulator.waitFor(IntroScreen.class);
        Emulator.click(218, 22);
        // Checked without waitFor: the switch happens within the click's 1 s.
        assertEquals(LevelSelectScreen.class, Emulator.screen().getClass());
        Emulator.click(22, 22);
    }

    @Test
    public void sfxTogglesTheSoundAndItsLabel() throws Exception {
        MainMenu menu = (MainMenu) Emulator.screen();
        // The sound may start in either state, so the test toggles twice and ends where it began.
        boolean disabled = AudioPlayer.getInstance().isDisabled();

        Emulator.click(50, 182);
        assertEquals(!disabled, AudioPlayer.getInstance().isDisabled());
        // The label offers the opposite of the current state. With sound now off, it reads SFX ON.
        assertEquals(disabled ? "SFX ON" : "SFX OFF", menu.buttons[2].getLabel());
        // The mute setting follows the toggle.
        assertEquals(!disabled, Emulator.game.getSettings().isMuted());

        Emulator.click(50, 182);
        assertEquals(disabled, AudioPlayer.getInstance().isDisabled());
        assertEquals(disabled ? "SFX OFF" : "SFX ON", menu.buttons[2].getLabel());
    }

    @Test
    public void aboutTurnsPagesOpensMoreGamesAndGoesBack() throws Exception {
        // About's row sits at y 216; 238 falls inside it.
        Emulator.click(50, 238);
        AboutScreen about = (AboutScreen) Emulator.waitFor(AboutScreen.class);
        assertEquals(0, about.page);

        // Two pages that wrap both ways: forward from page 1 returns to 0, and backward from 0
        // goes to 1.
        Emulator.drag(new int[][] { { 200, 150 }, { 150, 150 }, { 100, 150 } });
        assertEquals(1, about.page);
        Emulator.drag(new int[][] { { 200, 150 }, { 150, 150 }, { 100, 150 } });
        assertEquals(0, about.page);
        Emulator.drag(new int[][] { { 100, 150 }, { 150, 150 }, { 200, 150 } });
        assertEquals(1, about.page);

        Emulator.click(196, 234);
        assertTrue(Emulator.requested("http://store.nokia.mobi/publisher/Example%20Games"));

        Emulator.click(22, 22);
        Emulator.waitFor(MainMenu.class);
    }

    @Test
    public void facebookAndTwitterOpenTheirPages() throws Exception {
        Emulator.click(20, 290);
        assertTrue(Emulator.requested("http://fb.example/ExampleStudio"));
        Emulator.click(64, 290);
        assertTrue(Emulator.requested("http://twitter.example/ExampleStudio"));
        // The link buttons open URLs without leaving the menu.
        assertEquals(MainMenu.class, Emulator.screen().getClass());
    }

    @Test
    public void storeOpensAndItsBackReturnsHere() throws Exception {
        Emulator.click(108, 290);
        Emulator.waitFor(StoreScreen.class);
        Emulator.click(22, 22);
        Emulator.waitFor(MainMenu.class);
    }

    @Test
    public void theDogAndTheTitleAnimate() throws Exception {
        MainMenu menu = (MainMenu) Emulator.screen();
        int frame = menu.dog.currentFrame;
        float titleY = menu.title.positionY;
        // Waits up to 20 × 50 ms = 1 s for a new frame.
        for (int i = 0; i < 20 && menu.dog.currentFrame == frame; i++)
            Thread.sleep(50);
        assertTrue(frame != 0 && menu.dog.currentFrame != 0 && menu.dog.currentFrame != frame);
        assertTrue(menu.title.positionY != titleY);
        // At 240x320 the title bobs between y 30 and 41.
        assertTrue(menu.title.positionY >= 30 && menu.title.positionY <= 41);
    }

    @Test
    public void aPressShowsThePressedImageUntilTheTimerClicks() throws Exception {
        MainMenu menu = (MainMenu) Emulator.screen();
        Emulator.tap(50, 182);
        // The press shows at once; the timer tick turns it into a click and clears it.
        assertTrue(menu.buttons[2].pressed);
        Thread.sleep(1000);
        assertFalse(menu.buttons[2].pressed);
        // That tick toggled the sound, so a second click puts it back.
        Emulator.click(50, 182);
    }
}
