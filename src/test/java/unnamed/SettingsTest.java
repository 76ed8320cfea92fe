package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SettingsTest {

    @Test
    public void theSoundSettingIsWrittenOnQuitAndReadAtTheNextStart() throws Exception {
        Emulator.start(240, 320);
        MainMenu menu = (MainMenu) Emulator.waitFor(MainMenu.class);
        // a first run: the defaults, the sound off
        assertTrue(AudioPlayer.getInstance().isDisabled());

        Emulator.click(50, 182);
        assertEquals("SFX ON", menu.buttons[2].getLabel());
        Emulator.click(220, 22);

        // Quitting leaves the emulator running some MIDlet other than this launcher, so the
        // settings read next are the ones the quit wrote.
        assertNotSame(Launcher.instance, MIDletBridge.getCurrentMIDlet());
        assertFalse(Launcher.loadSettings().isMuted());
    }
}
