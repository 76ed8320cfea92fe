/*
 * Level-result screen, kept as one static instance and reset by update on every getInstance call.
 * It reveals stars one at a time: when the non-looping star sprite ends, it calls back the
 * no-argument tick, which reveals the next star. Once GameConfig's star count is reached, the
 * screen is marked finished. Only then do the back and two share buttons respond. Move and fill
 * totals are re-read from GameConfig each time the screen is shown.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ResultScreen extends Screen implements Tickable, ButtonListener
{
    protected static Screen instance;
    
    private ImageCache imageLoader = ImageCache.getInstance();
    private BitmapFont font;
    
    protected Button buttons[];
    private int counter;
    
    protected Sprite dog;
    private MovingSprite cloud;
    private DogSprite starSprite;
    private int starsEarned;
    private boolean finished;
    
    private String moveText;
    private String fillText;
    
    public static Screen getInstance(Game ga) {
        if (ResultScreen.instance == null) {
            ResultScreen.instance = new ResultScreen(ga);
        }
        try {
            ResultScreen.instance.update();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return ResultScreen.instance;
    }
    
    public ResultScreen(final Game ga) {
        super(ga);
        this.font = BitmapFontCache.getInstance().getFont("famiguy14b");
        // Runs once when the single instance is built, not on later getInstance calls.
        Launcher.setState(Launcher.STATE_MENU);
        this.initButtons();
    }
    
    /**
     * Heights for the animated star: outer stars 1 and 3 sit at 65, and the middle one is raised
     * to 53. Any other index gives -1.
     */
    protected int starY(final int i) {
        if (i == 1 || i == 3) {
            return 65;
        }
        if (i == 2) {
            return 53;
        }
        return -1;
    }
    
    private void revealNextStar() {
        // With a star count of 2, the first call shows star 1 at (49, 65) and the second shows
        // star 2 at (89, 53). The third call finds 2 not below 2 and sets finished. A count of 0
        // finishes at once without playing the sprite.
        final int v = GameConfig.getInstance().getStarCount();
        if (this.starsEarned < v) {
            ++this.starsEarned;
            // Stars sit 40 pixels apart starting from x 49: 49, 89 and 129.
            final int x = 49 + (this.starsEarned - 1) * 40;
            final int y = this.starY(this.starsEarned);
            this.starSprite.setPosition(x, y);
            this.starSprite.play();
        }
        else {
            this.finished = true;
        }
    }
    
    protected void update() {
        this.dog.reset();
        this.dog.play();
        this.cloud.play();
        this.starSprite.reset();
        this.starsEarned = 0;
        this.finished = false;
        // Must follow the reset of starsEarned and finished, since it starts the first star's
        // animation from that cleared state.
        this.revealNextStar();
        this.counter = 0;
        final GameConfig cfg = GameConfig.getInstance();
        // For example, 12 moves out of a maximum of 20 gives "12/20".
        this.moveText = cfg.getMoves() + "/" + cfg.getMaxMoves();
        this.fillText = cfg.getFilled() + "/" + cfg.getFillTotal();
    }
    
    protected void initButtons() {
        final BitmapFont altF = this.font;
        this.buttons = new Button[3];
        final Image back = this.imageLoader.getImage("button/btnBack.png");
        final Image backHit = this.imageLoader.getImage("button/btnBack_hit.png");
        final Image facebook = this.imageLoader.getImage("button/btnResult_facebook.png");
        final Image facebookHit = this.imageLoader.getImage("button/btnResult_facebook_hit.png");
        final Image twitter = this.imageLoader.getImage("button/btnResult_twitter.png");
        final Image twitterHit = this.imageLoader.getImage("button/btnResult_twitter_hit.png");
        final int backW = back.getWidth();
        final int backH = back.getHeight();
        final int shareW = facebook.getWidth();
        final int shareH = facebook.getHeight();
        this.buttons[0] = Screen.createButton("", back, backHit, backHit, 4, 4, backW, backH, altF, this);
        this.buttons[1] = Screen.createButton("", facebook, facebookHit, facebookHit, 110, 210, shareW, shareH, altF, this);
        // the twitter button takes the facebook button's size
        this.buttons[2] = Screen.createButton("", twitter, twitterHit, twitterHit, 146, 210, shareW, shareH, altF, this);
        this.dog = new DogSprite(2, 188, 400, 2, "images/bgResult_dog", true);
        final Image spr = this.imageLoader.getImage("images/bgGame_cloud.png");
        final int width = spr.getWidth();
        final int startX = -width;
        // Starts fully off the left edge, by the cloud image's width.
        this.cloud = new MovingSprite(startX, 40, 100, 100, 80, "images/bgGame_cloud", true);
        // Three frames at 200 ms each, not looping, so it ends and calls back tick on this screen.
        this.starSprite = new DogSprite(0, 0, 200, 3, "images/bgGame_star", false);
        this.starSprite.setListener(this);
    }
    
    public final void tick(final int i) {
        this.dog.update();
        this.cloud.update();
        // Drives the star animation; its finish is what triggers the next reveal through tick().
        this.starSprite.update();
    }
    
    protected void paintLevel(final Graphics g) {
        this.paintBoard(g, 102, 258, 38, 48);
    }
    
    protected final void paintBoard(final Graphics g, final int trunkX, final int trunkY, final int boardX, final int boardY) {
        this.imageLoader.drawImage(g, "images/bgLevel_trunk.png", 102, trunkY);
        this.imageLoader.drawImage(g, "images/bgLevel_board.png", 38, boardY);
    }
    
    protected void paintResult(final Graphics g) {
        this.drawResult(g, 62, 82, 40, -12, 124, 157, 130, 122, 20);
    }
    
    protected final void drawResult(final Graphics g, final int starX, final int starY, final int starSpacing, final int middleStarOffset, final int labelX, final int statsY, final int valueX, final int titleY, final int lineHeight) {
        final int width = this.canvas.getWidth();
        final int star = this.starsEarned;
        // A slot is drawn filled once starsEarned reaches it, which happens as that star's
        // animation starts. Slots are at x 62, 102 and 142, with the middle one 12 pixels higher.
        if (star > 0) {
            this.imageLoader.drawImage(g, "images/bgResult_star.png", 62, starY);
        }
        else {
            this.imageLoader.drawImage(g, "images/bgResult_star_border.png", 62, starY);
        }
        if (star >= 2) {
            this.imageLoader.drawImage(g, "images/bgResult_star.png", 102, starY - 12);
        }
        else {
            this.imageLoader.drawImage(g, "images/bgResult_star_border.png", 102, starY - 12);
        }
        if (star >= 3) {
            this.imageLoader.drawImage(g, "images/bgResult_star.png", 142, starY);
        }
        else {
            this.imageLoader.drawImage(g, "images/bgResult_star_border.png", 142, starY);
        }
        // The title is centred across the canvas width. Value columns start 6 pixels right of the
        // right-aligned labels, and the FILL line sits 20 pixels below MOVE.
        this.font.drawCentered(g, "COMPLETED", 0, titleY, width, 20);
        this.font.drawRightAligned(g, "MOVE", 124, statsY);
        this.font.drawText(g, this.moveText, 130, statsY);
        this.font.drawRightAligned(g, "FILL", 124, statsY + 20);
        this.font.drawText(g, this.fillText, 130, statsY + 20);
    }
    
    protected void paintMedal(final Graphics g) {
        this.drawMedal(g, 33, 269);
    }
    
    protected final void drawMedal(final Graphics g, final int x, final int y) {
        this.imageLoader.drawImage(g, "images/bgLevel_medal.png", 33, y);
    }
    
    public final void paint(final Graphics g) {
        final int cw = this.canvas.getWidth();
        this.imageLoader.drawImage(g, "images/bgGame_sky.png", 0, 0);
        g.setColor(130, 190, 237);
        g.fillRect(0, 123, cw, 22);
        this.cloud.paint(g);
        this.imageLoader.drawImage(g, "images/bgLevel_no_sky.png", 0, 0);
        this.paintLevel(g);
        this.paintResult(g);
        this.paintButtons(g, this.buttons);
        this.dog.paint(g);
        // Drawn after the dog and before the animated star, so the star lands on top of
        // everything.
        this.paintMedal(g);
        this.starSprite.paint(g);
    }
    
    public final void pointerPressed(final int x, final int y) {
    }
    
    public final void pointerDragged(final int x, final int y) {
    }
    
    public final void pointerReleased(final int x, final int y) {
        // Releases before all stars are revealed are dropped, so no button fires during the
        // animation.
        if (this.finished) {
            this.hitTestAll(this.buttons, x, y);
        }
    }
    
    public final void onClick(final Widget btn) {
        AudioPlayer.getInstance().playWav(Sounds.SOUND_CLICK);
        if (btn == this.buttons[0]) {
            this.openMenu();
        }
        else if (btn == this.buttons[1]) {
            try {
                final int level = 0;
                // Asks the platform to open a share page with code 0; a missing handler is printed
                // and otherwise ignored.
                this.canvas.platformRequest("http://share.example/facebook.php?code=" + level);
            }
            catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        else if (btn == this.buttons[2]) {
            try {
                final int level = 0;
                this.canvas.platformRequest("http://share.example/twitter.php?code=" + level);
            }
            catch (ConnectionNotFoundException ex2) {
                ex2.printStackTrace();
            }
        }
    }
    
    protected void openMenu() {
        this.canvas.setScreen(LevelSelectScreen.getInstance(this.canvas));
    }
    
    /**
     * Callback from the star sprite when a star animation ends; separate from the per-frame
     * tick(int).
     */
    public final void tick() {
        this.revealNextStar();
    }
}
