package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import games.GameCanvas;

/**
 * The MIDlet: loads the settings, starts the game canvas and shows the splash.
 */
public final class Launcher extends MIDlet {
    public static final int STATE_MENU = 0;
    public static final int STATE_GAME = 1;

    public static Launcher instance;
    /**
     * Only written through setState.
     */
    private static int state = STATE_MENU;
    private static String settingsStore = "DB_SETTINGS";

    GameCanvas canvas;

    public Launcher() {
        instance = this;
    }

    /**
     * startApp can run again after a pause; the canvas and game are built once and only shown
     * again.
     */
    protected final void startApp() {
        if (canvas == null) {
            final GameSettings settings = loadSettings();
            AudioPlayer.getInstance().setDisabled(settings.isMuted());

            canvas = new GameCanvas(this);
            final Game game = new Game(canvas, settings);
            game.setScreen(new CenteredSplashScreen(game));
            canvas.start(game);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    // The settings kept in RMS, the defaults on a first run
    static GameSettings loadSettings() {
        final GameSettings settings = new GameSettings(settingsStore);
        try {
            final RecordStore store = RecordStore.openRecordStore(settingsStore, true);
            if (store.getNumRecords() > 0)
                settings.readState(new DataInputStream(new ByteArrayInputStream(store.getRecord(1))));
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }

    // Writes the settings to RMS
    public final void setSettings(SaveableState settings) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        settings.writeState(new DataOutputStream(bytes));
        final byte[] record = bytes.toByteArray();
        try {
            final RecordStore store = RecordStore.openRecordStore(settingsStore, true);
            if (store.getNumRecords() > 0)
                store.setRecord(1, record, 0, record.length);
            else
                store.addRecord(record, 0, record.length);
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setState(int value) {
        state = value;
    }
}
