package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TimedFrameSprite extends Sprite {
    /**
     * Indexed by frame - 1. Frames are numbered from 1, and 0 means not animating.
     */
    private int[] frameDelays; // delay for per frame
    private int lastFrame = 2;
    
    // Constructor
    public TimedFrameSprite(int x, int y, int frames,
            String source, boolean collide) {
        super(x, y, source, true);
        
        frameDelays = new int[frames];
        lastFrame = frames;
    }
    
    // Change the delay for a frame
    public final void setFrameDelay(int frame, int delay) {
        // frame is 1-based, from 1 to the frames count.
        frameDelays[frame - 1] = delay;
    }
    
    // Change to the next frame (or possibly next animation)
    public final void update() {
        // Only animate if it's currently in an animation
        long now;
        // Advance only once the current frame's delay has passed since lastFrameTime.
        if (currentFrame == 0 ||
                ((now = System.currentTimeMillis()) - lastFrameTime) 
                    < frameDelays[currentFrame - 1]) return;
        
        currentFrame++;
        
        // If it hit the end, start over when looping, else stop
        if (currentFrame > lastFrame) {
            if (looping) {
                play();
            } else {
                reset();
                
                // Call the listener
                if (listener != null)
                    listener.tick();
            }
        } else {
            // The timer restarts only when moving to another frame in range.
            lastFrameTime = System.currentTimeMillis();
        }
    }
    
    // Draw the current frame if there is one
    public final void paint(Graphics g) {
        if (currentFrame != 0) {
            // For example, frame 2 draws imagePrefix + "2.png".
            imageCache.drawImage(g, imagePrefix + currentFrame + ".png", posX, posY);
        }
    }
}
