/*
 * Animated intro screen, reused as one static instance, with each getInstance call restarting the
 * sequence through update. In phase 1 the standing dog animates for 1.6 seconds. Phase 2 hides it
 * and runs a second dog rightward 4 pixels per tick until it passes the canvas edge, which opens
 * level select. Releasing on the mirrored back button at the top right skips straight there.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IntroScreen extends Screen implements ButtonListener
{
    protected static Screen instance;
    
    private ImageCache imageLoader = ImageCache.getInstance();
    private BitmapFont font;
    
    private Button[] buttons;
    protected Sprite levelDog;
    protected Sprite runningDog;
    private MovingSprite cloud;
    private int runX;
    private long startTime;
    private int phase;
    
    /**
     * Creates the screen once and resets its animation state on every call, so returning here
     * replays the intro.
     */
    public static Screen getInstance(Game ga) {
        if (IntroScreen.instance == null) {
            IntroScreen.instance = new IntroScreen(ga);
        }
        try {
            IntroScreen.instance.update();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return IntroScreen.instance;
    }
    
    public IntroScreen(Game ga) {
        super(ga);
        this.font = BitmapFontCache.getInstance().getFont("famiguy14b");
        this.initButtons();
    }
    
    protected void update() {
        this.levelDog.reset();
        this.levelDog.play();
        this.cloud.play();
        this.runningDog.reset();
        this.runX = 10;
        this.startTime = System.currentTimeMillis();
        this.phase = 1;
    }
    
    protected void initButtons() {
        final BitmapFont altF = this.font;
        this.buttons = new Button[1];
        final Image back = this.imageLoader.getImage("button/btnBack.png");
        final Image backHit = this.imageLoader.getImage("button/btnBack_hit.png");
        final int backW = back.getWidth();
        final int backH = back.getHeight();
        // Placed 4 pixels in from the top-right corner, with x equal to canvas width minus button
        // width minus 4.
        this.buttons[0] = Screen.createButton("", back, backHit, backHit, this.canvas.getWidth() - backW - 4, 4, backW, backH, altF, this);
        // Flips the back image horizontally for the right-hand corner.
        this.buttons[0].setTransform(javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
        this.levelDog = new DogSprite(10, 152, 400, 2, "images/bgLevel_dog", true);
        this.runningDog = new DogSprite(10, 160, 150, 2, "images/bgIntro_dog_run", true);
        this.cloud = new MovingSprite(0, 40, 100, 100, 80, "images/bgGame_cloud", true);
    }
    
    public final void tick(final int i) {
        this.levelDog.update();
        this.runningDog.update();
        this.cloud.update();
        final long now = System.currentTimeMillis();
        // The phase advances only after 1600 ms, and the tick that switches to phase 2 does not
        // move the dog yet.
        if (this.phase == 1 && now - this.startTime >= 1600L) {
            ++this.phase;
            this.levelDog.reset();
            this.runningDog.play();
        }
        else if (this.phase == 2) {
            // The dog is drawn at the position from before this step. On a 240-pixel canvas runX
            // goes 10, 14 and so on, and the menu opens on the tick it reaches 242.
            this.runningDog.setPosition(this.runX, this.runningDog.posY);
            this.runX += 4;
            if (this.runX > this.canvas.getWidth()) {
                this.openMenu();
            }
        }
    }
    
    protected void paintHouse(final Graphics g) {
        this.drawHouse(g, -40, 122);
    }
    
    protected final void drawHouse(final Graphics g, final int x, final int y) {
        this.imageLoader.drawImage(g, "images/bgIntro_house.png", -40, y);
    }
    
    /**
     * Later draws cover earlier ones. The order is sky, a light-blue band from y 123 to 145, the
     * cloud and the landscape overlay, then buttons, house and both dogs on top.
     */
    public final void paint(final Graphics g) {
        final int cw = this.canvas.getWidth();
        this.imageLoader.drawImage(g, "images/bgGame_sky.png", 0, 0);
        g.setColor(130, 190, 237);
        g.fillRect(0, 123, cw, 22);
        this.cloud.paint(g);
        this.imageLoader.drawImage(g, "images/bgLevel_no_sky.png", 0, 0);
        this.paintButtons(g, this.buttons);
        this.paintHouse(g);
        this.levelDog.paint(g);
        this.runningDog.paint(g);
    }
    
    public final void pointerPressed(final int x, final int y) {
    }
    
    public final void pointerDragged(final int x, final int y) {
    }
    
    public final void pointerReleased(final int x, final int y) {
        // Buttons react on release only; press and drag do nothing on this screen.
        this.hitTestAll(this.buttons, x, y);
    }
    
    public final void onClick(final Widget btn) {
        AudioPlayer.getInstance().playWav(Sounds.SOUND_CLICK);
        if (btn == this.buttons[0]) {
            this.openMenu();
        }
    }
    
    protected void openMenu() {
        this.canvas.setScreen(LevelSelectScreen.getInstance(this.canvas));
    }
}
