/*
 * Runs the shop screen of an AndEngine game, where the player spends saved coins on two extra
 * engines and on stackable items, and then picks the engine to play with. onLoadEngine sets a
 * 480x720 portrait camera. onLoadResources reads coins, owned items and the chosen level from
 * shared preferences, and loads each asset under gfx/shop/, in sorted name order, into listTR.
 * onLoadScene builds sprites from listTR by position and wires up their touch handlers. Purchases
 * go through the two showDialog overloads, whose Yes handlers deduct coins, update the counters
 * and on-screen text, and commit to preferences. Touch, dialog and per-frame callbacks all share
 * the activity's fields.
 */
package com.m2f.NewYorkExp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

public class Shop extends BaseGameActivity {
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	AnimatedSprite bgSprite1;
	AnimatedSprite bgSprite2;
	AnimatedSprite engineSprite1;
	AnimatedSprite engineSprite2;
	AnimatedSprite engineSprite3;
	AnimatedSprite disTrainSprite1;
	AnimatedSprite backSprite;
	AnimatedSprite playSprite;
	AnimatedSprite lockSprite1;
	AnimatedSprite lockSprite2;
	AnimatedSprite selectSprite;
	boolean pBool = false;
	AnimatedSprite speedSprite[] = new AnimatedSprite[8];
	AnimatedSprite handlingSprite[] = new AnimatedSprite[8];
	AnimatedSprite lifeSprite[] = new AnimatedSprite[5];
	/**
	 * X positions of the four buy buttons; button i passes i to buyItems, so 0 is signal, 1 hand,
	 * 2 oil and 3 gift.
	 */
	int buyPos[] = { 58, 148, 240, 331 };
	ChangeableText e2Cost;
	ChangeableText e3Cost;
	int sigVal = 0;
	int handVal = 0;
	int oilVal = 0;
	AnimatedSprite buySprite[] = new AnimatedSprite[4];
	/**
	 * Owned counts are kept as strings in the same form they are stored in, and parsed with
	 * Integer.parseInt each time they are used.
	 */
	String tempSignal;
	String handSignal;
	String oilSignal;
	SharedPreferences myPrefs;
	ChangeableText tCoinTxt;
	int totalCoin = 0;
	/**
	 * Selected engine, 1 to 3; it drives the stat bars, the selector position and the value saved
	 * by selectEngine.
	 */
	int level = 1;
	/**
	 * sTxt shows how many of each item are owned; sBuyTxt shows the price of the next purchase.
	 */
	ChangeableText sTxt[] = new ChangeableText[4];
	ChangeableText sBuyTxt[] = new ChangeableText[4];
	DisplayMetrics displayMetrics;
	private Camera mCamera;
	/**
	 * Tiled regions in sorted file-name order; onLoadScene reads them by index 0 to 12, so adding
	 * or renaming a shop asset shifts every sprite's image.
	 */
	public List<TiledTextureRegion> listTR = new ArrayList<TiledTextureRegion>();
	private Context context;
	String engine2;
	String engine3;
	String mhand;
	String msignal;
	/**
	 * Price tiers, indexed by how many have been bought so far and capped at the last entry: 2
	 * signal purchases cost 4000 next, and 6 purchases cost 7000.
	 */
	int singalFreeVal[] = { 1000, 2000, 4000, 7000 };
	int handFreeVal[] = { 500, 1000, 2000, 5000 };
	int oilFreeVal[] = { 2000, 4000, 8000, 12000 };
	/**
	 * These count purchases only, unlike tempSignal and handSignal, which gifts also raise, so a
	 * gift never moves the price tier.
	 */
	int msignalCount = 0;
	int mhandCount = 0;
	/**
	 * dispSpriteVal1 counts frames, and dispSpriteVal counts steps of the preview pulse; onUpdate
	 * resets both.
	 */
	int dispSpriteVal = 0;
	int dispSpriteVal1 = 0;
	Random randomPos;
	private Handler mHandler;
	private Texture mFontTexture;
	private Texture mFontTexture1;
	private Font mFont;
	private Font mFont1;
	private Sound menuSound;
	boolean soundBool;
	Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so onLoadResources can reach the assets through this activity.
		context = this;
	}

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		mHandler = new Handler();
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the 480x720 camera to the whole screen; sound is enabled
		// so menuSound can be created.
		return new org.anddev.andengine.engine.Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera)
				.setNeedsSound(true));
	}

	@Override
	public void onLoadResources() {
		// Any failure during loading is printed and swallowed, so loading stops at the failing
		// step and fields set after it keep their defaults.
		try {
			randomPos = new Random();
			// One Toast is created here and reused by makeToast, which only changes its text and
			// position.
			toast = Toast.makeText(
					getApplicationContext(), "",
					Toast.LENGTH_SHORT);
			// One 512x512 texture per font, one at size 25 for headings and coins and one at size
			// 15 for the item texts.
			mFontTexture = new Texture(512, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mFontTexture1 = new Texture(512, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			String fontPath1 = "fonts/cont.ttf";
			Typeface tf = Typeface.createFromAsset(getAssets(), fontPath1);

			mFont = new Font(mFontTexture, Typeface.create(tf, Typeface.BOLD),
					25, true, Color.WHITE);
			mFont1 = new Font(mFontTexture1,
					Typeface.create(tf, Typeface.BOLD), 15, true, Color.WHITE);
			mEngine.getTextureManager().loadTexture(mFontTexture);
			mEngine.getTextureManager().loadTexture(mFontTexture1);
			mEngine.getFontManager().loadFont(mFont);
			mEngine.getFontManager().loadFont(mFont1);

			// All shop reads and writes use this one preferences file. Counts and coins are stored
			// as strings and parsed back with Integer.parseInt; an owned count not yet stored is
			// "0".
			myPrefs = getSharedPreferences("ChennaiExp", MODE_PRIVATE);
			if (myPrefs != null) {
				// If the key is absent, totalCoin stays 0.
				String coin = myPrefs.getString("totCoin", null);
				myPrefs.getString("signal", null);
				if (coin != null)
					totalCoin = Integer.parseInt(coin);

				soundBool = myPrefs.getBoolean("sound", true);
				engine2 = myPrefs.getString("engine2", null);
				engine3 = myPrefs.getString("engine3", null);
				// Level is stored as a string; if it is absent, level keeps its default of 1.
				String lev = myPrefs.getString("level", null);
				if (lev != null)
					level = Integer.parseInt(lev);
				// These three default to "0" and so are non-null after this read, while msignal
				// and mhand default to null, which leaves their counts at 0.
				tempSignal = myPrefs.getString("signal", "0");
				handSignal = myPrefs.getString("hand", "0");
				oilSignal = myPrefs.getString("oil", "0");
				msignal = myPrefs.getString("msignal", null);
				mhand = myPrefs.getString("mhand", null);
			}

			// The last argument is the longest text the ChangeableText can later hold.
			tCoinTxt = new ChangeableText(172, 75, mFont, "" + totalCoin, 1000);
			// These fixed prices match the thresholds checked in the engine touch handlers and the
			// titles set in showDialog(String).
			e2Cost = new ChangeableText(240, 622, mFont, "7000", 100);
			e3Cost = new ChangeableText(385, 622, mFont, "15000", 100);
			if (tempSignal != null)
				sigVal = Integer.parseInt(tempSignal);
			if (handSignal != null)
				handVal = Integer.parseInt(handSignal);
			if (oilSignal != null)
				oilVal = Integer.parseInt(oilSignal);
			if (msignal != null)
				msignalCount = Integer.parseInt(msignal);
			if (mhand != null)
				mhandCount = Integer.parseInt(mhand);
			sTxt[0] = new ChangeableText(120, 398, mFont1, "" + sigVal, 100);
			sTxt[1] = new ChangeableText(211, 398, mFont1, "" + handVal, 100);
			sTxt[2] = new ChangeableText(391, 398, mFont1, "1", 100);
			sTxt[3] = new ChangeableText(302, 398, mFont1, "" + oilVal, 100);

			// Items 0, 1 and 3 get their real tier price just below; item 2 keeps 1000, the same
			// as the fixed cost in bugGift.
			sBuyTxt[0] = new ChangeableText(82, 462, mFont1, "500", 100);
			sBuyTxt[1] = new ChangeableText(173, 462, mFont1, "200", 100);
			sBuyTxt[2] = new ChangeableText(354, 462, mFont1, "1000", 100);
			sBuyTxt[3] = new ChangeableText(268, 462, mFont1, "1000", 100);
			// A count below 4 picks its own tier, and anything higher reuses the top one:
			// mhandCount 1 shows 1000, and mhandCount 9 shows 5000.
			if (msignalCount < 4) {

				sBuyTxt[0].setText("" + singalFreeVal[msignalCount]);
			} else
				sBuyTxt[0].setText("" + singalFreeVal[3]);
			if (mhandCount < 4) {
				sBuyTxt[1].setText("" + handFreeVal[mhandCount]);

			} else
				sBuyTxt[1].setText("" + handFreeVal[3]);
			// Oil has no separate purchase counter, so the owned count itself picks the tier;
			// gifts never add oil, so the two stay equal.
			if (Integer.parseInt(oilSignal) < 4) {
				sBuyTxt[3].setText("" + oilFreeVal[Integer.parseInt(oilSignal)]);
			} else
				sBuyTxt[3].setText("" + oilFreeVal[3]);

			List<Texture> texturelist = new ArrayList<Texture>();
			String[] folderNameArray = { new String("gfx/shop/") };
			final BitmapFactory.Options opt = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
			// builds no bitmap, which is all the texture sizing needs.
			opt.inJustDecodeBounds = true;

			for (int i = 0; i < folderNameArray.length; i++) {
				TextureRegionFactory.setAssetBasePath(folderNameArray[i]);

				// The trailing slash is removed because AssetManager.list takes the folder path
				// "gfx/shop".
				String fileNames[] = this
						.context
						.getResources()
						.getAssets()
						.list(folderNameArray[i].substring(0,
								folderNameArray[i].lastIndexOf("/")));

				// Sorting gives listTR a fixed order, which onLoadScene's index lookups depend on.
				Arrays.sort(fileNames);

				for (int j = 0; j < fileNames.length; j++) {
					final String rscPath = folderNameArray[i]
							.concat(fileNames[j]);
					final InputStream in = this.context.getResources()
							.getAssets().open(rscPath);

					// Only the bounds are decoded to size the texture
					BitmapFactory.decodeStream(in, null, opt);
					in.close();
					int width = opt.outWidth;
					int height = opt.outHeight;

					// Each side is rounded up to a power of two for the texture, for example a
					// 300x170 image gets a 512x256 texture.
					if (!MathUtils.isPowerOfTwo(width))
						width = MathUtils.nextPowerOfTwo(opt.outWidth);
					if (!MathUtils.isPowerOfTwo(height))
						height = MathUtils.nextPowerOfTwo(opt.outHeight);

					// texturelist.get(j) pairs with fileNames[j] because both advance together
					// within this single folder.
					texturelist.add(new Texture(width, height,
							TextureOptions.BILINEAR_PREMULTIPLYALPHA));

					// The files named here are cut into 2 or 3 horizontal tiles and every other
					// file into one; sprites that switch tiles need their texture split this way.
					if (fileNames[j].equals("b1.png")) {
						listTR.add(TextureRegionFactory.createTiledFromAsset(
								texturelist.get(j), context, fileNames[j], 0, 0,
								2, 1));
					} else if (fileNames[j].equals("b2.png")) {
						listTR.add(TextureRegionFactory.createTiledFromAsset(
								texturelist.get(j), context, fileNames[j], 0, 0,
								2, 1));
					} else if (fileNames[j].equals("a3.png")) {
						listTR.add(TextureRegionFactory.createTiledFromAsset(
								texturelist.get(j), context, fileNames[j], 0, 0,
								3, 1));
					} else if (fileNames[j].equals("b3.png")) {
						listTR.add(TextureRegionFactory.createTiledFromAsset(
								texturelist.get(j), context, fileNames[j], 0, 0,
								2, 1));
					} else {
						listTR.add(TextureRegionFactory.createTiledFromAsset(
								texturelist.get(j), context, fileNames[j], 0, 0,
								1, 1));
					}

					// The texture is loaded after the region is created on it, so the region's
					// bitmap source is part of the upload.
					this.mEngine.getTextureManager().loadTexture(
							texturelist.get(j));
				}
			}
			SoundFactory.setAssetBasePath("gfx/sound/");
			menuSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "menu.mp3");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The factory's base path is shared by every user of TextureRegionFactory, so it is reset
		// outside the try even when loading failed.
		TextureRegionFactory.setAssetBasePath("");

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene(1);

		// Index roles as used below: 0 and 1 backgrounds, 2 engine preview, 3 stat bar, 4 life
		// icon, 5 to 7 engines, 8 lock, 9 play, 10 back, 11 buy button, 12 selector.
		bgSprite1 = new AnimatedSprite(0, 0, listTR.get(0));
		bgSprite2 = new AnimatedSprite(0, 0, listTR.get(1));
		disTrainSprite1 = new AnimatedSprite(120, 110, listTR.get(2));
		// Speed bars sit 28.5 px apart from x 225; each gets its own cloned region so one bar's
		// tile state does not carry over to the others.
		for (int i = 0; i < speedSprite.length; i++) {
			if (i == 0)
				speedSprite[i] = new AnimatedSprite(225, 302,
						listTR.get(3).clone());
			else
				speedSprite[i] = new AnimatedSprite(
						speedSprite[i - 1].getX() + 28.5f, 302, listTR.get(3)
								.clone());

			// This initial visibility is overridden by the checkUpdate call at the end of this
			// method.
			if (i > speedSprite.length / 2)
				speedSprite[i].setVisible(false);

		}

		// Both bar arrays have 8 entries, so the speedSprite bound also covers handlingSprite.
		for (int i = 0; i < speedSprite.length; i++) {
			if (i == 0)
				handlingSprite[i] = new AnimatedSprite(225, 332,
						listTR.get(3).clone());
			else
				handlingSprite[i] = new AnimatedSprite(
						handlingSprite[i - 1].getX() + 28.5f, 332, listTR.get(3)
								.clone());

			if (i > handlingSprite.length / 2)
				handlingSprite[i].setVisible(false);

		}

		// Life icons sit 40 px apart; only the first starts visible.
		for (int i = 0; i < lifeSprite.length; i++) {
			if (i == 0)
				lifeSprite[i] = new AnimatedSprite(220, 363,
						listTR.get(4).clone());
			else {
				lifeSprite[i] = new AnimatedSprite(
						lifeSprite[i - 1].getX() + 40f, 363,
						listTR.get(4).clone());
				lifeSprite[i].setVisible(false);
			}
		}

		// Engine 1 needs no purchase: press shows preview tile 0 and moves the selector, and
		// release makes it the current level.
		engineSprite1 = new AnimatedSprite(10, 550, listTR.get(5)) {

			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				switch (sceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					disTrainSprite1.setCurrentTileIndex(0);
					selectSprite.setPosition(engineSprite1.getX(),
							engineSprite1.getY());

					break;
				case TouchEvent.ACTION_UP:
					level = 1;
					checkUpdate();

					break;
				}
				return true;
			}
		};
		// Each engine is placed right after the previous one, using its width.
		engineSprite2 = new AnimatedSprite(engineSprite1.getX()
				+ engineSprite1.getWidth(), 550, listTR.get(6)) {

			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				switch (sceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					disTrainSprite1.setCurrentTileIndex(1);
					// The selector moves only when engine 2 is unlocked; the preview still
					// changes, so a locked engine can be viewed.
					if (!lockSprite1.isVisible())
						selectSprite.setPosition(engineSprite2.getX(),
								engineSprite2.getY());
					break;
				case TouchEvent.ACTION_UP:
					// Preferences are read again on release, so a purchase committed by an earlier
					// dialog is seen here.
					myPrefs = getSharedPreferences("ChennaiExp",
							MODE_PRIVATE);

					engine2 = myPrefs.getString("engine2", null);
					// If the engine is not owned, the player gets a confirm dialog when coins are
					// enough and a toast otherwise; if it is owned, it becomes the current level.
					if (engine2 == null) {
						if (totalCoin >= 7000)
							showDialog("engine2");
						else
							makeToast("Unable to buy the engine as the coins are not enough");
					} else
						level = 2;
					// The int overload shows engine 2's stats without changing level, so a locked
					// engine's bars can be previewed while Play still uses the saved level.
					checkUpdate(2);
					break;
				}
				return true;
			}
		};
		engineSprite3 = new AnimatedSprite(engineSprite2.getX()
				+ engineSprite2.getWidth(), 550, listTR.get(7)) {

			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				switch (sceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					disTrainSprite1.setCurrentTileIndex(2);
					if (!lockSprite2.isVisible())
						selectSprite.setPosition(engineSprite3.getX(),
								engineSprite3.getY());
					break;
				case TouchEvent.ACTION_UP:
					myPrefs = getSharedPreferences("ChennaiExp",
							MODE_PRIVATE);
					engine3 = myPrefs.getString("engine3", null);

					// Same flow as engine 2, with a price of 15000.
					if (engine3 == null) {
						if (totalCoin >= 15000)
							showDialog("engine3");
						else
							makeToast("Unable to buy the engine as the coins are not enough");
					} else
						level = 3;
					checkUpdate(3);
					break;
				}
				return true;
			}
		};

		// The lock icons sit on the engine row at y 550 and are hidden once the matching engine is
		// owned.
		lockSprite1 = new AnimatedSprite(engineSprite1.getX()
				+ engineSprite2.getWidth(), 550, listTR.get(8));
		lockSprite2 = new AnimatedSprite(engineSprite2.getX()
				+ engineSprite2.getWidth(), 550, listTR.get(8).clone());

		selectSprite = new AnimatedSprite(engineSprite1.getX(),
				engineSprite1.getY(), listTR.get(12));

		if (level == 1)
			selectSprite.setPosition(engineSprite1.getX(), engineSprite1.getY());
		if (level == 2)
			selectSprite.setPosition(engineSprite2.getX(), engineSprite2.getY());
		if (level == 3)
			selectSprite.setPosition(engineSprite3.getX(), engineSprite3.getY());
		// Levels 1 to 3 map to preview tiles 0 to 2.
		disTrainSprite1.setCurrentTileIndex(level - 1);

		if (engine2 != null) {
			lockSprite1.setVisible(false);
			e2Cost.setVisible(false);
		}
		if (engine3 != null) {
			lockSprite2.setVisible(false);
			e3Cost.setVisible(false);
		}
		playSprite = new AnimatedSprite(
				CAMERA_WIDTH - listTR.get(9).getWidth() / 2, CAMERA_HEIGHT
						- listTR.get(9).getHeight(), listTR.get(9)) {

			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				switch (sceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Tile 1 is the pressed frame; release restores tile 0 and then acts.
					playSprite.setCurrentTileIndex(1);
					if (soundBool == true) {
						if (menuSound != null)
							menuSound.play();
					}
					break;
				case TouchEvent.ACTION_UP:
					playSprite.setCurrentTileIndex(0);
					selectEngine();
					break;
				}
				return true;
			}
		};
		backSprite = new AnimatedSprite(0, CAMERA_HEIGHT
				- listTR.get(10).getHeight(), listTR.get(10)) {

			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				switch (sceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					backSprite.setCurrentTileIndex(1);
					if (soundBool == true) {
						if (menuSound != null)
							menuSound.play();
					}
					break;
				case TouchEvent.ACTION_UP:
					backSprite.setCurrentTileIndex(0);
					finishTask();
					break;
				}
				return true;
			}
		};

		for (int i = 0; i < buySprite.length; i++) {
			// The loop index is copied into a final local so each anonymous sprite keeps its own
			// button number.
			final int buyIndex = i;
			// Buttons are placed so their bottom edges line up at y 500.
			buySprite[i] = new AnimatedSprite(buyPos[i], 500
					- listTR.get(11).getHeight(), listTR.get(11).clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent sceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					switch (sceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:

						// tBool records a press on this button, and release buys only after such a
						// press, so a touch that starts elsewhere and lifts here does nothing.
						if (tBool[buyIndex] != true) {
							tBool[buyIndex] = true;
							buySprite[buyIndex].setCurrentTileIndex(1);

						}

						break;
					case TouchEvent.ACTION_UP:
						if (tBool[buyIndex] == true) {
							buySprite[buyIndex].setCurrentTileIndex(0);
							buyItems(buyIndex);
							tBool[buyIndex] = false;
						}

						break;
					}
					return true;
				}
			};
		}
		// Entities draw in the order they are added, so bgSprite2 is drawn over the engines,
		// selector and locks, and the texts and buttons over both backgrounds.
		scene.getTopLayer().addEntity(bgSprite1);
		scene.getTopLayer().addEntity(disTrainSprite1);
		scene.getTopLayer().addEntity(engineSprite1);
		scene.getTopLayer().addEntity(engineSprite2);
		scene.getTopLayer().addEntity(engineSprite3);
		scene.getTopLayer().addEntity(selectSprite);
		scene.getTopLayer().addEntity(lockSprite1);
		scene.getTopLayer().addEntity(lockSprite2);
		scene.getTopLayer().addEntity(bgSprite2);

		for (int i = 0; i < speedSprite.length; i++) {
			scene.getTopLayer().addEntity(speedSprite[i]);
			scene.getTopLayer().addEntity(handlingSprite[i]);
		}

		for (int i = 0; i < lifeSprite.length; i++) {

			scene.getTopLayer().addEntity(lifeSprite[i]);
		}

		scene.getTopLayer().addEntity(tCoinTxt);

		scene.getTopLayer().addEntity(e2Cost);
		scene.getTopLayer().addEntity(e3Cost);

		for (int i = 0; i < sTxt.length; i++) {
			scene.getTopLayer().addEntity(sTxt[i]);
			scene.getTopLayer().addEntity(sBuyTxt[i]);
		}
		for (int i = 0; i < buySprite.length; i++) {

			scene.getTopLayer().addEntity(buySprite[i]);
		}
		scene.getTopLayer().addEntity(playSprite);
		scene.getTopLayer().addEntity(backSprite);
		// Only the engines, play, back and buy buttons are touch areas; the bars and texts ignore
		// touches.
		scene.registerTouchArea(engineSprite1);
		scene.registerTouchArea(engineSprite2);
		scene.registerTouchArea(engineSprite3);

		scene.registerTouchArea(backSprite);
		scene.registerTouchArea(playSprite);

		for (int i = 0; i < buySprite.length; i++) {
			scene.registerTouchArea(buySprite[i]);
		}

		// Sets the stat bars for the saved level, replacing the visibility set by the loops above.
		checkUpdate();

		scene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Pulse the preview train: shrink, grow back, then reset
				dispSpriteVal1++;
				if (disTrainSprite1 != null && disTrainSprite1.isVisible()) {
					// Every third frame is one step. Steps 1 to 19 shrink the preview by 3 px a
					// side and shift it 1.5 px so it stays centred; steps 20 to 39 grow it back;
					// step 40 snaps it to 250x170 at (120,110) and restarts the cycle.
					if (dispSpriteVal1 % 3 == 0) {
						dispSpriteVal++;
						int val = 3;

						if (dispSpriteVal < 20) {
							if (val != 1) {
								disTrainSprite1.setPosition(
										disTrainSprite1.getX() + val / 2f,
										disTrainSprite1.getY() + val / 2f);
							}
							disTrainSprite1.setWidth(disTrainSprite1.getWidth()
									- val);
							disTrainSprite1.setHeight(disTrainSprite1
									.getHeight() - val);

						} else if (dispSpriteVal < 40) {
							if (val != 1) {
								disTrainSprite1.setPosition(
										disTrainSprite1.getX() - val / 2f,
										disTrainSprite1.getY() - val / 2f);
							}

							disTrainSprite1.setWidth(disTrainSprite1.getWidth()
									+ val);
							disTrainSprite1.setHeight(disTrainSprite1
									.getHeight() + val);

						} else {
							dispSpriteVal = 0;
							dispSpriteVal1 = 0;
							disTrainSprite1.setWidth(250);
							disTrainSprite1.setHeight(170);
							disTrainSprite1.setPosition(120, 110);
						}
					}
				}

				// Any pressed buy frame is cleared on the next frame, so the pressed tile shows
				// only briefly.
				for (int i = 0; i < buySprite.length; i++) {
					if (buySprite[i].getCurrentTileIndex() == 1)
						buySprite[i].setCurrentTileIndex(0);
				}

			}
		});
		return scene;
	}

	public void bugSignal() {
		// Tier from msignalCount, capped at the last price; a player with exactly the price can
		// still buy.
		int val;
		if (msignalCount < 4)
			val = singalFreeVal[msignalCount];
		else
			val = singalFreeVal[3];
		if (totalCoin >= val)
			showDialog("signal", val);
		else
			makeToast("Unable to buy the Signal free as the coins are not enough");
	}

	public void bugHand() {
		int val;
		if (mhandCount < 4)
			val = handFreeVal[mhandCount];
		else
			val = handFreeVal[3];
		if (totalCoin >= val)
			showDialog("hand", val);
		else
			makeToast("Unable to buy the Hand-Free as the coins are not enough ");
	}

	/**
	 * The oil tier comes from the owned oil count itself.
	 */
	public void bugOil() {
		int val;
		if (Integer.parseInt(oilSignal) < 4)
			val = oilFreeVal[Integer.parseInt(oilSignal)];
		else
			val = oilFreeVal[3];
		// Oil can only be bought when the engine3 field, as last read from preferences, marks
		// engine 3 as owned.
		if (engine3 != null) {
			if (totalCoin >= val)
				showDialog("oil", val);
			else
				makeToast("Unable to buy the Fuel Galloons as the coins are not enough");
		} else
			makeToast("Fuel Galloons required by 3rd engine ");
	}

	/**
	 * The gift has a flat price of 1000 coins.
	 */
	public void bugGift() {
		if (totalCoin >= 1000)
			showDialog("gift", 1000);
		else
			makeToast("You not having enough coin to use gift");
	}

	protected void buyItems(int b) {
		// Cases follow the buySprite order, so buyPos and the buy text must keep the same order.
		switch (b) {
		case 0:
			bugSignal();
			break;
		case 1:
			bugHand();
			break;
		case 2:
			bugOil();
			break;
		case 3:
			bugGift();
			break;
		}
	}

	protected void finishTask() {
		this.finish();
		// The shop is finished before Menu starts, so it does not stay on the back stack.
		Intent myIntent = new Intent(Shop.this, Menu.class);
		startActivity(myIntent);
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			finishTask();
			break;
		}
		return false;

	}

	/**
	 * Confirms an engine purchase. Yes unlocks and selects the engine, sets level, deducts the
	 * price, persists coins and ownership, and refreshes the bars; Cancel changes nothing.
	 * Affordability was checked by the caller at tap time, not here.
	 */
	private void showDialog(final String s) {
		try {
			// Callers pass only "engine2" or "engine3"; any other value falls to the engine 3 icon
			// and the engine 3 branch of Yes.
			String coin1 = "0";
			if (s.equals("engine2"))
				coin1 = "7000 Coins";
			if (s.equals("engine3"))
				coin1 = "15000 Coins";

			AlertDialog.Builder about = new AlertDialog.Builder(this);
			about.setMessage("Are you sure you want to buy?");
			if (s.equals("engine2"))
				about.setIcon(R.drawable.a7);
			else
				about.setIcon(R.drawable.a8);

			about.setTitle(coin1);
			about.setView(getLayoutInflater().inflate(
					R.layout.dia, null));
			about.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					int val;
					if (s.equals("engine2")) {

						lockSprite1.setVisible(false);
						selectSprite.setPosition(engineSprite2.getX(),
								engineSprite2.getY());
						e2Cost.setVisible(false);
						level = 2;
						val = 7000;

					}

					else {
						lockSprite2.setVisible(false);
						selectSprite.setPosition(engineSprite3.getX(),
								engineSprite3.getY());
						e3Cost.setVisible(false);
						level = 3;
						val = 15000;

					}
					// Coins are deducted before they are persisted, and checkUpdate redraws the
					// bars for the level just set.
					totalCoin -= val;
					checkUpdate();
					SharedPreferences.Editor prefsEditor = myPrefs.edit();
					prefsEditor.putString("totCoin", "" + totalCoin);

					// Key and value are both the engine name; readers only test for null, so any
					// stored value marks the engine as owned.
					prefsEditor.putString(s, s);
					prefsEditor.commit();

					tCoinTxt.setText("" + totalCoin);
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows bars for the current level: 3 speed bars per level, capped at 8, 2 handling bars per
	 * level, and one life icon per level. Level 3 shows 8, 6 and 3.
	 */
	void checkUpdate() {
		for (int i = 0; i < speedSprite.length; i++) {
			if (i < level * 3)
				speedSprite[i].setVisible(true);
			else
				speedSprite[i].setVisible(false);
		}
		for (int i = 0; i < handlingSprite.length; i++) {
			if (i < level * 2)
				handlingSprite[i].setVisible(true);
			else
				handlingSprite[i].setVisible(false);
		}
		for (int i = 0; i < lifeSprite.length; i++) {
			if (i <= level - 1)
				lifeSprite[i].setVisible(true);
			else
				lifeSprite[i].setVisible(false);
		}

	}

	/**
	 * Same rule for a given level, leaving the level field unchanged, so an engine can be
	 * previewed without being selected.
	 */
	void checkUpdate(int lev) {
		for (int i = 0; i < speedSprite.length; i++) {
			if (i < lev * 3)
				speedSprite[i].setVisible(true);
			else
				speedSprite[i].setVisible(false);
		}
		for (int i = 0; i < handlingSprite.length; i++) {
			if (i < lev * 2)
				handlingSprite[i].setVisible(true);
			else
				handlingSprite[i].setVisible(false);
		}
		for (int i = 0; i < lifeSprite.length; i++) {
			if (i <= lev - 1)
				lifeSprite[i].setVisible(true);
			else
				lifeSprite[i].setVisible(false);
		}

	}

	/**
	 * One press flag per buy button, set on press and cleared after the release that buys.
	 */
	boolean tBool[] = new boolean[4];

	/**
	 * The chosen level is saved before leaving so that onLoadResources loads it next time.
	 */
	public void selectEngine() {
		// The level is committed before the activity finishes so MapView and the next visit read
		// the new value.
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString("level", "" + level);
		prefsEditor.commit();
		this.finish();
		Intent myIntent = new Intent(Shop.this, MapView.class);
		startActivity(myIntent);
	}

	/**
	 * Confirms an item purchase at price val, which the bug methods computed from the same tier
	 * tables used for the title here.
	 */
	private void showDialog(final String s, final int val) {
		try {
			try {
				AlertDialog.Builder about = new AlertDialog.Builder(this);

				about.setMessage("Are you sure you want to buy?");
				if (s.equals("oil")) {
					about.setIcon(R.drawable.oil);
					if (Integer.parseInt(oilSignal) < 4)

						about.setTitle("Fuel Gallons -"
								+ oilFreeVal[Integer.parseInt(oilSignal)]
								+ " Coins");
					else
						about.setTitle("Fuel Gallons -" + oilFreeVal[3]
								+ " Coins");
				}
				if (s.equals("hand")) {
					about.setIcon(R.drawable.hand);
					if (mhandCount < 4)
						about.setTitle("Hand Free -"
								+ handFreeVal[mhandCount] + " Coins");
					else
						about.setTitle("Hand Free -" + handFreeVal[3]
								+ " Coins");
				}
				if (s.equals("signal")) {
					about.setIcon(R.drawable.lamp);

					if (msignalCount < 4)
						about.setTitle("Signal Free - "
								+ singalFreeVal[msignalCount] + " Coins");
					else
						about.setTitle("Signal Free - " + singalFreeVal[3]
								+ " Coins");
				}
				if (s.equals("gift")) {
					about.setIcon(R.drawable.gift);
					about.setTitle("Random Gifts - 1000 coins");
				}

				about.setView(getLayoutInflater().inflate(
						R.layout.dia, null));
				about.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					// The editor is created when the dialog is built and used by onClick; nothing
					// is written until the commit near the end.
					SharedPreferences.Editor prefsEditor = myPrefs.edit();

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						// A signal purchase raises both the owned count and msignalCount, so the
						// next price moves up a tier.
						if (s.equals("signal")) {
							totalCoin = totalCoin - val;
							int val1 = Integer.parseInt(tempSignal) + 1;
							msignalCount++;
							tempSignal = "" + val1;
							prefsEditor.putString(s, val1 + "");
							prefsEditor.putString("msignal", msignalCount + "");

							sTxt[0].setText(tempSignal);
							tCoinTxt.setText("" + totalCoin);

						} else if (s.equals("hand")) {

							totalCoin = totalCoin - val;
							int values = Integer.parseInt(handSignal) + 1;
							handSignal = "" + values;
							mhandCount++;
							prefsEditor.putString(s, values + "");
							prefsEditor.putString("mhand", mhandCount + "");

							sTxt[1].setText(handSignal);
							tCoinTxt.setText("" + totalCoin);
						}

						else if (s.equals("oil")) {
							totalCoin = totalCoin - val;
							int values = Integer.parseInt(oilSignal) + 1;
							oilSignal = "" + values;

							prefsEditor.putString(s, values + "");
							sTxt[3].setText(oilSignal);
							tCoinTxt.setText("" + totalCoin);
						}

						else if (s.equals("gift")) {

							totalCoin = totalCoin - val;
							// giftNo is 0 to 9: even values (5 of 10) add a hand item, 3 and 9 add
							// a signal item, and 1, 5 and 7 give coins. Gift items leave the
							// purchase counters, and so the prices, unchanged.
							int giftNo = randomPos.nextInt(10);
							if (giftNo % 2 == 0) {

								int values = Integer.parseInt(handSignal) + 1;
								handSignal = "" + values;
								prefsEditor.putString("hand", values + "");

								sTxt[1].setText(handSignal);
								makeToast("Hand-Free added");

								if (msignalCount < 4)
									sBuyTxt[0].setText(""
											+ singalFreeVal[msignalCount]);
								else
									sBuyTxt[0].setText(""
											+ singalFreeVal[3]);
								if (mhandCount < 4)
									sBuyTxt[1].setText(""
											+ handFreeVal[mhandCount]);
								else
									sBuyTxt[1].setText(""
											+ handFreeVal[3]);
							} else if (giftNo % 3 == 0) {
								int val1 = Integer.parseInt(tempSignal) + 1;

								tempSignal = "" + val1;
								prefsEditor.putString("signal", val1 + "");
								sTxt[0].setText(tempSignal);
								makeToast("Signal free added");

								if (msignalCount < 4)
									sBuyTxt[0].setText(""
											+ singalFreeVal[msignalCount]);
								else
									sBuyTxt[0].setText(""
											+ singalFreeVal[3]);
								if (mhandCount < 4)
									sBuyTxt[1].setText(""
											+ handFreeVal[mhandCount]);
								else
									sBuyTxt[1].setText(""
											+ handFreeVal[3]);
							} else {
								// The coin gift is a multiple of 10 from 0 to 1990:
								// floor(random*200) gives 0 to 199, which is then multiplied by
								// 10.
								int pt = (int) Math
										.floor(Math.random() * 200)
										* 10;
								makeToast("Coins" + pt + "added");
								totalCoin = totalCoin + pt;
							}
						}

						if (s.equals("a1")) {

							totalCoin = totalCoin + val;
						}
						// A single commit writes the item keys queued above together with the new
						// coin total.
						prefsEditor.putString("totCoin", totalCoin + "");
						prefsEditor.commit();

						// Prices are refreshed after every purchase, since signal, hand and oil
						// buys move their tiers.
						if (msignalCount < 4)
							sBuyTxt[0].setText("" + singalFreeVal[msignalCount]);
						else
							sBuyTxt[0].setText("" + singalFreeVal[3]);
						if (mhandCount < 4)
							sBuyTxt[1].setText("" + handFreeVal[mhandCount]);
						else
							sBuyTxt[1].setText("" + handFreeVal[3]);

						if (Integer.parseInt(oilSignal) < 4) {
							sBuyTxt[3].setText(""
									+ oilFreeVal[Integer.parseInt(oilSignal)]);
						} else
							sBuyTxt[3].setText("" + oilFreeVal[3]);

						tCoinTxt.setText("" + totalCoin);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void makeToast(String msg) {
		// The one shared toast is reused, centred on screen.
		toast.setText(msg);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
