package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DogSprite extends Sprite
{
    private int frameDelay;
    private int frameCount;
    
    public DogSprite(final int i, final int j, final int frameDelay, final int frameCount, final String s, final boolean flag) {
        super(i, j, s, flag);
        this.frameDelay = frameDelay;
        this.frameCount = frameCount;
    }
    
    public final void advanceFrame() {
        if (this.frame == 0) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastFrameTime >= this.frameDelay) {
            ++this.frame;
            if (this.frame > this.frameCount) {
                if (this.looping) {
                    this.play();
                }
                else {
                    this.reset();
                    if (this.listener != null) {
                        this.listener.tick();
                        return;
                    }
                }
            }
            else {
                this.lastFrameTime = System.currentTimeMillis();
            }
        }
    }
    
    public final void renderFrame(final Graphics g) {
        if (this.frame == 0) {
            return;
        }
        final int x = this.x;
        final int y = this.y;
        this.imageCache.drawImage(g, this.imagePrefix + this.frame + ".png", x, y);
    }
}
