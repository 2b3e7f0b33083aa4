/*
 * Shows the player's saved statistics as eleven lines of text drawn over a full-screen background
 * image, using AndEngine. onLoadEngine builds a portrait camera, and onLoadResources loads the
 * image and font, creates the text fields and fills them from a private preferences store.
 * onLoadScene then centres the image and puts the text fields on top of it, so the fields must
 * already exist when it runs. Pressing back closes this screen and opens the Menu activity.
 */
package com.m2f.NewYorkExp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Stats  extends BaseGameActivity {
    /**
     * Camera size in world units; FillResolutionPolicy stretches this area to fill the screen, so
     * the positions used below are in these units, not in pixels.
     */
    private static int CAMERA_WIDTH = 480;
    private static int CAMERA_HEIGHT = 720;
	private Font mFont;
	private Camera mCamera;
	private Texture mTexture;
	private Texture mFontTexture;
	private TextureRegion mStatsTextureRegion;
	SharedPreferences myPrefs;
	/**
	 * Slot order fixes the on-screen row: 0 score, 1 coins, 2 magnets, 3 gold bars, 4 blue coins,
	 * 5 coin bags, 6 gold boxes, 7 fuel, 8 hands, 9 signals, 10 level.
	 */
	ChangeableText[] statsText = new ChangeableText[11];

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public Engine onLoadEngine() {

        this.mCamera = new Camera(0, 0, Stats.CAMERA_WIDTH, Stats.CAMERA_HEIGHT);
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), this.mCamera));
    }

    @Override
    public void onLoadResources() {

    	// The stats image is placed at the texture's origin, so it must fit within 512 by 1024.
    	this.mTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	this.mStatsTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/stats.png", 0, 0);
	String fontPath = "fonts/cont.ttf";
	Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
	// Builds a bold, antialiased white font at size 25 from the bundled typeface, rendered into
	// its own 512 by 512 texture.
	this.mFont = new Font(this.mFontTexture, Typeface.create(typeface, Typeface.BOLD), 25, true, Color.WHITE);

	// Rows share x 305 and start at y 140, each one 38 below the one before, so row 10 lands at
	// 140 + 10 × 38 = 520; the last constructor argument sets the text capacity, 10 characters for
	// the first row and 100 for the rest.
	for(int i = 0; i < this.statsText.length; i++)
	{
		if(i == 0) {
			this.statsText[i] = new ChangeableText(305, 140, this.mFont, "0", 10);
		} else {
			this.statsText[i] = new ChangeableText(305, this.statsText[i-1].getY() + 38,
																	 this.mFont, "0", 100);
		}
	}

	// Every value is stored as a string, and a missing key comes back as null.
	myPrefs = getSharedPreferences("ChennaiExp", MODE_PRIVATE);
				if (myPrefs != null) {
					  String score = myPrefs.getString("gameScore", null);
									  String totCoin = myPrefs.getString("totCoin1", null);
									  String mag = myPrefs.getString("totMagnet", null);
									  String blueCoin = myPrefs.getString("totblueCoin", null);
									  myPrefs.getString("totBubbles", null);
									  String lev = myPrefs.getString("lev", null);
									  String goldBar = myPrefs.getString("statgoldbar", null);
									  String goldBox = myPrefs.getString("statgoldbox", null);
									  String coinbag = myPrefs.getString("statcoinbox", null);
									  String fuel = myPrefs.getString("statfuel", null);
									  String hand = myPrefs.getString("stathand", null);
									  String signal = myPrefs.getString("statsignal", null);
										// Each field is overwritten only when its key exists, so a
										// stat never saved keeps showing "0".
										if (score != null) {
									     statsText[0].setText("" + score);
									    }
										if (totCoin != null) {
									        statsText[1].setText("" + totCoin);
									       }
										if (mag != null) {
									        statsText[2].setText("" + mag);
									        }
										if (goldBar != null) {
									        statsText[3].setText("" + goldBar);
									        }
										if (blueCoin != null) {
									        statsText[4].setText("" + blueCoin);

									    	}
										if (coinbag != null) {
									        statsText[5].setText("" + coinbag);

									    	}
										if (goldBox != null) {
									        statsText[6].setText("" + goldBox);

									    	}
										if (fuel != null) {
									        statsText[7].setText("" + fuel);

									    	}
										if (hand != null) {
									        statsText[8].setText("" + hand);

									    	}
										if (signal != null) {
									        statsText[9].setText("" + signal);

									    	}
										if (lev != null) {
									        statsText[10].setText("" + lev);

									    	}
				}
	// The image and font textures must be loaded into the engine before anything drawn with them
	// can appear.
	this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mFontTexture);
	this.mEngine.getFontManager().loadFont(this.mFont);

    }

    @Override
    public Scene onLoadScene() {

    	this.mEngine.registerUpdateHandler(new FPSLogger());
        final Scene scene = new Scene(1);
        /* Center the splash on the current screen. */
        final int centerX = (CAMERA_WIDTH - this.mStatsTextureRegion.getWidth()) / 2;
        final int centerY = (CAMERA_HEIGHT - this.mStatsTextureRegion.getHeight()) / 2;
        final Sprite splash = new Sprite(centerX, centerY, mStatsTextureRegion);

        // The image is added before the text so the stats are drawn over it.
        scene.getTopLayer().addEntity(splash);
        for(int i = 0; i < this.statsText.length; i++) {
        	scene.getTopLayer().addEntity(this.statsText[i]);
		}
        return scene;
    }

    @Override
    public void onLoadComplete() {

    }

    // ===========================================================
    // Methods
    // ===========================================================
	@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

  // Back closes this activity and starts the menu; every key, including back, returns false, so no
  // key event is reported as handled.
  switch(keyCode){
  case KeyEvent.KEYCODE_BACK:
    this.finish();
    Intent myIntent = new Intent(this, Menu.class);
			    startActivity(myIntent);

    break;


  }


  return false;
}
}
