package com.m2f.NewYorkExp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

/**
 * Game screen activity. It handles scene touches and accelerometer input itself, and keeps score,
 * coin and level counters in static fields so that every instance in the same process shares them.
 */
public class NewyorkExp extends BaseGameActivity implements Scene.IOnSceneTouchListener,IAccelerometerListener {
	
	// ===========================================================
	// Constants
	// ===========================================================
	private static int CAMERA_WIDTH = 480;
	/**
	 * Default tile grid as columns then rows: one tile, so the asset is drawn as a single frame.
	 */
	public static final int[] AnimationRxC={1,1};
	
	// ===========================================================
	// Fields
	// ===========================================================

	private Context context;
	
	
	/**
	 * These statics outlive a single activity instance, so values left by an earlier run stay
	 * until they are overwritten.
	 */
	static int dScore=0;
	static int hScore;
	static int coinCount=0;
	static int coinCount1=0;
	static int level1=1;
	static int distance=0;
	static int coin_hit=0;
	static SharedPreferences myPrefs;
	
	
	
	static AnimatedSprite levelCompSprite;
	
	private Font mFont;
	private Font mFont1;	
	private Font mFont2;
	private Font mFont3;
	
	private Timer timer;
	
	
	private Texture mFontTexture;
	private Texture mFontTexture1;
	private Texture mFontTexture2;
	private Texture mFontTexture3;
	
	
	
	
	GameTask gameTask;
	ChangeableText coinTxt;
	ChangeableText dSpeedTxt;
	ChangeableText dTimeTxt;
	ChangeableText dScoreTxt;
	ChangeableText dHScoreTxt;
	ChangeableText dateTxt;
	ChangeableText dLevelTxt;
	ChangeableText signalTxt;
	ChangeableText handTxt;
	ChangeableText oilTxt;
	ChangeableText stNames,stNames1;
	ChangeableText ach1,ach2,ach3;
	ChangeableText tutoiralTxt;
	
	private Sound menuSound;		
	AnimatedSprite pMenuSprite;
	AnimatedSprite p1Sprite;
	
	int dSpeed;
	
	public List<TiledTextureRegion> listTR=new ArrayList<TiledTextureRegion>();
	public List<TiledTextureRegion> listTR1=new ArrayList<TiledTextureRegion>();	
	
