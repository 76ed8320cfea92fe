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
        this.positionX = (float) startX;
        this.positionY = (float) startY;
        this.targetX = targetX;
        this.targetY = targetY;
        float dx = (float) (targetX - startX);
        float dy = (float) (targetY - startY);
        if (Math.abs(dx) > Math.abs(dy)) {
            this.stepX = dx / dx;
            this.stepY = dy / dx;
        } else {
            this.stepX = dx / dy;
            this.stepY = dy / dy;
        }
    }

    public final void setPosition(int x, int y) {
        this.originX = x;
        this.originY = y;
        this.positionX = (float) x;
        this.positionY = (float) y;
    }

    public final void setTarget(int targetY) {
        this.targetY = targetY;
        float dx = (float) (this.targetX - this.originX);
        float dy = (float) (this.targetY - this.originY);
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
        this.positionX = (float) this.originX;
        this.positionY = (float) this.originY;
    }

    public final void stop() {
        super.stop();
    }

    public void update() {
        if (this.active != 0) {
            long time = System.currentTimeMillis();
            long elapsed = time - this.lastTickTime;
            if (elapsed >= delay) {
                this.positionX += this.stepX;
                this.positionY += this.stepY;

                if (this.positionX > this.targetX || this.positionY > this.targetY) {
                    if (this.looping) {
                        this.positionX = (float) this.originX;
                        this.positionY = (float) this.originY;
                        super.stop();
                    } else {
                        reset();
                        if (this.onFinished != null) {
                            onFinished.finish();
                        }
                    }
                } else {
                    this.lastTickTime = System.currentTimeMillis();
                }
            }
        }
    }

    public final void paint(Graphics g) {
        if (this.active != 0) {
            int x = (int) this.positionX;
            int y = (int) this.positionY;
            Analytics.drawImage(g, imageName + ".png", x, y);
        }
    }
}
