/*
 * An AndEngine activity that draws a sideways-scrolling route map of 16 station pins and lets the
 * player open an unlocked station. Opening a station slides in a popup that shows the route, the
 * high score, three tasks and their coin rewards, and then hands off to the game activity.
 * onLoadResources reads saved progress from SharedPreferences, seeding it on first run, and builds
 * textures, fonts and texts. onLoadScene then builds the sprites, their touch handlers and a
 * per-frame handler that scrolls the banner, slides the popup and bobs the pointer. Swipes and
 * arrow taps call makeLeftMove or makeRightMove, which shift the map and pins by one step and
 * refresh the arrows.
 */
package com.m2f.NewYorkExp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Acts as the scene touch listener itself, so onSceneTouchEvent receives the swipe gestures that
 * scroll the map.
 */
public class MapView extends BaseGameActivity implements
		Scene.IOnSceneTouchListener {
	/**
	 * Portrait camera size in pixels. It also sets the arrow placement, the banner's wrap point
	 * and the scroll limit in makeLeftMove.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;

	private Camera mCamera;

	/**
	 * Each texture backs exactly one region created in onLoadResources, so its size must fit the
	 * image loaded into it.
	 */
	private Texture mTexture, mTexture1, popTexture, ptTexture, playTexture,
			backTexture, wrightTexture, coinTexture, menuTexture, shopTexture,
			topTexture, nightTexture, arrowTexture;
	private Texture mFontTexture, mFontTexture1, mFontTexture2;

	private Texture pointTexture;

	private TextureRegion mapTextureRegion, mapTextureRegion1, popTextureRegion,
			pointTextureRegion, topTextureRegion, nightTextureRegion;

	/**
	 * Tiled regions hold two frames side by side (pressed or unpressed, lit or unlit), except
	 * coinTextureRegion, which holds four.
	 */
	private TiledTextureRegion ptTextureRegion, playTextureRegion,
			backtTextureRegion, wrightRegion, coinTextureRegion,
			menuTextureRegion, shopTextureRegion, arrowTextureRegion;
	private Font mFont, mFont1, mFont2;
	Sound menuSound, mapSound;
	/**
	 * One pin per station: index i is station i+1, matching xPos, yPos, st, st1 and achviments.
	 */
	AnimatedSprite[] mptSprite = new AnimatedSprite[16];
	/**
	 * One tick and one coin tile per task row of the popup, stacked at the heights in wrightPos.
	 */
	AnimatedSprite[] wrightSprite = new AnimatedSprite[3];
	AnimatedSprite[] coinSprite = new AnimatedSprite[3];

	Sprite mSprite, p1Sprite, pointSprite, topSprite, nightSprite;
	AnimatedSprite playSprite, backSprite, menuSprite, leftarrowSprite,
			rightarrowSprie, shopSprite;
	/**
	 * stNames is the scrolling banner; the rest are popup texts that stay hidden until the popup
	 * reaches the top of the screen.
	 */
	ChangeableText stNames, dRouteTxt, dHScoreTxt, ach1, ach2, ach3;

	SharedPreferences myPrefs;
	Intent myIntent;

	/**
	 * Short station codes. st1 holds the full names in the same order; both are indexed by station
	 * number minus one.
	 */
	String[] st = { "NYG", "PHN", "WAS", "CLE", "CHI", "STL", "LRK", "DAL",
			"AUS", "SAS", "TUS", "SAN", "LAX", "SBA", "SFS", "SFS_CITY" };
	String[] st1 = { "NEWYORK", "PHILADELPHIA", "WASHINGTON DC", "CLEVELAND",
			"CHICAGO", "ST LOUIS", "LITTLE ROCK", "DALLAS", "AUSTIN",
			"SAN ANTONIO", "TUCSON", "SAN DIEGO", "LOS ANGELES",
			"SANTA BARBARA", "SAN FRANCISCO", "SAN FRANCISCO CITY" };
	/**
	 * mapX is the map's x at rest. xPos and yPos are pin positions relative to the map; each pin's
	 * bottom-centre is placed at (xPos+45, yPos+141).
	 */
	int mapX = 30,
			xPos[] = { 86, 296, 98, 344, 174, 263, 367, 522, 651, 603, 552,
					728, 605, 830, 830, 818 },
			yPos[] = { 462, 407, 328, 308, 149, 120, 226, 354, 391, 285, 157,
					152, 40, 118, 253, 408 };
	/**
	 * Station named by the banner and the default value written to "lev" on first run; the
	 * "mapLev" extra replaces it.
	 */
	int level1 = 16;
	/**
	 * Highest unlocked station, stored as a string under "lev".
	 */
	String levGame = null;
	int totCoin = 0, totCoin1 = 0, totMagnet = 0, totblueCoin = 0,
			totBubbles = 0;

	/**
	 * level records the station last shown in the popup. manX is the x of the current scene press,
	 * or 0 when no press is active.
	 */
	int level, manX = 0;

	/**
	 * pointVal counts frames of the pointer's bob cycle, 0 to 40. pointPin is the index of the pin
	 * the pointer follows.
	 */
	int pointVal, pointPin;
	/**
	 * True while the popup is sliding back up after Back; it blocks the slide-down branch of the
	 * update handler.
	 */
	boolean backBool = false;

	/**
	 * Three task texts per station, 16 rows. The last row is empty, so indexing by station minus
	 * one never goes out of range for pins 1 to 16.
	 */
	String achviments[][] = {
			{ "Collect 50 coins", "Achieve score: 1500",
					"Reach check point in 1 Min" },
			{ "Collect  10 blue coins  \n  ", "Avoid 10 trains ",
					"Use Signal Free once" },
			{ "Reach the next station without \n crashing  the engine",
					"Reach check point without \n collecting coins",
					"Achieve score: 2500 within \n 120 sec" },
			{ "Collect 100 coins without \n collision", "Avoid 20 trains ",
					"Reach next station with \n Max speed" },
			{ "Reach checkpoint without \n speed up",
					"Change 10 tracks\n without collision",
					"Avoid 15 Signal pole \n in your journey" },
			{ "Collect  25  blue coins \n without losing life ",
					"Avoid 15 trains ", "Reach check point  in 45 sec" },
			{ "Reach the next station \n without crashing the engine",
					"Avoid 25  trains", "Achieve score: 5000" },
			{ "Travel 2 minute \n with 100 to 120 speeds",
					"Reach check point without \n collecting coins",
					"Collect 700 coins " },
			{ "Achieve score: 5000 ", "Collect 3 coin bags",
					"Reach next station \n with Max speed" },
			{ "Reach checkpoint without \n speed up",
					"Change 30 tracks without \n hit signal pole",
					"Use Hand-Free for 3 times " },
			{ "Collect 5 oil galloons", "Collect 5 Gold boxes ",
					"Collect 5 Gold bars" },
			{ "Avoid 5 bomb trains", "Jump to 10 trains",
					"Reach station without crash" },
			{ "Collect 10 Gold boxes ", "Achieve score: 2000",
					"Use 2 Oil Galloons" },
			{ "Collect 10 Gold Bars", "Reach station without \n Bomb crash",
					"Driver should stay \n 100 sec above the engine " },
			{ "Reach station without \n Driver injured ", "Use 5 Oil Galloons",
					"Achieve score: 5000" }, { "", "", "" } };
	/**
	 * One row per station that can open (15 rows, none for station 16). Each value must be 100,
	 * 200, 500 or 1000 to get its own coin tile in showStationPopup.
	 */
	int taskPts[][] = { { 100, 200, 200 }, { 100, 200, 200 }, { 500, 100, 200 },
			{ 200, 200, 500 }, { 500, 100, 200 }, { 500, 500, 500 },
			{ 500, 500, 500 }, { 500, 500, 500 }, { 500, 500, 500 },
			{ 500, 500, 500 }, { 1000, 1000, 1000 }, { 1000, 1000, 1000 },
			{ 1000, 1000, 1000 }, { 1000, 1000, 1000 }, { 1000, 1000, 1000 } };
	/**
	 * Y positions of the three task rows. Ticks sit at x 398 and coins sit just left of them, 5 px
	 * higher.
	 */
	int wrightPos[] = { 329, 388, 444 };

	/**
	 * soundBool gates every sound. touchBool is set after a swipe step so that one press scrolls
	 * once.
	 */
	boolean soundBool, touchBool;

	@Override
	public Engine onLoadEngine() {
		// The camera covers the fixed 480x720 area. FillResolutionPolicy stretches it to the
		// screen, and setNeedsSound is required before SoundFactory can load sounds.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(),
				this.mCamera).setNeedsSound(true));
	}

	@Override
	public void onLoadResources() {
		// Progress is kept as strings. The "level" key must already hold an integer string,
		// because Integer.parseInt throws on null or non-numeric text.
		myPrefs = getSharedPreferences("ChennaiExp", MODE_PRIVATE);
		levGame = myPrefs.getString("lev", null);

		engineLevel = Integer.parseInt(myPrefs.getString("level", null));
		soundBool = myPrefs.getBoolean("sound", true);

		// First run seeds the unlocked station and zeroed counters; levGame takes the seeded
		// station, so onLoadScene lights the pins up to it.
		if (levGame == null) {
			// With level1 still at its default of 16 here, the first run writes "16" to "lev".
			levGame = "" + level1;
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("lev", "" + level1);
			prefsEditor.putString("totCoin", "" + totCoin);
			prefsEditor.putString("totCoin1", "" + totCoin1);
			prefsEditor.putString("totMagnet", "" + totMagnet);
			prefsEditor.putString("totblueCoin", "" + totblueCoin);
			prefsEditor.putString("totBubbles", "" + totBubbles);
			prefsEditor.commit();
		}

		// Texture sizes are powers of two, as AndEngine textures require. Each region is loaded at
		// (0,0), so each image must fit its texture.
		this.mTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture1 = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ptTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.popTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.playTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.backTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.wrightTexture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.coinTexture = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.pointTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.menuTexture = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.shopTexture = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture1 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture2 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.topTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.nightTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.arrowTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		String fontPath = "fonts/BRLNSDB.TTF";
		Typeface.createFromAsset(getAssets(), fontPath);
		String fontPath1 = "fonts/banner.ttf";
		String fontPath2 = "fonts/cont.ttf";

		Typeface typeFaceBold1 = Typeface.createFromAsset(getAssets(),
				fontPath1);
		Typeface typeFaceBold2 = Typeface.createFromAsset(getAssets(),
				fontPath2);

		// Three sizes from two typefaces: mFont (20, white) for tasks, mFont2 (30, white) for
		// route and score, mFont1 (40, red) for the banner.
		mFont = new Font(mFontTexture, Typeface.create(
				typeFaceBold2, Typeface.BOLD), 20, true,
				Color.WHITE);
		mFont2 = new Font(mFontTexture2, Typeface.create(
				typeFaceBold2, Typeface.BOLD), 30, true,
				Color.WHITE);
		mFont1 = new Font(mFontTexture1, Typeface.create(
				typeFaceBold1, Typeface.BOLD), 40, true,
				Color.RED);
		// Font textures must be loaded through the texture manager as well as registered with the
		// font manager before the text renders.
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture,
				this.mFontTexture1, mFontTexture2);
		this.mEngine.getFontManager().loadFonts(this.mFont, this.mFont1,
				this.mFont2);

		// Banner at (139,45), sized for up to 100 characters; the update handler later moves it.
		stNames = new ChangeableText(139, 45, mFont1, "0", 100);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// The station number passed in selects the banner and initial task texts. Since arrays
			// are indexed by level1 - 1, it must be between 1 and 16.
			level1 = b.getInt("mapLev");
		}
		stNames.setText("WELCOME TO " + st1[level1 - 1] + "(" + st[level1 - 1]
				+ ")");
		dRouteTxt = new ChangeableText(175, 145, mFont2, "0", 100);
		dHScoreTxt = new ChangeableText(275, 220, mFont2, "0", 100);
		ach1 = new ChangeableText(87, 335, mFont,
				achviments[level1 - 1][0], 100);
		ach2 = new ChangeableText(87, 400, mFont,
				achviments[level1 - 1][1], 100);
		ach3 = new ChangeableText(87, 455, mFont,
				achviments[level1 - 1][2], 100);

		dRouteTxt.setVisible(false);
		dHScoreTxt.setVisible(false);
		ach1.setVisible(false);
		ach2.setVisible(false);
		ach3.setVisible(false);

		this.mapTextureRegion = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/map.png", 0, 0);
		this.mapTextureRegion1 = TextureRegionFactory.createFromAsset(
				this.mTexture1, this, "gfx/mmap.png", 0, 0);

		// Pin frames: frame 0 marks an unlocked station and frame 1 a locked one.
		this.ptTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.ptTexture, this, "gfx/mpt.png", 0, 0, 2, 1);
		this.popTextureRegion = TextureRegionFactory.createFromAsset(
				this.popTexture, this, "gfx/mpop.png", 0, 0);
		this.pointTextureRegion = TextureRegionFactory.createFromAsset(
				this.pointTexture, this, "gfx/ptr.png", 0, 0);
		this.playTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.playTexture, this, "gfx/play.png", 0, 0, 2, 1);
		this.backtTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.backTexture, this, "gfx/back.png", 0, 0, 2, 1);
		wrightRegion = TextureRegionFactory.createTiledFromAsset(
				wrightTexture, this, "gfx/wright.png", 0, 0, 2, 1);
		// Four coin frames, chosen in showStationPopup for rewards of 100, 200, 500 and 1000.
		coinTextureRegion = TextureRegionFactory.createTiledFromAsset(
				coinTexture, this, "gfx/coins.png", 0, 0, 4, 1);

		menuTextureRegion = TextureRegionFactory.createTiledFromAsset(
				menuTexture, this, "gfx/menu.png", 0, 0, 2, 1);
		shopTextureRegion = TextureRegionFactory.createTiledFromAsset(
				shopTexture, this, "gfx/shop.png", 0, 0, 2, 1);

		topTextureRegion = TextureRegionFactory.createFromAsset(topTexture,
				this, "gfx/top.png", 0, 0);
		nightTextureRegion = TextureRegionFactory.createFromAsset(
				nightTexture, this, "gfx/imgs/d0.png", 0, 0);

		arrowTextureRegion = TextureRegionFactory.createTiledFromAsset(
				arrowTexture, this, "gfx/arrow.png", 0, 0, 2, 1);

		// A failed sound load is only logged and leaves the sound null; every play call checks for
		// null first.
		try {
			SoundFactory.setAssetBasePath("gfx/sound/");
			menuSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "menu.mp3");
			mapSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "map.mp3");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loading comes after every region has been created on these textures.
		this.mEngine.getTextureManager().loadTextures(mTexture, mTexture1,
				ptTexture, popTexture, playTexture, backTexture,
				wrightTexture, menuTexture, shopTexture, topTexture,
				nightTexture, coinTexture, pointTexture, arrowTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// One layer, and every entity goes on it. Entities added later draw over earlier ones,
		// which is why the popup, its texts and the Play and Back buttons are added last.
		final Scene scene = new Scene(1);

		// These centre values only place p1Sprite briefly before the next line moves it above the
		// screen.
		final int centerX = (CAMERA_WIDTH - this.mapTextureRegion.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - this.mapTextureRegion.getHeight()) / 2;

		mSprite = new Sprite(mapX, 135, this.mapTextureRegion);
		Sprite mSprite1 = new Sprite(0, 0, this.mapTextureRegion1);

		p1Sprite = new Sprite(centerX, centerY, this.popTextureRegion);
		// The popup starts hidden, fully above the screen. After showStationPopup shows it, the
		// update handler slides it down 10 px per frame.
		p1Sprite.setPosition(0, -p1Sprite.getHeight());
		p1Sprite.setVisible(false);

		topSprite = new Sprite(138, 616, topTextureRegion);

		nightSprite = new Sprite(0, 0, this.nightTextureRegion);
		nightSprite.setVisible(false);

		// The left arrow reuses the arrow frames rotated by 180 degrees. Releasing it calls
		// makeRightMove, which shifts the map right by 60 px to reveal its left side.
		leftarrowSprite = new AnimatedSprite(15, CAMERA_HEIGHT / 2,
				this.arrowTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				// Pins stop taking touches while an arrow is held, so a press over a pin scrolls
				// instead of opening a station; the release takes them back and makes one step.
				case TouchEvent.ACTION_DOWN:
					leftarrowSprite.setCurrentTileIndex(1);

					for (int i = 0; i < mptSprite.length; i++) {
						scene.unregisterTouchArea(mptSprite[i]);
					}
					break;
				case TouchEvent.ACTION_UP:
					// The tile is still 1 only if this arrow received the press, so pins are
					// re-registered only after this arrow's own press removed them.
					if (leftarrowSprite.getCurrentTileIndex() == 1)
						for (int i = 0; i < mptSprite.length; i++) {
							scene.registerTouchArea(mptSprite[i]);
						}
					leftarrowSprite.setCurrentTileIndex(0);
					makeRightMove(60);

					break;

				}
				return true;
			};
		};
		leftarrowSprite.setRotation(180);
		leftarrowSprite.setVisible(false);

		// The right arrow's x is 470 minus half the frame width. It clones the region so that its
		// frame index is separate from the left arrow's.
		rightarrowSprie = new AnimatedSprite(470 - arrowTextureRegion.getWidth() / 2,
				CAMERA_HEIGHT / 2, this.arrowTextureRegion.clone()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					rightarrowSprie.setCurrentTileIndex(1);
					for (int i = 0; i < mptSprite.length; i++) {
						scene.unregisterTouchArea(mptSprite[i]);
					}

					break;
				case TouchEvent.ACTION_UP:
					if (rightarrowSprie.getCurrentTileIndex() == 1)
						for (int i = 0; i < mptSprite.length; i++) {
							scene.registerTouchArea(mptSprite[i]);
						}
					rightarrowSprie.setCurrentTileIndex(0);
					makeLeftMove(60);
					break;

				}
				return true;
			};
		};

		pointSprite = new Sprite(0, 0, pointTextureRegion);
		// Menu and Shop ignore touches while the popup is visible. On release, the activity
		// finishes and the target activity opens.
		menuSprite = new AnimatedSprite(59, 635, menuTextureRegion) {

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!p1Sprite.isVisible())
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						if (soundBool && menuSound != null)
							menuSound.play();
						menuSprite.setCurrentTileIndex(1);
						break;
					case TouchEvent.ACTION_UP:
						finish();
						Intent myIntent = new Intent(MapView.this, Menu.class);
						startActivity(myIntent);
						break;
					}

				return true;
			};

		};

		shopSprite = new AnimatedSprite(243, 635, shopTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!p1Sprite.isVisible())
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						shopSprite.setCurrentTileIndex(1);
						if (soundBool && menuSound != null)
							menuSound.play();
						break;
					case TouchEvent.ACTION_UP:
						finish();
						Intent myIntent = new Intent(MapView.this, Shop.class);
						startActivity(myIntent);
						break;
					}

				return true;
			};

		};

		// Ticks start on frame 1; showStationPopup switches one to frame 0 when that task's
		// preference is set.
		for (int i = 0; i < wrightSprite.length; i++) {
			wrightSprite[i] = new AnimatedSprite(398, wrightPos[i],
					wrightRegion.clone());
			wrightSprite[i].setVisible(false);
			wrightSprite[i].setCurrentTileIndex(1);
		}
		// The coin's x is the tick's x minus the coin width, so each coin ends just left of its
		// tick. For example, x = 398 - coinWidth and y = 329 - 5 = 324 for the first row.
		for (int i = 0; i < coinSprite.length; i++) {
			coinSprite[i] = new AnimatedSprite(368, wrightPos[i] - 5,
					coinTextureRegion.clone());
			coinSprite[i].setPosition(wrightSprite[i].getX()
					- coinSprite[i].getWidth(), coinSprite[i].getY());
			coinSprite[i].setVisible(false);
		}

		// Releasing Back hides the buttons, texts, ticks and coins at once, then sets backBool so
		// the update handler slides the popup out.
		backSprite = new AnimatedSprite(0, 523, backtTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (backSprite.isVisible())
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						backSprite.setCurrentTileIndex(1);
						if (soundBool && menuSound != null)
							menuSound.play();
						break;
					case TouchEvent.ACTION_UP:
						playSprite.setVisible(false);
						backSprite.setVisible(false);
						backSprite.setCurrentTileIndex(0);
						dRouteTxt.setVisible(false);
						dHScoreTxt.setVisible(false);
						ach1.setVisible(false);
						ach2.setVisible(false);
						ach3.setVisible(false);
						for (int i = 0; i < wrightSprite.length; i++) {
							wrightSprite[i].setVisible(false);
							coinSprite[i].setVisible(false);
						}
						backBool = true;
						break;
					}

				return true;
			};

		};
		// Play only reacts once it is visible, which happens only after showStationPopup has
		// prepared myIntent, so the intent it starts is not null.
		playSprite = new AnimatedSprite(400, 523, playTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (playSprite.isVisible())
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						playSprite.setCurrentTileIndex(1);
						if (soundBool && menuSound != null)
							menuSound.play();

						break;
					case TouchEvent.ACTION_UP:
						playSprite.setCurrentTileIndex(0);
						finish();
						startActivity(myIntent);
						break;
					}

				return true;
			};

		};
		playSprite.setVisible(false);
		backSprite.setVisible(false);
		scene.getTopLayer().addEntity(mSprite);

		// b is the 1-based station number captured by this pin's handler. With xPos 86 and yPos
		// 462, the first pin's bottom-centre is at (131, 603).
		for (int i = 0; i < mptSprite.length; i++) {
			final int b = i + 1;
			mptSprite[i] = new AnimatedSprite(xPos[i] + 45 - ptTextureRegion.getWidth() / 2,
					yPos[i] + 141 - ptTextureRegion.getHeight(),
					this.ptTextureRegion.clone()) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// downX and downY are shared fields, so a pin's release is compared with the
					// press point of the most recent pin press.
					if (!p1Sprite.isVisible())
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							downX = (int) pSceneTouchEvent.getX();
							downY = (int) pSceneTouchEvent.getY();
							break;
						case TouchEvent.ACTION_UP:
							// only a tap that barely moved selects the station
							if (myPrefs != null
									&& (int) pSceneTouchEvent.getX() - downX <= 10
									&& downX - (int) pSceneTouchEvent.getX() <= 10
									&& (int) pSceneTouchEvent.getY() - downY <= 10
									&& downY - (int) pSceneTouchEvent.getY() <= 10) {
								// Tests run in order, so the first match wins. With engine 1,
								// stations 1-5 open and 6-15 show "not suitable". With engine 2,
								// stations 1-10 open. With engine 3, stations 1-10 show the "super
								// fast" message and 11-15 open. Station 16 always shows
								// "Destinations" unless engine 3 already matched.
								String lev = myPrefs.getString("lev", null);
								if (lev != null) {
									int lev1 = Integer.parseInt(lev);
									if (lev1 >= b) {
										if (b <= 10 && engineLevel == 3) {
											Toast.makeText(
													getApplicationContext(),
													"This super fast engine is not suitable for this track",
													Toast.LENGTH_SHORT).show();
										} else if (b <= 5 && engineLevel == 1) {
											showStationPopup(b);
										} else if (b <= 10 && engineLevel == 2) {
											showStationPopup(b);
										} else if (b == 16) {
											Toast.makeText(
													getApplicationContext(),
													"Destinations",
													Toast.LENGTH_SHORT).show();
										} else if (b <= 15 && engineLevel == 3) {
											showStationPopup(b);
										} else {
											Toast.makeText(
													getApplicationContext(),
													"This engine is not suitable for this track",
													Toast.LENGTH_SHORT).show();
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"Level locked",
												Toast.LENGTH_SHORT).show();

								}
							}
							// Clearing the press point makes the next release measure against a
							// fresh press.
							downX = 0;
							downY = 0;
							break;
						}

					return true;
				};

			};

			// These starting frames are replaced by the unlock loop below whenever levGame is set.
			if (i == 0)
				mptSprite[i].setCurrentTileIndex(0);
			else
				mptSprite[i].setCurrentTileIndex(1);
			scene.getTopLayer().addEntity(mptSprite[i]);
			scene.registerTouchArea(mptSprite[i]);
		}
		scene.registerTouchArea(playSprite);
		scene.registerTouchArea(backSprite);
		scene.registerTouchArea(menuSprite);
		scene.registerTouchArea(shopSprite);
		scene.registerTouchArea(leftarrowSprite);
		scene.registerTouchArea(rightarrowSprie);

		// Each arrow cycles its two frames, 1000 ms per frame.
		leftarrowSprite.animate(1000);
		rightarrowSprie.animate(1000);
		scene.getTopLayer().addEntity(leftarrowSprite);
		scene.getTopLayer().addEntity(rightarrowSprie);

		scene.getTopLayer().addEntity(pointSprite);
		scene.getTopLayer().addEntity(stNames);
		scene.getTopLayer().addEntity(mSprite1);
		scene.getTopLayer().addEntity(menuSprite);
		scene.getTopLayer().addEntity(shopSprite);
		scene.getTopLayer().addEntity(nightSprite);
		scene.getTopLayer().addEntity(topSprite);
		scene.getTopLayer().addEntity(p1Sprite);

		scene.getTopLayer().addEntity(dRouteTxt);
		scene.getTopLayer().addEntity(dHScoreTxt);
		scene.getTopLayer().addEntity(ach1);
		scene.getTopLayer().addEntity(ach2);
		scene.getTopLayer().addEntity(ach3);

		for (int i = 0; i < wrightSprite.length; i++) {
			scene.getTopLayer().addEntity(wrightSprite[i]);
			scene.getTopLayer().addEntity(coinSprite[i]);
		}
		scene.getTopLayer().addEntity(playSprite);
		scene.getTopLayer().addEntity(backSprite);
		// The default pointer spot is 5 px right of and 10 px above pin 1's top-left corner; the
		// unlock loop may move it.
		pointSprite.setPosition(mptSprite[0].getX() + 5,
				mptSprite[0].getY() - 10);

		// Lights every station up to the saved "lev" and puts the pointer over the last lit one.
		// pointPin keeps that pin for the bob and for scrolling.
		if (levGame != null) {
			// For example, a saved "lev" of "5" lights pins 0 to 4, leaves the rest on frame 1,
			// and sets pointPin to 4.
			int level = Integer.parseInt(levGame);
			for (int i = 0; i < mptSprite.length; i++) {
				if (level >= i + 1) {
					mptSprite[i].setCurrentTileIndex(0);
					pointSprite.setPosition(mptSprite[i].getX() + 5,
							mptSprite[i].getY() - 10);
					pointPin = i;
				} else
					mptSprite[i].setCurrentTileIndex(1);
			}

		}
		// Runs once per frame. Every step is per frame rather than scaled by pSecondsElapsed, so
		// speeds follow the frame rate.
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The banner moves 2 px left each frame; once it is entirely off the left edge, it
				// restarts at x 480.
				if (stNames != null)
					stNames.setPosition(stNames.getX() - 2, stNames.getY());
				if (stNames != null && stNames.getX() < -stNames.getWidth())
					stNames.setPosition(CAMERA_WIDTH, stNames.getY());
				// The popup starts at y = -height and drops 10 px per frame until y reaches 0 or
				// above, at which point its controls appear. It stops between 0 and 9 px below the
				// top, depending on its height.
				if (p1Sprite.isVisible() && p1Sprite.getY() < 0 && !backBool)
					p1Sprite.setPosition(0, p1Sprite.getY() + 10);
				if (p1Sprite.isVisible() && p1Sprite.getY() >= 0
						&& !backBool) {
					playSprite.setVisible(true);
					backSprite.setVisible(true);

					dRouteTxt.setVisible(true);
					dHScoreTxt.setVisible(true);
					ach1.setVisible(true);
					ach2.setVisible(true);
					ach3.setVisible(true);

					for (int i = 0; i < wrightSprite.length; i++) {
						wrightSprite[i].setVisible(true);
						coinSprite[i].setVisible(true);
					}
				}
				// The popup rises 10 px per frame until its y is at or above -height. Then
				// backBool clears and the popup and night overlay are hidden, ready for the next
				// slide-down.
				if (backBool && p1Sprite.getY() > -p1Sprite.getHeight())
					p1Sprite.setPosition(0, p1Sprite.getY() - 10);
				else if (backBool) {
					backBool = false;
					p1Sprite.setVisible(false);
					nightSprite.setVisible(false);
				}
				// Bob cycle: counts 1 to 19 move the pointer up 0.5 px each, counts 20 to 39 move
				// it down 0.5 px each, and count 40 snaps it to 10 px above its pin and restarts.
				// The x value is never reset here.
				if (pointSprite != null) {
					pointVal++;
					if (pointVal < 20)
						pointSprite.setPosition(pointSprite.getX(),
								pointSprite.getY() - 0.5f);
					else if (pointVal < 40)
						pointSprite.setPosition(pointSprite.getX(),
								pointSprite.getY() + 0.5f);
					else {
						pointVal = 0;
						pointSprite.setPosition(pointSprite.getX(),
								mptSprite[pointPin].getY() - 10);
					}
				}
			}
		});
		scene.setOnSceneTouchListener(this);
		return scene;
	}

	/**
	 * b must be 1 to 15, since taskPts has 15 rows; the pin handler calls this method only for
	 * stations in that range. Any non-null stored value counts as a completed task or a score.
	 */
	protected void showStationPopup(int b) {
		if (soundBool && mapSound != null)
			mapSound.play();
		p1Sprite.setVisible(true);
		nightSprite.setVisible(true);
		String hScore = myPrefs.getString("hscore" + b, null);
		stNames.setText("WELCOME TO " + st1[b - 1] + "(" + st[b - 1] + ")");
		// The route shows this station and the next. For example, b = 3 gives "WAS-CLE". Only b =
		// 16 would show a single code.
		if (b == st.length)
			dRouteTxt.setText("" + st[b - 1]);
		else
			dRouteTxt.setText(st[b - 1] + "-" + st[b]);
		if (hScore != null) {
			dHScoreTxt.setText("" + hScore);
		} else
			dHScoreTxt.setText("0");
		ach1.setText(achviments[b - 1][0]);
		ach2.setText(achviments[b - 1][1]);
		ach3.setText(achviments[b - 1][2]);

		// Example: station 3's rewards {500, 100, 200} select coin frames 2, 0 and 1.
		for (int i = 0; i < coinSprite.length; i++) {
			int frame = 0;
			if (taskPts[b - 1][i] == 100)
				frame = 0;
			if (taskPts[b - 1][i] == 200)
				frame = 1;
			if (taskPts[b - 1][i] == 500)
				frame = 2;
			if (taskPts[b - 1][i] == 1000)
				frame = 3;

			coinSprite[i].setCurrentTileIndex(frame);
		}

		String s = myPrefs.getString("t1" + b, null);
		if (s != null)
			wrightSprite[0].setCurrentTileIndex(0);
		else
			wrightSprite[0].setCurrentTileIndex(1);

		String s1 = myPrefs.getString("t2" + b, null);
		if (s1 != null)
			wrightSprite[1].setCurrentTileIndex(0);
		else
			wrightSprite[1].setCurrentTileIndex(1);

		String s2 = myPrefs.getString("t3" + b, null);
		if (s2 != null)
			wrightSprite[2].setCurrentTileIndex(0);
		else
			wrightSprite[2].setCurrentTileIndex(1);

		// The game activity receives the station as a string extra, and Play starts it later.
		myIntent = new Intent(this, NewyorkExp.class);
		myIntent.putExtra("gameLev", "" + b);
		level = b;
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Engine type parsed from the "level" preference. The pin handler allows values 1, 2 and 3 to
	 * open stations; any other value opens none.
	 */
	int engineLevel;

	/**
	 * Back finishes this activity and opens Shop, and the event is consumed. Other keys return
	 * false and are left to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {

				finish();
				Intent myIntent1 = new Intent(MapView.this,
						Shop.class);
				startActivity(myIntent1);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Swipes are ignored while the popup is shown. Pressing records the start x, and lifting
		// clears it along with the step flag.
		if (!p1Sprite.isVisible())
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				manX = (int) pSceneTouchEvent.getX();
				break;
			case TouchEvent.ACTION_UP:
				manX = 0;
				touchBool = false;
				break;
			case TouchEvent.ACTION_MOVE:
				// Example: pressing at x 300 and moving to 230 gives 300 - 230 = 70, which is more
				// than 60, so makeLeftMove(60) runs once.
				int swipeMove = 60;
				// manX is 0 when no press is active. touchBool is set after a step, so a swipe makes
				// one step until the finger lifts.
				if (manX > 0 && manX - (int) pSceneTouchEvent.getX() > swipeMove && !touchBool) {
					makeLeftMove(swipeMove);
					touchBool = true;
				}
				if (manX > 0 && (int) pSceneTouchEvent.getX() - manX > swipeMove && !touchBool) {
					makeRightMove(swipeMove);
					touchBool = true;
				}
				break;
			}
		return true;
	}

	/**
	 * Scrolling left is allowed while the map's x is above -480 + 30 + 60 = -390. From rest at 30
	 * that allows seven steps: 30, -30, ..., -390. The top sprite moves the opposite way by 60/3 +
	 * 7 = 27 px per step.
	 */
	private void makeLeftMove(int swipeMove) {
		if (mSprite.getX() > -CAMERA_WIDTH + (mapX+swipeMove)) {
			mSprite.setPosition(mSprite.getX() - swipeMove, mSprite.getY());
			for (int i = 0; i < mptSprite.length; i++)
				mptSprite[i].setPosition(mptSprite[i].getX() - swipeMove,
						mptSprite[i].getY());
			topSprite.setPosition(topSprite.getX() + (swipeMove/3 + 7), topSprite.getY());
		}
		// Runs even when no step was taken. It puts the pointer on the pin's top-left corner
		// without the usual offset; the next bob reset lifts it back 10 px.
		pointSprite.setPosition(mptSprite[pointPin].getX(),
				mptSprite[pointPin].getY());
		makeArrow();
	}

	private void makeRightMove(int swipeMove) {
		// Scrolling right is allowed while x <= 30 - 60 = -30, so steps from -390 return the map
		// to 30 and no further.
		if (mSprite.getX() <= mapX -swipeMove) {
			mSprite.setPosition(mSprite.getX() + swipeMove, mSprite.getY());
			for (int i = 0; i < mptSprite.length; i++)
				mptSprite[i].setPosition(mptSprite[i].getX() + swipeMove,
						mptSprite[i].getY());
			topSprite.setPosition(topSprite.getX() - (swipeMove/3 + 7), topSprite.getY());
		}
		pointSprite.setPosition(mptSprite[pointPin].getX(),
				mptSprite[pointPin].getY());
		makeArrow();
	}

	/**
	 * The left arrow hides only when the map is at rest (x 30, the only position above 0), and the
	 * right arrow hides at the far limit of -390, matching the scroll bounds for 60 px steps.
	 */
	void makeArrow() {
		if (mSprite.getX() > 0)
			leftarrowSprite.setVisible(false);
		else
			leftarrowSprite.setVisible(true);
		if (mSprite.getX() <= -390)
			rightarrowSprie.setVisible(false);
		else
			rightarrowSprie.setVisible(true);
	}

	/**
	 * Press point of the latest pin press; 0 when cleared after a release.
	 */
	int downX = 0, downY = 0;

}
