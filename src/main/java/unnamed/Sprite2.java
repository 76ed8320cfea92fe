package unnamed;

import javax.microedition.lcdui.Image;

public abstract class Sprite2
{
    public int posX, posY;
    public int frameIndex;
    public int offsetX;
    
    protected boolean visible;
    protected boolean enabled;

    protected boolean pressed;
    protected int state;
    protected Image imageNormal;
    protected Image imagePressed;
    protected Image imageHover;
    protected Image iconImage;
    protected boolean locked;

    protected ButtonListener listener;

    public abstract void onTick(int targetFps);

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final void setIconImage(Image image)
    {
        this.iconImage = image;
    }

    public final void setImagePressed(Image image)
    {
        this.imagePressed = image;
    }

    public final void setImageNormal(Image image)
    {
        this.imageNormal = image;
    }

    public final void setHitImage(Image image)
    {
        imageHover = image;
    }

    public final void setListener(ButtonListener listener)
    {
        this.listener = listener;
    }

    public final void setSelected(int state)
    {
        this.state = state;
    }
}
