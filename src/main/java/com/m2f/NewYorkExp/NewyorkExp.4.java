package com.m2f.NewYorkExp;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Display;
import android.view.KeyEvent;
import java.util.Random;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class NewyorkExp extends BaseGameActivity 
      implements IAccelerometerListener,Scene.IOnSceneTouchListener {
	int portrait;
	static SharedPreferences myPrefs;
	
	private static int CAMERA_WIDTH = 480;
	private static float CAMERA_HEIGHT = 720;
	private Font lFont;
	   private Texture lFontTexture;
	   ChangeableText lFontText;
	   
	   Texture menuTexture;
	   TextureRegion menuRegion;
	   private Camera mCamera;
	   int topCoinVal=0;
	   Scene mScene;
	   
	   Texture loadingTexture;
	   Random randomHelp;

	@Override
	public Engine onLoadEngine() {
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		Display display = getWindowManager().getDefaultDisplay();
		portrait = display.getRotation();

		EngineOptions lEngineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
		new FillResolutionPolicy(), this.mCamera);
		return new LimitedFPSEngine(lEngineOptions.setNeedsSound(true).setNeedsMusic(true),60);
	}
	
	@Override
	public void onLoadResources() {
		
		myPrefs=getSharedPreferences("ChennaiExp", Context.MODE_WORLD_READABLE);
		// Level 1 is the default when no level is stored. A stored value must be a decimal string
		// or parseInt throws.
		int lev=1;
		if(myPrefs!=null){
			String level=myPrefs.getString("level", null);
			if(level!=null)
				lev= Integer.parseInt(level);
		}
		
		lFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		randomHelp=new Random();
		
		// nextInt needs a positive bound, so lFontVal must hold at least two entries; the index
		// falls in 0 to length-2.
		int ranHelp=randomHelp.nextInt(lFontVal.length-1);
		
		String helpTxt=lFontVal[ranHelp];
		// The same bound applies to lFontVal1.
		String helpTxt1=lFontVal1[randomHelp.nextInt(lFontVal1.length-1)];
		String fontPath1 = "fonts/cont.ttf";
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath1);
		lFont = new Font(lFontTexture, Typeface.create(tf, Typeface.BOLD), 25, true,
		Color.WHITE);
		
		mEngine.getFontManager().loadFont(this.lFont);
		// level 3 shows its own set of loading tips
		if(lev==3)
			lFontText = new ChangeableText(45, 500, this.lFont, helpTxt1, 500);
		else
			lFontText = new ChangeableText(45, 500, this.lFont, helpTxt, 500);
		
		menuTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// loading.png is placed at 0,0 and must fit in the 1024x1024 texture.
		menuRegion = TextureRegionFactory.createFromAsset(this.menuTexture, this,"gfx/loading.png", 0, 0);

		loadingTexture=new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// From here on myPrefs points at the "AG" file, so setCoinCount and setAchCount write
		// there. The level must be read from "ChennaiExp" before this line.
		myPrefs=getSharedPreferences("AG", Context.MODE_WORLD_READABLE);
		mEngine.getTextureManager().loadTextures(menuTexture,loadingTexture, 
					lFontTexture);
	}
	
	 @Override
	 public boolean onKeyDown(final int pKeyCode, final KeyEvent event) { 
		switch(pKeyCode){ 
		  case KeyEvent.KEYCODE_BACK: 
			   // back pauses the game unless an overlay is showing
			   if(ppSprite!=null){
				   if(!ppSprite.isAnimationRunning()){
					   if(!((fireSprite.isVisible())||(p1Sprite.isVisible())||(levelCompSprite1.isVisible()))){
						   gamePaused();
						   ppSprite.setVisible(false);
					   }
				   }
			   }
			   return false; }
		 return false; }

	
		/**
		 * Adds this run's coins to the stored total; for example, stored "40" plus coinCount 15
		 * writes "55".
		 */
		private void setCoinCount() {
			if(myPrefs!=null){
				String coin=myPrefs.getString("coin", null);
				if(coin!=null)
					 coinCount1=Integer.parseInt(coin);
				}
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("coin", ""+(coinCount+coinCount1));
			prefsEditor.commit();
		}
		
		/**
		 * Adds each session total to its stored total, then zeroes the per-run counters so the
		 * next run starts from nothing.
		 */
		private void setAchCount() {
			int tot_Coin=0;
			int tot_Magnet=0;
			int tot_blueCoin=0;
			int tot_Bubbles=0;
			int tot_Coin1=0;
			if(myPrefs!=null){
				String tot_coin=myPrefs.getString("totCoin", null);
				String tot_magnet=myPrefs.getString("totMagnet", null);
				String tot_bluecoin=myPrefs.getString("totblueCoin", null);
				String totBubbles=myPrefs.getString("totBubbles", null);
				String coin=myPrefs.getString("totCoin1", null);
				if(tot_coin!=null)
					 tot_Coin=Integer.parseInt(tot_coin);
				if(tot_magnet!=null)
					 tot_Magnet=Integer.parseInt(tot_magnet);
				if(tot_bluecoin!=null)
					 tot_blueCoin=Integer.parseInt(tot_bluecoin);
				if(totBubbles!=null)
					 tot_Bubbles=Integer.parseInt(totBubbles);
				if(coin!=null)
					 tot_Coin1=Integer.parseInt(coin);
			}
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("totCoin", ""+(totCoin+tot_Coin));
			prefsEditor.putString("totMagnet", ""+(totMagnet+tot_Magnet));
			prefsEditor.putString("totblueCoin", ""+(totblueCoin+tot_blueCoin));
			prefsEditor.putString("totBubbles", ""+(totBubbles+tot_Bubbles));
			prefsEditor.putString("totCoin1", ""+(totCoin1+tot_Coin1));
			prefsEditor.commit();
			distance=0;
			gDistance=0;
			topCoinVal=0;
			bCoin=0;
			Coin_wHit=0;
			coin_hit=0;
			crossingTrain=0;
			dummyLevel=0;
			getSpeed=0;
			totCoinBags=0;
			cTracks=0;jewObs=0;
			goldObs=0;
			oilObs=0;
			oilGalObs=0;  handsObs=0;
			bombObs=0;
			jumpCount=0;
			bombCrasObs=0;
			injObs=0;
		}

		static int totCoin=0;
		static int totMagnet=0;
		static int totblueCoin=0;
		static int totBubbles=0;
		
		static int totCoin1=0;
		
		/**
		 * These are static, so their values outlive this activity instance.
		 */
		static int gDistance=0,coinCount=0,coinCount1=0,bCoin=0,
		crossingTrain=0,dummyLevel=0,distance=0,getSpeed=0,
		totCoinBags=0,jewObs=0,goldObs=0,oilObs=0,bombObs=0,
		    jumpCount=0,oilGalObs=0,bombCrasObs=0,injObs=0,
		    handsObs=0,Coin_wHit=0,coin_hit=0,cTracks=0;
		
		AnimatedSprite fireSprite,ppSprite,p1Sprite,levelCompSprite1;
	
	@Override
	public Scene onLoadScene() {
		
		this.mScene = new Scene(1);
		
		Sprite menuSprite =  new Sprite(0,0,menuRegion);
		// The background is added first so the tip text is drawn over it.
		this.mScene.getTopLayer().addEntity(menuSprite);
		
		mScene.getTopLayer().addEntity(lFontText);
		return this.mScene;
	}
}
