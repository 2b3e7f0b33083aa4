/*
 * Runs the main menu screen as an AndEngine game activity. onLoadEngine sets up a fixed 480x720
 * portrait camera with sound and music. onLoadResources loads the fonts and button textures, fills
 * in default preferences on first run and reads the saved coin total and high score. onLoadScene
 * then builds one scene with a background, six two-frame buttons and two score labels. The button
 * handlers read and write the shared soundBool flag and the "sound" preference, and each button
 * except the sound toggle opens another activity when released.
 */
package com.m2f.NewYorkExp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.Toast;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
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

public class Menu extends BaseGameActivity {
/**
 * Logical camera size; every sprite and text position below is in these units, and
 * FillResolutionPolicy stretches them to fill the screen.
 */
private static final int CAMERA_WIDTH = 480;
private static final int CAMERA_HEIGHT = 720;
	/**
	 * Set in onPause and cleared in onWindowFocusChanged, so the engine is only restarted when
	 * focus returns after a pause.
	 */
	boolean isEnginePaused;
	private boolean popupDisplayed;
	protected Camera mCamera;
	protected Scene mMainScene;
	protected MenuScene mStaticMenuScene;
	protected MenuScene mPopUpMenuScene;
	protected TextureRegion mMenuOptionsTextureRegion;
	protected TextureRegion mMenuScoresTextureRegion;
	protected TextureRegion mMenuHelpTextureRegion;
	protected TextureRegion mMenuPlayTextureRegion;
	protected TextureRegion mPopUpQuitTextureRegion;

	private Font mFont;

	private Texture mFontTexture;

	private Texture mMenuBackTexture;

	private TextureRegion mMenuBackTextureRegion;

	private Texture mPopUpTexture;

	protected static final int MENU_ABOUT = 0;
	protected static final int MENU_QUIT = 1;

	protected static final int MENU_CONTINUE = 99;
	protected static final int MENU_PLAY = 100;
	protected static final int MENU_SOUND = 101;
	protected static final int MENU_HELP = 102;
	protected static final int MENU_ABOUTS = 103;

	private Texture mpopTexture1;

