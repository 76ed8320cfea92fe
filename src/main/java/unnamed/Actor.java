package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for an actor
 *
 */
public abstract class Actor {

    /**
     * X coordinate
     */
    public int posX;
    /**
     * Y coordinate
     */
    public int posY;
    /**
     * Actor state flag
     */
    protected int state;

    /**
     * Constructor method of this class
     *
     * @param posX The X coordinate
     * @param posY The Y coordinate
     */
    protected Actor(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
        // Every actor starts in state 0, whatever the subclass; the meaning of other values is
        // left to subclasses.
        this.state = 0;
    }

    /**
     * Render the actor
     *
     * @param g The Graphics object to be used for the rendering
     */
    public abstract void paint(Graphics g);

    /**
     * Update actor state
     *
     * @param delta The update step
     */
    public abstract void update(float delta);
}