	boolean soundBool=true;
	boolean gameDemoBool=true;
	
	
	int engineLife=0;
	int speedVal=2;
	int level=1;
	int gameLev=1;
	int life=0;
	Random randomPos;
	int tempSignal=0,tempHand=0,tempOil=0;
	int handDemoVal=0;
	int handDemoVal1=0;
	String[] st={"NYG","PHN","WAS","CLE","CHI","STL","LRK","DAL","AUS","SAS","TUS","SAN","LAX","SBA","SFS","SFS_CITY"};	
	String[] gameTutorial={"Swipe up to control the driver","Swipe left to get the collectables ",
	                      "Swipe back to go to your train","Swipe down to conduct the train","Swipe across the track to \n move the train","Well done. .Keep playing"};
	/**
	 * Press and release handling for the menu button. Touches are ignored while the button is
	 * hidden.
	 */
	protected void createMenuSpirte(final TouchEvent pSceneTouchEvent) {
		if(pMenuSprite.isVisible()){		
			switch(pSceneTouchEvent.getAction())
			{
				case TouchEvent.ACTION_DOWN:
					// Tile 1 is the pressed frame. Release restores tile 0.
					pMenuSprite.setCurrentTileIndex(1);
					if(soundBool){
						if(menuSound!=null)
								menuSound.play();
					}
					break;
				case TouchEvent.ACTION_UP:
					pMenuSprite.setCurrentTileIndex(0);
					// The timer is stopped before the activity finishes so that it does not keep
					// firing after the screen is gone.
					timer.cancel();
					timer=null;
					// finish() does not return early. The saves and the menu launch below still
					// run after it.
					finish();
					setCoinCount();
					setAchCount();
					// The level high score is saved only when neither p1Sprite nor levelCompSprite
					// is showing.
					if(!p1Sprite.isVisible() && !levelCompSprite.isVisible()){
						setLevelHScore();	
					}
					Intent myIntent = new Intent(NewyorkExp.this,Menu.class);
					startActivity(myIntent);
					
					break;
			}				
		}
	}
	/**
	 * Reads stored progress, builds fonts and texts, and loads every texture for the current
	 * level. All of it runs inside one try block, so the first exception skips everything after
	 * it.
	 */
	private void loadResources(){
		try
		{
			myPrefs = getSharedPreferences("ChennaiExp", 1);
			 if(myPrefs != null)
	         {
				// Integer.parseInt(null) throws NumberFormatException. If any of these keys has
				// never been stored, loading stops here and falls through to the catch.
				level=Integer.parseInt(myPrefs.getString("level", null));
				tempSignal=Integer.parseInt(myPrefs.getString("signal", null));
				tempHand=Integer.parseInt(myPrefs.getString("hand", null));
				tempOil=Integer.parseInt(myPrefs.getString("oil", null));	
				soundBool=myPrefs.getBoolean("sound", true);					
				int handDemo=Integer.parseInt(myPrefs.getString("handDemo", null));
				String handDemo1=(myPrefs.getString("handDemo1", null));
				// A stored handDemo of 1 sets handDemoVal to 4. Any other value leaves it at 0.
				if(handDemo==1){
					handDemoVal=4;
				}
				if(handDemo1!=null){
					// A stored handDemo1 of 3 turns the demo off and makes handDemoVal1 negative.
					// The check near the achievement texts then cannot switch the demo back on.
					if(Integer.parseInt(myPrefs.getString("handDemo1", null))==3){
						handDemoVal1=-2;
						gameDemoBool=false;
					}
				}
	         }
			gameLev=level;
			// engineLife is 1 on level 2, 2 on level 3, and stays 0 otherwise.
			if(gameLev==2){
				engineLife=1;
			}
			else if(gameLev==3){
				engineLife=2;
			}				
			// Levels below 3 scale the speed by 30, so level 1 gives 30 and level 2 gives 60.
			// Level 3 and above use a fixed 220.
			if(gameLev<3){
				dSpeed=gameLev*30;
			}
			else{
				dSpeed=220;
			}
			List<Texture> texturelist=new ArrayList<Texture>();
			List<Texture> texturelist1=new ArrayList<Texture>();
			String[] folderNameArray;
			String[] folderNameArray1;
			folderNameArray = new String[] {"gfx/imgs/"};
			folderNameArray1 = new String[]{"gfx/img"+level+"/"};
	        // Each font gets its own 512x512 texture. The textures must be loaded before the fonts
	        // that draw into them.
	        mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        mFontTexture1 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        mFontTexture2 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        mFontTexture3 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        	        
	        String fontPath = "fonts/cont.ttf";       
	        Typeface tf = Typeface.createFromAsset(getAssets(),fontPath);
	        Typeface tf1 = Typeface.createFromAsset(getAssets(), fontPath);
	               
	        mFont = new Font(mFontTexture, Typeface.create(tf, Typeface.BOLD), 25, true, Color.WHITE);
	        mFont1 = new Font(mFontTexture1, Typeface.create(tf, Typeface.BOLD), 20, true, Color.BLACK);
	        mFont2 = new Font(mFontTexture2, Typeface.create(tf, Typeface.BOLD), 17, true, Color.WHITE);
	        mFont3 = new Font(mFontTexture3, Typeface.create(tf1, Typeface.BOLD), 30, true, Color.WHITE);
	        
	        mEngine.getTextureManager().loadTextures(mFontTexture,mFontTexture1,mFontTexture2,mFontTexture3);
	        mEngine.getFontManager().loadFonts(mFont,mFont1,mFont2,mFont3);
	        
	        
	        // The per-run coin counter starts at zero. The stored total is read into coinCount1
	        // further down.
	        coinCount=0;
	        
	        // The last argument is the longest text the field can later hold, so the coin display
	        // takes up to 10 characters.
	        coinTxt=new ChangeableText(89, 690, mFont, ""+coin_hit,10);
	        if(gameLev<3){
	        	dSpeedTxt=new ChangeableText(230, 652, mFont, ""+dSpeed,10);
	        }
	        else{
	        	dSpeedTxt=new ChangeableText(220, 653, mFont, ""+dSpeed,10);	
	        }
	        dTimeTxt=new ChangeableText(235, 690, mFont, ":\n"+distance,100);
	        dScoreTxt=new ChangeableText(315, 690, mFont, ""+dScore,100);
	        dHScoreTxt=new ChangeableText(270, 430, mFont, ""+hScore,100);
	        dHScoreTxt.setVisible(false);
	        // Placed one screen width to the left, so it starts off screen.
	        dateTxt=new ChangeableText(-CAMERA_WIDTH, 80, mFont1, "0",100);
	        dLevelTxt=new ChangeableText(335, 0, mFont, "Level: "+level1,100);
	        dLevelTxt.setVisible(false);
	        signalTxt=new ChangeableText(84, 50, mFont, ""+tempSignal,100);
	        handTxt=new ChangeableText(389, 50, mFont, ""+tempHand,100);
	        oilTxt=new ChangeableText(389, 50, mFont, ""+tempOil,100);
	        stNames=new ChangeableText(133, 65, mFont, "0",100);
	        stNames1=new ChangeableText(320, 65, mFont, "0",100);
	        stNames.setVisible(false);
	        stNames1.setVisible(false);
	        // The demo is forced on only for level1 11 on game level 3, and only if handDemoVal1
	        // is still non-negative. On any other level1 of game level 3 it is forced off.
	        if(level1==11 && gameLev==3 && handDemoVal1>=0){
	        	gameDemoBool=true;
	        }
	        else if(gameLev==3){
	        	gameDemoBool=false;
	        }
	        // level1 is used as a 1-based row index. A value below 1 or past the last row throws
	        // and ends loading.
	        ach1=new ChangeableText(87, 156, mFont2, achviments[level1-1][0],100);
	        ach2=new ChangeableText(87, 212, mFont2, achviments[level1-1][1],100);
	        ach3=new ChangeableText(87, 267, mFont2, achviments[level1-1][2],100);
	        tutoiralTxt=new ChangeableText(87,267, mFont3, gameTutorial[0],1000);
	        ach1.setVisible(false);
	        ach2.setVisible(false);
	        ach3.setVisible(false);	
	        tutoiralTxt.setVisible(false);
	        // stNames shows the entry for level1 and stNames1 shows the next one. At the last
	        // entry (level1 16) there is no next one, so stNames1 is left blank.
	        if(level1==st.length){
	        	stNames.setText(""+st[level1-1]);
	        	stNames1.setText("");        	
	        }
	        else{
	        	stNames.setText(""+st[level1-1]);
	        	stNames1.setText(""+st[level1]);
	        }
	        randomPos=new Random();
	        BitmapFactory.Options opt = new BitmapFactory.Options();
	        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight, without
	        // allocating the bitmap.
	        opt.inJustDecodeBounds = true;
	        for(int j=0;j<folderNameArray1.length;j++){
			TextureRegionFactory.setAssetBasePath(folderNameArray1[j]);
			// AssetManager.list wants the folder without its trailing slash. For example,
			// "gfx/img2/" becomes "gfx/img2".
			String[] fileNames1 = context.getResources().getAssets().list(folderNameArray1[j].substring(0,folderNameArray1[j].lastIndexOf("/")));
	        // Sorting fixes the order of entries in listTR1 no matter what order list() returns.
	        // String order is case-sensitive, so upper-case names sort before lower-case ones.
	        Arrays.sort(fileNames1);
	        	for(int k=0;k<fileNames1.length;k++){	    	    
	    			String rscPath;
	    			rscPath = folderNameArray1[j].concat(fileNames1[k]);
	    			InputStream in = context.getResources().getAssets().open(rscPath);
	    			BitmapFactory.decodeStream(in, null, opt);
	    			int width = opt.outWidth;
	    			int height = opt.outHeight;
	    			// Texture sizes are rounded up to a power of two, for example 300 becomes 512,
	    			// while 256 stays 256.
	    			boolean flag=MathUtils.isPowerOfTwo(width);		    			
	    			if(!flag)
	    				width = MathUtils.nextPowerOfTwo(opt.outWidth);
	    			if(!MathUtils.isPowerOfTwo(height))
	    				height = MathUtils.nextPowerOfTwo(opt.outHeight);
	    			texturelist1.add(new Texture(width,height,TextureOptions.BILINEAR_PREMULTIPLYALPHA));
	    			 if(fileNames1[k].equals("a1.png")){
	    				 // get(k) is the texture added just above only because the folder array
	    				 // has a single entry. A second folder would shift the indices.
	    				 listTR1.add(TextureRegionFactory.createTiledFromAsset(texturelist1.get(k), context, fileNames1[k], 0, 0, 3, 1));
	    			}
	    			 else if(fileNames1[k].equals("c4.png")){
	    				 listTR1.add(TextureRegionFactory.createTiledFromAsset(texturelist1.get(k), context, fileNames1[k], 0, 0, 3, 1));
	    			}
	    			 else if(fileNames1[k].equals("c5.png")){
	    				 // Tile counts are columns then rows. This sheet is cut into 7 frames in
	    				 // one row.
	    				 listTR1.add(TextureRegionFactory.createTiledFromAsset(texturelist1.get(k), context, fileNames1[k], 0, 0, 7, 1));
	    			}
	    			 else if(fileNames1[k].equals("c6.png")){
	    				 listTR1.add(TextureRegionFactory.createTiledFromAsset(texturelist1.get(k), context, fileNames1[k], 0, 0, 7, 1));
	    			}
	    			 else if(fileNames1[k].equals("c7.png")){
	    				 listTR1.add(TextureRegionFactory.createTiledFromAsset(texturelist1.get(k), context, fileNames1[k], 0, 0, 7, 1));
	    			}
	    			 else{
	    			    listTR1.add(TextureRegionFactory.createTiledFromAsset(texturelist1.get(k), context, fileNames1[k], 0, 0, AnimationRxC[0], AnimationRxC[1]));
	    			 }
	    		    mEngine.getTextureManager().loadTexture(texturelist1.get(k));
	        	}	    
	        }
	        
	        for(int j=0;j<folderNameArray.length;j++){
				TextureRegionFactory.setAssetBasePath(folderNameArray[j]);
				String[] fileNames = context.getResources().getAssets().list(folderNameArray[j].substring(0,folderNameArray[j].lastIndexOf("/")));
		        Arrays.sort(fileNames);
		        	for(int k=0;k<fileNames.length;k++){	    	    
		    			String rscPath;
		    			rscPath = folderNameArray[j].concat(fileNames[k]);
		    			InputStream in = context.getResources().getAssets().open(rscPath);
		    			BitmapFactory.decodeStream(in, null, opt);
		    			int width = opt.outWidth;
		    			int height = opt.outHeight;
		    			if(!MathUtils.isPowerOfTwo(width))
		    				width = MathUtils.nextPowerOfTwo(opt.outWidth);
		    			if(!MathUtils.isPowerOfTwo(height))
		    				height = MathUtils.nextPowerOfTwo(opt.outHeight);
		    			texturelist.add(new Texture(width,height,TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		    			 if(fileNames[k].equals("h4.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("h6.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 6, 1));
		    			}
		    			 else if(fileNames[k].equals("A1.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 4, 1));
		    			}
		    			 else if(fileNames[k].equals("b1.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 3, 1));
		    			}
		    			 else if(fileNames[k].equals("b2.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 6, 1));
		    			}
		    			 else if(fileNames[k].equals("ff1.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 6, 1));
		    			}
		    			 else if(fileNames[k].equals("ff2.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("c2.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 3, 1));
		    			}
		    			 else if(fileNames[k].equals("ee6.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 3, 2));
		    			}
		    			 else if(fileNames[k].equals("ee4.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("c3.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("d2.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("f7.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("f9.PNG")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 4, 1));
		    			}
		    			 else if(fileNames[k].equals("ff3.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 4, 1));
		    			}
		    			 else if(fileNames[k].equals("ff4.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("ff5.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("ff7.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 3, 1));
		    			}
		    			 else if(fileNames[k].equals("g3.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("i2.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("g4.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("g5.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("g6.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("g7.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("g8.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 4, 1));
		    			}
		    			 else if(fileNames[k].equals("g9.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else if(fileNames[k].equals("h1.png")){
		    				 // This sheet is a grid of 3 columns by 5 rows, 15 tiles in all.
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 3, 5));
		    			}
		    			 else if(fileNames[k].equals("e1.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 2));
		    			}
		    			 else if(fileNames[k].equals("h8.png")){
		    				 listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, 2, 1));
		    			}
		    			 else{
		    			    listTR.add(TextureRegionFactory.createTiledFromAsset(texturelist.get(k), context, fileNames[k], 0, 0, AnimationRxC[0], AnimationRxC[1]));
		    			 }
		    		    mEngine.getTextureManager().loadTexture(texturelist.get(k));
		        	}	    
		        }
	        enableAccelerometerSensor(this);
	        
	        // Nothing later in this method reads context, so it is cleared once both asset loops
	        // are done.
	        context=null;	
	        
	         if(myPrefs != null)
	         {
	        	 myPrefs.getString("t1"+level1, null);
	        	 myPrefs.getString("t2"+level1, null);
	        	 myPrefs.getString("t3"+level1, null);
	        	 coinCount1=Integer.parseInt(myPrefs.getString("coin", null));
	        	 String lifeValue=myPrefs.getString("life", null);
	        	 // life is read only when the key exists. Otherwise it keeps its default of 0.
	        	 if(lifeValue!=null){
	        		 life=Integer.parseInt(myPrefs.getString("life", null));	        		 
	        	 }
	        	 
	        	 // speedVal is 4 on levels 2 and 3, and stays at its default of 2 otherwise.
	        	 if(level==2){
	        		 speedVal=4;
	        	 }
	        	 else if(level==3){
	        		 speedVal=4;
	        	 }
	        
	         }	         
			gameTask.getStorageValues();
			
		} catch(Exception e){
			e.printStackTrace();
		}	
		
		
	}

}
