/*
 * Abstract base for game screens. It holds the Game canvas they draw to and switch through, and
 * gives static helpers to build, paint and hit-test buttons and to paint or update arrays of
 * sprites. Subclasses supply update, tick and paint, and the pointer handlers do nothing unless
 * overridden. The first screen constructed starts a static timer that runs the shared button task
 * every 500 ms, and createButton adds every button it builds to that task.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Screen {
	
	protected Game canvas;
	private static UpdateTimerTask buttonTask = new UpdateTimerTask(true, 100);
	
	private static Timer sharedTimer;
	
	protected abstract void update() throws IOException;
	public abstract void tick(int deltaTime);
	public abstract void paint(Graphics g);
	
	protected Screen (Game canvas_) {
		canvas = canvas_;
		
		// Only the first construction creates and schedules the timer; later screens reuse it.
		if (sharedTimer == null) {			
			sharedTimer = new Timer();
			sharedTimer.scheduleAtFixedRate(buttonTask, 0, 500);
		}
	}
	
	public void pointerDragged(int x, int y) {}
	public void pointerPressed(int x, int y) {}
	public void pointerReleased(int x, int y) {}
	
	public static Button createButton(String label, Image image,
		Image stateImage, Image iconImage, int x, int y, 
		int width, int height,	BitmapFont captionFont, ButtonListener listener) {
		Button button = new Button();
		button.setImageNormal(image);
		button.setImagePressed(stateImage);
		button.setHitImage(stateImage);
		button.setIconImage(iconImage);
		
		button.x = x;
		button.y = y;
		button.width = width;
		button.height = height;
		button.setLabel(label);
		button.setFont(captionFont);
		button.setListener(listener);
		
		// Each created button is added to the static task; nothing here removes it.
		buttonTask.addTickable(button);
		return button;
	}
	
	/**
	 * Paints array[index] through array[index+length-1]; that range must lie inside the array.
	 */
	protected static void paintRange(Graphics g, Button array[], int index, int length) {		
		for (int i = 0; i < length; i++) {
			array[index + i].paint(g);
		}
	}
	
	protected final void paintButtons(Graphics g, Button array[]) {		
		int length = array.length;
		paintRange(g, array, 0, length);
	}
	
	protected static void paintItems(Graphics g, Sprite array[]) {		
		for (Sprite item : array) {
			item.paint(g);
		}
	}
	
	protected static void tickItems(Sprite array[]) {		
		for (Sprite item : array) {
			item.update();
		}
	}
	
	protected final void hitTestAll(Button array[], int x, int y) {
	for (Button button : array) {
			pressIfHit(button, x, y);
		}		
	}
	
	/**
	 * Uses half-open bounds: a button at x=4 with width 20 is hit for x from 4 to 23. A hit only
	 * sets the pressed state; a miss leaves it unchanged.
	 */
	protected static void pressIfHit(Button button, int x, int y) {
		boolean hit = false;
		
		int touchX = x, touchY = y;
		Widget item = button;
		int itemX = item.x;
		int itemY = item.y;

		int itemWidth = item.width;
		int itemHeight = item.height;
		
		hit = (touchX >= itemX && touchX < itemX + itemWidth &&
			touchY >= itemY && touchY < itemY + itemHeight);
		
		if(hit) {
			button.setPressed(true);
		}
	}
}
