/*
 * Plays one sound resource at a time through a single shared player obtained from getInstance.
 * Each playWav or playMp3 call closes the previous player, builds a new one from a classpath
 * resource and hands it to a PlaybackThread to start. onPlaybackEnd passes the end of playback on
 * to the registered listener. A MediaException while creating a player sets the disabled flag, and
 * after that play, stop and end notices do nothing until setDisabled(false) is called.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class AudioPlayer {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static AudioPlayer instance;

    protected Player player;
    private boolean disabled = false;

    private boolean ready = false;

    private Updatable listener;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    protected AudioPlayer() {

    }

    public final void setListener(Updatable listener) {
        this.listener = listener;
    }

    /**
     * The loop count is passed straight to the player; both public play methods pass 1, so each
     * sound plays once.
     */
    private void playResource(String path, String format, int loopCount) {
        if (disabled) {
            return;
        }
        // Closing first means only one player holds media resources at a time.
        if (player != null) {
            player.close();
        }
        try {
            InputStream is = this.getClass().getResourceAsStream(path);
            player = Manager.createPlayer(is, format);
            player.setLoopCount(loopCount);
            ready = true;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (MediaException e) {
            e.printStackTrace();
            // Unlike an IOException, a media failure turns off every later play, stop and end
            // notice.
            disabled = true;
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The thread is started only when a player was created, because every failure path returns
        // before this point.
        PlaybackThread t = new PlaybackThread(this);
        t.start();
    }

    public final void playWav(String path) {
        playResource(path, "audio/x-wav", 1);
    }

    public final void playMp3(String path) {
        playResource(path, "audio/mpeg", 1);
    }

    public final void stop() {
        if (disabled) {
            return;
        }
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (MediaException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Close runs even if stop threw, so the player is released either way.
        player.close();
    }

    public final void setDisabled(boolean value) {
        disabled = value;
    }

    public final boolean isDisabled() {
        return disabled;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void onPlaybackEnd(int status) {
        if (disabled) {
            return;
        }
        if (listener != null) {
            listener.update();
        }
    }

}
