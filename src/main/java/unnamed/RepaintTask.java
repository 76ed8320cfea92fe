package unnamed;

import java.util.TimerTask;

/**
 * Timer task holding the actor it was built for; LoadingScreen runs it every 30 ms.
 */
public final class RepaintTask extends TimerTask
{
    private Actor canvas;
    private boolean running = false;

    public RepaintTask(Actor canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
    }
}