	private Texture texFont;
	SharedPreferences myPrefs;
	ChangeableText scoreTxt,hScoreTxt;
	/**
	 * hScore stays 0 when no "gameScore" preference exists; exitCount counts back-key presses for
	 * the double-press exit.
	 */
	int hScore,exitCount=0;
	Font font;
	private Sound menuSound;
	private Texture contImg;
	public TextureRegion contReg;
	private Texture aboutImg;
	public TiledTextureRegion aboutReg;
	private Texture helpImg;
	public TiledTextureRegion helpReg;
	private Texture newGameImg;
	public TiledTextureRegion newGameReg;
	private Texture shopImg;
	public TiledTextureRegion shopReg;
	/**
	 * Mirrors the "sound" preference; the touch handlers check it before playing menuSound, and
	 * the sound button flips it.
	 */
	boolean soundBool;
	private Texture achImg;
	public TiledTextureRegion achReg;
	private Texture souImg;
	public TiledTextureRegion souReg;
	public AnimatedSprite newGameSprite;
	public AnimatedSprite helpSprite;
	public AnimatedSprite aboutSprite;
	public AnimatedSprite shopSprite;
	public AnimatedSprite achSprite;
	public AnimatedSprite soundSprite;

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), this.mCamera)
				.setNeedsSound(true)
				.setNeedsMusic(true));
	}

	@Override
	public void onLoadResources() {
		// The font texture has to be registered with the texture manager and the font with the
		// font manager before any text using mFont is drawn.
		this.mFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		String fontPath1 = "fonts/cont.ttf";
		Typeface tf=Typeface.createFromAsset(this.getAssets(), fontPath1);
		this.mFont = new Font(this.mFontTexture,
				Typeface.create(tf, Typeface.BOLD), 40, true,
				Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		this.mMenuBackTexture = new Texture(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each button texture holds a two-column strip, which the createTiledFromAsset calls below
		// split into tile 0 (normal) and tile 1 (pressed).
		this.newGameImg=new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.contImg=new Texture(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.helpImg=new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.aboutImg=new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.shopImg=new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.achImg=new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.souImg=new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuBackTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuBackTexture, this, "gfx/wood.png", 0, 0);
		this.texFont = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.font = new Font(this.texFont, Typeface.create(tf, Typeface.NORMAL), 30, true, Color.WHITE);
		this.contReg=TextureRegionFactory.createFromAsset(this.contImg, this, "gfx/continue.png", 0, 0);
		this.newGameReg=TextureRegionFactory.createTiledFromAsset(this.newGameImg, this, "gfx/newgame.png", 0, 0, 2, 1);
		this.helpReg=TextureRegionFactory.createTiledFromAsset(this.helpImg, this, "gfx/help1.png", 0, 0, 2, 1);
		this.aboutReg=TextureRegionFactory.createTiledFromAsset(this.aboutImg, this, "gfx/about1.png", 0, 0, 2, 1);
		this.shopReg=TextureRegionFactory.createTiledFromAsset(this.shopImg, this, "gfx/menu/shop.png", 0, 0, 2, 1);
		this.achReg=TextureRegionFactory.createTiledFromAsset(this.achImg, this, "gfx/menu/ach.png", 0, 0, 2, 1);
		this.souReg=TextureRegionFactory.createTiledFromAsset(this.souImg, this, "gfx/menu/sound.png", 0, 0, 2, 1);
		this.mEngine.getFontManager().loadFont(this.font);
		// All regions must be created from their assets before these textures are loaded, because
		// loading uploads whatever has been placed on them.
		this.mEngine.getTextureManager().loadTextures(this.mMenuBackTexture,this.contImg,this.newGameImg,this.helpImg,this.aboutImg,this.shopImg,this.achImg,this.souImg,
				this.texFont);
		this.mPopUpTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mpopTexture1 = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Sound and music file names passed later, such as "menu.mp3", are resolved relative to
		// this asset folder.
		SoundFactory.setAssetBasePath("gfx/sound/");
		MusicFactory.setAssetBasePath("gfx/sound/");
		this.popupDisplayed = false;

		// INITIALISING VALUES**************************************

		myPrefs = this.getSharedPreferences("ChennaiExp",
				Context.MODE_PRIVATE);
		if (myPrefs != null) {
			String signal = myPrefs.getString("signal", null);
			// -----------------------------------------------------
			// GET THE SCORE FROM PREFERNCE
			String score = myPrefs.getString("totCoin", null);
			String s1 = myPrefs.getString("gameScore", null);
			// A missing "signal" entry marks a first run, so every default preference is written
			// once here and later launches skip this block.
			if (signal == null) {
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("signal", "3");
				prefsEditor.putString("engine2", "engine2");
				prefsEditor.putString("engine3", "engine3");
				prefsEditor.putString("hand", "3");
				prefsEditor.putString("gift", "1");
				prefsEditor.putString("oil", "0");
				prefsEditor.putString("handDemo", "0");
				prefsEditor.putString("msignal", "0");
				prefsEditor.putString("mhand", "0");
				prefsEditor.putBoolean("sound", true);
				prefsEditor.putString("statgoldbar","0");
				prefsEditor.putString("statgoldbox","0");
				prefsEditor.putString("statcoinbox","0");
				prefsEditor.putString("statfuel","0");
				prefsEditor.putString("stathand","0");
				prefsEditor.putString("statsignal","0");
				prefsEditor.commit();
			}
			// Read after the defaults block, so on a first run it returns the true that was just
			// committed.
			this.soundBool=myPrefs.getBoolean("sound", true);
			// Integer.parseInt throws NumberFormatException if the stored high score is not a
			// plain integer string.
			if (s1 != null) {
				this.hScore = Integer.parseInt(myPrefs.getString("gameScore", null));
			}
			// The coin total is shown as stored, without parsing; the label is capped at 10
			// characters, so longer strings cannot be shown.
			if (score != null) {
				scoreTxt = new ChangeableText(17, 582, font, score + "", 10);
			} else{
				scoreTxt = new ChangeableText(17, 582, font, "0", 10);
			}
		}
		hScoreTxt = new ChangeableText(13, 642, font, this.hScore + "", 1000);
		// Sets "ch" back to "0" every time the menu loads its resources.
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString("ch", "0");
		prefsEditor.commit();
		// If the sound cannot be created the error is only printed, and menuSound stays null.
		try{
			this.menuSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "menu.mp3");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Centres the background on the camera; for example a 400x800 region gives centerX =
		// (480-400)/2 = 40 and centerY = (720-800)/2 = -40, so it overhangs equally at top and
		// bottom.
		final int centerX = (CAMERA_WIDTH - this.mMenuBackTextureRegion
				.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - this.mMenuBackTextureRegion
				.getHeight()) / 2;

		this.mMainScene = new Scene(1);
		final Sprite menuBack = new Sprite(centerX, centerY,
				this.mMenuBackTextureRegion);
		// Sound toggle: tile 0 means sound on and tile 1 means off, and each press flips the tile,
		// soundBool and the saved preference together.
		soundSprite=new AnimatedSprite(395,557,souReg) {
			public boolean onAreaTouched( final TouchEvent
					pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Turning sound off plays no click; only the switch back on plays menuSound.
					if(soundSprite.getCurrentTileIndex() == 0){
						soundSprite.setCurrentTileIndex(1);
						soundBool=false;
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.putBoolean("sound", false);
						prefsEditor.commit();
					}else{
						soundSprite.setCurrentTileIndex(0);
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						soundBool=true;
						if(soundBool)
							menuSound.play();
						prefsEditor.putBoolean("sound", true);
						prefsEditor.commit();
					}
				}
				return true;
			}
		};
		// Brings the toggle's starting frame in line with the saved setting, because tiled sprites
		// start on tile 0.
		if(!soundBool)
			soundSprite.setCurrentTileIndex(1);
		// Every navigation button works the same way: ACTION_DOWN plays the click when sound is on
		// and shows the pressed tile, and a later UP or MOVE event while that tile is shown resets
		// it and leaves the screen.
		newGameSprite=new AnimatedSprite(360, 415,this.newGameReg){
			public boolean onAreaTouched( final TouchEvent
					pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(soundBool)
						menuSound.play();
					newGameSprite.setCurrentTileIndex(1);
				}
				// MOVE is handled like UP, so dragging a finger after pressing already triggers
				// navigation, and the tile check stops it from firing twice.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP|| pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if(newGameSprite.getCurrentTileIndex() == 1){
						newGameSprite.setCurrentTileIndex(0);
						// finish() removes the menu from the back stack, so backing out of the
						// next screen does not come back to this menu.
						finish();
						Intent myIntent = new Intent(Menu.this, Shop.class);
						startActivity(myIntent);
					}
				}
				return true;
			}
		};
		helpSprite=new AnimatedSprite(300, 525,this.helpReg){
			public boolean onAreaTouched( final TouchEvent
					pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(soundBool)
						menuSound.play();
					helpSprite.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP|| pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if(helpSprite.getCurrentTileIndex() == 1){
						helpSprite.setCurrentTileIndex(0);
						finish();
						Intent help = new Intent(Menu.this, GameHelp.class);
						startActivity(help);
					}
				}
				return true;
			}
		};
		// Unlike the other buttons, About does not call finish(), so the menu stays underneath and
		// Back returns to it.
		aboutSprite=new AnimatedSprite(323, 623,this.aboutReg){
			public boolean onAreaTouched( final TouchEvent
					pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(soundBool)
						menuSound.play();
					aboutSprite.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP|| pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if(aboutSprite.getCurrentTileIndex() == 1){
						aboutSprite.setCurrentTileIndex(0);
						Intent about = new Intent(Menu.this, GameAbout.class);
						startActivity(about);
					}
				}
				return true;
			}
		};
		// Opens the same Shop activity as the new-game button.
		shopSprite=new AnimatedSprite(202, 602,this.shopReg){
			public boolean onAreaTouched( final TouchEvent
					pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(soundBool)
						menuSound.play();
					shopSprite.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP|| pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if(shopSprite.getCurrentTileIndex() == 1){
						shopSprite.setCurrentTileIndex(0);
						finish();
						Intent myIntent = new Intent(Menu.this, Shop.class);
						startActivity(myIntent);
					}
				}
				return true;
			}
		};
		// Opens the Stats activity.
		achSprite=new AnimatedSprite(3,456,this.achReg){
			public boolean onAreaTouched( final TouchEvent
					pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(soundBool)
						menuSound.play();
					achSprite.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP|| pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if(achSprite.getCurrentTileIndex() == 1){
						achSprite.setCurrentTileIndex(0);
						finish();
						Intent gameCoin = new Intent(Menu.this, Stats.class);
						startActivity(gameCoin);
					}
				}
				return true;
			}
		};
		//*************************************************************************
		this.mMainScene.getTopLayer().addEntity(menuBack);
		// Entities are drawn in the order they are added, so the background added just above stays
		// behind the buttons and labels.
		this.mMainScene.getTopLayer().addEntity(newGameSprite);
		this.mMainScene.getTopLayer().addEntity(helpSprite);
		this.mMainScene.getTopLayer().addEntity(aboutSprite);
		this.mMainScene.getTopLayer().addEntity(shopSprite);
		this.mMainScene.getTopLayer().addEntity(achSprite);
		this.mMainScene.getTopLayer().addEntity(soundSprite);
		// Sprites only receive onAreaTouched after being registered as touch areas; adding them to
		// the layer only draws them.
		this.mMainScene.registerTouchArea(newGameSprite);
		this.mMainScene.registerTouchArea(helpSprite);
		this.mMainScene.registerTouchArea(aboutSprite);
		this.mMainScene.registerTouchArea(shopSprite);
		this.mMainScene.registerTouchArea(achSprite);
		this.mMainScene.registerTouchArea(soundSprite);
		// The score labels are drawn but not registered for touch, so they ignore input.
		this.mMainScene.getTopLayer().addEntity(scoreTxt);
		this.mMainScene.getTopLayer().addEntity(hScoreTxt);
		return this.mMainScene;
	}

	@Override
	public void onLoadComplete() {

	}
	/**
	 * The first Back press shows a hint and the second one closes the activity; exitCount is never
	 * reset, so any two presses during the activity's lifetime count.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent pEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitCount = exitCount + 1;
			if (exitCount == 2) {
				finish();
			}else{
				Toast.makeText(
						getApplicationContext(),
						"Press back again to exit game ",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		// Returns false for every key, including Back.
		return false;
	}
	@Override
	protected void onPause() {
	    // Setting this flag lets onWindowFocusChanged restart the engine when the window gets
	    // focus again.
	    this.isEnginePaused = true;
		// Reloads soundBool from the saved preference, which the sound toggle keeps in step with
		// it.
		this.soundBool=myPrefs.getBoolean("sound", true);
		super.onPause();
		this.mEngine.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.onResume();
	}

	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);

		// Only runs after a pause; a focus change with no pause before it leaves the engine alone.
		if (pHasWindowFocus && this.isEnginePaused) {
			if (this.mEngine != null) {
				if (this.mEngine.isRunning()) {
					this.isEnginePaused = false;
					this.mEngine.start();

				}
			}
		}
	}
}
