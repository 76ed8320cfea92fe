/*
 * Moves an image in straight steps from its start toward a target, keeping the exact position in
 * floats while posX and posY hold the start. On each update, once delay milliseconds have passed
 * since the last step, it adds one step. Past the target it either restarts from the start or
 * resets and calls the listener's tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MovingSprite extends Sprite {
    protected int targetX;
    protected int targetY;
    protected int delay;
    protected float positionX;
    protected float positionY;
    protected float stepX;
    protected float stepY;

    public MovingSprite(int startX, int startY, int delay, int targetX, int targetY, String imageName, boolean looping) {
        super(startX, startY, imageName, looping);
        this.delay = delay;
        this.positionX = startX;
        this.positionY = startY;
        this.targetX = targetX;
        this.targetY = targetY;
        // The longer axis moves one pixel per step and the other moves a fraction: going from
        // (0,0) to (10,5) gives stepX 1 and stepY 0.5.
        float dx = targetX - startX;
        float dy = targetY - startY;
        if (Math.abs(dx) > Math.abs(dy)) {
            this.stepX = dx / dx;
            this.stepY = dy / dx;
        } else {
            this.stepX = dx / dy;
            this.stepY = dy / dy;
        }
    }

    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
        this.positionX = x;
        this.positionY = y;
    }

    /**
     * Only the y target changes, and the steps are recomputed from the start point, not from the
     * current position.
     */
    public final void setTarget(int targetY) {
        this.targetY = targetY;
        float dx = this.targetX - this.posX;
        float dy = this.targetY - this.posY;
        if (Math.abs(dx) > Math.abs(dy)) {
            this.stepX = dx / dx;
            this.stepY = dy / dx;
        } else {
            this.stepX = dx / dy;
            this.stepY = dy / dy;
        }
    }

    public final void reset() {
        super.reset();
        this.positionX = this.posX;
        this.positionY = this.posY;
    }

    public final void play() {
        super.play();
    }

    public void update() {
        // Nothing moves or draws while currentFrame is 0.
        if (this.currentFrame != 0) {
            long time = System.currentTimeMillis();
            long elapsed = time - this.lastFrameTime;
            if (elapsed >= delay) {
                this.positionX += this.stepX;
                this.positionY += this.stepY;

                // Arrival is detected only when a coordinate grows past its target, and
                // lastFrameTime is refreshed only while the sprite is still moving.
                if (this.positionX > this.targetX || this.positionY > this.targetY) {
                    if (this.looping) {
                        this.positionX = this.posX;
                        this.positionY = this.posY;
                        super.play();
                    } else {
                        reset();
                        if (this.listener != null) {
                            listener.tick();
                        }
                    }
                } else {
                    this.lastFrameTime = System.currentTimeMillis();
                }
            }
        }
    }

    public final void paint(Graphics g) {
        if (this.currentFrame != 0) {
            // Fractional positions are truncated to whole pixels.
            int x = (int) this.positionX;
            int y = (int) this.positionY;
            imageCache.drawImage(g, imagePrefix + ".png", x, y);
        }
    }
}
