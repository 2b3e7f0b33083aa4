/*
 * Shows a logo centred on a 480x720 portrait camera, then closes itself and opens the Splash
 * activity three seconds after loading finishes. BaseGameActivity calls onLoadEngine,
 * onLoadResources, onLoadScene and then onLoadComplete. onLoadEngine creates mHandler, which the
 * later steps and the pause and resume callbacks use.
 */
package com.m2f.NewYorkExp;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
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

public class Logo extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	private Texture mTexture;

	private TextureRegion mSplashTextureRegion;

	private Handler mHandler;

	DisplayMetrics displayMetrics;
	
	
	/**
	 * Stays false on the first onResume, so only onLoadComplete posts the first launch.
	 */
	boolean paused=false;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onLoadComplete() {
		
		
		// The delay starts only once the scene is ready, so the logo stays up for the full three
		// seconds.
		mHandler.postDelayed(mLaunchTask, 3000);
			
	}

	
	@Override
	public Engine onLoadEngine() 
	{
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		mHandler = new Handler();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT,new FillResolutionPolicy(), this.mCamera));
		

	}
	
	@Override
	public void onLoadResources()
	{
		
		// Both sides are powers of two, and the logo is placed at 0,0 inside this texture.
		this.mTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSplashTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture,this, "gfx/logo.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);//IMPORTANT!!
	}

	@Override
	public Scene onLoadScene() 
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene(1);
		/* Calculate the coordinates for the logo, so its centered on the camera. */
		final int centerX = (CAMERA_WIDTH - this.mSplashTextureRegion.getWidth()) / 2;
		// Integer division: a 400x600 region gives x (480-400)/2=40 and y (720-600)/2=60.
		final int centerY = (CAMERA_HEIGHT - this.mSplashTextureRegion.getHeight()) / 2;


	
		/* Create the sprite and add it to the scene. */
		Sprite pic=new Sprite(centerX, centerY,this.mSplashTextureRegion);
		scene.getTopLayer().addEntity(pic);

		return scene;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving (or Back) within the 3 seconds cancels the pending launch.
		paused=true;
		mHandler.removeCallbacks(mLaunchTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back after a pause starts a fresh 3 seconds.
		if(paused)
		{
			paused=false;
			mHandler.postDelayed(mLaunchTask, 3000);
		}
	}

	

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private Runnable mLaunchTask = new Runnable() {
		public void run() {
			// While paused, the launch is skipped.
			if(!paused)
			{
				Log.v("splash","3 second");
				// finish is called before startActivity, so this activity leaves the back stack
				// and Back from Splash does not return to the logo.
				finish();
				Intent myIntent=new Intent(Logo.this,Splash.class);
				startActivity(myIntent);
				
			}
			
		}
	};

}
