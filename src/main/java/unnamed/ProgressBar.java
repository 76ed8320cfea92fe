/*
 * Horizontal bar drawn as an outline barWidth wide, with a fill as many pixels long as the
 * inherited state value. update grows that fill by a percentage of the width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar extends Actor
{
    private int fillColor;
    private int highlightColor;
    private int barWidth;
    private int barHeight;
    
    public ProgressBar(final int x, final int y, final int w, final int h, final int color) {
        super(x, y);
        this.fillColor = 0;
        this.highlightColor = -1;
        this.barWidth = w;
        this.barHeight = h;
        this.fillColor = color;
    }
    
    public final void paint(final Graphics g) {
        final int saveColor = g.getColor();
        // A value of -1 selects the plain one-color fill. Any other highlight color paints the top
        // half of the fill in that color and the bottom half in fillColor.
        if (this.highlightColor == -1) {
            g.setColor(this.fillColor);
            g.drawRect(super.posX, super.posY, this.barWidth, this.barHeight);
            g.fillRect(super.posX, super.posY, super.state, this.barHeight);
        }
        else {
            g.setColor(this.highlightColor);
            g.drawRect(super.posX, super.posY, this.barWidth, this.barHeight);
            g.fillRect(super.posX, super.posY, super.state, this.barHeight / 2);
            g.setColor(this.fillColor);
            g.fillRect(super.posX, super.posY + this.barHeight / 2, super.state, this.barHeight / 2);
        }
        // Restores the caller's color so the Graphics state is left as found.
        g.setColor(saveColor);
    }
    
    public final void update(final float f) {
        // Treats f as a percent of the width, truncated: with barWidth 200, f = 2.5 adds 5 pixels
        // and f = 0.4 adds 0.
        final int delta = (int)(f * this.barWidth / 100.0f);
        super.state += delta;
    }
}
