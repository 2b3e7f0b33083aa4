/*
 * Shows a centred splash image, then switches to Menu after a three-second delay. The delay starts
 * in onLoadComplete through a Handler created in onLoadEngine, and onPause cancels it. When the
 * window gets focus again after a pause, the timer is posted again with the full delay and the
 * engine is restarted.
 */
package com.m2f.NewYorkExp;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Splash extends BaseGameActivity {
	private Texture mTexture;
	private TextureRegion mSplashTextureRegion;
	boolean isEnginePaused;
	private Handler mHandler;
    /**
     * Calls finish() before starting Menu, so the splash leaves the back stack and Back from the
     * menu does not come back to it.
     */
    private Runnable mLaunchTask= new Runnable()
    {
        public void run() {
        	Log.v("splash", "3 second");
        	finish();
        	Intent  myIntent = new Intent(Splash.this,Menu.class);
    		startActivity(myIntent);
        }
    };

	@Override
	public void onLoadComplete() {
		// The three seconds count from the moment resources and scene have finished loading, not
		// from activity creation.
		this.mHandler.postDelayed(this.mLaunchTask, 3000);
	}

	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 720;
	private Camera mCamera;

	@Override
	public Engine onLoadEngine() {
		this.mHandler = new Handler();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,EngineOptions.ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(),this.mCamera));
	}

	@Override
	public void onLoadResources() {
		this.mTexture = new Texture(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSplashTextureRegion = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/splash.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    this.isEnginePaused = true;
	    // Cancels the pending launch, so Menu is not opened while the splash is in the background.
	    mHandler.removeCallbacks(mLaunchTask);
		this.mEngine.onPause();
	    
	}	  
	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
	    super.onWindowFocusChanged(pHasWindowFocus);

	    if (pHasWindowFocus && this.isEnginePaused) {
	    	if (mEngine != null) {
	    		 if(mEngine.isRunning()) {
	    			this.isEnginePaused = false;
	  	    		// Posts the full 3000 ms delay again, so time already waited before the pause
	  	    		// is not counted.
	  	    		mHandler.postDelayed(mLaunchTask, 3000);
	    			mEngine.start();
	    		}
	    	}
	    }
	}
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene(1);
		// Centres the image on the 480x720 camera; a 480x800 image, for example, gives x = 0 and y
		// = (720-800)/2 = -40.
		final int centerX = (CAMERA_WIDTH - this.mSplashTextureRegion.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - this.mSplashTextureRegion.getHeight()) / 2;
		final Sprite splash = new Sprite(centerX, centerY, this.mSplashTextureRegion);
		scene.getTopLayer().addEntity(splash);
		return scene;
	}

}
