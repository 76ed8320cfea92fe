package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

// Starts the MIDlet headless in MicroEmulator and drives it as a touch user would
final class Emulator {
    /**
     * Text of every message the emulator shows, which includes URLs the MIDlet asks to open.
     * Entries are only ever added, never removed.
     */
    static final Vector requests = new Vector();

    static Game game;

    static void start(int width, int height) throws Exception {
        // Registered before the MIDlet starts, so messages shown during startup are caught too.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable thrown) {
                requests.addElement(text);
            }
        });
        Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "" + width, "" + height,
                "--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF", "unnamed.Launcher" });
        // Relies on Launcher.instance being set by the time Headless.main returns.
        game = (Game) field(Launcher.instance.canvas, "game");
    }

    static Screen screen() throws Exception {
        return (Screen) field(game, "screen");
    }

    // Waits until the current screen is of this class
    static Screen waitFor(Class screenClass) throws Exception {
        // Polls up to 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && screen().getClass() != screenClass; i++)
            Thread.sleep(50);
        if (screen().getClass() != screenClass)
            throw new AssertionError("expected " + screenClass.getName() + ", was " + screen().getClass().getName());
        return screen();
    }

    static void tap(int x, int y) {
        // A press and release at one point with no drag between them.
        game.pointerPressed(x, y);
        game.pointerReleased(x, y);
    }

    // Taps a button; its click comes on a tick of the screens' timer
    static void click(int x, int y) throws Exception {
        tap(x, y);
        // Gives the screens' timer time to tick, so the click has happened before the test goes
        // on.
        Thread.sleep(1000);
    }

    // A field of the owner's class or of one it extends
    static Object field(Object owner, String name) throws Exception {
        // Walks up the superclasses and rethrows NoSuchFieldException once Object has been
        // searched too.
        for (Class type = owner.getClass();; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null)
                    throw e;
            }
        }
    }

    // Presses at the first point, drags through all of them (a touch's first move
    // is reported where it was pressed) and releases at the last
    static void drag(int[][] points) {
        game.pointerPressed(points[0][0], points[0][1]);
        for (int i = 0; i < points.length; i++)
            game.pointerDragged(points[i][0], points[i][1]);
        game.pointerReleased(points[points.length - 1][0], points[points.length - 1][1]);
    }

    // Level 1's solution: a dog at the top left of three rows snakes through them to its house
    static int[][] snake(int gridTop, int topRow) {
        int[][] path = new int[18][];
        for (int n = 0; n < 18; n++) {
            int row = topRow + n / 6;
            // Even rows run left to right and odd rows right to left. For example, n = 7 gives row
            // topRow + 1 and col 4, so x = 180. With gridTop 80 and topRow 0, y = 140.
            int col = n / 6 % 2 == 0 ? n % 6 : 5 - n % 6;
            path[n] = new int[] { col * 40 + 20, gridTop + row * 40 + 20 };
        }
        return path;
    }

    // Waits for the URL the MIDlet asked the device to open
    static boolean requested(String url) throws Exception {
        // Up to 40 × 50 ms = 2 s. Matching uses endsWith, so the message may carry text before the
        // URL.
        for (int i = 0; i < 40; i++) {
            for (int n = 0; n < requests.size(); n++)
                if (((String) requests.elementAt(n)).endsWith(url))
                    return true;
            Thread.sleep(50);
        }
        return false;
    }
}
