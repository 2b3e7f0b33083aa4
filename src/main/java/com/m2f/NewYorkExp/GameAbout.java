/*
 * Shows a single about image centred on a fixed 480x720 portrait camera, using the AndEngine
 * lifecycle: the engine step builds the camera, the resource step loads the image into a texture,
 * and the scene step places it. The scene step reads the image's size from the region made in the
 * resource step, so it depends on that step having run first.
 */
package com.m2f.NewYorkExp;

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

public class GameAbout extends BaseGameActivity{
	/*--size--*/
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 720;

	private Camera mCamera;

	private Texture mTexture;  		
	private TextureRegion mHelpTextureRegion;

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument requests full screen, and FillResolutionPolicy stretches the 480x720
		// camera to fill the display whatever its aspect ratio.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera));
	}

	@Override
	public void onLoadResources() {
		// The 512x1024 texture must be big enough to hold about.png at its top-left corner.
		this.mTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mHelpTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/about.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(mTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene(1);

		// Integer centring: a 400-pixel-wide image gives (480-400)/2 = 40, while an image wider
		// than 480 gets a negative offset and is cropped equally on both sides.
		final int centerX = (CAMERA_WIDTH - mHelpTextureRegion.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - mHelpTextureRegion.getHeight()) / 2;
		final Sprite splash = new Sprite(centerX, centerY, mHelpTextureRegion);
		
		scene.getTopLayer().addEntity(splash);
		
		return scene;
	}
	
	@Override
	public void onLoadComplete() {

	}

	
}
