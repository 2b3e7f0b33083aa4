/*
 * Shows three help pages that the user flips with horizontal swipes, above a fixed background
 * image and with a three-tile dot indicator marking the current page. While a finger moves, the
 * touch handler changes the page index at most once per gesture, and makeVisible draws that page
 * only when the finger lifts. The back key closes this screen and opens Menu.
 */
package com.m2f.NewYorkExp;

import android.content.Intent;
import android.view.KeyEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class GameHelp extends BaseGameActivity implements Scene.IOnSceneTouchListener{
	/*--size--*/
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 720;

	private Camera mCamera;

	/**
	 * Index 0 holds the full-screen background; indices 1 to 3 hold the three pages.
	 */
	private Texture[] mTexture = new Texture[4];  		
	private TextureRegion[] mHelpTextureRegion = new TextureRegion[4];
	
	Sprite help, help1, help2, help3;
	private Texture dotTexture;
	AnimatedSprite dotSprite;
	private TiledTextureRegion dotTextureRegion;
	/**
	 * The x of the last press, or 0 when no press is recorded, so a press at exactly x=0 never
	 * counts as a swipe.
	 */
	private int ptrX=0;
	/**
	 * The current page index, kept between 0 and 2; it selects the page sprite, the dot's x and
	 * the dot's tile.
	 */
	private int framePos = 0;
	/**
	 * Set once a swipe has been counted, so further movement in the same gesture flips no more
	 * pages.
	 */
	boolean touchBool = false;
	int[] dotPos = {195, 229, 267};
	
	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera));
	}

	@Override
	public void onLoadResources() {
		for(int i=0; i<this.mTexture.length; i++){
			this.mTexture[i] = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mHelpTextureRegion[i] = TextureRegionFactory.createFromAsset(this.mTexture[i], this, "gfx/help/help"+i+".png", 0, 0);
			this.mEngine.getTextureManager().loadTextures(mTexture[i]);
		}
		this.dotTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The dot image is cut into 3 columns by 1 row, giving one tile per page.
		this.dotTextureRegion = TextureRegionFactory.createTiledFromAsset(this.dotTexture, this, "gfx/help/dot.png", 0, 0, 3, 1);
		this.mEngine.getTextureManager().loadTexture(dotTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene(1);

		this.help = new Sprite(0,0, mHelpTextureRegion[0]);
		this.help1 = new Sprite(7,67, mHelpTextureRegion[1]);
		this.help2 = new Sprite(7,67, mHelpTextureRegion[2]);
		this.help3 = new Sprite(7,67, mHelpTextureRegion[3]);
		this.dotSprite = new AnimatedSprite(dotPos[0], 688, dotTextureRegion);
		// At start only help1 shows, which matches framePos 0.
		help2.setVisible(false);
		help3.setVisible(false);
		
		scene.getTopLayer().addEntity(help);
		scene.getTopLayer().addEntity(help1);
		scene.getTopLayer().addEntity(help2);
		scene.getTopLayer().addEntity(help3);
		scene.getTopLayer().addEntity(dotSprite);
		scene.setTouchAreaBindingEnabled(true);
		scene.setOnSceneTouchListener(this);
		
		return scene;
	}
	
	
	@Override
	public void onLoadComplete() {

	}
	
  	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
	  switch(keyCode) {	  
	    case KeyEvent.KEYCODE_BACK:
	    	finish();
			Intent myIntent = new Intent(this, Menu.class);
			finish();
			startActivity(myIntent);
	    	break;
	  }
	  // Returning true for every key means no key press reaches the default handling.
	  return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				ptrX = (int) pSceneTouchEvent.getX();
				break;
			case TouchEvent.ACTION_MOVE:
				// a horizontal swipe of more than 20 px moves one page
				if(ptrX >0 && ptrX - (int) pSceneTouchEvent.getX() > 20 && !touchBool)
				{
					// A leftward drag moves to the next page: a press at 300 followed by a move to
					// 270 differs by 30, which is more than 20, so framePos goes from 0 to 1.
					if(framePos < 2)framePos++;
					touchBool = true;
				}
				else if (ptrX >0 && (int) pSceneTouchEvent.getX() - ptrX > 20 && !touchBool)
				{
					// A rightward drag moves to the previous page and stops at page 0.
					if(framePos > 0)framePos--;
					touchBool = true;
				}
				break;
			case TouchEvent.ACTION_UP:
				// Clearing ptrX makes the next gesture wait for a fresh press.
				ptrX = 0;
				if(touchBool){
					makeVisible();
				}
				touchBool = false;
				break;
		}
		return true;
	}

	/**
	 * Hides every page and then shows only the current one: with framePos 2 the dot moves to x
	 * 267, shows tile 2, and help3 becomes visible.
	 */
	private void makeVisible() {
		help1.setVisible(false);
		help2.setVisible(false);
		help3.setVisible(false);
		dotSprite.setPosition(dotPos[framePos], dotSprite.getY());
		dotSprite.setCurrentTileIndex(framePos);
		if(framePos == 0)help1.setVisible(true);
		if(framePos == 1)help2.setVisible(true);
		if(framePos == 2)help3.setVisible(true);
	}
}
