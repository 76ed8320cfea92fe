/*
 * Runs one puzzle level in which the player drags a path from each dog tile across empty grid
 * cells to that dog's matching house. The level grid from GameConfig is the shared state: update()
 * loads it and places the dog sprites, the pointer handlers rewrite its cells, and drawGrid reads
 * them back on every paint to choose grass, house and path images. Cell codes are 0 for empty, 1–5
 * for a dog, 11–15 for an empty house, 21–25 for a house with its dog, and dogId*1000+step for a
 * path cell. When every dog is home the score is stored and tick() moves to the results screen.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PlayScreen extends Screen implements Tickable, ButtonListener {

	/**
	 * Builds the single instance lazily, but calls update() on every request, so each time the
	 * screen is fetched the current level's grid is reloaded and the counters, paths and sprites
	 * start over.
	 */
	public static Screen getInstance(Game canvas) {
		if (instance == null) {
			instance = new PlayScreen(canvas);
		} try {
			instance.update();
		} catch (IOException e) { e.printStackTrace(); }
		return instance;
	}
	
	protected static Screen instance;
	/**
	 * Pixel y of the first grid row; the sky, fence and banner sit above it, and touches above it
	 * are ignored.
	 */
	protected int gridTop = 80;
	private int tileWidth;
	private int tileHeight;
	protected ImageCache imageManager;
	private BitmapFont font;
	
	private Timer timer;
	private BaseView clock;
	private IdleTask clockTask;
	
	/**
	 * Level grid indexed [row][col]; column bounds are checked against grid[0].length everywhere,
	 * so all rows are expected to have the same length.
	 */
	private int grid[][];
	private TimedFrameSprite dogs[];
	private DogSprite stars;	
	private MovingSprite clouds;
	private MovingSprite sky;
	private String houseImagePaths[] = { 
		"images/house_brown.png",
		"images/house_gray.png",
		"images/house_tosca.png",
		"images/house_red.png",
		"images/house_blue.png"
	};
	
	private int dogsHome;
	private int moves;
	/**
	 * Per dog (index dogId-1), the value its next path cell will get; the current tip is this
	 * value minus one, or the dog itself when it ends in 001. Example: dog 3 with cells 3001 and
	 * 3002 stores 3003.
	 */
	private int nextPathTiles[];
	private Button backButton;
	
	/**
	 * Set once all dogs are home; every pointer handler returns early while it is set, and
	 * update() clears it.
	 */
	private boolean finished;
	
	private boolean dragging;
	private int selectedDog;
	
	/**
	 * Failures getting the caches or the font are printed and construction continues, which can
	 * leave font or imageManager unset.
	 */
	protected PlayScreen (Game canvas_) {
		super( canvas_);
		
		try {
			BitmapFontCache fontCache = BitmapFontCache.getInstance();
			imageManager = ImageCache.getInstance();
			font = fontCache.getFont("famiguy14b");
		} catch (Exception e) { e.printStackTrace(); }
		
		initGame();		
	}

	protected void initGame() {
		timer = new Timer();		
		clock = new DefaultGameView();
		clockTask = new IdleTask(clock);
		// The idle clock task runs on this screen's own Timer from time zero, repeating every
		// clock.period.
		timer.scheduleAtFixedRate(clockTask, 0, clock.period);
					
		Launcher.setState(Launcher.STATE_GAME);
		
		initSprites();
		
		// The grid cell size comes from the grass tile, and every tile, house and path image is
		// drawn at steps of that size.
		Image tile0 = imageManager.getImage("images/bgTile_grass.png");

		tileWidth = tile0.getWidth();
		tileHeight = tile0.getHeight();
		
		nextPathTiles = new int[5];
		for (int i = 0; i < 5; i++) {
			// Step 1 for each dog: 1001, 2001, … 5001.
			nextPathTiles[i] = (i + 1) * 1000 + 1;
		}
		
		//create back button
		BitmapFont font_ = font;
		Image btnBack = imageManager.getImage("button/btnBack.png");
		Image btnBack_hit = imageManager.getImage("button/btnBack_hit.png");
		// The back button sits at (4,4), sized to its image, and uses the hit image for both the
		// pressed and icon states.
		backButton = Screen.createButton("", btnBack, btnBack_hit,btnBack_hit,4,4, 
				btnBack.getWidth(), btnBack.getHeight(), font_, this);
	}
	
	protected void initSprites() {
		dogs = new TimedFrameSprite[5];
		
		//create Dog Sprite
		int frameCount = 2;
		String dogImagePaths[] = new String[] {
				"images/dog_brown",
				"images/dog_gray",
				"images/dog_tosca",
				"images/dog_red",
				"images/dog_blue"				
			};
		String dogImagePath;
		for (int i = 0; i < 5; i++) {
			dogImagePath = dogImagePaths[i];
			dogs[i] = new TimedFrameSprite(0, 0, frameCount, dogImagePath, true);
			// Frame 1 is held from 1600 ms for the first dog up to 2000 ms for the fifth, and
			// frame 2 for 100 ms, so the five dogs change frame on different schedules.
			dogs[i].setFrameDelay(1, 1600 + i * 100); 
			dogs[i].setFrameDelay(2, 100);
		}		
		
		//create Cloud Sprites
		Image image = imageManager.getImage("images/bgGame_cloud.png");
		// The cloud starts one image width left of the screen edge.
		clouds = new MovingSprite( -image.getWidth(), -20, 100, getWidth(), 20, "images/bgGame_cloud", true);
		sky = new MovingSprite(0, -80, 300, 0, 0, "images/bgGame_sky", true);
		
		stars = new DogSprite(0, 0, 200, 3, "images/bgGame_star", false);
		stars.setListener(this);
	}
	
	//called on update level
	protected void update() {
		// Moves during play are written directly into the array returned here.
		grid = GameConfig.getInstance().getGrid();
		dogsHome = 0;
		moves = 0;
		finished = false;
		
		int row, col;
		int dogTileId;
		int x, y;
		for (row = 0; row < grid.length; row++) {
			for (col = 0; col < grid[row].length; col++) {
				dogTileId = grid[row][col];
				//if row n col has dog
				if (isDogTile(dogTileId)) {
					x = col * tileWidth;
					y = gridTop + row * tileHeight;
					dogs[dogTileId - 1].setPosition(x, y);
					// Each dog starts the level with no path, so its next step is reset to 1.
					nextPathTiles[dogTileId - 1] = dogTileId * 1000 + 1;
					dogs[dogTileId - 1].reset();
					dogs[dogTileId - 1].play();
				}
			}
		}
		
		//hide unused dogs
		for (int i = GameConfig.getInstance().getDogCount(); i < 5; i++){
			dogs[i].reset();
		}
		
		stars.reset();
		clouds.play();
		sky.play();
	}
	
	/**
	 * Advances the dog animations and the cloud, sky and star sprites once per call; deltaTime is
	 * not used.
	 */
	public final void tick(int deltaTime) {
		tickItems(dogs);
		clouds.update();
		sky.update();
		stars.update();
	}
	
	/**
	 * The paint order sets the layering: sky, fence and tiles first, then dogs, the back button
	 * and the banner, with the star effect on top.
	 */
	public final void paint(Graphics g) {
		drawGrid(g);
		paintItems(g, dogs);
		backButton.paint(g);
		
		drawHud(g);
		stars.paint(g);
	}
	
	protected void drawHud(Graphics g) {
		//banner
		int bannerTop = 46;
		int bannerMargin = -2;
		drawBanner(g, bannerTop, bannerMargin, 52);
	}
	
	// small fence
	protected final void drawFence(Graphics g, int top) {
		int canvasWidth = getWidth();
		Image image;
		
		//fence
		image = imageManager.getImage("images/bgTile_fence.png");
		int imageWidth = image.getWidth();
		// Repeats the fence image from x=0 until the canvas width is covered; the last copy may
		// run past the right edge.
		for (int x = 0; x < canvasWidth; x += imageWidth) {
			imageManager.drawImage(g, "images/bgTile_fence.png", x, top);
		}
	}
	
	/**
	 * Draws the banner image at the left edge and again right-aligned, then writes the level on
	 * the left and the home count on the right, for example "2/3 DOG".
	 */
	protected final void drawBanner(Graphics g, int top, int margin, int captionTop) {
		Image hud1 = imageManager.getImage("images/bgGame_banner.png");
		
		imageManager.drawImage(g, "images/bgGame_banner.png", -2, top);
		
		int x = getWidth() - hud1.getWidth() + 2;
		imageManager.drawImageRightAligned(g, "images/bgGame_banner.png", x, top);

		GameConfig gameConfig = GameConfig.getInstance();
		String text = "LEVEL " + gameConfig.getLevel();	
		font.drawText(g, text, 2, captionTop);
		
		int dogCount = gameConfig.getDogCount();
		text =  dogsHome + "/" + dogCount + " DOG";
		font.drawRightAligned(g, text, getWidth() - 2, captionTop);
	}

	protected void drawGrid(Graphics g) {
		sky.paint(g);
		clouds.paint(g);
		// draw fence
		drawFence(g, gridTop - imageManager.getImage("images/bgTile_fence.png").getHeight());
		
		// draw grass
		int x = 0;
		int y = gridTop;

		int tileX, tileY;
		for (int row = 0; row < grid.length; row++) {
			for (int col = 0; col < grid[row].length; col++) {
				int val = grid[row][col];
				
				boolean houseDog;
				// Empty and filled houses both get a house image picked by the dog's colour.
				if (isHouseSlot(val) || isGoalSlot(val)) { 
					houseDog = true;
				} else { 
					houseDog = false;
				}
				
				boolean pathTile = isPathTile(val);
							
				//draw tile bgs
				tileX = x;
				tileY = y;
				imageManager.drawImage(g, "images/bgTile_grass.png", tileX, tileY);
				
				//draw houses
				if (houseDog) {
					int dogColor = 0;
					// Both ranges map onto houseImagePaths by dog: 13 and 23 both give index 2.
					if (val > 20) { //goal
						dogColor = val - 21;
					} else { //house
						dogColor = val - 11;
					}						
					String tilePath = houseImagePaths[dogColor];
					int tileImageX = x;
					int tileImageY = y;
					imageManager.drawImage(g, tilePath, tileImageX, tileImageY);
				} else {
					//draw paths
					if (pathTile) {
						int row_ = row;
						int col_ = col;
						int w = tileX;
						int h = tileY;
						int val_ = val;
						// val2_ is the dog id and goalVal2 that dog's filled-house code; 3002
						// gives 3 and 23.
						int val2_ = val_ / 1000;
						int goalVal2 = val2_ + 20;
						
						//find the previous path tile (top, left, bottom, right), then the next one
						if (row_ > 0 && matchesTile(row_ - 1, col_, val_ - 1, val2_, goalVal2)) { //top								
							if (row_ < grid.length - 1 && matchesTile(row_ + 1, col_, val_ + 1, val2_, goalVal2)) { //bot
								String dotImagePath = "images/path_straightv.png";
								imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT180);
							} else {
								if (col_ < grid[0].length - 1 && matchesTile(row_, col_ + 1, val_+1, val2_, goalVal2)) { //right
									String dotImagePath = "images/path_left.png";
									imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT180);								
								} else {
									if (col_ > 0 && matchesTile(row_, col_ - 1, val_ + 1, val2_, goalVal2)) {
										String dotImagePath = "images/path_right.png";
										imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT180);
									} else {
										//draw path top
										String dotImagePath = "images/path_straightv_half.png";
										imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT180);
									}
								}
							}
						} else { //tile top not match									
							if (col_ > 0 && matchesTile(row_, col_ - 1, val_ - 1, val2_, goalVal2)) { //left
								if (col_ < grid[0].length - 1 && matchesTile(row_, col_ + 1, val_+1, val2_, goalVal2)) { //right
									String dotImagePath = "images/path_straighth.png";
									imageManager.drawImage(g, dotImagePath, w, h);
								} else {
									if (row_ < grid.length - 1 && matchesTile(row_ + 1, col_, val_ + 1, val2_, goalVal2)) { //bot
										String dotImagePath = "images/path_right.png";
										imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT90);
									} else {
										if (row_ > 0 && matchesTile(row_ - 1, col_, val_ + 1, val2_, goalVal2)) {
											String dotImagePath = "images/path_left.png";
											imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT90);
										} else {
											//draw path left
											String dotImagePath = "images/path_straighth_half.png";
											imageManager.drawImage(g, dotImagePath, w, h);
										}
									}
								}
							} else { //tile left not match
								if (row_ < grid.length - 1 && matchesTile(row_ + 1, col_, val_ - 1, val2_, goalVal2)) { //bot
									if (row_ > 0 && matchesTile(row_ - 1, col_, val_ + 1, val2_, goalVal2)) { //top
										String dotImagePath = "images/path_straightv.png";
										imageManager.drawImage(g, dotImagePath, w, h);	
									} else {
										if (col_ < grid[0].length - 1 && matchesTile(row_, col_ + 1, val_+1, val2_, goalVal2)) { //right
											String dotImagePath = "images/path_right.png";
											imageManager.drawImage(g, dotImagePath, w, h);
										} else {
											if (col_ > 0 && matchesTile(row_, col_ - 1, val_ + 1, val2_, goalVal2)) {
												String dotImagePath = "images/path_left.png";
												imageManager.drawImage(g, dotImagePath, w, h);
											} else {
												//draw path bot
												String dotImagePath = "images/path_straightv_half.png";
												imageManager.drawImage(g, dotImagePath, w, h);
											}
										}
									}
								} else { //tile bot not match
									if (col_ < grid[0].length - 1 && matchesTile(row_, col_ + 1, val_ - 1, val2_, goalVal2)) { //right 
										if (col_ > 0 && matchesTile(row_, col_ - 1, val_ + 1, val2_, goalVal2)) { //left
											String dotImagePath = "images/path_straighth.png";
											imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT180);
										} else {
											if (row_ < grid.length - 1 && matchesTile(row_ + 1, col_, val_ + 1, val2_, goalVal2)) { //bot
												String dotImagePath = "images/path_left.png";
												imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT270);
											} else {
												if (row_ > 0 && matchesTile(row_ - 1, col_, val_ + 1, val2_, goalVal2)) { 
													String dotImagePath = "images/path_right.png";
													imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT270);
												} else {
													//draw path right
													String dotImagePath = "images/path_straighth_half.png";
													imageManager.drawImage(g, dotImagePath, w, h, Sprite.TRANS_ROT180);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				
				x += tileWidth;
			}
			x = 0;
			y += tileHeight;
		}
	}
	
	/**
	 * Tests whether the cell holds the path neighbour with step value val. Step 0 stands for the
	 * dog tile itself, and a value at or past the dog's next step stands for its filled house.
	 * Example: with next step 3003, val 3003 matches only 23 and val 3000 matches only 3.
	 */
	private boolean matchesTile(int row, int col, int val, int val2, int goalVal2) {
		boolean stackedCurrent = val % 1000 == 0;
		
		if (stackedCurrent) {
			int dotVal = val2; // step 0 is the dog itself
			if (grid[row][col] == dotVal) {
				return true;
			}
		} else {
			int dogId0 = val / 1000 - 1;
			if (val >= nextPathTiles[dogId0]) { // past the end of the path: the house comes next
				if (grid[row][col] == goalVal2) { 
					return true;
				}
			} else {
				if (grid[row][col] == val) {
					return true;
				}
			}
		}
			
		return false;
	}


	/**
	 * Starting beside (row,col), follows the chain val, val+1, … through adjacent cells, trying
	 * top, left, bottom and right at each step, and zeroes each cell it reaches. From the last
	 * cleared cell, or from the start cell if none was cleared, an adjacent filled house of this
	 * dog loses 10 and dogsHome drops by one. Example: a path 2001–2003 into house 22, cut at
	 * 2002, clears 2003 and turns 22 into 12.
	 */
	private void mergeTiles(int row, int col, int val) {
		int row_ = row;
		int col_ = col;
		int val_ = val;
		
		int rows = grid.length;
		int cols = grid[0].length;
	 
		int val2 = val_ / 1000;
		int goalVal = val2 + 20;
		//clear the path tiles that follow this one
		while (true) {			
			if (row_ > 0 && grid[row_ - 1][col_] == val_) {
				grid[row_ - 1][col_] = 0;				
				
				row_--;
				val_++;				
			} else if (col_ > 0 && grid[row_][col_ - 1] == val_) {
				grid[row_][col_ - 1] = 0;
				
				col_--;
				val_++;
			} else if (row_ < rows - 1 && grid[row_ + 1][col_] == val_) {
				grid[row_ + 1][col_] = 0;
				
				row_++;
				val_++;
			} else if (col_ < cols - 1 && grid[row_][col_ + 1] == val_) {
				grid[row_][col_ + 1] = 0;

				col_++;				
				val_++;
			} else {
				break;
			}
		}
		
		//a house reached by the cleared path loses its dog
		if (row_ > 0 && grid[row_ - 1][col_] == goalVal) {
			grid[row_ - 1][col_] -= 10;
			dogsHome--;
		} else if (col_ > 0 && grid[row_][col_ - 1] == goalVal) {
			grid[row_][col_ - 1] -= 10;
			dogsHome--;
		} else if (row_ < rows - 1 && grid[row_ + 1][col_] == goalVal) {
			grid[row_ + 1][col_] -= 10;
			dogsHome--;
		} else if (col_ < cols - 1 && grid[row_][col_ + 1] == goalVal) {
			grid[row_][col_ + 1] -= 10;
			dogsHome--;
		}
	}
	
	public final void pointerPressed(int x, int y) {
		if (finished) return;

		// Converts the touch to grid coordinates relative to gridTop.
		y -= gridTop;
		if (y < 0) {
			return;
		}
		
		int col = x / tileWidth;
		int row = y / tileHeight;
		// Only the upper bounds are checked here.
		if (row >= grid.length || col >= grid[row].length) return;

		int val = grid[row][col];
		boolean dogTile = val > 0 && val < 6;
		boolean pathTile = val > 1000;
		
		int id = val;
		if (pathTile) {
			id = val / 1000;
			// highestVal is the tip of the tapped dog's path.
			int highestVal = nextPathTiles[id - 1] - 1;
			boolean atHouse = false;
			if (val == highestVal) { 
				atHouse = true;
			}				
			
			// Tapping any other path cell truncates the path there: the tapped step becomes the
			// next one to draw. Example: tapping 2002 on 2001–2004 leaves 2001 and sets the next
			// step to 2002.
			if (!atHouse) {
				//cut the path at the tapped tile
				nextPathTiles[id - 1] = val;
				grid[row][col] = 0;
				mergeTiles(row, col, val + 1);
				return;
			} else {
				// Tapping the tip resumes dragging from it without counting a move.
				selectedDog = id;
				dragging = true;
			}
		} else if (dogTile) {			
			selectedDog = id;
			dragging = true;
			
			// Only presses on a dog tile count as moves for scoring.
			moves++;
		}
	}
	
	public final void pointerReleased(int x, int y) {
		if (finished) return; //prevent multi sound
				
		// Releasing always ends the drag; the back button is pressed only when the release falls
		// inside it.
		dragging = false;
		pressIfHit(backButton, x, y);
	}
	
	/**
	 * Checks only the four orthogonal neighbours of row y, column x; diagonals never count.
	 */
	private boolean hasNeighbor(int y, int x, int val) {
		int rows = grid.length;
		int cols = grid[0].length;
		
		if (y > 0 && grid[y - 1][x] == val) return true;
		if (x > 0 && grid[y][x - 1] == val) return true;
		if (y < rows - 1 && grid[y + 1][x] == val) return true;
		if (x < cols - 1 && grid[y][x + 1] == val) return true;
		
		return false;
	}

	private static boolean isEmpty(int val) {
		return val == 0;
	}
	
	//dogIds from 1
	private static boolean isDogTile(int val) {
		return val > 0 && val < 6;
	}
	
	//houses waiting for their dog
	private static boolean isHouseSlot(int val) {
		return val > 10 && val < 16;
	}
	
	//dogs at home
	private static boolean isGoalSlot(int val) {
		return val > 20 && val < 26;
	}
	
	//path tiles: dog id * 1000 + step
	private static boolean isPathTile(int val) {
		return val > 1000;
	}
	
	public final void pointerDragged(int x, int y) {
		if (finished) return;
		
		if (!dragging) return;
		y -= gridTop;
		if (y < 0) return;
		
		int col = x / tileWidth;
		int row = y / tileHeight;
		
		int val;
		try {
			//drag outside the grid
			val = grid[row][col];
		} catch (ArrayIndexOutOfBoundsException e) {
			return;
		}
		
		boolean emptyTile = isEmpty(val);
		boolean dogTile = isDogTile(val);
		boolean houseTile = isHouseSlot(val);
		boolean goalTile = isGoalSlot(val);
		boolean pathTile = isPathTile(val);		
	
		//0 empty, 1-5 dog, 11-15 house, 21-25 house with its dog, above 1000 path
		if (goalTile) {
			// Filled houses are never changed by dragging.
			return;
		} else {
			if (houseTile) {
				// A house is filled only if it belongs to the selected dog and the path tip is
				// next to it. Example: dog 3 with tip 3004 beside cell 13.
				int highestVal = nextPathTiles[selectedDog - 1] - 1;
				boolean atHouse = false;
				int id = selectedDog + 10;
				if (val == id) { 
					atHouse = true;
				}
				
				if (atHouse && hasNeighbor(row, col, highestVal)) {
					grid[row][col] += 10; // 13 to 23
					AudioPlayer.getInstance().playMp3(Sounds.SOUND_MERGE);
					
					//effect
					int imageCenterX = 6;
					// The star effect is placed 6 px up and to the left of the house cell's
					// corner.
					int imageCenterY = 6;
					int homeX = col * tileWidth - imageCenterX;
					int homeY = gridTop + row * tileHeight - imageCenterY;
					this.stars.setPosition(homeX, homeY);
					this.stars.play();
					
					//check win status
					int h_ = 0;
					int rows = grid.length;
					int cols = grid[0].length;			
		
					for (int row_ = 0; row_ < rows; row_++) {
						for (int col_ = 0; col_ < cols; col_++) {
							if (isGoalSlot(grid[row_][col_])) {
								h_++;
							}
						}
					}
					
					dogsHome = h_;
					
					GameConfig gameConfig = GameConfig.getInstance();
					int dogCount = gameConfig.getDogCount();
					
					if (dogsHome == dogCount) { //if all dogs home
						System.out.println("SUCCESS!");
						finished = true;
						
						int l = gameConfig.getLevel();
						// Counts every non-empty cell (dogs, houses and path), which goes with
						// moves into computeStars.
						int grid_cell = 0;
						int rows2 = grid.length;
						int cols2 = grid[0].length;
						
						for (int row2 = 0; row2 < rows2; row2++) {
							for (int col2 = 0; col2 < cols2; col2++) {
								if (!isEmpty(grid[row2][col2])) {
									grid_cell++;
								}
							}
						}
		
						int s = gameConfig.computeStars(moves, grid_cell);
						GameDataStore gameDataStore = GameDataStore.getInstance(GameDataStore.storeName);
						gameDataStore.updateRecord(l, false, s);
						gameDataStore.unlockIfComplete();		
					}
					
					//stop move
					dragging = false;
				}
			} else {
				if (emptyTile) {
					int id = nextPathTiles[selectedDog - 1];
					boolean canMove = false;
					
					// The path grows only into a cell that touches the dog itself, for step 1, or
					// the current tip. Example: with next step 2003 and 2002 adjacent, the cell
					// becomes 2003 and the next step becomes 2004.
					if (id % 1000 == 1 && hasNeighbor(row, col, selectedDog)) {
						//from dog
						canMove = true;
					} else if (id % 1000 > 1 && hasNeighbor(row, col, id - 1)) {
						//from path end
						canMove = true;
					}
					
					if (canMove) {
						grid[row][col] = id; //update dragged dot							
						nextPathTiles[selectedDog - 1]++;
						
						AudioPlayer.getInstance().playMp3(Sounds.SOUND_MOVE);
					}
				} else {
					boolean stackFromOldDog = false;
					// Dragging back over one's own path, other than the tip, retracts it to that
					// cell just as a tap does.
					if (pathTile && val / 1000 == selectedDog) {
						int highestVal = nextPathTiles[val / 1000 - 1] - 1;
						if (val == highestVal) { 
							stackFromOldDog = true;
						}			
						
						if (!stackFromOldDog) {
							nextPathTiles[val / 1000 - 1] = val;
							grid[row][col] = 0;
							mergeTiles(row, col, val + 1);
						
							AudioPlayer.getInstance().playMp3(Sounds.SOUND_MOVE);							
						}
					} else {
						// Dragging onto the selected dog's own tile clears its whole path and
						// resets it to step 1; other dogs' tiles and paths are left alone.
						if (dogTile && val == selectedDog) {
							int id = selectedDog * 1000 + 1;
							nextPathTiles[selectedDog - 1] = id;
							mergeTiles(row, col, id);						
							AudioPlayer.getInstance().playMp3(Sounds.SOUND_MOVE);
						}
					}
				}
			}			
		}
	}
	
	protected final int getWidth() {
		return canvas.getWidth();
	}
	
	protected final int getHeight() {
		return canvas.getHeight();
	}

	/**
	 * Every widget click plays the click sound; only the back button leads anywhere, to level
	 * select.
	 */
	public final void onClick(Widget sprite) {
		AudioPlayer.getInstance().playWav(Sounds.SOUND_CLICK);
		
		if (sprite == backButton) {
			openMenu();
		}
	}
	
	protected void openMenu() {	
		canvas.setScreen(LevelSelectScreen.getInstance(canvas));
	}
	
	protected void openResults() {	
		canvas.setScreen(ResultScreen.getInstance(canvas));
	}

	/**
	 * Once finished is set, every call switches to the results screen; finished stays set until
	 * update() runs again.
	 */
	public final void tick() {
		if (finished) {
			openResults();
		}
	}

}
