/*
 * Starts the audio player's Player on its own thread, skipping a null player and swallowing every
 * exception. Callers therefore never wait on the start call or see it fail.
 */
package unnamed;

import javax.microedition.media.MediaException;

final class PlaybackThread extends Thread
{
    private final AudioPlayer player;
    
    PlaybackThread(final AudioPlayer p) {
        this.player = p;
    }
    
    public final void run() {
        try {
            if (this.player.player != null) {
                this.player.player.start();
            }
        }
        catch (MediaException ignored) {}
        catch (Exception ex) {}
    }
}
