/*
 * Frame animation that, once started, steps through images named prefix plus frame number plus
 * ".png", one every frameDelay milliseconds. After the last frame it either wraps or stops and
 * notifies its listener. Frame 0 means idle, and both update and paint do nothing then.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DogSprite extends Sprite
{
    private int frameDelay;
    private int frameCount;
    
    public DogSprite(final int x, final int y, final int frameDelay, final int frameCount, final String imagePrefix, final boolean looping) {
        super(x, y, imagePrefix, looping);
        this.frameDelay = frameDelay;
        this.frameCount = frameCount;
    }
    
    public final void update() {
        if (this.currentFrame == 0) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // With frameDelay 400 and frameCount 2, frames 1 and 2 each show for about 400 ms. The
        // step to 3 exceeds frameCount and takes the wrap or finish branch.
        if (currentTimeMillis - this.lastFrameTime >= this.frameDelay) {
            ++this.currentFrame;
            if (this.currentFrame > this.frameCount) {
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
    
    public final void paint(final Graphics g) {
        if (this.currentFrame == 0) {
            return;
        }
        this.imageCache.drawImage(g, this.imagePrefix + this.currentFrame + ".png", this.posX, this.posY);
    }
}
