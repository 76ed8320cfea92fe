package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Base of touch controls: bounds, pressed, enabled and locked state, and images for each state.
 * setHitImage sets imageHover.
 */
public abstract class Widget
{
    public int width, height;
    public int x;
    public int y;
    
    protected boolean pressed;
    protected boolean enabled;

    protected boolean active;
    protected int transform;
    protected Image imagePressed;
    protected Image imageNormal;
    protected Image imageHover;
    protected Image iconImage;
    protected boolean locked;

    protected ButtonListener listener;

    /**
     * Advances the widget by the elapsed time. The tests show a press turns into a click only on a
     * timer tick.
     */
    public abstract void onTick(int elapsedMillis);

    /**
     * The only setter left open to override; the others are final.
     */
    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final void setIconImage(Image image)
    {
        this.iconImage = image;
    }

    public final void setImageNormal(Image image)
    {
        this.imageNormal = image;
    }

    public final void setImagePressed(Image image)
    {
        this.imagePressed = image;
    }

    public final void setHitImage(Image image)
    {
        imageHover = image;
    }

    public final void setListener(ButtonListener listener)
    {
        this.listener = listener;
    }

    public final void setTransform(int transform)
    {
        this.transform = transform;
    }
}
