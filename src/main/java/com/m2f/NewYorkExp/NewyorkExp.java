package com.m2f.NewYorkExp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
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
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

/**
 * Serves as both the scene touch listener (swipes) and the accelerometer listener (hand tilt).
 * BaseGameActivity calls onLoadEngine, onLoadResources, onLoadScene and then onLoadComplete, in
 * that order, so fields that those steps set may be used by the later steps.
 */
public class NewyorkExp extends BaseGameActivity 
	implements Scene.IOnSceneTouchListener, IAccelerometerListener{

	private Camera mCamera;
	/**
	 * Width is an int and height is a float, so CAMERA_WIDTH/2 is the integer 240, while anything
	 * divided by CAMERA_HEIGHT is a float division.
	 */
	private static int CAMERA_WIDTH=480;
	/**
	 * Because this is a float, (gameLev*5)/CAMERA_HEIGHT in update() gives about 0.0069 for
	 * gameLev 1 instead of truncating to 0, which the minimap train step depends on.
	 */
	private static float CAMERA_HEIGHT=720;
	private Font lFont,mFont,mFont1,mFont2,mFont3;
	private Texture lFontTexture,mFontTexture,mFontTexture1,mFontTexture2,mFontTexture3;
	/**
	 * Default tile grid of one column by one row, used by loadResources for every image that is
	 * not named in its tiled-image lists.
	 */
	public final static int[] AnimationRxC={1,1};
	public int val;
	boolean tBool,lBool,rBool,uBool;
	static boolean taskBool[]=new boolean[3];
	Texture loadingTexture;
	TextureRegion loadingRegion;
	private Texture bgTexture;
	Texture menuTexture;
	Texture bTexture1,bTexture2,bTexture3;
	private TiledTextureRegion engineTextureRegion,pMenuTiledTextureRegion,levelCompRegion;
	Random randomHelp,randomPos;
	private Sound coinSound,bcoinSound,blastSound,menuSound,magSound,hitSound; 
	private Music bgSound,signalSound,injuredSound,annoSound;
	private Sound hornSound;
	private Music hornSound1;
	private Sound manUpSound,manJumpSound,manFallSound;
	private Context context;
	static SharedPreferences myPrefs;

	/**
	 * These statics outlive one instance of the activity while the process lives, which is why
	 * setAchCount, startingUp and the end of loadScene zero them explicitly. totCoin, totMagnet,
	 * totblueCoin, totBubbles and totCoin1 are per-session amounts that setAchCount adds to the
	 * stored totals.
	 */
	static int totCoin=0,totblueCoin=0,totBubbles=0,totMagnet=0,hScore=0,totCoin1=0,dScore=0,gDistance=0;
	/**
	 * level1 is the 1-based stage number that indexes achviments and st; signal is 1 while the
	 * signal-free boost runs; coinCount is the session's coin gain that setCoinCount adds to the
	 * stored "coin" bank held in coinCount1.
	 */
	static int signal=0,signalFreeCount1=0,eLife=1,coinCount=0,bCoin=0,crossingTrain,level1=1,dummyLevel=0,coinCount1=0;
	int obsSpeed;
	/**
	 * distance counts the seconds that TestTimerTask ticked while unsuspended, and getSpeed counts
	 * the seconds spent at a displayed speed of 100 or more.
	 */
	static int distance=0,getSpeed=0,totCoinBags=0,jewObs=0,goldObs=0,oilObs=0,bombObs=0;
	/**
	 * totalDis is the number of full-screen scrolls (gDistance units) needed to finish the stage;
	 * onLoadComplete recomputes it from level1.
	 */
	static int jumpCount=0,oilGalObs=0,bombCrasObs=0,injObs=0,handsObs=0,totalDis=50;
	/**
	 * orSignalSprite marks the lane the player should move to; update and the tutorial code
	 * compare its x with posX[lane]-width to test whether the engine already sits on the signalled
	 * lane.
	 */
	AnimatedSprite orSignalSprite,orSignalSprite1;
	Rectangle rect1,rect2;
	Sprite bgSprite,woodSprite1,woodSprite2,mSprite;
	AnimatedSprite signalFreeSprite,dummyMagSprite;
	AnimatedSprite magSprite,dummSprite[]=new AnimatedSprite[3],handFreeSprite,oilFreeSprite,dummySprite[]=new AnimatedSprite[3],topCoinSprite,oilTopSprite;
	AnimatedSprite dummSprite1[]=new AnimatedSprite[3],fireSprite;
	AnimatedSprite dempSprite,rEngineSpriteL,rEngineSpriteR,dHSprite,dispSprite,pSoundSprite;
	AnimatedSprite pMenuSprite,pTopSprite,pDownSprite,pPlaySprite;
	// Set once the result panel's menu button has taken the reply button's place.
	boolean pMenuBool;
	AnimatedSprite levelCompSprite1,levelCompSprite2;
	AnimatedSprite lightSprite,bagSprite;
	AnimatedSprite dummySprite1[]=new AnimatedSprite[3],signalSprite,obsSprite,engineSprite,engineSprite1,engineSprite2,engineSprite3;
	AnimatedSprite ppSprite,wrightSprite[]=new AnimatedSprite[3],arrowSprite[]=new AnimatedSprite[5],coinSprite[]=new AnimatedSprite[5],trackSprite,hitSpirte,smallTrackSprite,handDemoSprite;
	AnimatedSprite nightSprite,runninSprite,handSprite,menuSprite,saveSprite;
	static AnimatedSprite loadSprite,mapSprite,replySprite;
	AnimatedSprite rewardSprite,injuredSprite,smallTrainSprite;
	AnimatedSprite statNamesSprite,standingSprite,fogSprite;
	TiledTextureRegion blueTextureRegion;
	TextureRegion menuRegion;
	TiledTextureRegion dummyTextureRegion[]=new TiledTextureRegion[3];
	TiledTextureRegion dummyTextureRegion1[]=new TiledTextureRegion[3];
	TiledTextureRegion engineTextureRegion1[]=new TiledTextureRegion[5];
	TiledTextureRegion engineTextureRegion2[]=new TiledTextureRegion[5];
	TiledTextureRegion topCoinTexture[]=new TiledTextureRegion[4];  
	public List<TiledTextureRegion> listTR=new ArrayList<TiledTextureRegion>();
	public List<TiledTextureRegion> listTR1=new ArrayList<TiledTextureRegion>();
	TiledTextureRegion manTextureRegion[]=new TiledTextureRegion[3];
	/**
	 * soundBool mirrors the stored "sound" flag; gameDemoBool enables the tier-3 tutorial and is
	 * turned off once the tutorial is finished or skipped.
	 */
	boolean levelBool=false,soundBool=true,gameDemoBool=true;
	/**
	 * Horizontal anchors of the arrows: arrowSprite[1] is placed at arrowPos[0], arrowSprite[2] at
	 * arrowPos[1] minus its width, and arrowSprite[3] at arrowPos[2]; arrowSprite[0] uses the
	 * fixed 255.
	 */
	int arrowPos[]={235,303,185},bagPos;
	/**
	 * wrightPos holds the y positions of the three task tick marks drawn at x 396 on the
	 * level-complete panel.
	 */
	int wrightPos[]={155,216,274},dSpeed,dSpeed1;
	/**
	 * enginePosX gives the right edge where oncoming trains enter: [0] for the middle-lane train
	 * engineSprite1, [1] for the left-lane trains engineSprite2 and rEngineSpriteL, [2] for the
	 * right-lane trains engineSprite3 and rEngineSpriteR.
	 */
	int arrowSpeed,bgSpeed=0,speed=5,engineLife=0,enginePosX[]={267,225,300},engine1Speed,engine2Speed,engine3Speed,rEngineSpeed;
	/**
	 * posX is the x of the signal for lanes 0 to 2; playerPos is the x that checkCollision uses
	 * for the player's engine once a lane change ends on that lane.
	 */
	int posX[]={194,256,318},playerPos[]={110,385,675};
	/**
	 * oilVal is the tier-3 fuel level, 100 when full; rect2 is drawn with height 100-oilVal, so it
	 * grows as fuel drains.
	 */
	int no_of_frames=0,topCoinVal=0,oilVal=100,ranPos=0;
	/**
	 * coinPos holds the two x columns shared by coins, obstacle, magnet and bag; enginePos is the
	 * target lane (0 to 2) that the player's engine takes when its lane-change animation ends;
	 * dummyPos is the lane of the driver figure.
	 */
	int coinPos[]={230,265},enginePos=1,dummyPos=1;
	/**
	 * smallEnginepos is the accumulated upward offset of the minimap train from its starting
	 * point.
	 */
	float smallEnginepos=0.f;
	/**
	 * For each lane, a point whose values minus the runner's size give the driver figure's
	 * position, so the figure's bottom-right corner sits at that point.
	 */
	int dummyMagX[]={32,275,500},dummyMagY[]={406,622,406};
	/**
	 * speedVal is the arrow growth interval in frames; level is the live speed factor, equal to
	 * gameLev plus 1 while the screen is pressed and plus 3 during signal-free; gameLev is the
	 * stored engine tier, 1 to 3.
	 */
	int dummyVal=1,speedVal=2,level=1,gameLev=1,gameScore,life=0,tempSignal=0,tempHand=0,tempOil=0;
	int handDemoVal=0,handDemoVal1=0;
	/**
	 * handHit counts obstacle hits on the hand without hand-free; the third hit injures the driver
	 * and locks input through handBool.
	 */
	public int count=0,handHit=0;
	/**
	 * cPos (0 or 1) is the coin column that the obstacle and the coin row use after the last
	 * respawn; it also chooses their sideways drift.
	 */
	int totalCount=100,cPos,cPos1;
	GameTask gameTask;
	/**
	 * manX and manY hold the touch-down point; 0 means no press in progress, which blocks swipe
	 * detection.
	 */
	int manX=0,manY=0;
	/**
	 * engineLBool and engineRBool mark a left or right lane-change animation in progress;
	 * touchBool allows only one swipe action per press; handBool locks touch and tilt input after
	 * an injury or an empty tank.
	 */
	boolean obsVisibiltiy,leftBool,rightBool,handDemoBool,handDemoBool1,touchBool,dBool,handBool,engineLBool,engineRBool;
	/**
	 * dummyCount is the current frame (0 to 2) of the lane-change animation; dummyCount1 counts
	 * the update calls spent on that frame.
	 */
	int dummyCount=0,dummyCount1=0;
	/**
	 * The one-layer game scene; mScene is the loading scene built in onLoadScene.
	 */
	Scene scene=new Scene(1);
	Scene mScene;
	String dtxt[]={"Collect 100 coins \n Achive score : 1000 \n " +
			"Reach check point  in 1 Min"};

	ChangeableText dScoreTxt,dHScoreTxt,coinTxt,tutoiralTxt,oilTxt,signalTxt,lFontText,handTxt,dateTxt,stNames,stNames1;
	ChangeableText ach1,ach2,ach3,dLevelTxt,dSpeedTxt,dTimeTxt;
	int dtxtCount=0;
	public int timeTaken;
	private TestTimerTask task;
	/* timer object*/
	private Timer timer;
	/**
	 * bSuspend is true while play is halted (before the countdown, while paused, during tutorials
	 * and crashes); it stops the per-frame game logic, the timer's distance count and most touch
	 * input.
	 */
	boolean bSuspend;
	/**
	 * stNames shows st[level1-1] and stNames1 shows st[level1], the current and next station
	 * codes, so this holds one more entry than there are levels.
	 */
	String[] st={"NYG","PHN","WAS","CLE","CHI","STL","LRK","DAL","AUS","SAS","TUS","SAN"
			,"LAX","SBA","SFS","SFS_CITY"};
	static int Coin_wHit=0,coin_hit=0,cTracks=0,obsCross=0;
	/**
	 * One row per level 1 to 15, each with three task texts read as achviments[level1-1]; this is
	 * why onLoadComplete lowers level 16 to 15.
	 */
	String[][] achviments={{"Collect 50 coins","Achieve score: 1500","Reach check point in 1 Min"},
			{"Collect  10 blue coins  \n  ","Avoid 10 trains ","Use Signal Free once"},
			{"Reach the next station without \n crashing  the engine","Reach check point without \n collecting coins","Achieve score: 2500 within \n 120 sec"},
			{"Collect 100 coins without \n collision","Avoid 20 trains ","Reach next station with \n Max speed"},
			{"Reach checkpoint without \n speed up","Change 10 tracks\n without collision","Avoid 15 Signal pole \n in your journey"},
			{"Collect  25  blue coins \n without losing life ","Avoid 15 trains ","Reach check point  in 45 sec"},
			{"Reach the next station \n without crashing the engine","Avoid 25  trains","Achieve score: 5000"},
			{"Travel 2 minute \n with 100 to 120 speeds","Reach check point without \n collecting coins","Collect 700 coins "},
			{"Achieve score: 5000 ","Collect 3 coin bags","Reach next station \n with Max speed"},
			{"Reach checkpoint without \n speed up","Change 30 tracks without \n hit signal pole","Use Hand-Free for 3 times "},
			{"Collect 5 oil galloons","Collect 5 Gold boxes ","Collect 5 Gold bars"},
			{"Avoid 5 bomb trains","Jump to 10 trains","Reach station without crash"},
			{"Collect 10 Gold boxes ","Achieve score: 2000","Use 2 Oil Galloons"},
			{"Collect 10 Gold Bars","Reach station without \n Bomb crash","Driver should stay \n 100 sec above the engine "},
			{"Reach station without \n Driver injured ","Use 5 Oil Galloons","Achieve score: 5000"}};

	/**
	 * magBool is true while a collected magnet pulls coins toward the engine.
	 */
	boolean magBool;
	/**
	 * magPos is the coin column of the magnet, ppSpriteVal the frame counter of the pause button's
	 * pulse, and rwdPts the frames the reward banner has rested at the left edge.
	 */
	int magPos,ppSpriteVal,rwdPts;
	/**
	 * Loading-screen tips for engine tiers 1 and 2; onLoadResources picks one at random.
	 */
	String lFontVal[]={"Signal-Free: Will help you stay \n on the same track for few seconds \n and cover your journey faster by \n avoiding all the other trains",
			"Hands-free: will help you avoid \n collisions with the signal pole \n while collecting coins",
			"Collect more coins to unlock \n high speed engine",
			"Complete tasks to get rewarded",
			"Beware of yellow signals \n which confuses you",
			"Collect Magnet and coin bag to increase \n coins count"};
	static AnimatedSprite checkCompSprite,taskCompSprite,levelCompSprite;
	/**
	 * Loading-screen tips used when the stored engine tier is 3.
	 */
	String lFontVal1[]={"Engine mode: You can conduct the train \n to another track to avoid collisions",
			" Driver mode: You can control the driver, \n in order to jump  from one train to another \n to get the collectables ",
			"Fuel Gallons - Fuel for your train.\nCollect it in order to keep \n the train moving",
			"Complete tasks to get rewarded",
			"Watch out for bombs \n which are placed on other trains"};
	/**
	 * Tutorial texts: step n of handDemoVal1 (1 to 4) shows entry n-1, step -1 shows entry 4, and
	 * entry 5 is the closing message.
	 */
	String gameTutorial[]={"Swipe up to control the driver","Swipe left to get the collectables ",
			"Swipe back to go to your train" ,"Swipe down to conduct the train",
			"Swipe across the track to \n move the train","Well done. .Keep playing"};
	int totalTime=20;
	TextureRegion bTextureRegion1,bTextureRegion2,bTextureRegion3;
	/**
	 * Display rotation read in onLoadEngine; onAccelerometerChanged uses it to choose the tilt
	 * axis.
	 */
	int portrait;
	AnimatedSprite p1Sprite,p2Sprite;
	/**
	 * Field initialisation runs on the thread that builds the activity, so this Handler posts to
	 * that looper and shows a short toast with the "msg" string from the message bundle.
	 */
	public Handler toaster = new Handler(){  
		public void handleMessage(Message msg){  
			Toast.makeText(getBaseContext(), msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();  
		};  
	};

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// loadResources uses this context to list and open asset files, and it clears the context
		// when it finishes.
		context=this;
	}

	@Override
	public void onLoadComplete() {

		// The stage number comes in as a string extra; without it, the static level1 keeps its
		// previous value.
		String value = this.getIntent().getStringExtra("gameLev");
		if(value != null){
			level1 = Integer.parseInt(value);
		}

		// There is no achievement row for level 16, so level 16 is played as level 15.
		if(level1==16){
			level1=15;
		}

		// dummyLevel maps the stage to a difficulty step from 1 to 5 that repeats every five
		// levels: level 7 gives 2, level 10 gives 5. It controls the yellow second signal (above
		// 1), extra side trains (above 2) and fog (4 and up).
		dummyLevel=level1%5;
		if(dummyLevel==0){
			dummyLevel=5;
		}
		// Levels above 10 need longer runs: level 11 gives 11*30+50 = 380 screens, while level 4
		// gives 4*15+50 = 110.
		if(level1>10){
			totalDis=(level1*30)+50;
		}else{
			totalDis=(level1*15)+50;
		}

		// gameTask must exist before loadResources calls getStorageValues on it.
		gameTask=new GameTask();
		// Fires once after 0.01 s on the engine's update thread and unregisters itself, so the
		// heavy loading below runs a single time while the loading scene is already showing.
		mEngine.registerUpdateHandler(new TimerHandler(.01f,new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				// The order matters: loadBgImg makes the background regions and sounds,
				// loadResources fills listTR, listTR1, the fonts and the texts, and loadScene
				// builds sprites from all of them.
				loadBgImg();
				loadResources();
				loadScene();
				// The loading scene is hidden and the game scene takes its place once every entity
				// exists.
				mScene.setVisible(false);
				mEngine.setScene(scene);
			}
		}));
	}

	private void loadBgImg() {
		// Three 512x1024 textures, one each for the background and the two alternating sleeper
		// images.
		bTexture1=new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bTexture2=new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bTexture3=new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The background set follows the stage: level 6 gives set 3 (divisible by 3), level 4
		// gives set 2 and level 5 gives set 1; level 12 also gives 3, because the check for 3
		// comes first.
		int loadBg=1;
		if(level1%3==0){
			loadBg=3;
		}else if(level1%2==0){
			loadBg=2;
		}
		bTextureRegion1=TextureRegionFactory.createFromAsset(bTexture1, this,"gfx/lev"+loadBg+"/A1.png", 0, 0);
		bTextureRegion2=TextureRegionFactory.createFromAsset(bTexture2, this,"gfx/lev"+loadBg+"/A2.png", 0, 0);
		bTextureRegion3=TextureRegionFactory.createFromAsset(bTexture3, this,"gfx/lev"+loadBg+"/A3.png", 0, 0);

		// rect1 is the dark box behind tutorial and message text; it stays hidden until callers
		// resize it to tutoiralTxt.
		rect1=new Rectangle(25,25, 100, 100);
		rect1.setColor(0.1f, 0.0f, 0.0f);
		rect1.setVisible(false);

		// rect2 is the fuel gauge at x 16, y 67, 12 px wide; its height is the spent part,
		// 100-oilVal, so it starts at 0 for a full tank.
		rect2=new Rectangle(16, 67, 12,100-oilVal);
		rect2.setColor(1.0f, 1.0f, 1.0f);
		// gameLev still holds its initial 1 here, because loadResources assigns it afterwards;
		// loadScene makes rect2 visible again for tier 3.
		if(gameLev!=3)
			rect2.setVisible(false);

		// Every sound and music file below is read from gfx/sound/ in the assets.
		SoundFactory.setAssetBasePath("gfx/sound/");
		MusicFactory.setAssetBasePath("gfx/sound/");

		try {
			// onLoadResources left myPrefs pointing at the "AG" file, so it is set back to the
			// game's preferences file here.
			myPrefs = getSharedPreferences("ChennaiExp", MODE_PRIVATE);
			// The stored "level" string decides the soundtrack; 1 when none is stored.
			int lev=1;
			if (myPrefs != null) {
				lev=Integer.parseInt(myPrefs.getString("level", "1"));
			}

			// Only tier 3 uses an .ogg soundtrack; the others load ntrain1.mp3 or ntrain2.mp3.
			if(lev==3){
				bgSound=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "ntrain"+lev+".ogg");
			}else{
				bgSound=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "ntrain"+lev+".mp3");
			}
			// Sound objects are short effects played on demand; the Music objects below can be
			// paused, resumed and checked for playback.
			coinSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "coin.mp3");
			bcoinSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "bcoin.mp3");
			menuSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "menu.mp3");
			blastSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "explosion.mp3");
			magSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "magnet.mp3");
			hitSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "hit.mp3");

			signalSound=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "amb.mp3");
			injuredSound=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "injured.mp3");
			hornSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "horn1.mp3");
			hornSound1=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "horn2.mp3");
			annoSound=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "anno.mp3");
			manUpSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "manup.mp3");
			manJumpSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "manjump.mp3");
			manFallSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "man_fall.mp3");

			// The soundtrack loops until it is paused by a pause, a crash or the level-complete
			// overlay.
			bgSound.setLooping(true);
		} catch (final Exception e) {

			// Any failure stops the loading here and leaves the remaining sounds null; most
			// callers check for null before playing.
			e.printStackTrace();
		} 


		// The background textures go to the GPU only after all three regions have been placed in
		// them.
		mEngine.getTextureManager().loadTextures(bTexture1,bTexture2,bTexture3);
	}

	private void loadScene() {

		// Logs the frame rate while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// mSprite is never added to the scene; update() uses only its y as a scroll counter that
		// wraps at the screen height.
		bgSprite = new Sprite(0, 0, bTextureRegion1);
		mSprite = new Sprite(0, 0, bTextureRegion1.clone());
		// woodSprite1 and woodSprite2 take turns being visible in update() to animate the
		// sleepers.
		woodSprite1 = new Sprite(0, 0, bTextureRegion2);
		woodSprite2 = new Sprite(0, 0, bTextureRegion3);

		// Tutorial pointer, starting at the screen centre (240, 360); update() slides it in the
		// direction of the swipe being taught.
		handDemoSprite=new AnimatedSprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2, this.listTR.get(0));
		handDemoSprite.setVisible(false);
		
		// listTR positions are the alphabetical positions of the files in gfx/imgs, because
		// loadResources sorts the file names, so adding or renaming an image shifts every listTR
		// index used in this method.
		arrowSprite[0] = new AnimatedSprite(0, 0, this.listTR.get(3));
		arrowSprite[0].setWidth(68);
		arrowSprite[0].setHeight(96);
		// Arrows start 68x96 just above the top edge and hidden; checkPos shows and places them,
		// and update() enlarges them as they come down.
		arrowSprite[0].setPosition((255) - arrowSprite[0].getWidth(),
				-arrowSprite[0].getHeight());
		arrowSprite[0].setVisible(false);

		arrowSprite[1] = new AnimatedSprite(0, 0, this.listTR.get(4));
		arrowSprite[1].setWidth(68);
		arrowSprite[1].setHeight(96);

		arrowSprite[1].setPosition(arrowPos[0], -arrowSprite[1].getHeight());
		arrowSprite[1].setVisible(false);

		arrowSprite[2] = new AnimatedSprite(0, 0, this.listTR.get(5));
		arrowSprite[2].setWidth(68);
		arrowSprite[2].setHeight(96);
		arrowSprite[2].setPosition(arrowPos[1] - arrowSprite[2].getWidth(),
				-arrowSprite[2].getHeight());
		arrowSprite[2].setVisible(false);

		arrowSprite[3] = new AnimatedSprite(0, 0, this.listTR.get(6));
		arrowSprite[3].setWidth(68);
		arrowSprite[3].setHeight(96);
		arrowSprite[3].setPosition(arrowPos[2] - arrowSprite[3].getWidth(),
				-arrowSprite[3].getHeight());
		arrowSprite[3].setVisible(false);

	
		trackSprite = new AnimatedSprite(0, 0, this.listTR.get(7));
		
		levelCompRegion = this.listTR.get(8);
		// The two station halves start at 20x20 just above the top; update() grows them and moves
		// them down 1 px per frame while the level-complete overlay runs.
		levelCompSprite = new AnimatedSprite(0, -levelCompRegion.getHeight(),
				levelCompRegion);
		levelCompSprite.setVisible(false);
		levelCompSprite.setWidth(20.0f);
		levelCompSprite.setHeight(20.0f);
		levelCompSprite.setPosition(307,
				-levelCompRegion.getHeight());

		// A mirrored copy of the same region, so the second half faces the other way.
		TiledTextureRegion levelCompRegion1 = levelCompRegion.clone();
		levelCompRegion1.setFlippedHorizontal(true);
		levelCompSprite1 = new AnimatedSprite(0, -levelCompRegion1.getHeight(),
				levelCompRegion1);
		levelCompSprite1.setVisible(false);
		levelCompSprite1.setWidth(20.0f);
		levelCompSprite1.setHeight(20.0f);
		levelCompSprite1.setPosition(60,-levelCompRegion.getHeight());

		// The player's engine uses one tile per lane, so its current tile index is also its lane
		// (0 left, 1 middle, 2 right).
		engineTextureRegion = listTR1.get(0);
		
		// The engine starts on the middle lane (tile 1), lowered 180 px; checkCollision keeps that
		// 180 px offset whenever the engine is on tile 1.
		engineSprite = new AnimatedSprite((playerPos[1]-engineTextureRegion.getWidth()/3),CAMERA_HEIGHT-engineTextureRegion.getHeight(), engineTextureRegion);
		engineSprite.setCurrentTileIndex(1);
		engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight()+180);

		// Task tick marks: tile 1 means not achieved; update() sets tile 0 for each task whose
		// t1/t2/t3 key is stored for the level.
		for (int i = 0; i < wrightSprite.length; i++) {
			wrightSprite[i] = new AnimatedSprite(396,wrightPos[i], this.listTR.get(60).clone());
			wrightSprite[i].setCurrentTileIndex(1);
			wrightSprite[i].setVisible(false);
		}
		
		// The last coin slot holds the blue coin, the others share clones of the normal coin.
		for (int i = 0; i < coinSprite.length; i++) {

			if (i == coinSprite.length - 1) {
				blueTextureRegion = this.listTR.get(39);
				coinSprite[i] = new AnimatedSprite(coinPos[0]
						- blueTextureRegion.getWidth(), 0,blueTextureRegion);
			} else {
				TiledTextureRegion coinTextureRegion = this.listTR.get(10);
				coinSprite[i] = new AnimatedSprite(coinPos[0]
						- coinTextureRegion.getWidth(), 0,
						coinTextureRegion.clone());
			}

			// Coins start 10x10 and are spaced five coin heights apart above the top: coin 2 sits
			// at y -100 and coin 4 at y -200.
			coinSprite[i].setWidth(10);
			coinSprite[i].setHeight(10);

			coinSprite[i].setPosition(coinPos[0] - coinSprite[i].getWidth(),
					0 - i * coinSprite[i].getHeight() * 5);
		}
		// Five left-lane train looks taken from listTR positions 12 to 16; checkPos picks one at
		// random for each new train.
		for (int i = 0; i < engineTextureRegion2.length; i++) {
			engineTextureRegion2[i] = listTR.get(12 + i);
		}
		
		// The left-lane train is visible from the start, so the first train arrives without a call
		// to checkPos.
		engineSprite2 = new AnimatedSprite(0, 0, engineTextureRegion2[0]);
		engineSprite2.setWidth(77);
		engineSprite2.setHeight(122);
		engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), -engineSprite2.getHeight());
		engineSprite2.setVisible(true);
		
		// Right-lane trains reuse the left-lane images mirrored.
		TiledTextureRegion engineRegion=engineTextureRegion2[0].clone();
		engineRegion.setFlippedHorizontal(true);
		engineSprite3= new AnimatedSprite(0, 0,engineRegion);
		engineSprite3.setWidth(77);
		engineSprite3.setHeight(122);
		engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), -engineSprite3.getHeight());
		engineSprite3.setVisible(false);
		
		signalSprite=new AnimatedSprite(52, 0, listTR.get(17));
		// Signal-free button. The signal-free effect is bought from the stored "signal" count and
		// works only once the swipe tutorial has been passed (handDemoVal 3 or more) and while
		// play runs.
		signalFreeSprite=new AnimatedSprite(18, 43, listTR.get(36)){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(myPrefs!=null && !bSuspend && handDemoVal>=3){
					String a=myPrefs.getString("signal",null);
					String ss=myPrefs.getString("statsignal",null);
					if(a!=null && (!signalFreeSprite.isAnimationRunning()) 
							&& (signalFreeSprite.isVisible())){
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// The stored count is read again at release, so a count changed elsewhere in
					// the meantime is respected.
					tempSignal=Integer.parseInt(myPrefs.getString("signal",null));
					if(tempSignal>0){
						if(soundBool){
					if(signalSound!=null)
						signalSound.play();
						}
						signal=1;
						tempSignal=tempSignal-1;
						// Raising level by 3 speeds up the trains, coins and arrows; TestTimerTask
						// takes the 3 off again after 16 seconds.
						level+=3;
							SharedPreferences.Editor prefsEditor = myPrefs.edit();
							prefsEditor.putString("signal", ""+tempSignal);
							// Signal free stats
							if(ss!=null){
								// The "statsignal" usage statistic is updated only if the key
								// already exists.
								int sss=Integer.parseInt(ss)+1;
								prefsEditor.putString("statsignal", ""+sss);
							}
							prefsEditor.commit();
							signalTxt.setText(""+tempSignal);
							// The animation marks the effect as running; it blocks a second use,
							// and TestTimerTask stops it after 12 seconds.
							signalFreeSprite.animate(100);
						}
					break;
					}
				}
			}
			return true;
			}
		};
		
		// Hand-free button: pressing it arms the button (tile 1), and checkCollision uses up one
		// stored hand-free when the hand next hits an obstacle.
		handFreeSprite=new AnimatedSprite(375, 43, listTR.get(56)){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
						if(handFreeSprite.getCurrentTileIndex()==0 && !bSuspend ){
							handFreeSprite.setCurrentTileIndex(1);
						}
					break;
				}
				return true;
			}
		};
		oilTopSprite = new AnimatedSprite(10,60, listTR.get(65));
		
		dempSprite = new AnimatedSprite(10,60, listTR.get(68));

		
		// Fuel button for tier 3: it refills the tank from the stored "oil" count, but only while
		// the tank is not already full.
		oilFreeSprite=new AnimatedSprite(375, 43, listTR.get(64)){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(oilFreeSprite.isVisible() && !bSuspend && oilVal!=100){
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if(!bSuspend )
					oilFreeSprite.setCurrentTileIndex(1);
					break;
				case TouchEvent.ACTION_UP:
					if(!bSuspend )
					oilFreeSprite.setCurrentTileIndex(0);
				
						// One stored gallon refills the tank to 100, so the gauge (rect2) shrinks
						// to height 0, and oilGalObs counts the refills used.
						tempOil=Integer.parseInt(myPrefs.getString("oil",null));
						if(tempOil>0){
							tempOil=tempOil-1;
							SharedPreferences.Editor prefsEditor = myPrefs.edit();
							prefsEditor.putString("oil", ""+tempOil);
							prefsEditor.commit();
							oilTxt.setText(""+tempOil);
							oilVal=100;
							rect2.setHeight(100-oilVal);
							oilGalObs=oilGalObs+1;
						}
					break;
				}
			}
			
				return true;
			}
		};
		
		// Tier 3 shows only the fuel controls; tiers 1 and 2 show only the signal-free and
		// hand-free controls.
		if(gameLev==3){
			handFreeSprite.setVisible(false);
			signalFreeSprite.setVisible(false);
			signalTxt.setVisible(false);
			handTxt.setVisible(false);
		}else{
			oilFreeSprite.setVisible(false);
			oilTxt.setVisible(false);
			oilTopSprite.setVisible(false);
		
		}
		
	orSignalSprite = new AnimatedSprite(posX[2],5,listTR.get(18));
	// The main signal starts over the middle lane: its x is posX[1] minus its width.
	orSignalSprite.setPosition(posX[1]-orSignalSprite.getWidth(), orSignalSprite.getY());
	
	// The second signal uses tile 1 and starts hidden; checkPos shows it over the lane of the
	// oncoming train when dummyLevel is above 1.
	orSignalSprite1 = new AnimatedSprite(posX[2],5,listTR.get(18).clone());
	orSignalSprite1.setPosition(posX[1]-orSignalSprite1.getWidth(), orSignalSprite1.getY());
	orSignalSprite1.setCurrentTileIndex(1);
	orSignalSprite1.setVisible(false);
	
	// The menu button is centred on x 58 at the top edge.
	menuSprite = new AnimatedSprite((58-(this.listTR.get(19).getWidth()/2)),0, this.listTR.get(19)){
	
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				menuSprite.setCurrentTileIndex(1);
				break;
			case TouchEvent.ACTION_UP:
			
				// Pausing is refused while the countdown runs or while the explosion, result panel
				// or level-complete overlay is showing, because those flows manage bSuspend
				// themselves.
				if(!ppSprite.isAnimationRunning() && !fireSprite.isVisible()  
						&& !p1Sprite.isVisible()&& !levelCompSprite1.isVisible()){
				gamePaused();
				
			// The pause/play sprite stays hidden while the pause panel is open; pPlaySprite shows
			// it again to restart the countdown.
			ppSprite.setVisible(false);
			}
			break;		
			}
			return true;
		}
		
};
menuSprite.setCurrentTileIndex(0);

		// listTR1 comes from the tier folder: positions 1 to 3 and 4 to 6 are the two sets of
		// lane-change frames, and in tier 3 positions 8 to 10 are the driver on each lane and 11
		// to 14 the items on train roofs.
		for (int i = 0; i < dummyTextureRegion.length; i++) {
			dummyTextureRegion[i] = this.listTR1.get(i+1);
		}
		
		for (int i = 0; i < dummyTextureRegion1.length; i++) {
			dummyTextureRegion1[i] = this.listTR1.get(i+4);
		}
		if(gameLev==3){
		for (int i = 0; i < manTextureRegion.length; i++) {
			manTextureRegion[i] =  listTR1.get(i+8);
		}
		
		// Roof items, by how checkCollision treats them: [0] fuel, [1] a box scored as gold box,
		// [2] a bar scored as gold bar, [3] a bomb.
		for (int i = 0; i < topCoinTexture.length; i++) {
			topCoinTexture[i] =  listTR1.get(i+11);
		}
		
		// Level 11 always starts with a fuel item; the other levels pick any of the four.
		if(level1==11){
			topCoinSprite=new AnimatedSprite(-10, -10, topCoinTexture[0]);
		}else{
			topCoinSprite=new AnimatedSprite(-10, -10, topCoinTexture[randomPos.nextInt(topCoinTexture.length)]);
		}
		topCoinSprite.setVisible(false);
		}
		// dummSprite frames (unmirrored) play during left lane changes from the middle lane, and
		// dummSprite1 frames (mirrored) during right lane changes.
		for (int i = 0; i < 3; i++) {
			dummyTextureRegion[i].setFlippedHorizontal(false);
			dummSprite[i] = new AnimatedSprite(engineSprite.getX(), CAMERA_HEIGHT
					- dummyTextureRegion[i].getHeight(), dummyTextureRegion[i]);
			dummSprite[i].setVisible(false);
			TiledTextureRegion dummyRegion = dummyTextureRegion[i].clone();
			dummyRegion.setFlippedHorizontal(true);
			dummSprite1[i] = new AnimatedSprite(engineSprite.getX(), CAMERA_HEIGHT
					- dummyTextureRegion[i].getHeight(),dummyRegion);
			dummSprite1[i].setVisible(false);
		}
		// The same pair of frame sets for lane changes that start on a side lane.
		for (int i = 0; i < 3; i++) {
			dummyTextureRegion1[i].setFlippedHorizontal(false);
			dummySprite[i] = new AnimatedSprite(engineSprite.getX(), CAMERA_HEIGHT
					- dummyTextureRegion1[i].getHeight(), dummyTextureRegion1[i]);
			dummySprite[i].setVisible(false);
			TiledTextureRegion dummyRegion1 = dummyTextureRegion1[i].clone();
			dummyRegion1.setFlippedHorizontal(true);
			dummySprite1[i] = new AnimatedSprite(engineSprite.getX(), CAMERA_HEIGHT
					- dummyTextureRegion1[i].getHeight(),dummyRegion1);
			dummySprite1[i].setVisible(false);
		}
		// The collecting hand; onAccelerometerChanged shows it and makeHandPos places it beside
		// the engine.
		handSprite= new AnimatedSprite(0, 0,listTR.get(26));
		handSprite.setCurrentTileIndex(0);
		handSprite.setPosition((engineSprite.getX()-40),
				(engineSprite.getY()+engineSprite.getHeight()/2)-40);
		handSprite.setVisible(false);
	
		// Extra side trains that checkPos adds beside a middle-lane train when dummyLevel is above
		// 2; they start two heights above the screen and hidden.
		TiledTextureRegion rEngineTextureRegion= this.listTR.get(27);
		rEngineSpriteL=new AnimatedSprite(0, 0, rEngineTextureRegion);
		rEngineSpriteL.setWidth(77);
		rEngineSpriteL.setHeight(122);
		rEngineSpriteL.setPosition(enginePosX[1]-rEngineSpriteL.getWidth(), -rEngineSpriteL.getHeight()*2);
		rEngineSpriteL.setVisible(false);
		
		TiledTextureRegion rEngineRegion=rEngineTextureRegion.clone();
		rEngineRegion.setFlippedHorizontal(true);
		rEngineSpriteR= new AnimatedSprite(0, 0,rEngineRegion);
		rEngineSpriteR.setWidth(77);
		rEngineSpriteR.setHeight(122);
		rEngineSpriteR.setPosition(enginePosX[2]-rEngineSpriteR.getWidth(), -rEngineSpriteR.getHeight()*2);
		rEngineSpriteR.setVisible(false);
		
		// Explosion sprite; in tier 3 it is stretched to 980x1000 so that, once centred by
		// checkCollision, it covers the whole 480x720 view.
		fireSprite = new AnimatedSprite(engineSprite.getX(), engineSprite.getY(),listTR.get(28));
		fireSprite.setVisible(false);
		if(gameLev==3){
		fireSprite.setWidth(980);
		fireSprite.setHeight(1000);
		}
		// Middle-lane train looks from listTR positions 29 to 33.
		for (int i = 0; i < engineTextureRegion1.length; i++) {
			engineTextureRegion1[i] = listTR.get(29 + i);
		}
		engineSprite1 = new AnimatedSprite(0, 0, engineTextureRegion1[0]);
		engineSprite1.setWidth(42);
		engineSprite1.setHeight(135);
		// The middle-lane train starts hidden, its bottom at the top of arrow 0.
		engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[0].getY() - engineSprite1.getHeight());
		engineSprite1.setVisible(false);
		
		
		// The obstacle starts 16x57 just above the top, at the first coin column.
		obsSprite=new AnimatedSprite(0, 0, listTR.get(34));
		obsSprite.setWidth(16);
		obsSprite.setHeight(57);
		obsSprite.setPosition(coinPos[0]-this.coinSprite[0].getWidth(), -obsSprite.getHeight());
		
		// Fog starts at the right edge and is visible only for dummyLevel 4 and 5, which are
		// levels 4, 5, 9, 10, 14 and 15.
		fogSprite = new AnimatedSprite(CAMERA_WIDTH, 0, listTR.get(35));
		if(dummyLevel<4){
			fogSprite.setVisible(false);
		}
		saveSprite=new AnimatedSprite(207, 157, listTR.get(38)){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// The sound flag is read again here because the pause panel may have changed
					// it.
					soundBool=myPrefs.getBoolean("sound", true);
					if(saveSprite.isVisible()){
					bSuspend=false;
					saveSprite.setVisible(false);
					// -1 means no lane is excluded when the next train is placed.
					checkPos(-1);
					if(bgSound!=null && soundBool == true)
					bgSound.play();
					}
					break;
				}
				return true;
			}
		};
		saveSprite.setCurrentTileIndex(0);
		saveSprite.setVisible(false);
		
		magSprite = new AnimatedSprite(0, 0, listTR.get(37));
		magSprite.setWidth(15);
		magSprite.setHeight(13);
		magSprite.setPosition(coinPos[0]-magSprite.getWidth(), -magSprite.getHeight());
		magSprite.setVisible(false);
		
		// An invisible anchor that checkCollision moves beside the engine; magnetised coins are
		// collected once they fall below it.
		dummyMagSprite=new AnimatedSprite(0, 0, listTR.get(37).clone());
		dummyMagSprite.setVisible(false);
		
		bagSprite = new AnimatedSprite(0, 0, listTR.get(40));
		bagSprite.setWidth(21);
		bagSprite.setHeight(25);
		bagSprite.setPosition(coinPos[0]-bagSprite.getWidth(), -bagSprite.getHeight());
		bagSprite.setVisible(false);
		
		// A round starts halted until the player taps the pause/play sprite and its countdown
		// ends.
		bSuspend=true;
		
		ppSprite = new AnimatedSprite(188, 211, listTR.get(41)){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					if(ppSprite.getCurrentTileIndex()==0){
						// One pass through tiles 0 to 3 (10 ms, then 700 ms each, about 2.1 s);
						// update() resumes play when the animation stops on a tile other than 0.
						ppSprite.animate(new long[]{10,700,700,700}, 0, 3, 0);
						}
					}
				return true;
				}};
		
		taskCompSprite = new AnimatedSprite(0, 0, listTR.get(42));
		// Centred by integer arithmetic on x (240 minus half the width) and float arithmetic on y
		// (360 minus half the height).
		taskCompSprite.setPosition(CAMERA_WIDTH / 2
						- taskCompSprite.getWidth() / 2, CAMERA_HEIGHT / 2
						- taskCompSprite.getHeight() / 2);
		taskCompSprite.setVisible(false);
		checkCompSprite = new AnimatedSprite(0, 0, listTR.get(22));
		checkCompSprite.setPosition(
				CAMERA_WIDTH / 2 - checkCompSprite.getWidth() / 2,
				CAMERA_HEIGHT / 2 - checkCompSprite.getHeight() / 2);
		checkCompSprite.setVisible(false);
		hitSpirte=new AnimatedSprite(0, 0, listTR.get(43));
		hitSpirte.setVisible(false);
		
		levelCompSprite2 = new AnimatedSprite(0, 0, listTR.get(44));
		levelCompSprite2.setWidth(273);
		levelCompSprite2.setHeight(209);
		levelCompSprite2.setVisible(false);
		// The third overlay piece starts 800 px above the screen.
		levelCompSprite2.setPosition( 150,-CAMERA_HEIGHT - 80);
		
		// Darkening overlay used behind the pause and result panels; onSceneTouchEvent ignores
		// touches while it is visible.
		nightSprite = new AnimatedSprite(0, 0, listTR.get(20));
		
		lightSprite = new AnimatedSprite(0, 0, listTR.get(21));
		
		lightSprite.setPosition(posX[1]-lightSprite.getWidth()/2, -lightSprite.getHeight());
		lightSprite.setVisible(false);
		
		// The bottom HUD strip; gameTryAgain hides it when the result panel appears.
		dispSprite = new AnimatedSprite(0, 0, listTR.get(23));
		dispSprite.setPosition(0, CAMERA_HEIGHT-dispSprite.getHeight());
		// Result panel: tile 0 is game over, tile 1 level complete and tile 2 the last level done;
		// it starts hidden at y 316, and update() slides it up to y 20.
		p1Sprite = new AnimatedSprite(16, CAMERA_HEIGHT, listTR.get(24));
		p2Sprite = new AnimatedSprite(0, 0, listTR.get(47));
		p2Sprite.setPosition(0, 316);
		p2Sprite.setVisible(false);
		p1Sprite.setPosition(16, 316);
		p1Sprite.setVisible(false);
		
		// Badge for a new high score; setLevelHScore shows it and update() moves it to (350, 350).
		dHSprite = new AnimatedSprite(-CAMERA_WIDTH, 138, listTR.get(25));
		dHSprite.setVisible(false);
		// Reward banner, started beyond the right edge; update() slides it in when
		// gameTask.hCoins() returns coins.
		rewardSprite = new AnimatedSprite(CAMERA_WIDTH, 612, listTR.get(45));
		rewardSprite.setVisible(false);
		nightSprite.setVisible(false);
		lightSprite.setVisible(false);
		
		// The two halves of the pause panel start just outside the top and bottom edges and slide
		// in while visible.
		pTopSprite = new AnimatedSprite(5,-listTR.get(48).getHeight(), listTR.get(48));
		pDownSprite = new AnimatedSprite(0,CAMERA_HEIGHT, listTR.get(49));
		
		// The region kept for the menu button that update() builds in the reply button's place
		// after a completed level.
		pMenuTiledTextureRegion=listTR.get(67);
		
		pMenuSprite = new AnimatedSprite(46,544, listTR.get(50)){
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
			createMenuSpirte(pSceneTouchEvent);
			return true;
		}
			};
		pPlaySprite = new AnimatedSprite(190,565, listTR.get(51)){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pPlaySprite.isVisible()){
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					pPlaySprite.setCurrentTileIndex(1);
					if(soundBool){
					if(menuSound!=null)
						menuSound.play();
					}
					break;
				case TouchEvent.ACTION_UP:
					pPlaySprite.setCurrentTileIndex(0);
					// Resuming does not restart play at once: the pause/play sprite is shown with
					// tile 0 and registered again, and the pause panels are moved back out of the
					// screen.
					ppSprite.setCurrentTileIndex(0);
					ppSprite.setVisible(true);
					scene.registerTouchArea(ppSprite);
					pTopSprite.setPosition(0,-pTopSprite.getHeight());
					pDownSprite.setPosition(0,CAMERA_HEIGHT);
					pTopSprite.setVisible(false);
					pDownSprite.setVisible(false);
					pMenuSprite.setVisible(false);
					pPlaySprite.setVisible(false);
					pSoundSprite.setVisible(false);
					nightSprite.setVisible(false);
					break;
				}
				}
				return true;
			}
			};
			// Sound toggle: tile 1 means muted. The choice is stored as "sound" so that a pause,
			// onPause and the next run read the same setting.
			pSoundSprite = new AnimatedSprite(356,544, listTR.get(52)){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSoundSprite.isVisible()){
						switch(pSceneTouchEvent.getAction()){
						case TouchEvent.ACTION_UP:
						                 if(pSoundSprite.getCurrentTileIndex()==0){
						                	 pSoundSprite.setCurrentTileIndex(1);
						                	 if(bgSound!=null && soundBool == true)
						                		 bgSound.pause();
						                	 soundBool=false;
						                	 	SharedPreferences.Editor prefsEditor = myPrefs.edit();
												prefsEditor.putBoolean("sound",false);

												prefsEditor.commit();
						                 }else{
						                	 pSoundSprite.setCurrentTileIndex(0);
						                	 soundBool=true;
						                	 	SharedPreferences.Editor prefsEditor = myPrefs.edit();
												prefsEditor.putBoolean("sound",true);

												prefsEditor.commit();
						                 }
					                 break;
						}
					}
					return true;
				}
				};
				// The sound flag was loaded from preferences in loadResources, so the toggle
				// starts in the matching state.
				if(soundBool==false){
					pSoundSprite.setCurrentTileIndex(1);
				}
				
				
				// Map button: it leaves for the map screen through gameEnd once the result panel
				// has settled.
				mapSprite = new AnimatedSprite(374,633, listTR.get(54)){
					@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(mapSprite.isVisible()){
							switch(pSceneTouchEvent.getAction()){
							case TouchEvent.ACTION_DOWN:
						                 mapSprite.setCurrentTileIndex(1);    
						                 if(soundBool){
						                 			if(menuSound!=null)
						                 				menuSound.play();
						    					}
						                 break;
							case TouchEvent.ACTION_UP:
					                 mapSprite.setCurrentTileIndex(0);    
					                 gameEnd();
				                 break;
							}
				}
				return true;
			
				}};
				// Retry button: init() restarts this activity for the same level1.
				replySprite = new AnimatedSprite(58,633, listTR.get(53)){
					@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(replySprite.isVisible()){
							switch(pSceneTouchEvent.getAction()){
							case TouchEvent.ACTION_DOWN:
						                 replySprite.setCurrentTileIndex(1);  
						                 if(soundBool){
							                 if(menuSound!=null)
								                 menuSound.play();
						                 }
						                 break;
							case TouchEvent.ACTION_UP:
						                 replySprite.setCurrentTileIndex(0);    
						                 init();
					                 	break;
							}
				}
					return true;
				}};
				
				injuredSprite = new AnimatedSprite(CAMERA_WIDTH/2, 612, listTR.get(55));
				injuredSprite.setPosition(
						CAMERA_WIDTH / 2 - injuredSprite.getWidth() / 2,
						CAMERA_HEIGHT / 2 - injuredSprite.getHeight() / 2);
				// The injured sprite loops its animation all the time and only becomes visible
				// after an injury.
				injuredSprite.animate(200);
				injuredSprite.setVisible(false);
				
			// Level 15 has its own station-name image; the other levels use the tile of listTR
			// position 57 that matches level1.
			if(level1==15){
				statNamesSprite = new AnimatedSprite(390, 150, listTR.get(66));	
			}else{
				statNamesSprite = new AnimatedSprite(410, 165, listTR.get(57));	
				statNamesSprite.setCurrentTileIndex(level1);
			}
			// The name image is shrunk by 50x10 and then moved left by its new width, so x 410 (or
			// 390 for level 15) becomes its right edge.
			statNamesSprite.setSize(statNamesSprite.getWidth()-50, statNamesSprite.getHeight()-10);
				
				statNamesSprite.setPosition(statNamesSprite.getX()
						- statNamesSprite.getWidth(), statNamesSprite.getY());
				statNamesSprite.setVisible(false);
				
				smallTrackSprite = new AnimatedSprite(0, 0, listTR.get(58));	
				// The minimap track sits in the top-right corner.
				smallTrackSprite.setPosition(CAMERA_WIDTH-smallTrackSprite.getWidth(),0);
				 smallTrainSprite=new AnimatedSprite(0, 0, listTR.get(59));
				 // The minimap train starts near the bottom of the track; update() raises it as
				 // gDistance approaches totalDis.
				 smallTrainSprite.setPosition(smallTrackSprite.getX() + smallTrainSprite.getWidth()/2-2, 
						 smallTrackSprite.getY() + smallTrackSprite.getHeight()-smallTrainSprite.getHeight()*2+10);
				 
				loadSprite= new AnimatedSprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2, listTR.get(61));
				loadSprite.setVisible(false);
				// In tier 3 the driver figure uses the middle-lane pose (man region 1); the other
				// tiers use listTR position 62.
				if(gameLev==3){
					runninSprite = new AnimatedSprite(engineSprite.getX()+engineSprite.getWidth()/2, 
							engineSprite.getY(), manTextureRegion[1]);
				}else{
					runninSprite = new AnimatedSprite(
							engineSprite.getX()+engineSprite.getWidth()/2, engineSprite.getY(), listTR.get(62));
				}
				runninSprite.setVisible(false);
				
				if(gameLev<3){
					topCoinSprite=new AnimatedSprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2,listTR.get(40).clone());
					topCoinSprite.setSize(5, 8);
					topCoinSprite.setVisible(false);
				}
				// Pause and result buttons stay hidden until gamePaused or gameTryAgain shows
				// them.
				pTopSprite.setVisible(false);
				pDownSprite.setVisible(false);
				pMenuSprite.setVisible(false);
				pPlaySprite.setVisible(false);
				pSoundSprite.setVisible(false);
				mapSprite.setVisible(false);
				replySprite.setVisible(false);
				// Texture region lists are no longer needed once the sprites are built.
					for (int j=0;j<listTR1.size();j++){
						listTR1.remove(j);
					}
					for (int j=0;j<listTR.size();j++){
						listTR.remove(j);
					}
					listTR1=null;
					listTR=null;
		// The order of addEntity is the drawing order. checkPos, onSceneTouchEvent and update
		// replace entities at getEntityCount() minus a fixed offset, counted back from the 98
		// entities added here, so inserting or removing one shifts those slots.
		this.scene.getTopLayer().addEntity(bgSprite);
		this.scene.getTopLayer().addEntity(woodSprite1);
		this.scene.getTopLayer().addEntity(woodSprite2);

		for (int i = 0; i < 4; i++) {
			this.scene.getTopLayer().addEntity(arrowSprite[i]);

		}
		this.scene.getTopLayer().addEntity(trackSprite);
		
		this.scene.getTopLayer().addEntity(levelCompSprite);
		this.scene.getTopLayer().addEntity(levelCompSprite1);

		// Coins are added in reverse order, so coin 0 is drawn above the others.
		for (int i = coinSprite.length - 1; i >= 0; i--) {
			this.scene.getTopLayer().addEntity(coinSprite[i]);
		}
		this.scene.getTopLayer().addEntity(magSprite);
		this.scene.getTopLayer().addEntity(dummyMagSprite);
		this.scene.getTopLayer().addEntity(bagSprite);
		this.scene.getTopLayer().addEntity(saveSprite);
		
		this.scene.getTopLayer().addEntity(signalFreeSprite);
		this.scene.getTopLayer().addEntity(handFreeSprite);
		this.scene.getTopLayer().addEntity(oilFreeSprite);
		this.scene.getTopLayer().addEntity(oilTopSprite);
		this.scene.getTopLayer().addEntity(rect2);
		this.scene.getTopLayer().addEntity(smallTrackSprite);
		this.scene.getTopLayer().addEntity(smallTrainSprite);
		if(gameLev==3){
			rect2.setVisible(true);
		}
		for (int i = 0; i < 3; i++) {
			this.scene.getTopLayer().addEntity(dummSprite[i]);
			this.scene.getTopLayer().addEntity(dummSprite1[i]);
		}
		
		for (int i = 0; i < 3; i++) {
			this.scene.getTopLayer().addEntity(dummySprite[i]);
			this.scene.getTopLayer().addEntity(dummySprite1[i]);
		}
		this.scene.getTopLayer().addEntity(rEngineSpriteL);
		this.scene.getTopLayer().addEntity(rEngineSpriteR);
		this.scene.getTopLayer().addEntity(dLevelTxt);
		this.scene.getTopLayer().addEntity(signalTxt);
		this.scene.getTopLayer().addEntity(handTxt);
		this.scene.getTopLayer().addEntity(oilTxt);
		this.scene.getTopLayer().addEntity(dempSprite);
		this.scene.getTopLayer().addEntity(engineSprite);
		this.scene.getTopLayer().addEntity(engineSprite1);
		this.scene.getTopLayer().addEntity(engineSprite2);
		this.scene.getTopLayer().addEntity(engineSprite3);
		this.scene.getTopLayer().addEntity(topCoinSprite);
		this.scene.getTopLayer().addEntity(runninSprite);
		
		this.scene.getTopLayer().addEntity(handDemoSprite);
		this.scene.getTopLayer().addEntity(handSprite);
		
		this.scene.getTopLayer().addEntity(rect1);
		this.scene.getTopLayer().addEntity(tutoiralTxt);
		this.scene.getTopLayer().addEntity(fireSprite);
		this.scene.getTopLayer().addEntity(obsSprite);
		
		this.scene.getTopLayer().addEntity(hitSpirte);
		this.scene.getTopLayer().addEntity(signalSprite);
		this.scene.getTopLayer().addEntity(orSignalSprite);
		this.scene.getTopLayer().addEntity(orSignalSprite1);
		this.scene.getTopLayer().addEntity(fogSprite);
		this.scene.getTopLayer().addEntity(levelCompSprite2);
		this.scene.getTopLayer().addEntity(statNamesSprite);
		this.scene.getTopLayer().addEntity(nightSprite);
		this.scene.getTopLayer().addEntity(lightSprite);
		this.scene.getTopLayer().addEntity(taskCompSprite);
		this.scene.getTopLayer().addEntity(checkCompSprite);
		this.scene.getTopLayer().addEntity(dispSprite);
		this.scene.getTopLayer().addEntity(injuredSprite);
		this.scene.getTopLayer().addEntity(rewardSprite);
		this.scene.getTopLayer().addEntity(menuSprite);
		this.scene.getTopLayer().addEntity(p1Sprite);
		this.scene.getTopLayer().addEntity(p2Sprite);
		this.scene.getTopLayer().addEntity(mapSprite);
		this.scene.getTopLayer().addEntity(replySprite);
		this.scene.getTopLayer().addEntity(ppSprite);
		this.scene.getTopLayer().addEntity(dHSprite);
		this.scene.getTopLayer().addEntity(coinTxt);
		this.scene.getTopLayer().addEntity(dSpeedTxt);
		this.scene.getTopLayer().addEntity(dTimeTxt);
		this.scene.getTopLayer().addEntity(dScoreTxt);
		this.scene.getTopLayer().addEntity(dHScoreTxt);
		this.scene.getTopLayer().addEntity(dateTxt);
		this.scene.getTopLayer().addEntity(pTopSprite);
		this.scene.getTopLayer().addEntity(pDownSprite);
		this.scene.getTopLayer().addEntity(pMenuSprite);
		this.scene.getTopLayer().addEntity(pPlaySprite);
		this.scene.getTopLayer().addEntity(pSoundSprite);
		
		this.scene.getTopLayer().addEntity(ach1);
		this.scene.getTopLayer().addEntity(ach2);
		this.scene.getTopLayer().addEntity(ach3);
		
		for (int i = 0; i < wrightSprite.length; i++) {
			this.scene.getTopLayer().addEntity(wrightSprite[i]);	
		}
		
		this.scene.getTopLayer().addEntity(stNames);
		this.scene.getTopLayer().addEntity(stNames1);
		this.scene.getTopLayer().addEntity(loadSprite);
		// The HUD texts start at 0.
		dTimeTxt.setText("" + "0");
		dSpeedTxt.setText("" + "0");
		dHScoreTxt.setText("" + "0");
		dScoreTxt.setText("" + "0");
		timer = new Timer();
		task = new TestTimerTask();
		// A java.util.Timer runs TestTimerTask right away and then every 1000 ms on its own
		// thread, separate from the engine's update thread.
		timer.schedule(task,0,1000);
		
		scene.setOnSceneTouchListener(this);

		scene.registerTouchArea(ppSprite);
		scene.registerTouchArea(signalFreeSprite);
		scene.registerTouchArea(menuSprite);
		// Only the button for the current tier responds: hand-free in tiers 1 and 2, fuel in tier
		// 3.
		if(gameLev!=3)
			scene.registerTouchArea(handFreeSprite);
		else
			scene.registerTouchArea(oilFreeSprite);
		
		// update() runs once per engine frame, at most 60 times a second.
		this.scene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {

				NewyorkExp.this.update();

			}

			@Override
			public void reset() {
			}

		});
		// With binding on, a touch that starts on a registered sprite keeps going to that sprite
		// for its move and up events.
		scene.setTouchAreaBindingEnabled(true);
		scene.setOnSceneTouchListener(this);
		// Session counters are zeroed last, after every sprite and text exists.
		dScore = 0;
		gDistance = 0;
		topCoinVal = 0;
		distance = 0;
		eLife = 1;
		totCoin=0;
		totCoin1=0;
		totblueCoin=0;
		totBubbles=0;
		totMagnet=0;
		coinCount=0;
		obsCross=0;
		handBool = false;
		signal = 0;
	}

	protected void createMenuSpirte(final TouchEvent pSceneTouchEvent) {
		// Menu button on the pause or result panel: pressing shows tile 1 and plays the click,
		// releasing leaves for the main menu.
		if(pMenuSprite.isVisible()){		
			switch(pSceneTouchEvent.getAction())
			{
				case TouchEvent.ACTION_DOWN:
					pMenuSprite.setCurrentTileIndex(1);
					if(soundBool){
						if(menuSound!=null)
								menuSound.play();
					}
					break;
				case TouchEvent.ACTION_UP:
					pMenuSprite.setCurrentTileIndex(0);
					// The timer is cancelled first, so TestTimerTask stops before the activity
					// finishes.
					timer.cancel();
					timer=null;
					finish();
					// Coins and achievement totals are saved before leaving; setAchCount also
					// zeroes the static counters for the next session.
					setCoinCount();
					setAchCount();
					// The high score is saved only when neither the result panel nor the
					// level-complete overlay is showing, since gameTryAgain and the level-complete
					// step already save it.
					if(!p1Sprite.isVisible() && !levelCompSprite.isVisible()){
						setLevelHScore();	
					}
					Intent myIntent = new Intent(NewyorkExp.this,Menu.class);
					startActivity(myIntent);
					
					break;
			}				
		}
	}

	private void loadResources(){
		try
		{
			// Preferences are opened again because onLoadResources pointed myPrefs at another
			// file.
			myPrefs = getSharedPreferences("ChennaiExp", MODE_PRIVATE);
			 if(myPrefs != null)
	         {
				// A level not yet stored is 1 and an owned count not yet stored is 0.
				// Integer.parseInt(null) throws NumberFormatException, so a missing "handDemo"
				// stops loading here and falls through to the catch.
				level=Integer.parseInt(myPrefs.getString("level", "1"));
				tempSignal=Integer.parseInt(myPrefs.getString("signal", "0"));
				tempHand=Integer.parseInt(myPrefs.getString("hand", "0"));
				tempOil=Integer.parseInt(myPrefs.getString("oil", "0"));	
				soundBool=myPrefs.getBoolean("sound", true);					
				// The tutorial counts as passed when "handDemo" is 1: handDemoVal 4 skips the
				// swipe tutorial and enables signal-free.
				int handDemo=Integer.parseInt(myPrefs.getString("handDemo", null));
				String handDemo1=(myPrefs.getString("handDemo1", null));
				if(handDemo==1){
					handDemoVal=4;
				}
				if(handDemo1!=null){
					// After the tier-3 tutorial has been completed three times, its value -2 and
					// the false gameDemoBool skip it.
					if(Integer.parseInt(myPrefs.getString("handDemo1", null))==3){
						handDemoVal1=-2;
						gameDemoBool=false;
					}
				}
	         }
			// The stored engine tier sets the extra crashes allowed: 0 in tier 1, 1 in tier 2 and
			// 2 in tier 3.
			gameLev=level;
			if(gameLev==2){
				engineLife=1;
			}
			else if(gameLev==3){
				engineLife=2;
			}				
			// The displayed speed starts at 30 in tier 1 and 60 in tier 2; tier 3 shows a fixed
			// 220.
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
			// Images come from a common folder and from a folder for the current tier, such as
			// gfx/img2/ for tier 2.
			folderNameArray = new String[] {"gfx/imgs/"};
			folderNameArray1 = new String[]{"gfx/img"+level+"/"};
	        mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        mFontTexture1 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        mFontTexture2 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        mFontTexture3 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        	        
	        String fontPath = "fonts/cont.ttf";       
	        Typeface tf = Typeface.createFromAsset(getAssets(),fontPath);
	        Typeface tf1 = Typeface.createFromAsset(getAssets(), fontPath);
	               
	        // Four fonts from the same file, bold: 25 px white for the HUD, 20 px black for the
	        // date, 17 px white for task texts and 30 px white for tutorial text.
	        mFont = new Font(mFontTexture, Typeface.create(tf, Typeface.BOLD), 25, true, Color.WHITE);
	        mFont1 = new Font(mFontTexture1, Typeface.create(tf, Typeface.BOLD), 20, true, Color.BLACK);
	        mFont2 = new Font(mFontTexture2, Typeface.create(tf, Typeface.BOLD), 17, true, Color.WHITE);
	        mFont3 = new Font(mFontTexture3, Typeface.create(tf1, Typeface.BOLD), 30, true, Color.WHITE);
	        
	        mEngine.getTextureManager().loadTextures(mFontTexture,mFontTexture1,mFontTexture2,mFontTexture3);
	        mEngine.getFontManager().loadFonts(mFont,mFont1,mFont2,mFont3);
	        
	        
	        coinCount=0;
	        
	        // The last argument of each ChangeableText is the maximum number of characters it can
	        // hold, so longer texts set later are cut to that length.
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
	        // The date text waits off screen at x -480 until the result panel shows it.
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
	        // The tier-3 tutorial runs only on level 11 and only while it has not been completed
	        // three times (handDemoVal1 would then be -2).
	        if(level1==11 && gameLev==3 && handDemoVal1>=0){
	        	gameDemoBool=true;
	        }
	        else if(gameLev==3){
	        	gameDemoBool=false;
	        }
	        // The task texts for this level come from row level1-1, so level1 must be between 1
	        // and 15 here.
	        ach1=new ChangeableText(87, 156, mFont2, achviments[level1-1][0],100);
	        ach2=new ChangeableText(87, 212, mFont2, achviments[level1-1][1],100);
	        ach3=new ChangeableText(87, 267, mFont2, achviments[level1-1][2],100);
	        tutoiralTxt=new ChangeableText(87,267, mFont3, gameTutorial[0],1000);
	        ach1.setVisible(false);
	        ach2.setVisible(false);
	        ach3.setVisible(false);	
	        tutoiralTxt.setVisible(false);
	        // When level1 equals the number of stations there is no next station, so the second
	        // name is left empty.
	        if(level1==st.length){
	        	stNames.setText(""+st[level1-1]);
	        	stNames1.setText("");        	
	        }
	        else{
	        	stNames.setText(""+st[level1-1]);
	        	stNames1.setText(""+st[level1]);
	        }
	        // One generator feeds every random choice: lanes, coin columns, train looks and roof
	        // items.
	        randomPos=new Random();
	        BitmapFactory.Options opt = new BitmapFactory.Options();
	        // Only the image size is decoded, not the pixels, to size each texture.
	        opt.inJustDecodeBounds = true;
	        for(int j=0;j<folderNameArray1.length;j++){
			TextureRegionFactory.setAssetBasePath(folderNameArray1[j]);
			// The folder path without its trailing slash is listed, and the names are sorted so
			// the order of listTR1 stays the same between runs.
			String[] fileNames1 = context.getResources().getAssets().list(folderNameArray1[j].substring(0,folderNameArray1[j].lastIndexOf("/")));
	        Arrays.sort(fileNames1);
	        	for(int k=0;k<fileNames1.length;k++){	    	    
	    			String rscPath;
	    			rscPath = folderNameArray1[j].concat(fileNames1[k]);
	    			InputStream in = context.getResources().getAssets().open(rscPath);
	    			BitmapFactory.decodeStream(in, null, opt);
	    			in.close();
	    			int width = opt.outWidth;
	    			int height = opt.outHeight;
	    			// Textures are rounded up to powers of two: a 300x90 image gets a 512x128
	    			// texture.
	    			if(!MathUtils.isPowerOfTwo(width))
	    				width = MathUtils.nextPowerOfTwo(opt.outWidth);
	    			if(!MathUtils.isPowerOfTwo(height))
	    				height = MathUtils.nextPowerOfTwo(opt.outHeight);
	    			// One texture per file, in the same order as the names, so texturelist1.get(k)
	    			// is this file's texture.
	    			texturelist1.add(new Texture(width,height,TextureOptions.BILINEAR_PREMULTIPLYALPHA));
	    			 // Named sheets get their own tile grids (a1.png has three tiles, one per
	    			 // lane); every other file is a single tile.
	    			 if(fileNames1[k].equals("a1.png")){
	    				 listTR1.add(TextureRegionFactory.createTiledFromAsset(texturelist1.get(k), context, fileNames1[k], 0, 0, 3, 1));
	    			}
	    			 else if(fileNames1[k].equals("c4.png")){
	    				 listTR1.add(TextureRegionFactory.createTiledFromAsset(texturelist1.get(k), context, fileNames1[k], 0, 0, 3, 1));
	    			}
	    			 else if(fileNames1[k].equals("c5.png")){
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
	        
	        // The same loading for the common folder, filling listTR in sorted name order.
	        for(int j=0;j<folderNameArray.length;j++){
				TextureRegionFactory.setAssetBasePath(folderNameArray[j]);
				String[] fileNames = context.getResources().getAssets().list(folderNameArray[j].substring(0,folderNameArray[j].lastIndexOf("/")));
		        Arrays.sort(fileNames);
		        	for(int k=0;k<fileNames.length;k++){	    	    
		    			String rscPath;
		    			rscPath = folderNameArray[j].concat(fileNames[k]);
		    			InputStream in = context.getResources().getAssets().open(rscPath);
		    			BitmapFactory.decodeStream(in, null, opt);
		    			in.close();
		    			int width = opt.outWidth;
		    			int height = opt.outHeight;
		    			if(!MathUtils.isPowerOfTwo(width))
		    				width = MathUtils.nextPowerOfTwo(opt.outWidth);
		    			if(!MathUtils.isPowerOfTwo(height))
		    				height = MathUtils.nextPowerOfTwo(opt.outHeight);
		    			texturelist.add(new Texture(width,height,TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		    			 if(fileNames[k].equals("h4.png")){
		    				 // Tile counts per sheet decide the frames that animations and
		    				 // setCurrentTileIndex can use, such as four frames for the countdown
		    				 // and six for the explosion.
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
	        // Tilt input starts only once the resources exist; onPause and onResume later stop and
	        // restart it.
	        enableAccelerometerSensor(this);
	        
	        // The context is cleared, so this method works only once per activity instance.
	        context=null;	
	        
	         if(myPrefs != null)
	         {
	        	 myPrefs.getString("t1"+level1, null);
	        	 myPrefs.getString("t2"+level1, null);
	        	 myPrefs.getString("t3"+level1, null);
	        	 // coinCount1 holds the stored coin bank; setCoinCount later adds this session's
	        	 // coins to it.
	        	 coinCount1=Integer.parseInt(myPrefs.getString("coin", "0"));
	        	 String lifeValue=myPrefs.getString("life", null);
	        	 if(lifeValue!=null){
	        		 life=Integer.parseInt(myPrefs.getString("life", null));	        		 
	        	 }
	        	 
	        	 // Tiers 2 and 3 grow the arrows every fifth frame instead of every third.
	        	 if(level==2){
	        		 speedVal=4;
	        	 }
	        	 else if(level==3){
	        		 speedVal=4;
	        	 }
	        
	         }	         
			// gameTask reads its stored values only after the preferences have been loaded above.
			gameTask.getStorageValues();
			
		} catch(Exception e){
			// Any exception, such as a missing asset or a missing preference, ends the loading
			// here with whatever was built so far.
			e.printStackTrace();
		}	
		// The base path is reset so that later asset loads use full paths.
		TextureRegionFactory.setAssetBasePath("");
		
		
	}

	@Override
	public Engine onLoadEngine() {
		
		// A 480x720 portrait camera that FillResolutionPolicy stretches to fill the screen.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		Display display = getWindowManager().getDefaultDisplay();
		// getRotation returns one of the Surface rotation constants, 0 to 3;
		// onAccelerometerChanged reads it to choose the tilt axis.
		portrait = display.getRotation();

		EngineOptions lEngineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
		new FillResolutionPolicy(), this.mCamera);
		// Sound and music must be enabled here for SoundFactory and MusicFactory to work, and the
		// engine runs at most 60 updates a second.
		return new LimitedFPSEngine(lEngineOptions.setNeedsSound(true).setNeedsMusic(true),60);
	}

	@Override
	public void onLoadResources() {
		
		myPrefs=getSharedPreferences("ChennaiExp", Context.MODE_PRIVATE);
		int lev=1;
		if(myPrefs!=null){
			// Without a stored tier the loading screen uses tier 1 tips.
			String level=myPrefs.getString("level", null);
			if(level!=null)
				lev= Integer.parseInt(level);
		}
		
		lFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		randomHelp=new Random();
		
		// Any tip of lFontVal may be shown: the index falls in 0 to length-1.
		int ranHelp=randomHelp.nextInt(lFontVal.length);
		
		String helpTxt=lFontVal[ranHelp];
		String helpTxt1=lFontVal1[randomHelp.nextInt(lFontVal1.length)];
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
		// The loading image fills a 1024x1024 texture at its top-left corner.
		menuRegion = TextureRegionFactory.createFromAsset(this.menuTexture, this,"gfx/loading.png", 0, 0);

		loadingTexture=new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// myPrefs now points at the "AG" file; loadBgImg and loadResources set it back before
		// reading game data.
		myPrefs=getSharedPreferences("AG", Context.MODE_PRIVATE);
		mEngine.getTextureManager().loadTextures(menuTexture,loadingTexture, 
					lFontTexture);
	}

	 @Override
	 public boolean onKeyDown(final int pKeyCode, final KeyEvent event) { 
		switch(pKeyCode){ 
		  // Back pauses the game under the same conditions as the on-screen menu button.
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
			   // Both branches return false.
			   return false; }
		 return false; }

		private void setCoinCount() {
			// The stored bank is read again before adding, so a stored 250 coins plus a session
			// coinCount of 40 are saved as 290.
			if(myPrefs!=null){
				String coin=myPrefs.getString("coin", null);
				if(coin!=null)
					 coinCount1=Integer.parseInt(coin);
				}
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("coin", ""+(coinCount+coinCount1));
			prefsEditor.commit();
		}

		private void setAchCount() {
			// Each stored total starts from 0 when its key is missing, so the first save simply
			// writes this session's amounts.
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
			// After saving, the static per-level counters are zeroed so the next activity instance
			// starts clean.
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

	@Override
	public Scene onLoadScene() {
		
		// The loading scene: the loading image and one random tip, shown while onLoadComplete's
		// handler loads the game.
		this.mScene = new Scene(1);
		
		Sprite menuSprite =  new Sprite(0,0,menuRegion);
		this.mScene.getTopLayer().addEntity(menuSprite);
		
		mScene.getTopLayer().addEntity(lFontText);
		return this.mScene;
	}

	// Per-frame game logic: moves trains, arrows, collectables and obstacles,
	// drives the tutorial hand, pause, level-complete and fire handling.
	private void update()
	{
		// The game logic runs only while play is not halted; the overlay, pause and tutorial code
		// after this block runs on every frame.
		if(!bSuspend)
		{
			// A positive value from gameTask shows the reward banner: up to 100 shows tile 0, up
			// to 200 tile 1, up to 500 tile 2; above 500 the tile already set stays.
			int val=gameTask.hCoins();
			if(val>0)
			{
				rewardSprite.setVisible(true);
				if(val<=100)
					rewardSprite.setCurrentTileIndex(0);
				else if(val<=200)
					rewardSprite.setCurrentTileIndex(1);
				else if(val<=500)
					rewardSprite.setCurrentTileIndex(2);
				coinCount+=val;
				coinTxt.setText(""+coin_hit);
			}
			// Frame counters that drive the bobbing, the arrow growth and the speed display.
			bgSpeed++;
			engine1Speed++;
			engine2Speed++;
			engine3Speed++;
			rEngineSpeed++;
			arrowSpeed++;
	
			// Scroll step per frame: 20*gameLev px during signal-free, 10*gameLev while pressed,
			// and 5*gameLev otherwise.
			if (signal == 1) {
				mSprite.setPosition(mSprite.getX(),mSprite.getY() + gameLev * 20);
				if(smallTrainSprite.getY()>20)
				{
					// Each frame moves the minimap train by (step/720)*((track height -
					// 60)/totalDis). With a 5 px step, 144 frames add up to one screen, so every
					// gDistance unit moves it (height-60)/totalDis, reaching height-60 at
					// totalDis.
					float f=(gameLev * 20 )/CAMERA_HEIGHT ;
					float b=(smallTrackSprite.getHeight()-60)/totalDis;
					float k=f*b;
					smallEnginepos+=k;
					smallTrainSprite.setPosition(smallTrainSprite.getX(),(smallTrackSprite.getY() + smallTrackSprite.getHeight())-(smallTrainSprite.getHeight()*2)+10-smallEnginepos);
				}
			}
			else if (tBool == true) {
				mSprite.setPosition(mSprite.getX(),mSprite.getY() + gameLev * 10);
				if(smallTrainSprite.getY()>20)
				{
					float f=(gameLev * 10 )/CAMERA_HEIGHT ;
					float b=(smallTrackSprite.getHeight()-60)/totalDis;
					float k=f*b;
					smallEnginepos+=k;
					smallTrainSprite.setPosition(smallTrainSprite.getX(),(smallTrackSprite.getY() + smallTrackSprite.getHeight())-(smallTrainSprite.getHeight()*2)+10-smallEnginepos);
				}
			} else {
				mSprite.setPosition(mSprite.getX(), mSprite.getY() + gameLev * 5);
				if(smallTrainSprite.getY()>20)
				{
					float f=(gameLev * 5 )/CAMERA_HEIGHT ;
					float b=(smallTrackSprite.getHeight()-60)/totalDis;
					float k=f*b;
					smallEnginepos+=k;
					smallTrainSprite.setPosition(smallTrainSprite.getX(),(smallTrackSprite.getY() + smallTrackSprite.getHeight())-(smallTrainSprite.getHeight()*2)+10-smallEnginepos);
				}
			}
	
			// Each full screen height of scroll is one gDistance unit, and the counter wraps back
			// to 0.
			if (mSprite.getY() > CAMERA_HEIGHT) {
				gDistance++;
				mSprite.setPosition(0f, 0f);
				
				// A bag is offered every 15 screens if none is in play.
				if(gDistance%15==0)
				{
					if(!bagSprite.isVisible())
					{
						bagSprite.setVisible(true);
						bagSprite.setCurrentTileIndex(0);
					}
				}
				// At the halfway point (55 screens when totalDis is 110), a bag that is not in
				// play only has its tile set back to 0.
				if(gDistance==totalDis/2)
				{
					if(!bagSprite.isVisible())
					{
						bagSprite.setCurrentTileIndex(0);
	
					}
				}
			}
	
			// Because distance changes once a second, this holds on every frame of seconds 20, 40,
			// 60 and so on while no magnet is active, each time placing the magnet at the top of a
			// random coin column.
			if (distance % 20 == 0 && magBool == false && distance > 0) {
				magSprite.setVisible(true);
				magPos = randomPos.nextInt(2);
				magSprite.setWidth(15);
				magSprite.setHeight(13);
				magSprite.setPosition(
						(coinPos[magPos] - (magSprite.getWidth())), -magSprite
								.getHeight());
			}
	
			// A magnet's pull lasts until distance reaches the next multiple of 30.
			if (magBool == true && (distance % 30 == 0))
				magBool = false;
	
			// Tier 3 has no coins, magnet, bag or obstacle; they are hidden on every frame.
			if(gameLev==3)
			{
				for (int i = 0; i < coinSprite.length; i++) {
					coinSprite[i].setVisible(false);
				}
				magSprite.setVisible(false);
				bagSprite.setVisible(false);
				obsSprite.setVisible(false);
			}
	
			// While the level-complete overlay runs, speed is left to TestTimerTask.
			if(tBool==true && !levelCompSprite.isVisible())
				speed=4;
			else if(!levelCompSprite.isVisible())
				speed=5;
			
			// Bobbing cycle: with speed 5, bgSpeed 1 to 4 scores a point and nudges the engine
			// up-right, 5 to 8 nudges it back, and 9 resets, a 9-frame cycle. Pressing (speed 4)
			// makes it 7 frames.
			if (bgSpeed < speed)
			{
				dScore++;
				woodSprite1.setVisible(true);
				woodSprite2.setVisible(false);
				engineSprite.setPosition(engineSprite.getX() + .5f, engineSprite.getY() - .5f);
				if(handSprite.isVisible())
					handSprite.setPosition(handSprite.getX() + .5f, handSprite.getY() - .5f);
			}
			else if (bgSpeed < (speed*2)-1) {
				woodSprite1.setVisible(false);
				woodSprite2.setVisible(true);
				engineSprite.setPosition(engineSprite.getX() - .5f, engineSprite.getY() + .5f);
				if(handSprite.isVisible())
					handSprite.setPosition(handSprite.getX() - .5f, handSprite.getY() + .5f);
			} 
			else
				bgSpeed = 0;
	
			// Trains approach at 0.5 in tier 3 and at the live level factor otherwise, so pressing
			// or signal-free speeds them up.
			if (engineSprite1 != null) {
				if (engineSprite1.isVisible()) {
					if (gameLev == 3)
					moveEngine1(.5f);
					else
						moveEngine1(level);
				}
			}
	
			if (engineSprite2 != null) {
				if (engineSprite2.isVisible()) {
					if (gameLev == 3)
						moveEngine2(.5f);
						else
							moveEngine2(level);
				}
			}
	
			if (engineSprite3 != null) {
				if (engineSprite3.isVisible()) {
					if (gameLev == 3)
						moveEngine3(.5f);
						else
							moveEngine3(level);
				}
			}
	
			// Arrows grow and move down every speedVal frames. With speedVal 2, arrowSpeed runs 1,
			// 2 (grow), 3 (reset), so one step every 3 frames; with speedVal 4, one step every 5.
			if ((arrowSpeed% (speedVal))==0) {
				if (arrowSprite[0].isVisible()) {
					arrowSprite[0].setWidth(arrowSprite[0].getWidth()+ (9.9f * level));
					arrowSprite[0].setHeight(arrowSprite[0].getHeight()+ (15.9f * level));
					arrowSprite[0].setPosition(arrowSprite[0].getX()- (8 * level),arrowSprite[0].getY() + (level * 10));
				}
				if (arrowSprite[1].isVisible()) {
					arrowSprite[1].setWidth(arrowSprite[1].getWidth()+ (9.9f * level));
					arrowSprite[1].setHeight(arrowSprite[1].getHeight()+ (15.9f * level));
					arrowSprite[1].setPosition(arrowSprite[1].getX()- (2.4f * level),arrowSprite[1].getY() + (level * 10));
				}
				if (arrowSprite[2].isVisible()) {
					arrowSprite[2].setWidth(arrowSprite[2].getWidth()+ (13 * level));
					arrowSprite[2].setHeight(arrowSprite[2].getHeight()+ (16.6f * level));
					arrowSprite[2].setPosition(arrowSprite[2].getX()- (1.5f * level),arrowSprite[2].getY() + (level * 10));
				}
				if (arrowSprite[3].isVisible()) {
					arrowSprite[3].setWidth(arrowSprite[3].getWidth()+ (13.6f * level));
					arrowSprite[3].setHeight(arrowSprite[3].getHeight()+ (17.6f * level));
					arrowSprite[3].setPosition(arrowSprite[3].getX()- (12.2f * level),arrowSprite[3].getY() + (level * 10));
				}
			}
	
			if(arrowSpeed>speedVal)
				arrowSpeed=0;
			
			if (engineSprite1.isVisible()) {
				engine1Speed = 0;
	
			}	
			// side engines
			if (rEngineSpriteL.isVisible()) {
				// A side train grows and moves toward the lane while its bottom is on or below the
				// top edge.
				if (rEngineSpriteL.getY() > -rEngineSpriteL.getHeight()) {
					rEngineSpriteL.setPosition(rEngineSpriteL.getX()- (11 * level), rEngineSpriteL.getY()+ (5 * level));
					rEngineSpriteL.setWidth(rEngineSpriteL.getWidth()+ (8 * level));
					rEngineSpriteL.setHeight(rEngineSpriteL.getHeight()+ (14 * level));
				}
			}
			if (rEngineSpriteL.isVisible()) {
				rEngineSpeed = 0;
	
				// Visible side trains also fall another 5*level px each frame.
				rEngineSpriteL.setPosition(rEngineSpriteL.getX(), rEngineSpriteL.getY()+ (5 * level));
	
			}
			if (rEngineSpriteR.isVisible()) {
				if (rEngineSpriteR.getY() > -rEngineSpriteR.getHeight()) {
					rEngineSpriteR.setPosition(rEngineSpriteR.getX()+ (4 * level), rEngineSpriteR.getY()+ (5 * level));
					rEngineSpriteR.setWidth(rEngineSpriteR.getWidth()+ (8 * level));
					rEngineSpriteR.setHeight(rEngineSpriteR.getHeight()+ (14 * level));
				}
			}
			if (rEngineSpriteR.isVisible()) {
				rEngineSpeed = 0;
	
				rEngineSpriteR.setPosition(rEngineSpriteR.getX(), rEngineSpriteR.getY()+ (5 * level));
			}
	
			// obstacle section
			if (obsVisibiltiy == true)
				obsSprite.setVisible(false);
	
			// The obstacle keeps the perspective growth until it is 700 px tall; after that, or
			// while its y is -100 or less, it only falls 5*level px a frame.
			if (obsSprite.getY() > -100 && obsSprite.getHeight() < 700) {
				if (cPos == 1) {
					obsSprite.setPosition(obsSprite.getX() + (.7f * level), obsSprite.getY()+ (2.5f * level));
					obsSprite.setWidth(obsSprite.getWidth()+ (+1.08f * level));
					obsSprite.setHeight(obsSprite.getHeight()+ (+4.25f * level));
	
				} else {
					obsSprite.setPosition(obsSprite.getX() - (2.35f * level), obsSprite.getY()+ (2.5f * level));
	
					obsSprite.setWidth(obsSprite.getWidth()+ (+1.08f * level));
					obsSprite.setHeight(obsSprite.getHeight()+ (+4.25f * level));
	
				}
			} else {
				obsSprite.setPosition(obsSprite.getX(), obsSprite.getY()+ (5 * level));
			}
	
			// Once the obstacle is 1440 px down (two screens), it is recycled; passing it while
			// visible adds to obsCross.
			if (obsSprite.getY() > CAMERA_HEIGHT*2) {
				if(obsSprite.isVisible())
					obsCross++;
				// No new obstacle or coin row is laid while the level-complete sequence holds
				// levelBool.
				if (levelBool == false)
				{
					if(signal==1)
						obsSprite.setVisible(false);
					else
						obsSprite.setVisible(true);
					// The new column (0 or 1) is also used for the coin row below and sets the
					// sideways drift of both.
					cPos = randomPos.nextInt(2);
					obsSprite.setWidth(16);
					obsSprite.setHeight(57);
					if (cPos == 1) {
						obsSprite.setPosition((coinPos[cPos]),
								-obsSprite.getHeight());
	
					} else {
						obsSprite.setPosition(
								(coinPos[cPos] - (obsSprite.getWidth() * 2)),
								-obsSprite.getHeight());
	
					}
	
					// Only k == 0 leaves the obstacle visible, so one respawn in three shows it.
					int k=randomPos.nextInt(3);
					if(k==0)
						obsVisibiltiy=false;
					else
						obsVisibiltiy=true;
						
					// Coins are re-laid as an 18x18 row above the top of the obstacle's column,
					// spaced by 3 to 7 coin heights: coin 0 with a random 2 sits at -90, coin 3
					// with a random 0 at -162.
					for (int i = 0; i < coinSprite.length; i++) {
						coinSprite[i].setWidth(18);
						coinSprite[i].setHeight(18);
						if(i==0)
							coinSprite[i].setPosition( (coinPos[cPos] - ( coinSprite[i].getWidth())), 0 - (i+1)*(coinSprite[i].getHeight()*(randomPos.nextInt(5)+3)));
						else
						coinSprite[i].setPosition( (coinPos[cPos] - ( coinSprite[i].getWidth())), 0 - i*(coinSprite[i].getHeight()*(randomPos.nextInt(5)+3)));
						coinSprite[i].stopAnimation();
						coinSprite[i].setCurrentTileIndex(0);
						coinSprite[i].setVisible(true);
					}
				}
			}
	
			// A magnet that leaves the bottom is hidden and re-placed at the top of a random
			// column.
			if (magSprite.getY() > CAMERA_HEIGHT) {
				magPos = randomPos.nextInt(2);
				magSprite.setWidth(15);
				magSprite.setHeight(13);
				magSprite.setPosition((coinPos[magPos] - (magSprite.getWidth())),-magSprite.getHeight());
				magSprite.setVisible(false);
			}
	
			if (bagSprite.getY() > CAMERA_HEIGHT) {
				bagPos = randomPos.nextInt(2);
				bagSprite.setWidth(21);
				bagSprite.setHeight(25);
				bagSprite.setPosition((coinPos[bagPos] - (bagSprite.getWidth())),-bagSprite.getHeight());
				bagSprite.setVisible(false);
			}
	
			for (int i = 0; i < coinSprite.length; i++) {
				if (coinSprite[i].isVisible()) {
	
					// Coins above the screen fall 2*level px; once on screen they drift outward
					// from the centre (left in column 0, right in column 1), fall 5*level px and
					// grow, giving a perspective look.
					if (cPos == 0) {
						if (coinSprite[i].getY() > 0) {
							coinSprite[i].setPosition(coinSprite[i].getX()- (1.7f * level), coinSprite[i].getY() + (level * 5));
							coinSprite[i].setWidth(coinSprite[i].getWidth()+ (0.6f * level));
							coinSprite[i].setHeight(coinSprite[i].getHeight()+ (.5f * level));
						}else
							coinSprite[i].setPosition(coinSprite[i].getX(),coinSprite[i].getY() + (level * 2));
					}else {
						if (coinSprite[i].getY() > 0) {
							coinSprite[i].setPosition(coinSprite[i].getX()+ (1 * level), coinSprite[i].getY() + (level * 5));
							coinSprite[i].setWidth(coinSprite[i].getWidth()+ (0.6f * level));
							coinSprite[i].setHeight(coinSprite[i].getHeight()+ (.5f * level));
						}else{
							coinSprite[i].setPosition(coinSprite[i].getX(),coinSprite[i].getY() + (level * 2));
					
						}}
				}}
	
			// The magnet moves only until it is collected.
			if (magSprite.isVisible() == true && magBool == false) {
	
				if (magPos == 0) {
					if (magSprite.getY() > 0) {
						magSprite.setPosition(magSprite.getX()- (1.7f * level), magSprite.getY()+ (level * 5));
						magSprite.setWidth(magSprite.getWidth()+ (0.6f * level));
						magSprite.setHeight(magSprite.getHeight()+ (.5f * level));
	
					} else
						magSprite.setPosition(magSprite.getX(), magSprite.getY()+ (level * 5));
	
				} else {
					if (magSprite.getY() > 0) {
						magSprite.setPosition(magSprite.getX() + (1 * level),magSprite.getY() + (level * 5));
						magSprite.setWidth(magSprite.getWidth()+ (0.6f * level));
						magSprite.setHeight(magSprite.getHeight()+ (.5f * level));
					} else{
						magSprite.setPosition(magSprite.getX(), magSprite.getY()+ (level * 2));
					}
	
				}
			}
	
			if (bagSprite.isVisible() == true) {
	
				if (bagPos == 0) {
					if (bagSprite.getY() > 0) {
						bagSprite.setPosition(bagSprite.getX()- (1.7f * level), bagSprite.getY()+ (level * 5));
						bagSprite.setWidth(bagSprite.getWidth()+ (0.6f * level));
						bagSprite.setHeight(bagSprite.getHeight()+ (.5f * level));
	
					} else
						bagSprite.setPosition(bagSprite.getX(), bagSprite.getY()+ (level * 5));
	
				} else {
					if (bagSprite.getY() > 0) {
						bagSprite.setPosition(bagSprite.getX() + (1 * level),bagSprite.getY() + (level * 5));
						bagSprite.setWidth(bagSprite.getWidth()+ (0.6f * level));
						bagSprite.setHeight(bagSprite.getHeight()+ (.5f * level));
					} else{
						bagSprite.setPosition(bagSprite.getX(), bagSprite.getY()+ (level * 2));
					}
	
				}
			}
	
	
			// A train leaving the bottom counts as avoided, is parked 2*level heights above the
			// screen, and checkPos(-1) chooses the lane of the next one.
			if (engineSprite1.getY() > CAMERA_HEIGHT && levelBool == false) {
				count++;
	
				engineSprite1.setWidth(42);
				engineSprite1.setHeight(135);
				engineSprite1.setPosition(
						(enginePosX[0] - engineSprite1.getWidth()),
						-engineSprite1.getHeight()*2*level);
				crossingTrain++;
	
				checkPos(-1);
			}
	
			if (engineSprite2.getY() > CAMERA_HEIGHT && levelBool == false) {
				count++;
	
				engineSprite2.setWidth(77);
				engineSprite2.setHeight(122);
				engineSprite2.setPosition(
						(enginePosX[1] - engineSprite2.getWidth()),
						-engineSprite2.getHeight() * level);
				crossingTrain++;
	
				checkPos(-1);
			}
	
			if (engineSprite3.getY() > CAMERA_HEIGHT && levelBool == false) {
				count++;
	
				engineSprite3.setWidth(77);
				engineSprite3.setHeight(122);
				engineSprite3.setPosition(
						(enginePosX[2] - engineSprite3.getWidth()),
						-engineSprite3.getHeight() * level);
				crossingTrain++;
				checkPos(-1);
			}
	
			if (rEngineSpriteL.getY() > CAMERA_HEIGHT && levelBool == false) {
	
				rEngineSpriteL.setWidth(77);
				rEngineSpriteL.setHeight(122);
				rEngineSpriteL.setPosition((enginePosX[1] - rEngineSpriteL
						.getWidth()), -rEngineSpriteL.getHeight());
				rEngineSpriteL.setVisible(false);
				crossingTrain++;
			}
	
			if (rEngineSpriteR.getY() > CAMERA_HEIGHT && levelBool == false) {
	
				rEngineSpriteR.setWidth(77);
				rEngineSpriteR.setHeight(122);
				rEngineSpriteR.setPosition((enginePosX[2] - rEngineSpriteR
						.getWidth()), -rEngineSpriteR.getHeight());
				rEngineSpriteR.setVisible(false);
				crossingTrain++;
			}
	
			// In the last 10 screens the signal-free button disappears, unless its effect is still
			// running.
			if(gDistance>=totalDis-10)
				if(!signalFreeSprite.isAnimationRunning())
				{
					signalFreeSprite.setVisible(false);
					signalTxt.setVisible(false);				
				}
			// The minimap disappears once the distance is reached.
			if(gDistance>=totalDis)
			{
				smallTrackSprite.setVisible(false);
				smallTrainSprite.setVisible(false);
			}
			
			// The stage finishes only once the distance is reached and the engine is on the middle
			// lane (tile 1); levelBool then stops further respawns.
			if (gDistance >= totalDis && engineSprite.getCurrentTileIndex()==1 && levelBool==false) {
				gDistance = 0;
				topCoinVal=0;
				levelCompSprite.setVisible(true);
				levelBool=true;
				if(soundBool && bgSound!=null && bgSound.isPlaying())
					bgSound.pause();
				for (int i = 0; i < 4; i++) {
					arrowSprite[i].setVisible(false);
				}
				// The signal moves to the lane the engine is on.
				orSignalSprite.setPosition(posX[engineSprite.getCurrentTileIndex()]-orSignalSprite.getWidth(),orSignalSprite.getY());
				engineSprite1.setVisible(false);
			}
			
			// While the overlay runs, the player's engine is held on the middle lane and the
			// station pieces grow and move down 1 px per frame.
			if(levelCompSprite != null)
				if(levelCompSprite.isVisible())
				{
					if(soundBool && annoSound!=null && !annoSound.isPlaying())
						annoSound.play();
					engineSprite.setCurrentTileIndex(1);
					engineSprite.setPosition(playerPos[1] - engineTextureRegion.getWidth() / 3,
							CAMERA_HEIGHT- engineTextureRegion.getHeight()+180);
					bagSprite.setVisible(false);
					magSprite.setVisible(false);				
					if(signalFreeSprite.isVisible())
						signalFreeSprite.setVisible(false);
					levelCompSprite.setVisible(true);
					levelCompSprite1.setVisible(true);
					levelCompSprite2.setVisible(true);
					handFreeSprite.setVisible(false);
					handTxt.setVisible(false);
					
					levelCompSprite.setWidth(levelCompSprite.getWidth()+ (.56f));
					levelCompSprite.setHeight(levelCompSprite.getHeight()+ (1f));
					levelCompSprite.setPosition(levelCompSprite.getX()-(.7f),levelCompSprite.getY()+(1f));
	
					levelCompSprite1.setWidth(levelCompSprite1.getWidth()+ (.56f));
					levelCompSprite1.setHeight(levelCompSprite1.getHeight()+ (1f));
					levelCompSprite1.setPosition(levelCompSprite1.getX()+(.3f),levelCompSprite1.getY()+(1f));
	
					levelCompSprite2.setWidth(levelCompSprite2.getWidth()+ (.5f));
					levelCompSprite2.setHeight(levelCompSprite2.getHeight()+ (.4f));
					levelCompSprite2.setPosition(levelCompSprite2.getX()-(.3f),levelCompSprite2.getY()+(1f));
					
				}
			
			if(levelCompSprite != null)
			  {
				// The y values go up by exactly 1 from -h, so after 718 frames the y equals
				// 720-h-2 and the station name appears; two frames later the block below ends the
				// stage.
				if(levelCompSprite.getY()==(CAMERA_HEIGHT-levelCompRegion.getHeight()-2))
					statNamesSprite.setVisible(true);

			  }
	
			if (levelCompSprite != null)
			  {
				// The overlay is finished at y 720-h, which is 720 frames after it started.
				if(levelCompSprite.getY()==(CAMERA_HEIGHT-levelCompRegion.getHeight()))
				{
					if(levelCompSprite.isVisible())
					{
						statNamesSprite.setVisible(true);
						bSuspend=true;
						// The score is saved before the counters are cleared.
						setLevelHScore();
						
						totalTime-=2;
						
						gDistance = 0;
						topCoinVal=0;
						bCoin = 0;
						Coin_wHit = 0;
						coin_hit = 0;
		
						crossingTrain = 0;
						dummyLevel = 0;
						getSpeed = 0;
		
						totCoinBags = 0;
						jewObs = 0;
						goldObs = 0;
						oilObs = 0;
						bombCrasObs=0;
						injObs = 0;
						oilGalObs = 0;
						handsObs = 0;
						bombObs = 0;
						jumpCount = 0;
		
						if(myPrefs!=null)
						{
							// Task ticks are read for the level just finished, before level1 is
							// increased: a stored t1 key marks task 1 as done (tile 0).
							String s=myPrefs.getString("t1"+level1, null);
							if(s!=null)
								wrightSprite[0].setCurrentTileIndex(0);
							else
								wrightSprite[0].setCurrentTileIndex(1);
	
							s=myPrefs.getString("t2"+level1, null);
							if(s!=null)
								wrightSprite[1].setCurrentTileIndex(0);
							else
								wrightSprite[1].setCurrentTileIndex(1);
	
							s=myPrefs.getString("t3"+level1, null);
							if(s!=null)
								wrightSprite[2].setCurrentTileIndex(0);
							else
								wrightSprite[2].setCurrentTileIndex(1);
	
							// level1 is increased (up to 16), so gameEnd passes the next level to
							// the map screen.
							if(level1<16)
								level1++;
							
							// The stored unlocked level "lev" is only raised, and only when it
							// already exists.
							s=myPrefs.getString("lev", null);
							if(s!=null)
							{
								int lev=Integer.parseInt(s);
								if(lev<level1)
								{
									SharedPreferences.Editor prefsEditor=myPrefs.edit();
									prefsEditor.putString("lev",""+level1);
									prefsEditor.commit();
								}
							}
						}
					
						try {
							// This sleep runs on the engine update thread, so the screen stays
							// still for two seconds before the result panel.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// The result panel shows tile 2 after the last level and tile 1 otherwise.
						if(level1==16)
							p1Sprite.setCurrentTileIndex(2);
						else
							p1Sprite.setCurrentTileIndex(1);
						gameTryAgain();
						levelCompSprite.setVisible(false);
					}
				}
			  }
		
			// The station piece is set back to its starting size and place, the left-lane train is
			// re-armed, and startingUp() prepares the next round.
			if (levelCompSprite != null && (levelCompSprite.getY() > CAMERA_HEIGHT)) 
			{
				levelCompSprite.setVisible(false);
				levelCompSprite1.setVisible(false);
				levelCompSprite2.setVisible(false);
				distance = 0;
				levelBool = false;
				engineSprite2.setWidth(77);
				engineSprite2.setHeight(122);
				engineSprite2.setPosition(
						(enginePosX[1] - engineSprite2.getWidth()),
						-engineSprite2.getHeight());
				engineSprite2.setVisible(true);
				levelCompSprite.setVisible(false);
				levelCompSprite.setWidth(20);
				levelCompSprite.setHeight(20);
				levelCompSprite.setPosition(307, -levelCompRegion.getHeight());
				levelCompSprite1.setVisible(false);
				levelCompSprite1.setWidth(20);
				levelCompSprite1.setHeight(20);
				levelCompSprite1.setPosition(60, -levelCompRegion.getHeight());
				levelCompSprite2.setVisible(false);
				levelCompSprite2.setWidth(273);
				levelCompSprite2.setHeight(209);
				levelCompSprite2.setPosition(150, -CAMERA_HEIGHT-80);
		
				startingUp();
				gameTask.getStorageValues();
			}
		
			// Fog drifts left 2 px a frame and starts again at the right edge once fully off
			// screen.
			if(fogSprite.isVisible())
				fogSprite.setPosition( fogSprite.getX()-2,fogSprite.getY());
			
			if(fogSprite.getX()<-fogSprite.getWidth())
				fogSprite.setPosition( CAMERA_WIDTH,fogSprite.getY());
		
			dSpeed1++;
	
			// In tiers 1 and 2 the displayed speed rises while pressed, one step every 4-gameLev
			// frames, up to gameLev*60: in tier 1, +1 every 3 frames up to 60. Released, it falls
			// back to gameLev*30.
			if(gameLev<3 && tBool)
			if(dSpeed<(gameLev*60) && !levelCompSprite.isVisible())
			{
				if(dSpeed1%(4-gameLev)==0)
				{
					dSpeed++;
					dSpeed1=0;
				}
			}
			if(gameLev<3 && !tBool)
			if(dSpeed>(gameLev*30))
			{
				if(dSpeed1%(4-gameLev)==0)
				{
					dSpeed--;
					dSpeed1=0;
				}
			}

			// Signal-free shows a fixed gameLev*100.
			if(signal==1)
				dSpeed=(gameLev*100);
		
			dSpeedTxt.setText("" + dSpeed);
			dTimeTxt.setText("" + distance);
			dScoreTxt.setText("" + dScore);
	
			// Collisions are checked after all movement of this frame.
			checkCollision();
		
			if(rewardSprite.isVisible())
			{
				// The banner slides in 5 px a frame, then rests at the left edge for 50 frames
				// before it is hidden and moved back to the right.
				if(rewardSprite.getX()>0)
				{
					rewardSprite.setPosition( rewardSprite.getX()-5,rewardSprite.getY());
				}
				else
				{
					rwdPts++;
					if(rwdPts%50==0)
					{
						rewardSprite.setVisible(false);
						rewardSprite.setPosition(CAMERA_WIDTH,rewardSprite.getY());
						rwdPts=0;
					}
				}
			}
			if(gameLev==3)
			{
				for(int i=0;i<4;i++)
					arrowSprite[i].setVisible(false);
				if(topCoinSprite!=null)
				{
					// A bomb that passes the bottom without touching the driver counts as avoided
					// in bombObs.
					if(topCoinSprite.isVisible())
						if( topCoinSprite.getY() > CAMERA_HEIGHT-topCoinSprite.getHeight())
							if(topCoinSprite.getTextureRegion()==topCoinTexture[3])
							{
								bombObs++;
								topCoinSprite.setVisible(false);
							
							}
					
				}
			}
			// Swipe tutorial: when an arrow reaches the engine while the engine is not on the
			// signalled lane and fewer than three swipes have been learned, play halts and the
			// hand demo begins.
			for(int i=0;i<4;i++)
				if(arrowSprite[i].isVisible())
					if(arrowSprite[i].collidesWith(engineSprite))
							if(handDemoVal<=2 )
								if(orSignalSprite.getX()!=posX[engineSprite.getCurrentTileIndex()]-orSignalSprite.getWidth())
								{
									handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
									bSuspend=true;
									handDemoBool=true;
								}
	
			// The driver follows the point of its lane unless injured, when it is left to fall.
			if(runninSprite!=null)
				if(gameLev==3 && runninSprite.isVisible() && !injuredSprite.isVisible())
					runninSprite.setPosition(dummyMagX[dummyPos]-runninSprite.getWidth(),dummyMagY[dummyPos]-runninSprite.getHeight());
			if(gameLev==3 && runninSprite!=null )
				if(!runninSprite.isAnimationRunning())
				{
					// When not animating, the driver bobs against the engine's bob.
					if(bgSpeed < speed)
						runninSprite.setPosition(runninSprite.getX()-1, runninSprite.getY()+1);
					else if (bgSpeed < (speed*2)-1) 
							runninSprite.setPosition(runninSprite.getX()+1, runninSprite.getY()-1);
				}
			// While the driver is not out, its lane follows the engine, so it climbs out on the
			// engine's lane.
			if(runninSprite!=null)
				if(gameLev==3 && !runninSprite.isVisible())
					dummyPos=engineSprite.getCurrentTileIndex();
	
			// Tutorial step 1 becomes step 2 once the roof item is less than 350 px above the
			// driver.
			if(gameLev==3)
				if(handDemoVal1==1)
					if(topCoinSprite.isVisible() && topCoinSprite.getY()>runninSprite.getY()-(350))
					{
						bSuspend=true;
						handDemoVal1=2;
						handDemoBool1=true;
					}
	
			if(gameLev==3)
				if(handDemoVal1==-1)
					{
					bSuspend=true;
					handDemoBool1=true;
				}
	
			
			// The injured sound repeats while the player is injured or out of fuel, except during
			// an explosion.
			if(handBool && soundBool && injuredSound!=null && !injuredSound.isPlaying())
				if(!fireSprite.isVisible())
					injuredSound.play();
			
		}
		
		// The hand demo runs only when neither the countdown nor the dark overlay is showing.
		if(handDemoBool && !ppSprite.isVisible() && !nightSprite.isVisible())
			if(handDemoVal<=2)
			{
				handDemoSprite.setVisible(true);
				tutoiralTxt.setVisible(true);
				rect1.setVisible(true);
				
				leftBool=false;
				rightBool=false;
	
				// The signal lies left of the engine's lane, so the hand slides left 2 px a frame
				// from the centre and starts over after reaching x 100.
				if(orSignalSprite.getX()<posX[engineSprite.getCurrentTileIndex()]-orSignalSprite.getWidth())
				{
					if(handDemoSprite.getX()>100)
						handDemoSprite.setPosition(handDemoSprite.getX()-2.0f, handDemoSprite.getY());
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
					
					leftBool=true;
					
					tutoiralTxt.setText("Swipe left to conduct the train \n to the signaled track");
					rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());
					rect1.setPosition(tutoiralTxt.getX(), tutoiralTxt.getY());
				}
				else if(orSignalSprite.getX()>posX[engineSprite.getCurrentTileIndex()]-orSignalSprite.getWidth())
				{
					if(handDemoSprite.getX()<CAMERA_WIDTH-100)
						handDemoSprite.setPosition(handDemoSprite.getX()+2.0f, handDemoSprite.getY());
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
					
					
					rightBool=true;
					
					tutoiralTxt.setText("Swipe right to conduct the train \n to the signaled track");
					rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());
					rect1.setPosition(tutoiralTxt.getX(), tutoiralTxt.getY());
				}
				
			}
	
	
		if(gameLev==3)
		if(handDemoBool1 && !ppSprite.isVisible() && !nightSprite.isVisible())
		{
			tutoiralTxt.setVisible(true);
			rect1.setVisible(true);
			handDemoSprite.setVisible(true);
			if(handDemoVal1>=0)
			{
				// Steps 1 to 4 show texts 0 to 3; at step 2 the text names the side of the roof
				// item.
				tutoiralTxt.setText(""+gameTutorial[handDemoVal1-1]);
				if(lBool && handDemoVal1==2)
					tutoiralTxt.setText("Swipe left to get the collectables");
				else if(rBool && handDemoVal1==2)
					tutoiralTxt.setText("Swipe right to get the collectables");
				
				rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());
				rect1.setPosition(tutoiralTxt.getX(), tutoiralTxt.getY());
			}
			if(handDemoVal1==-1)
			{
				tutoiralTxt.setText(""+gameTutorial[4]);
				rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());
				rect1.setPosition(tutoiralTxt.getX(), tutoiralTxt.getY());
			}
			
			if( handDemoVal1==-1)
			{
				if(orSignalSprite.getX()<posX[engineSprite.getCurrentTileIndex()]-orSignalSprite.getWidth())
				{
					if(handDemoSprite.getX()>100)
						handDemoSprite.setPosition(handDemoSprite.getX()-2.0f, handDemoSprite.getY());
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
					
					lBool=true;
				}
				else if(orSignalSprite.getX()>posX[engineSprite.getCurrentTileIndex()]-orSignalSprite.getWidth())
				{
					if(handDemoSprite.getX()<CAMERA_WIDTH-100)
						handDemoSprite.setPosition(handDemoSprite.getX()+2.0f, handDemoSprite.getY());
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
					
					rBool=true;
				}
			}
			
			// Step 1 moves the hand up to y 250 (swipe up); step 4 moves it down to 460 (swipe
			// down).
			if(handDemoVal1==1)
			{
				if(handDemoSprite.getY()>250)
					handDemoSprite.setPosition(handDemoSprite.getX(), handDemoSprite.getY()-2.0f);
				else 
					handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
			}
				
			if(handDemoVal1==2)
			{
				// Steps 2 and 3 point toward the roof item and then back toward the engine, using
				// the driver's position.
				if(runninSprite.getX()<topCoinSprite.getX())
				{
					if(handDemoSprite.getX()<((CAMERA_WIDTH/2)+100))
						handDemoSprite.setPosition(handDemoSprite.getX()+2.0f, handDemoSprite.getY());
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
					rBool=true;
				}
				else 
				{
					if(handDemoSprite.getX()>100)
						handDemoSprite.setPosition(handDemoSprite.getX()-2.0f, handDemoSprite.getY());
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
					lBool=true;
				}
	
			}
			
			if(handDemoVal1==3)
			{
				if(runninSprite.getX()<engineSprite.getX())
				{
					if(handDemoSprite.getX()<((CAMERA_WIDTH/2)+100))
						handDemoSprite.setPosition(handDemoSprite.getX()+2.0f, handDemoSprite.getY());
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
	
					rBool=true;
				}
				else 
				{
					if(handDemoSprite.getX()>100)
						handDemoSprite.setPosition(handDemoSprite.getX()-2.0f, handDemoSprite.getY());
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
	
					lBool=true;
				}
			}
	
	
			if(handDemoVal1==4)
			{
					if(handDemoSprite.getY()<(CAMERA_HEIGHT/2 + 100))
						handDemoSprite.setPosition(handDemoSprite.getX(), handDemoSprite.getY()+2.0f);
					else
						handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
			}
			
		}
	
	
	
		// pulse the pause/play button
		if(ppSprite.isVisible())
		{
			// One pulse is 40 frames: with tile 0 the sprite shrinks 1 px a frame for 19 frames
			// (125 to 106), grows back for 20 (to 126), then resets to 125x125 at (188, 211).
			ppSpriteVal++;
			int val=1;
			if(ppSprite.getCurrentTileIndex()==0)
				val=1;
			else
				val=4;
			if(ppSpriteVal<20)
			{
				if(val!=1)
				ppSprite.setPosition(ppSprite.getX()+1.5f, ppSprite.getY()+1.5f);
				
				ppSprite.setWidth(ppSprite.getWidth()-val);
				ppSprite.setHeight(ppSprite.getHeight()-val);
				
			}
			else if(ppSpriteVal<40)
			{
				if(val!=1)
				ppSprite.setPosition(ppSprite.getX()-1.5f, ppSprite.getY()-1.5f);
				
				ppSprite.setWidth(ppSprite.getWidth()+val);
				ppSprite.setHeight(ppSprite.getHeight()+val);
			}
			else
			{
				ppSpriteVal=0;
				
				ppSprite.setWidth(125);
				ppSprite.setHeight(125);
		
				ppSprite.setPosition(188, 211);
			}
		}
	
		// The countdown has ended: play resumes unless a tutorial is waiting, and the pause and
		// result buttons stop taking touches.
		if(ppSprite.isVisible() && !ppSprite.isAnimationRunning() && ppSprite.getCurrentTileIndex()!=0)
		{
			if(!handDemoBool && !handDemoBool1)
				bSuspend=false;
			if(handDemoBool)
			{
				handDemoSprite.setVisible(false);
				tutoiralTxt.setVisible(false);
				rect1.setVisible(false);
				
			}
	
			ppSprite.setVisible(false);
			
			// A signal-free effect interrupted by the pause gets its running animation back.
			if(signal==1)
				if(signalFreeSprite!=null)
					signalFreeSprite.animate(100);
			
			dtxtCount=0;
			if(bgSound!=null && soundBool)
				bgSound.play();
			
			scene.unregisterTouchArea(ppSprite);
			scene.unregisterTouchArea(pPlaySprite);
			scene.unregisterTouchArea(pMenuSprite);
			scene.unregisterTouchArea(pSoundSprite);
	
			scene.unregisterTouchArea(replySprite);
			scene.unregisterTouchArea(mapSprite);
			
		}
		if(pTopSprite.isVisible())
		{
			loadSprite.setVisible(false);
			// Pause panels slide 10 px a frame; the buttons appear once the bottom panel reaches
			// its place.
			if(pTopSprite.getY()<-10)
				pTopSprite.setPosition( pTopSprite.getX(),pTopSprite.getY() + 10);
			if(pDownSprite.getY()>(CAMERA_HEIGHT-pDownSprite.getHeight()))
				pDownSprite.setPosition( pDownSprite.getX(),pDownSprite.getY() - 10);
			else
			{
				pPlaySprite.setVisible(true);
				pMenuSprite.setVisible(true);
				pSoundSprite.setVisible(true);
			}
		}
		// The result panel slides up 5 px a frame until y 20, with the score texts parked at
		// negative x so they stay hidden meanwhile.
		if(p1Sprite.isVisible() && p1Sprite.getY()>20)
		{
			dScoreTxt.setPosition(-273, 436);
			coinTxt.setPosition(-282, 395);
			dTimeTxt.setPosition(-285, 465);
			dSpeedTxt.setVisible(false);
			p1Sprite.setPosition( 16,p1Sprite.getY() - 5);
		}
		else if(p1Sprite.isVisible())
		{
			loadSprite.setVisible(false);
			if(dHSprite.isVisible())
				dHSprite.setPosition( 350,350);
			
			// Once in place, the HUD texts move into the panel and coinTxt changes to the session
			// coin total.
			dScoreTxt.setPosition(270, 486);
			coinTxt.setText(""+coinCount);
			coinTxt.setPosition(270, 537);
			dTimeTxt.setPosition(270, 589);
			dSpeedTxt.setVisible(false);
			dHScoreTxt.setVisible(true);
			mapSprite.setVisible(true);
			// After a completed level, the reply button is replaced once by a menu button at the
			// same spot, with its own touch area.
			if(statNamesSprite.isVisible() && !pMenuBool)
			{
				pMenuBool=true;
				replySprite.setVisible(false);
				pMenuSprite.setVisible(true);
				pMenuSprite=null;
				pMenuSprite=new AnimatedSprite(replySprite.getX(),replySprite.getY(), pMenuTiledTextureRegion)
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
							createMenuSpirte(pSceneTouchEvent);
						return true;
					}
				};
		
				// With 98 entities, count minus 12 is index 86, the slot where pMenuSprite was
				// added in loadScene.
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-12, pMenuSprite);
				scene.registerTouchArea(pMenuSprite);
				scene.unregisterTouchArea(replySprite);
				stNames.setVisible(false);
			}
			else if(!statNamesSprite.isVisible())
				replySprite.setVisible(true);
				
			Calendar javaCalendar = Calendar.getInstance();
			
			// Day, month and year, with the month made 1-based by the +1.
			String currentDate=(javaCalendar.get(Calendar.DATE)) +"/" + (javaCalendar.get(Calendar.MONTH)+1) + "/" +javaCalendar.get(Calendar.YEAR);
			if(p1Sprite.getCurrentTileIndex()==0)
			{
				dateTxt.setText("Date:"+currentDate);
				dateTxt.setPosition(CAMERA_WIDTH/2, 87);
			}
			else if(p1Sprite.getCurrentTileIndex()==1)
			{
				ach1.setVisible(true);
				ach2.setVisible(true);
				ach3.setVisible(true);
				for(int i=0;i<wrightSprite.length;i++)
					wrightSprite[i].setVisible(true);
				stNames.setVisible(true);
				stNames1.setVisible(true);
	
			}
				}
		// Play is kept running during the level-complete overlay, unless the swipe tutorial holds
		// it.
		if(levelCompSprite!=null && levelCompSprite.isVisible())
			if(bSuspend && !handDemoBool )
				bSuspend=false;
		if(saveSprite.isVisible())
			if(saveSprite.getCurrentTileIndex()==3)
			{			
				// Tile 3 of the save button leaves for the menu, saving coins first.
				timer.cancel();
				setCoinCount();
				finish();
				final Intent myIntent = new Intent(this, Menu.class);
				startActivity(myIntent);
			}
	
		// An empty tank stops the tier-3 game: handBool locks input and the fuel controls are
		// hidden.
		if(gameLev==3 && oilVal<0)
		{
			tutoiralTxt.setVisible(true);
			rect1.setVisible(true);
			
			if(oilFreeSprite.isVisible())
				oilFreeSprite.setVisible(false);
			oilTxt.setVisible(false);
			tutoiralTxt.setText("No Fuel, Train stopped");
			rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());
			rect1.setPosition(tutoiralTxt.getX(), tutoiralTxt.getY());
			handBool=true;
	
		}
		if(fireSprite.isVisible())
		{
			// Nothing happens until the six-frame explosion has finished.
			if(!fireSprite.isAnimationRunning())		
			try {					
					if(bgSound!=null && soundBool)
						bgSound.pause();
					
						// With a life left, the crash is survived: the life is used, the next
						// train is kept off the crash lane, states are reset and the countdown is
						// offered again.
						if(engineLife>0)
						{
							fireSprite.setVisible(false);
							// Passing the current lane makes checkPos move the next train away
							// from it.
							checkPos(engineSprite.getCurrentTileIndex());
							engineLife--;
							orSignalSprite.setPosition(posX[engineSprite.getCurrentTileIndex()]-orSignalSprite.getWidth(),orSignalSprite.getY());
							if(soundBool && blastSound!=null)
								blastSound.pause();
							
							ppSprite.setCurrentTileIndex(0);
							ppSprite.setVisible(true);
							scene.registerTouchArea(ppSprite);
							injuredSprite.setVisible(false);
							handHit=0;
							handBool=false;
							bSuspend=true;
							tBool=false;
							level=gameLev;
							
							signalFreeSprite.stopAnimation();
							signal=0;
							bCoin=0;
							magBool=false;
							eLife=0;
							handDemoVal1=-2;
							
							gameDemoBool=false;
							if(gameLev==3)
							{
								oilFreeSprite.setVisible(true);
								oilTxt.setVisible(true);						
							}
							
							// In tier 3 a continue leaves at least 30 fuel.
							if(gameLev==3 && oilVal<30)
							{
								oilVal=30;
								rect2.setHeight(100-oilVal);
							
							}
							if(gameLev==3 && topCoinSprite!=null)
							{
								topCoinSprite.setSize(5,8);
								topCoinSprite.setVisible(false);
							}
								
					handDemoSprite.setVisible(false);
					tutoiralTxt.setVisible(false);
					rect1.setVisible(false);
					
					}
					else
					{
						// Without lives left, the game-over panel (tile 0) appears.
						p1Sprite.setCurrentTileIndex(0);
						gameTryAgain();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		
		}
	}

	private void moveEngine1(float speed)
	{
		// Middle-lane train: while its bottom is on or below the top edge, each frame moves it
		// 2*speed left and 10*speed down and grows it 4*speed by 13*speed; at level 1 that is 10
		// px down a frame.
		if(engineSprite1.getY()	> -engineSprite1.getHeight())
		{
			orSignalSprite1.setVisible(false);
			engineSprite1.setPosition(engineSprite1.getX() - 2*speed, engineSprite1.getY() + 10*speed);
			engineSprite1.setWidth(engineSprite1.getWidth() + 4*speed);
			engineSprite1.setHeight(engineSprite1.getHeight() + 13*speed);
		}
		else
			engineSprite1.setPosition(engineSprite1.getX(), engineSprite1.getY() + 3*speed);
		// In tier 3 the roof item rides centred on this train and grows with it.
		if(topCoinSprite != null && gameLev == 3)
		if(engineSprite1.isVisible() && (engineSprite1.getY() > -engineSprite1.getHeight()))
		{
			topCoinSprite.setWidth(topCoinSprite.getWidth() + 0.6f);
			topCoinSprite.setHeight(topCoinSprite.getHeight() + 0.8f);
			topCoinSprite.setPosition(engineSprite1.getX() + engineSprite1.getWidth()/2 - topCoinSprite.getWidth()/2, engineSprite1.getY());
		}
	}

	private void moveEngine2(float speed)
	{
		// Left-lane train: moves left 11*speed and down 5*speed and grows while it is on or below
		// the top edge.
		if(engineSprite2.getY() > -engineSprite2.getHeight())
		{
			orSignalSprite1.setVisible(false);
			engineSprite2.setPosition(engineSprite2.getX() - 11*speed, engineSprite2.getY() + 5*speed);
			engineSprite2.setWidth(engineSprite2.getWidth() + 8*speed);
			engineSprite2.setHeight(engineSprite2.getHeight() + 14*speed);
		}
		// This extra 5*speed fall runs on every call, so a train on screen drops 10*speed per
		// frame.
		engineSprite2.setPosition(engineSprite2.getX(), engineSprite2.getY() + 5*speed);
		if(topCoinSprite != null && gameLev == 3 )
		if(engineSprite2.isVisible() && (engineSprite2.getY() > -engineSprite2.getHeight()))
		{
			topCoinSprite.setWidth(topCoinSprite.getWidth() + 0.6f);
			topCoinSprite.setHeight(topCoinSprite.getHeight() + 0.8f);
			// In tier 3 the roof item sits two item widths in from the train's right edge.
			topCoinSprite.setPosition(engineSprite2.getX() + engineSprite2.getWidth() - topCoinSprite.getWidth()*2, engineSprite2.getY());
		}
	}

	private void moveEngine3(float speed)
	{
		// Right-lane train: moves right 4*speed and down 5*speed and grows, plus the constant
		// 5*speed fall below.
		if(engineSprite3.getY() > -engineSprite3.getHeight())
		{
			orSignalSprite1.setVisible(false);
			engineSprite3.setPosition(engineSprite3.getX() + 4*speed, engineSprite3.getY() + 5*speed);
			engineSprite3.setWidth(engineSprite3.getWidth() + 8*speed);
			engineSprite3.setHeight(engineSprite3.getHeight() + 14*speed);
		}
		engineSprite3.setPosition(engineSprite3.getX(), engineSprite3.getY() + 5*speed);
		if(topCoinSprite != null && gameLev == 3 )
		if(engineSprite3.isVisible() && (engineSprite3.getY() > -engineSprite3.getHeight()))
		{
			topCoinSprite.setWidth(topCoinSprite.getWidth() + 0.6f);
			topCoinSprite.setHeight(topCoinSprite.getHeight() + 0.8f);
			topCoinSprite.setPosition(engineSprite3.getX() + engineSprite3.getWidth()/4 + topCoinSprite.getWidth()/2, engineSprite3.getY());
		}
	}

	// Places the hand sprite next to the engine, or off screen when it does not apply
	private void makeHandPos()
	{
		// Hand tile 0 is the hand on the left, tile 1 on the right. In tier 1 it is placed
		// relative to the engine; tiers 2 and 3 use fixed spots per lane.
		if (engineSprite.getCurrentTileIndex()==1)
		{
			if(  handSprite.getCurrentTileIndex() == 0)
			{
				if(gameLev == 1)
					handSprite.setPosition(engineSprite.getX() - 40, engineSprite.getY() + engineSprite.getHeight()/2 - 40);
				else if(gameLev == 2)
					handSprite.setPosition(108 - handSprite.getWidth(), 652);
				else if(gameLev == 3)
					handSprite.setPosition(141 - handSprite.getWidth(), 611);
			}
			if(  handSprite.getCurrentTileIndex() == 1)
			{
				if(gameLev == 1)
					handSprite.setPosition(engineSprite.getX() + engineSprite.getWidth() - 35 , engineSprite.getY() + engineSprite.getHeight()/2 - 28);
				else if(gameLev == 2)
					handSprite.setPosition(356 , 654);
				else if(gameLev == 3)
					handSprite.setPosition(336 , 613);
			}
		}
		else if (engineSprite.getCurrentTileIndex()==2)
		{
			// On the right lane only the left hand applies, and on the left lane only the right
			// hand; the other is parked at (480, 720), off screen.
			if(  handSprite.getCurrentTileIndex() == 0)
			{
				if(gameLev == 1)
					handSprite.setPosition(engineSprite.getX() - 20 , engineSprite.getY() + engineSprite.getHeight()/2 - 20);
				else if(gameLev == 2)
					handSprite.setPosition(429 - handSprite.getWidth() , 433);
				else if(gameLev == 3)
					handSprite.setPosition(414 - handSprite.getWidth() , 422);
			}
			else
				handSprite.setPosition(CAMERA_WIDTH , CAMERA_HEIGHT);
		}
		else if (engineSprite.getCurrentTileIndex()==0)
		{
			if(  handSprite.getCurrentTileIndex() == 1)
			{
				if(gameLev == 1)
					handSprite.setPosition(engineSprite.getX() + engineSprite.getWidth() - 60 , engineSprite.getY() + engineSprite.getHeight()/2);
				else if(gameLev == 2)
					handSprite.setPosition(47 , 434);
				else if(gameLev == 3)
					handSprite.setPosition(65 , 415);
			}
			else
				handSprite.setPosition(CAMERA_WIDTH , CAMERA_HEIGHT);
		}
			
		
	}

	private void gameTryAgain()
	{
		// The retry and map buttons start taking touches when the result panel appears.
		scene.registerTouchArea(replySprite);
		scene.registerTouchArea(mapSprite);
		
		// The high score is saved here unless the level-complete step already did it.
		if(!p1Sprite.isVisible() && !levelCompSprite.isVisible())
		{
			
			setLevelHScore();
		}
		nightSprite.setVisible(true);
		p1Sprite.setVisible(true);
		p2Sprite.setVisible(true);
		dispSprite.setVisible(false);
	}

	private void checkCollision(){
		int i;
		// Lane-change animation: while the engine is hidden, the three frames are shown one after
		// another, each for 3 update calls, and on the tenth call the engine reappears on
		// enginePos.
		if(engineLBool)
		{
			if(!engineSprite.isVisible())
			{
				// The frame set depends on the lane the change started from: middle-lane changes
				// use dummSprite, side-lane changes dummySprite.
				if(engineSprite.getCurrentTileIndex()==1)
				{
					no_of_frames = 3;
					for(i=0;i<no_of_frames;i++)
						dummSprite[i].setVisible(false);
				}
				else
				{
					no_of_frames = 3;
					for(i=0;i<no_of_frames;i++)
						dummySprite[i].setVisible(false);
				}
				// All three frames have been shown, so the engine returns with tile enginePos at
				// playerPos[enginePos], and cTracks counts the lane change.
				if(dummyCount>=no_of_frames)			//dummy sprite animation over
				{
					engineSprite.setVisible(true);	
					for(i=0;i<3;i++)
					{
						dummSprite[i].setVisible(false);
					}
					engineLBool = false;
					dummyCount = 0;
					
					if(engineSprite.getCurrentTileIndex()==1)
						engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight());
					
					engineSprite.setRotation(0);
					engineSprite.setPosition(playerPos[enginePos]-engineTextureRegion.getWidth()/3, CAMERA_HEIGHT-engineTextureRegion.getHeight());
					engineSprite.setCurrentTileIndex(enginePos);		
					cTracks+=1;
				}
				else
				{
					engineSprite.setVisible(false);	//set engine sprite to invisible
					dummyCount1++;
					if(engineSprite.getCurrentTileIndex()==1)
					{
						// Each frame is placed against the right edge of the screen, at its own y.
						dummSprite[dummyCount].setPosition(CAMERA_WIDTH-dummSprite[dummyCount].getWidth(), dummSprite[dummyCount].getY());
						dummSprite[dummyCount].setVisible(true);
					}
					else
					{
						dummySprite[dummyCount].setPosition(CAMERA_WIDTH-dummySprite[dummyCount].getWidth(), dummySprite[dummyCount].getY());
						dummySprite[dummyCount].setVisible(true);
					}
					
					if(gameLev==3)
					{
						if(dummyCount1%(3)==0)
						{
							dummyCount++;
							dummyCount1 = 0;
						}
					}
					else
					{
						if(dummyCount1%(3)==0)
						{
							dummyCount++;
							dummyCount1 = 0;
						}
					}
					
				}
				
				for(i=0;i<4;i++)
				arrowSprite[i].setVisible(false);				
			}			
			// The middle lane keeps its 180 px lower position; the side lanes sit flush with the
			// bottom.
			if(engineSprite.getCurrentTileIndex() == 1)
				engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight()+180);
			else
				engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight());
		}	
		else if(engineRBool)
		{
			// The right-hand change works the same way with the mirrored frames.
			if(!engineSprite.isVisible())
			{
				if(engineSprite.getCurrentTileIndex()==1)
				{
					no_of_frames = 3;
					for(i=0;i<no_of_frames;i++)
						dummSprite1[i].setVisible(false);
				}
				else
				{
					no_of_frames = 3;
					for(i=0;i<no_of_frames;i++)
						dummySprite1[i].setVisible(false);
				}				
				if(dummyCount>=no_of_frames)			//dummy sprite animation over
				{
					engineRBool = false;
					dummyCount = 0;										
					for(i=0;i<3;i++)
					{
						dummSprite1[i].setVisible(false);
					}					
					engineSprite.setVisible(true);
					engineSprite.setRotation(0);
					engineSprite.setPosition(playerPos[enginePos]-engineTextureRegion.getWidth()/3, CAMERA_HEIGHT-engineTextureRegion.getHeight());
					engineSprite.setCurrentTileIndex(enginePos);		
					cTracks+=1;
				}
				else
				{
					engineSprite.setVisible(false);	//set engine sprite to invisible	
					dummyCount1++;
					if(engineSprite.getCurrentTileIndex()==1)
					{
						dummSprite1[dummyCount].setPosition(CAMERA_WIDTH-dummSprite1[dummyCount].getWidth(), dummSprite1[dummyCount].getY());
						dummSprite1[dummyCount].setVisible(true);
					}
					else
					{
						dummySprite1[dummyCount].setPosition(CAMERA_WIDTH-dummySprite1[dummyCount].getWidth(), dummySprite1[dummyCount].getY());
						dummySprite1[dummyCount].setVisible(true);
					}
						
					if(gameLev==3)
					{
						if(dummyCount1%(3)==0)
						{
							dummyCount++;
							dummyCount1 = 0;
						}
					}
					else
					{
						if(dummyCount1%(3)==0)
						{
							dummyCount++;
							dummyCount1 = 0;
						}
					}
				}
				
				for(i=0;i<4;i++)
				arrowSprite[i].setVisible(false);	
				
			}			
			if(engineSprite.getCurrentTileIndex() == 1)
				engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight()+180);
			else
				engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight());
		}
		for(i=0;i<coinSprite.length;i++)
		{
			if(coinSprite[i].isVisible()&&handSprite.isVisible())
			{
				if(coinSprite[i].collidesWith(handSprite))
				{
					// Tile 0 means the coin has not been taken yet: a blue coin gives 10 coins and
					// 10 points, a normal one 1 coin and 5 points.
					if(coinSprite[i].getCurrentTileIndex()==0) 
					{
						// The pick-up plays tiles 1 to 5, which the check below uses to hide the
						// coin.
						coinSprite[i].animate(new long[] {30,30,30,30,30}, 1, 5, 5);
						if(coinSprite[i].getTextureRegion() == blueTextureRegion)
						{	
							if(soundBool&&bcoinSound!=null)
							{
								bcoinSound.play();
							}
							dScore+=10;	
							coinCount+=10;
							Coin_wHit+=10;
							coin_hit+=10;
							bCoin++;
							totblueCoin++;
							totCoin+=10;
							totCoin1+=10;
						}
						else
						{
							if(soundBool&&coinSound!=null)
							{
								coinSound.play();
							}
							dScore+=5;	
							coinCount+=1;
							Coin_wHit+=1;
							coin_hit+=1;
							totCoin++;
							totCoin1++;
						}
						coinTxt.setText(""+coin_hit);
						if(coinSprite[i].getCurrentTileIndex()==4)
							coinSprite[i].setVisible(false);	
					}
					
				}
			}
			if(coinSprite[i].isVisible())
			{
				// A taken coin disappears once its animation is past tile 4.
				if(coinSprite[i].getCurrentTileIndex()>4)
					coinSprite[i].setVisible(false);
			}
		}
		
		
		//Coin Bags mechanism
		if(handSprite.isVisible())
		{
			if(handSprite.collidesWith(bagSprite))
			{
				if(bagSprite.isVisible())
				{
					bagSprite.setVisible(false);	
					
					// Tile 0 is a coin bag worth 50 coins. Any other tile gives one extra
					// "signal": tempSignal grows by one and is written straight to preferences.
					if(bagSprite.getCurrentTileIndex()==0)
					{
						coinCount+=50;
						Coin_wHit+=50;
						coin_hit+=50;
						totCoin+=50;
						totCoin1+=50;
						totCoinBags++;
						String temp = myPrefs.getString("statcoinbox", null); 
						if(temp != null)
						{
							SharedPreferences.Editor prefsEditor = myPrefs.edit();
							prefsEditor.putString("statcoinbox", ""+(Integer.parseInt(temp)+1));
							prefsEditor.commit();
						}
					}
					else
					{
						// A non-coin bag also brings the signal-free button back in tiers 1 and 2.
						totBubbles++;
						if(gameLev<3)
							signalFreeSprite.setVisible(true);
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.putString("signal", ""+(++tempSignal));
						prefsEditor.commit();
						signalTxt.setText(""+tempSignal);
					}
					coinTxt.setText(""+coin_hit);	
				}				
			}
		}		
		
		//MAGNET mechanism
		if(handSprite.isVisible())
		{
			if(handSprite.collidesWith(magSprite))
			{
				if(magSprite.isVisible())
				{
					totMagnet++;
					magBool = true;
					if(soundBool&&magSound!=null)
					{
						magSound.play();
					}
					magSprite.setVisible(false);					
				}
			}
		}
		// A magnet pulls coins that are more than a quarter of the screen down (y over 180)
		// sideways toward the engine's lane: the engine on the left lane pulls column 1 coins
		// 15*level px a frame, column 0 coins 5*level.
		if(magBool) 	//if magBool is true
		{
			for(i=0;i<coinSprite.length;i++)
			{
				if(engineSprite.getCurrentTileIndex() == 0)
					{
						dummyMagSprite.setPosition(engineSprite.getX()+engineSprite.getWidth()-70, engineSprite.getY());
						if(coinSprite[i].getY() > CAMERA_HEIGHT/4 && cPos == 0)
							coinSprite[i].setPosition(coinSprite[i].getX()-level*5, coinSprite[i].getY());
						if(coinSprite[i].getY() > CAMERA_HEIGHT/4 && cPos == 1)
							coinSprite[i].setPosition(coinSprite[i].getX()-level*15, coinSprite[i].getY());
					}
					else if(engineSprite.getCurrentTileIndex() == 1)
					{
						dummyMagSprite.setPosition(engineSprite.getX()+engineSprite.getWidth()/2, engineSprite.getY());
						if(coinSprite[i].getY() > CAMERA_HEIGHT/4 && cPos == 0)							
							coinSprite[i].setPosition(coinSprite[i].getX()+level*2, coinSprite[i].getY());
						if(coinSprite[i].getY() > CAMERA_HEIGHT/4 && cPos == 1)
							coinSprite[i].setPosition(coinSprite[i].getX()-level*2, coinSprite[i].getY());
					}
					else if(engineSprite.getCurrentTileIndex() == 2)
					{
						dummyMagSprite.setPosition(engineSprite.getX(), engineSprite.getY());
						if(coinSprite[i].getY() > CAMERA_HEIGHT/4 && cPos == 0)
							coinSprite[i].setPosition(coinSprite[i].getX()+level*15, coinSprite[i].getY());
						if(coinSprite[i].getY() > CAMERA_HEIGHT/4 && cPos == 1)
							coinSprite[i].setPosition(coinSprite[i].getX()+level*5, coinSprite[i].getY());
					}
					
					if(coinSprite[i].isVisible())
					{
						// A pulled coin is taken once it falls below the anchor by two anchor
						// heights; it counts as 1 coin, and blue ones also count in the blue
						// totals.
						if(coinSprite[i].getY() > (dummyMagSprite.getY()+2*dummyMagSprite.getHeight()))
						{
							if(soundBool&&coinSound!=null)
							{
								coinSound.play();
							}
							coinCount+=1;
							Coin_wHit+=1;
							coin_hit+=1;
							coinTxt.setText(""+coin_hit);
							if(coinSprite[i].getTextureRegion() == blueTextureRegion)
							{
								totblueCoin++;
								bCoin++;
							}
							coinSprite[i].setVisible(false);
							totCoin++;
							totCoin1++;
						}
					}					
			}	
		}		
		
		{
			if(fireSprite.isVisible())
			{
				// An explosion halts play and hides the driver; update() decides between a
				// continue and game over once it ends.
				bSuspend = true;
				runninSprite.setVisible(false);
				if(gameLev==3)
					fireSprite.setPosition((CAMERA_WIDTH - fireSprite.getWidth())/2, (CAMERA_HEIGHT - fireSprite.getHeight())/2);
			}
			if(!fireSprite.isVisible())      // this is to check left side sprite collision
			{
				// Each oncoming train can only crash into the engine on its own lane: the middle
				// train with tile 1, the left trains with tile 0, the right trains with tile 2.
				// Only one explosion can start at a time.
				if(engineSprite1.isVisible())
				{
					if(engineSprite.isVisible())
					{
						if(engineSprite1.collidesWith(engineSprite))
						{
							if(engineSprite.getCurrentTileIndex() == 1)
							{
								fireSprite.setPosition(engineSprite.getX(), engineSprite1.getY()+engineSprite1.getHeight()/2);
								fireSprite.setVisible(true);
								if(soundBool&&blastSound!=null)
								{
									// Other music is paused and the blast restarted so it is heard
									// alone.
									stopSound();
									blastSound.play();
								}
								// Six 300 ms frames, about 1.8 s, played once.
								fireSprite.animate(new long[]{300,300,300,300,300,300}, 0, 5, 0);
							}
						}
					}
				}
			}
			if(!fireSprite.isVisible())//check midlle sprite collision
			{
				if(engineSprite2.isVisible())
				{
					if(engineSprite.isVisible())
					{
						if(engineSprite2.collidesWith(engineSprite))
						{
							if(engineSprite.getCurrentTileIndex() == 0)
							{
								fireSprite.setPosition(engineSprite.getX(), engineSprite2.getY()+engineSprite2.getHeight()/2);
								fireSprite.setVisible(true);
								if(soundBool&&blastSound!=null)
								{
									stopSound();
									blastSound.play();
								}
								fireSprite.animate(new long[]{300,300,300,300,300,300}, 0, 5, 0);
							}
						}
					}
				}
				
			}
			if(!fireSprite.isVisible())//check right sprite collision
			{
				if(engineSprite3.isVisible())
				{
					if(engineSprite.isVisible())
					{
						if(engineSprite3.collidesWith(engineSprite))
						{
							if(engineSprite.getCurrentTileIndex() == 2)
							{
								fireSprite.setPosition(engineSprite.getX()-engineSprite.getWidth()/2, engineSprite3.getY()+engineSprite3.getHeight()/2);
								fireSprite.setVisible(true);
								if(soundBool&&blastSound!=null)
								{
									stopSound();
									blastSound.play();
								}
								fireSprite.animate(new long[]{300,300,300,300,300,300}, 0, 5, 0);
							}
						}
					}
				}
				
			}			
			if(!fireSprite.isVisible())          // this is to check last left side sprite collision
			{
				if(rEngineSpriteL.isVisible())
				{
					if(engineSprite.isVisible())
					{
						if(rEngineSpriteL.collidesWith(engineSprite))
						{
							if(engineSprite.getCurrentTileIndex() == 0)
							{
								fireSprite.setPosition(engineSprite.getX(), rEngineSpriteL.getY()+rEngineSpriteL.getHeight()/2);
								fireSprite.setVisible(true);
								if(soundBool&&blastSound!=null)
								{
									stopSound();
									blastSound.play();
								}
								fireSprite.animate(new long[]{300,300,300,300,300,300}, 0, 5, 0);
							}
						}
					}
				}
			}
			if(!fireSprite.isVisible())         // this is to check last right sprite collision
			{
				if(rEngineSpriteR.isVisible())
				{
					if(engineSprite.isVisible())
					{
						if(rEngineSpriteR.collidesWith(engineSprite))
						{
							if(engineSprite.getCurrentTileIndex() == 2)
							{
								fireSprite.setPosition(engineSprite.getX()-engineSprite.getWidth()/2, rEngineSpriteR.getY()+rEngineSpriteR.getHeight()/2);
								fireSprite.setVisible(true);
								if(soundBool&&blastSound!=null)
								{
									stopSound();
									blastSound.play();
								}
								fireSprite.animate(new long[]{300,300,300,300,300,300}, 0, 5, 0);
							}
						}
					}
				}
			}
			
			if(handSprite.isVisible()&&obsSprite.isVisible())
			{
				if(handSprite.collidesWith(obsSprite))
				{
					// An obstacle only hits while its y is above 220.
					if(obsSprite.getY()<220)
					{
						if(soundBool&&hitSound!=null)
						{
							hitSound.play();
						}
						hitSpirte.setVisible(true);	
						hitSpirte.setPosition(handSprite.getX(), handSprite.getY()-hitSpirte.getHeight());
						hitSpirte.animate(new long[]{1000,1000}, 0, 1, 0);
						// An armed hand-free with stock absorbs the hit: one is used and stored,
						// the button is disarmed, and the hand and obstacle disappear.
						if(tempHand>0 && handFreeSprite.getCurrentTileIndex()==1)
						{
							handFreeSprite.setCurrentTileIndex(0);
							tempHand -= 1;
							handTxt.setText(""+(tempHand));
							handSprite.setVisible(false);
							obsSprite.setVisible(false);
							handsObs++;
							
							String temp = myPrefs.getString("stathand", null); 
							SharedPreferences.Editor prefsEditor = myPrefs.edit();
							prefsEditor.putString("hand", ""+(tempHand));
							if(temp != null)
							{
								prefsEditor.putString("stathand", ""+(Integer.parseInt(temp)+1));
							}
								prefsEditor.commit();
						}
						else
						{
							// Without hand-free, the hit breaks the no-hit streaks (Coin_wHit,
							// cTracks, obsCross); the third hit injures the driver and locks
							// input.
							handHit++;
							handSprite.setVisible(false);
							obsSprite.setVisible(false);
							Coin_wHit = 0;
							cTracks = 0;
							obsCross = 0;
							if(handHit==3)
							{
								handBool = true;
								injuredSprite.setVisible(true);
							}
						}
					}					
				}
				
			}
			// The hit marker disappears after its two 1000 ms frames.
			if(hitSpirte.isVisible()&&!hitSpirte.isAnimationRunning())
			{
				hitSpirte.setVisible(false);
			}
			
			if(lightSprite.isVisible())
				lightSprite.setPosition(lightSprite.getX(), lightSprite.getY()+5);
			// The headlight glow moves down 5 px a frame and disappears once any oncoming train is
			// on screen.
			if((engineSprite1.isVisible()&&engineSprite1.getY()>0)||(engineSprite2.isVisible()&&engineSprite2.getY()>0)||(engineSprite3.isVisible()&&engineSprite3.getY()>0))
				lightSprite.setVisible(false);		
			if(runninSprite!=null&&gameLev==3)
			if(runninSprite.isVisible()&&gameLev==3)
			{
				//fall check
				if(!runninSprite.collidesWith(engineSprite))
					if(!runninSprite.isAnimationRunning())
						runninSprite.animate(100);
				// The runner keeps animating only while it touches an obstacle engine. If it
				// touches none of them, and is also off the player's engine with no lane change in
				// progress, it falls: the fall sound plays and the fall counts once, then the
				// injured state is set.
				if(runninSprite.isAnimationRunning())
					if(!runninSprite.collidesWith(engineSprite1)&&!runninSprite.collidesWith(engineSprite2)&&!runninSprite.collidesWith(engineSprite3))
					{
						runninSprite.stopAnimation();
						if(!runninSprite.collidesWith(engineSprite)&&!engineLBool&&!engineRBool)	
						{
							if(soundBool&&manFallSound!=null)
							{
								if(!injuredSprite.isVisible())
									manFallSound.play();
							}
							if(!injuredSprite.isVisible())
								injObs++;
							injuredSprite.setVisible(true);
							handBool = true;
						}
						
					}				
					
				// An injured driver falls 5 px a frame until it leaves the screen.
				if(gameLev==3)
				{
					if(injuredSprite.isVisible() && runninSprite.getY()<CAMERA_HEIGHT)
						runninSprite.setPosition(runninSprite.getX(), runninSprite.getY()+5);
				}
				if(topCoinSprite != null)
					if(runninSprite.collidesWith(topCoinSprite)&&topCoinSprite.isVisible())
					{
						topCoinSprite.setVisible(false);
						runninSprite.stopAnimation();
						// Fuel adds 30, capped at 100 (from 80 gives 100), and redraws the gauge.
						if(topCoinSprite.getTextureRegion()==topCoinTexture[0])
						{
							oilVal += 30;	
						}
						if(oilVal>100)
							oilVal=100;
						if(topCoinSprite.getTextureRegion() == topCoinTexture[0])
							rect2.setHeight(100-oilVal);
						if(topCoinSprite.getTextureRegion()==topCoinTexture[0])
						{
							// Fuel, bars and boxes are each worth 100 points and 100 coins, and
							// the matching stored statistic goes up only if its key exists.
							oilObs++;
							dScore+=100;
							coinCount+=100;
							coin_hit+=100;
							totCoin+=100;
							totCoin1+=100;
							coinTxt.setText(""+coin_hit);
							String temp = myPrefs.getString("statfuel", null); 
							if(temp != null)
							{
								SharedPreferences.Editor prefsEditor = myPrefs.edit();
								prefsEditor.putString("statfuel", ""+(Integer.parseInt(temp)+1));
								prefsEditor.commit();
							}
						}
						if(topCoinSprite.getTextureRegion()==topCoinTexture[2])
						{
							goldObs++;
							dScore+=100;
							coinCount+=100;
							coin_hit+=100;
							totCoin+=100;
							totCoin1+=100;
							coinTxt.setText(""+coin_hit);
							String temp = myPrefs.getString("statgoldbar", null); 
							if(temp != null)
							{
								SharedPreferences.Editor prefsEditor = myPrefs.edit();
								prefsEditor.putString("statgoldbar", ""+(Integer.parseInt(temp)+1));
								prefsEditor.commit();
							}
						}		
						if(topCoinSprite.getTextureRegion()==topCoinTexture[1])
						{
							jewObs++;
							dScore+=100;
							coinCount+=100;
							coin_hit+=100;
							totCoin+=100;
							totCoin1+=100;
							coinTxt.setText(""+coin_hit);
							String temp = myPrefs.getString("statgoldbox", null); 
							if(temp != null)
							{
								SharedPreferences.Editor prefsEditor = myPrefs.edit();
								prefsEditor.putString("statgoldbox", ""+(Integer.parseInt(temp)+1));
								prefsEditor.commit();
							}
						}	
						// A bomb hides the driver and sets off the explosion centred on where the
						// driver stood.
						if(topCoinSprite.getTextureRegion()==topCoinTexture[3])
						{
							runninSprite.setVisible(false);
							stopSound();
							if(soundBool&&blastSound!=null)
								blastSound.play();
							fireSprite.setPosition(runninSprite.getX()-fireSprite.getWidth()/2, runninSprite.getY()-fireSprite.getHeight()/2);
							fireSprite.setVisible(true);
							fireSprite.animate(new long[]{300,300,300,300,300,300}, 0, 5, 0);
							bombCrasObs++;
							
						}
						// In the tutorial, taking the roof item moves it on to step 3 (swipe back
						// to the train).
						if(handDemoVal1>0)
						{
							handDemoVal1 = 3;
							bSuspend = true;
							handDemoBool1 = true;
						}
					}
			}										
		}				
	}

	private void stopSound() {
		// The music tracks are paused so they can resume, while the blast effect is stopped.
		if(bgSound.isPlaying()) bgSound.pause();
		if(signalSound.isPlaying()) signalSound.pause();
		if(hornSound1.isPlaying()) hornSound1.pause();
		if(injuredSound.isPlaying()) injuredSound.pause();
		if(annoSound.isPlaying()) annoSound.pause();
		blastSound.stop();
	}

	/**
	 * Sleeps the calling thread for i milliseconds.
	 */
	private void delay(int i) {
		try{ Thread.sleep(i);}
		catch (Exception e){e.printStackTrace();}
	}

	///**CHECKING THE ENGINE POS**//
	private void checkPos(int lifePos) {

		int pos=0;

		// Nothing is respawned during the level-complete overlay.
		if(!levelCompSprite.isVisible()) {
			///**GENERATING POS FOR THE ENGINE FROM 0-2**//
			pos = randomPos.nextInt(5);
			// Results 3 and 4 reuse the engine's own lane, so that lane gets 3 chances in 5 and
			// each other lane 1 in 5.
			if(pos>2) pos = engineSprite.getCurrentTileIndex();

			///* WHEN SIGNAL ON*//
			if(signal == 1) {
				// During signal-free the train never takes the engine's lane: 0 becomes 2, 2
				// becomes 1 and 1 becomes 0.
				if((pos == engineSprite.getCurrentTileIndex()))	{
					if(pos == 0) pos = 2;
					else if(pos==2) pos = 1;
					else if(pos==1) pos = 0;
				}
			}

			// The same rotation keeps the next train off the crash lane after a continue.
			if(lifePos>=0)
				if(pos==lifePos ) {
					if(pos == 0) pos = 2;
					else if(pos==2) pos = 1;
					else if(pos==1) pos = 0;
				}

			///* DOIND A HAND DEMO*//
			if(gameLev == 3) {
				// In the tier-3 tutorial the first train goes to a side lane at random.
				if((handDemoVal1 == 0) && gameDemoBool) {
					int val = randomPos.nextInt(2);
					if(val == 0) pos  = 0;
					else pos = 2;
				}
			}
			if(gameLev == 3) {

				// From tutorial step 3 on, the train always comes on the middle lane.
				if(handDemoVal1>=3 ) {pos = 1;}}
			if(gameLev ==3) {
				if(!gameDemoBool) {
					tutoiralTxt.setVisible(false);
					rect1.setVisible(false);
				}
			}
			if((tutoiralTxt.isVisible() && handDemoVal == 3 )) {
				tutoiralTxt.setVisible(false);
				rect1.setVisible(false);
			}
			// Reaching step 3 here moves the tutorial to step 4 (swipe down), unless the driver is
			// injured.
			if(handDemoVal1 == 3) {
				if(!injuredSprite.isVisible()) {
					bSuspend = true;handDemoBool1 = true;handDemoVal1 = 4;}}
			// All trains and arrows are hidden first, so only the chosen lane's train and arrows
			// show.
			engineSprite1.setVisible(false);
			engineSprite2.setVisible(false);
			engineSprite3.setVisible(false);
			rEngineSpriteL.setVisible(false);
			rEngineSpriteR.setVisible(false);

			for(int i=0;i<4;i++) 
				arrowSprite[i].setVisible(false);
			
			switch (pos) {
			case 0:
				engineSprite2.setVisible(true);
				engineSprite2 = null;
				// This enginePos is a local variable for the whole switch block and hides the
				// field of the same name; cases 1 and 2 assign the same local, so the player's
				// target lane is not changed. When level is 3, the last of the five looks is left
				// out.
				int enginePos = randomPos.nextInt(engineTextureRegion2.length);
				if(level ==3) 
					enginePos = randomPos.nextInt(engineTextureRegion2.length-1); 
				engineSprite2 = new AnimatedSprite(0,0,engineTextureRegion2[enginePos]);
				
				engineSprite2.setWidth(77);
				engineSprite2.setHeight(122);
				// In tier 3 the train waits two heights above the screen; otherwise 5*gameLev
				// heights: -610 for tier 1, -1220 for tier 2.
				if(gameLev == 3) 
					engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), -engineSprite2.getHeight()*2);
				else
					engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), -engineSprite2.getHeight()*5*gameLev);
				// With 98 entities, count minus 51 is index 47, the slot where engineSprite2 was
				// added.
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-51, engineSprite2);

				// The engine is on the left lane, in the way, so the signal points to the middle
				// lane, arrow 3 appears, and the train is placed behind that arrow.
				if(engineSprite.getCurrentTileIndex() == 0) {
					orSignalSprite.setPosition(posX[pos+1]-orSignalSprite.getWidth(), orSignalSprite.getY());
					arrowSprite[3].setVisible(true);
					arrowSprite[3].setWidth(68);
					arrowSprite[3].setHeight(96);
					arrowSprite[3].setPosition((arrowPos[2]),-arrowSprite[3].getHeight());
					if(gameLev == 3) 
						engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), arrowSprite[3].getY()-arrowSprite[3].getHeight()*2);
					else
						engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), arrowSprite[3].getY()-arrowSprite[3].getHeight()*5*gameLev);
				}
				// The engine is on the middle lane: the second signal marks the left lane of the
				// train, shown from dummyLevel 2, with arrow 0.
				if(engineSprite.getCurrentTileIndex() == 1) {
					orSignalSprite1.setPosition(posX[pos]-orSignalSprite.getWidth(), orSignalSprite.getY());
					if(dummyLevel>1) orSignalSprite1.setVisible(true);
					arrowSprite[0].setVisible(true);
					arrowSprite[0].setWidth(68);
					arrowSprite[0].setHeight(96);
					arrowSprite[0].setPosition((255-arrowSprite[0].getWidth()),-arrowSprite[0].getHeight());

					if(gameLev == 3) 
						engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), arrowSprite[0].getY()-arrowSprite[0].getHeight()*2);
					else
						engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), arrowSprite[0].getY()-arrowSprite[0].getHeight()*5*gameLev);
				}

				break;

			case 1:
				// Middle-lane train; in tier 3 a signal over the middle lane moves to the left
				// lane.
				engineSprite1.setVisible(true);
				if(gameLev == 3) {
					if(orSignalSprite.getX() == posX[1]-orSignalSprite.getWidth())
						orSignalSprite.setPosition(posX[pos-1]-orSignalSprite.getWidth(), orSignalSprite.getY());
				}

				engineSprite1 = null;
				if(dummyLevel <3) enginePos = randomPos.nextInt(engineTextureRegion2.length);
				// Whatever dummyLevel is, this final if/else assigns nextInt(length-1), so one of
				// the first four middle-lane looks is used.
				if(dummyLevel ==3) 
					enginePos = randomPos.nextInt(engineTextureRegion2.length - 1); 
				else enginePos = randomPos.nextInt(engineTextureRegion2.length - 1); 
				engineSprite1 = new AnimatedSprite(0,0,engineTextureRegion1[enginePos]);
				engineSprite1.setWidth(42);
				engineSprite1.setHeight(135);
				if(gameLev == 3) 
					engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(),-engineSprite1.getHeight()*2);
				else
					engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), -engineSprite1.getHeight()*5*gameLev);
				// Count minus 52 is index 46, engineSprite1's slot.
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-52, engineSprite1);

				// On the middle lane, a coin flip signals the right lane (arrow 1) or the left
				// lane (arrow 0). From dummyLevel 3 the other side gets an arrow and a side train
				// as well, so only the signalled lane is free.
				if(engineSprite.getCurrentTileIndex() == 1) {// engine sprite on tile 1
					if(randomPos.nextInt(2) == 0) {
						orSignalSprite.setPosition(posX[pos+1]-orSignalSprite.getWidth(), orSignalSprite.getY());
						arrowSprite[1].setVisible(true);
						arrowSprite[1].setWidth(68);
						arrowSprite[1].setHeight(96);
						arrowSprite[1].setPosition((arrowPos[0]),-arrowSprite[1].getHeight());
						if(gameLev == 3) 
							engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[1].getY()-arrowSprite[1].getHeight()*2);
						else
							engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[1].getY()-arrowSprite[1].getHeight()*5*gameLev);

						if(dummyLevel >2) {
							arrowSprite[0].setVisible(true);
							arrowSprite[0].setWidth(68);
							arrowSprite[0].setHeight(96);
							arrowSprite[0].setPosition((255-arrowSprite[0].getWidth()),-arrowSprite[0].getHeight());
							
							rEngineSpriteL.setWidth(77);
							rEngineSpriteL.setHeight(122);
							rEngineSpriteL.setPosition(enginePosX[1]-rEngineSpriteL.getWidth(), -rEngineSpriteL.getHeight()*5*gameLev);
							rEngineSpriteL.setVisible(true);								
						}
					}
					else 

					{
						orSignalSprite.setPosition(posX[pos-1]-orSignalSprite.getWidth(), orSignalSprite.getY());
						arrowSprite[0].setVisible(true);
						arrowSprite[0].setWidth(68);
						arrowSprite[0].setHeight(96);
						arrowSprite[0].setPosition((255-arrowSprite[0].getWidth()),-arrowSprite[0].getHeight());
						if(gameLev == 3) 
							engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[0].getY()-arrowSprite[0].getHeight()*2);
						else
							engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[0].getY()-arrowSprite[0].getHeight()*5*gameLev);

						if(dummyLevel >2) {
							arrowSprite[1].setVisible(true);
							arrowSprite[1].setWidth(68);
							arrowSprite[1].setHeight(96);
							arrowSprite[1].setPosition((arrowPos[0]),-arrowSprite[1].getHeight());
							
							rEngineSpriteR.setWidth(77);
							rEngineSpriteR.setHeight(122);
							rEngineSpriteR.setPosition(enginePosX[2]-rEngineSpriteR.getWidth(), -rEngineSpriteR.getHeight()*5*gameLev);
							rEngineSpriteR.setVisible(true);								
						}
					}
				}	
				else if(engineSprite.getCurrentTileIndex() == 0) {// engine sprite on tile 0
					// On a side lane the middle train is not in the way; the second signal still
					// marks its lane.
					orSignalSprite1.setPosition(posX[pos]-orSignalSprite1.getWidth(), orSignalSprite1.getY());
					if(dummyLevel>1) orSignalSprite1.setVisible(true);
					arrowSprite[3].setVisible(true);
					arrowSprite[3].setWidth(68);
					arrowSprite[3].setHeight(96);
					arrowSprite[3].setPosition((arrowPos[2]),-arrowSprite[3].getHeight());
					if(gameLev == 3) 
						engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[3].getY()-arrowSprite[3].getHeight()*2);
					else
						engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[3].getY()-arrowSprite[3].getHeight()*5*gameLev);
				}else if(engineSprite.getCurrentTileIndex() == 2) {// engine sprite on tile 2
					orSignalSprite1.setPosition(posX[pos]-orSignalSprite1.getWidth(), orSignalSprite1.getY());
					if(dummyLevel>1) orSignalSprite1.setVisible(true);
					arrowSprite[2].setVisible(true);
					arrowSprite[2].setWidth(68);
					arrowSprite[2].setHeight(96);
					arrowSprite[2].setPosition((arrowPos[1]-arrowSprite[2].getWidth()),-arrowSprite[2].getHeight());
					if(gameLev == 3) 
						engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[2].getY()-arrowSprite[2].getHeight()*2);
					else
						engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[2].getY()-arrowSprite[2].getHeight()*5*gameLev);
				}
				break;

			case 2:
				// Right-lane train, using a mirrored copy of a left-lane look.
				engineSprite3.setVisible(true);
				engineSprite3 = null;
				enginePos = randomPos.nextInt(engineTextureRegion2.length);
				if(level ==3) 
					enginePos = randomPos.nextInt(engineTextureRegion2.length-1); 
				TiledTextureRegion t = engineTextureRegion2[enginePos].clone();
				t.setFlippedHorizontal(true);
				engineSprite3 = new AnimatedSprite(0,0,t);
				// Count minus 50 is index 48, engineSprite3's slot.
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-50, engineSprite3);
				engineSprite3.setWidth(77);
				engineSprite3.setHeight(122);
				if(gameLev == 3) 
					engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), -engineSprite3.getHeight()*2);
				else
					engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), -engineSprite3.getHeight()*5*gameLev);
				// The engine is on the right lane, in the way, so the signal points to the middle
				// lane with arrow 2.
				if(engineSprite.getCurrentTileIndex() == 2) {
					orSignalSprite.setPosition(posX[pos-1]-orSignalSprite.getWidth(), orSignalSprite.getY());
					arrowSprite[2].setVisible(true);
					arrowSprite[2].setWidth(68);
					arrowSprite[2].setHeight(96);
					arrowSprite[2].setPosition((arrowPos[1]-arrowSprite[2].getWidth()),-arrowSprite[2].getHeight());
					if(gameLev == 3) 
						engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), arrowSprite[2].getY()-arrowSprite[2].getHeight()*2);
					else
						engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), arrowSprite[2].getY()-arrowSprite[2].getHeight()*5*gameLev);
				}
				// The engine is on the middle lane: the second signal marks the right lane, with
				// arrow 1.
				if(engineSprite.getCurrentTileIndex() == 1) {
					orSignalSprite1.setPosition(posX[pos]-orSignalSprite1.getWidth(), orSignalSprite1.getY());
					if(dummyLevel>1) orSignalSprite1.setVisible(true);
					arrowSprite[1].setVisible(true);
					arrowSprite[1].setWidth(68);
					arrowSprite[1].setHeight(96);
					arrowSprite[1].setPosition((arrowPos[0]),-arrowSprite[1].getHeight());
					if(gameLev == 3) 
						engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), arrowSprite[1].getY()-arrowSprite[1].getHeight()*2);
					else
						engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), arrowSprite[1].getY()-arrowSprite[1].getHeight()*5*gameLev);
				}
				break;

			default:
				break;
			}
		}

		//GENERTAING THE TOP COINS
		if(topCoinSprite != null && gameLev ==3) {
			{
				// Tier 3 gets a fresh roof item on every call; at 20 fuel or less it is always
				// fuel.
				topCoinSprite = null;

				if(level1 ==11) {
					if(oilVal>20) {// any coin type but the last while oil is above 20
						topCoinSprite = new AnimatedSprite(-10,-10,topCoinTexture[randomPos.nextInt(topCoinTexture.length-1)]);	
					}else topCoinSprite = new AnimatedSprite(-10,-10,topCoinTexture[0]);
				}else {
					if(oilVal>20) {// any coin type while oil is above 20
						topCoinSprite = new AnimatedSprite(-10,-10,topCoinTexture[randomPos.nextInt(topCoinTexture.length)]);	
					}else topCoinSprite = new AnimatedSprite(-10,-10,topCoinTexture[0]);
				}

				// Count minus 49 is index 49, topCoinSprite's slot.
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-49, topCoinSprite);
				topCoinSprite.setSize(5, 8);
				topCoinSprite.setVisible(true);
				// Each new train costs 10 fuel: 30 becomes 20, so the next item is forced to be
				// fuel. The gauge is redrawn only while oilVal is -10 or more.
				oilVal -= 10;
				if(oilVal>=-10) 
					rect2.setHeight(100-oilVal);
			} 
			topCoinVal++;
		}

		if(gameLev ==3 && gameDemoBool) {
			// The tutorial's first step is checked after the roof item is laid.
			methDemoRunMan(); }

		ranPos = randomPos.nextInt(3);

	}

	private void methDemoRunMan() {
		// Tutorial step 1 starts once a roof item is out and the engine is on the signalled lane.
		if(topCoinSprite.isVisible()) {
			if(orSignalSprite.getX() == ( posX[engineSprite.getCurrentTileIndex()]- orSignalSprite.getWidth() )) {
				if(handDemoVal1 == 0) {
					bSuspend = true;
					handDemoVal1  = 1;
					handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
					handDemoBool1 = true;}
			}
		}
	}

	private void init() {
		try {
			// Retry: the timer is stopped, coins and totals are saved, and this activity is
			// started again for the same level1.
			timer.cancel();
			setCoinCount();	
			setAchCount();
			finish();
			Intent myIntent = new Intent(this, NewyorkExp.class); startActivity(myIntent);	
			}catch(Exception e) {	e.printStackTrace(); }
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) {
		
		// Touches are ignored while play is halted (unless a tutorial waits for a swipe), while
		// input is locked, and while the dark overlay or the countdown button is showing.
		if(bSuspend && !handDemoBool && !handDemoBool1)			return true;
		
		if(handBool)			return true;
		
		if(nightSprite.isVisible()) return true;
		
		if(ppSprite.isVisible()) return true;
		
		switch(pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			manX = (int)pSceneTouchEvent.getX();
			manY = (int)pSceneTouchEvent.getY();
			
		
			// Holding the screen adds 1 to the speed factor until release.
			if(!tBool){
				
				level++;
				}
	
			tBool = true;
	
			break;
		case TouchEvent.ACTION_UP:
			if(tBool){
				level--;
				}
			
			tBool = false;
			manX =0;
			manY =0;
			touchBool =false;
		
			break;
		case TouchEvent.ACTION_MOVE:
		{
			
			int swipeMove;
			
			// The swipe length needed is 20 px for a speed factor below 3 and 50 px otherwise:
			// holding in tier 2 gives level 3, so it needs 50.
			if(level<3){
				swipeMove =20;
				}
			else{
				swipeMove =50;
			}
		
			// Swipe up in tier 3: the driver climbs onto the roof on its lane, rebuilt with that
			// lane's pose in the slot at count minus 48 (index 50).
			if(runninSprite != null &&  gameLev ==3&&manY >0 && (manY - (int)pSceneTouchEvent.getY()) > swipeMove && !touchBool ){				
				if(handDemoBool1 && handDemoVal1 == 1){					
					touchBool = true;
					bSuspend = false;
					handDemoBool1 = false;
					handDemoSprite.setVisible(false);
					tutoiralTxt.setVisible(false);
					rect1.setVisible(false);
					runninSprite.stopAnimation();					
					runninSprite = null;					
					runninSprite = new AnimatedSprite(engineSprite.getX()+engineSprite.getWidth()/2,engineSprite.getY(),manTextureRegion[dummyPos]);
					scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-48, runninSprite);										
					if(soundBool && manUpSound != null){
						manUpSound.play();
						}					
					runninSprite.setCurrentTileIndex(0);
					runninSprite.setPosition(dummyMagX[dummyPos]-runninSprite.getWidth(),dummyMagY[dummyPos]-runninSprite.getHeight());					
					runninSprite.setVisible(true);			}
				if(!gameDemoBool){	
					touchBool = true;			
					runninSprite.stopAnimation();					
					runninSprite = null;					
					runninSprite = new AnimatedSprite(engineSprite.getX()+engineSprite.getWidth()/2,engineSprite.getY(),manTextureRegion[dummyPos]);					
					scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-48, runninSprite);										
					if(soundBool && manUpSound != null){					
						manUpSound.play();			}					
					runninSprite.setCurrentTileIndex(0);	
					runninSprite.setPosition(dummyMagX[dummyPos]-runninSprite.getWidth(),dummyMagY[dummyPos]-runninSprite.getHeight());					
					runninSprite.setVisible(true);				}							}			
				
			
			
			else if(runninSprite != null && runninSprite.collidesWith(engineSprite)&&gameLev ==3&&manY >0 && ((int)pSceneTouchEvent.getY() - manY) > swipeMove && !touchBool ){
														
				
				
				if(handDemoBool1 && handDemoVal1 == 4){		
					bSuspend = false;
					handDemoBool1 = false;
					handDemoSprite.setVisible(false);
					tutoiralTxt.setVisible(false);
					rect1.setVisible(false);
					handDemoVal1 = -1;
					runninSprite.setVisible(false);
				}
				if(!gameDemoBool){					
				runninSprite.setVisible(false);				}							}
			else if(manX >0  && (manX - (int)pSceneTouchEvent.getX()) > swipeMove && !touchBool && signal == 0){				
				if(runninSprite != null && runninSprite.isVisible()){
					
					if(dummyPos>0&&(lBool||!gameDemoBool)){						
						dummyPos--;						
						runninSprite = null;					
						runninSprite = new AnimatedSprite(engineSprite.getX()+engineSprite.getWidth()/2,engineSprite.getY(),manTextureRegion[dummyPos]);	
						if(soundBool && manJumpSound != null){						
							manJumpSound.play();						
							}						
						scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-48, runninSprite);											
						jumpCount++;					}}					
				
				// Finishing the swipe-across step ends the tier-3 tutorial and counts the
				// completion.
				if(handDemoBool1 && lBool){					
					
					bSuspend = false;	
					handDemoBool1 = false;
					lBool = false;
					handDemoSprite.setVisible(false);
					tutoiralTxt.setVisible(false);	
					rect1.setVisible(false);		
					
					if(handDemoVal1 == -1){	
						
					handDemoVal1 = -2;
					gameDemoBool = false;
					
					tutoiralTxt.setVisible(true);
					rect1.setVisible(true);
					
					tutoiralTxt.setText(""+gameTutorial[5]);							
					rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());							
					rect1.setPosition(tutoiralTxt.getX(),tutoiralTxt.getY());
					
					demoTuorialRms();
				
				}
				}
				
				// Each correct swipe in the swipe tutorial counts; at the third, "handDemo" is
				// stored as 1 so the tutorial is skipped next time.
				if(handDemoBool && leftBool){					
					handDemoSprite.setVisible(false);
					tutoiralTxt.setVisible(false);	
					rect1.setVisible(false);	
					handDemoVal++;					
					if(handDemoVal == 3){							
						tutoiralTxt.setVisible(true);
						rect1.setVisible(true);		
						tutoiralTxt.setText(gameTutorial[5]);							
						rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());							
						rect1.setPosition(tutoiralTxt.getX(),tutoiralTxt.getY());							
						SharedPreferences.Editor prefsEditor = myPrefs.edit();	
						prefsEditor.putString("handDemo", "1" );						
						prefsEditor.commit();					}					
					handDemoBool = false;
					bSuspend = false;				}
				
				
				// In tier 3 the engine changes lane freely whenever the driver is inside and the
				// tutorial is over.
				if( gameLev == 3){					
					if(runninSprite != null &&!runninSprite.isVisible()&&!levelCompSprite.isVisible() &&enginePos>0&&!gameDemoBool ){						
						enginePos--;						
						engineLBool = true;						
						engineSprite.setVisible(false);											
						}	
					
				}
				
					else {

						// In tiers 1 and 2 a lane change is only allowed while the engine overlaps
						// a left-pointing arrow whose top is still high enough (above 200 for
						// arrow 0, above 150 for arrow 2).
						if(arrowSprite[0].isVisible() && engineSprite.collidesWith(arrowSprite[0]) && arrowSprite[0].getY()<200){

							if(enginePos>0){

								enginePos--;
							}

							engineLBool = true;
							engineSprite.setVisible(false);
							makeHorn();

						}
						else if(arrowSprite[2].isVisible() && engineSprite.collidesWith(arrowSprite[2]) && arrowSprite[2].getY()<150){

							if(enginePos>0){

								enginePos--;
							}

							engineLBool = true;
							engineSprite.setVisible(false);
							
							makeHorn();
						}
						
						
						
					}
					
					
					
					
					
					// One action per press; release clears the flag.
					touchBool = true;
				
								
			}
			else if(manX >0&& ((int)pSceneTouchEvent.getX() - manX) > swipeMove && !touchBool && signal == 0){								
				
				if(runninSprite != null && runninSprite.isVisible()){					
					if(dummyPos<2&&(rBool||!gameDemoBool)){						
						dummyPos++;
						runninSprite = null;						
						runninSprite = new AnimatedSprite(engineSprite.getX()+engineSprite.getWidth()/2,engineSprite.getY(),manTextureRegion[dummyPos]);						
						if(soundBool && manJumpSound != null){							
							manJumpSound.play();						
							}						
						scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-48, runninSprite);						
						jumpCount++;					}				}				
				if(handDemoBool1 && rBool){					
					rBool = false;
					bSuspend = false;
					handDemoBool1 = false;
					handDemoSprite.setVisible(false);								
					tutoiralTxt.setVisible(false);	
					rect1.setVisible(false);							
					if(handDemoVal1 == -1){		
						handDemoVal1 = -2;						
						gameDemoBool = false;
						
						tutoiralTxt.setVisible(true);
						rect1.setVisible(true);	
						tutoiralTxt.setText(""+gameTutorial[5]);
						demoTuorialRms();
						rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());							
						rect1.setPosition(tutoiralTxt.getX(),tutoiralTxt.getY());						
						}				}				
						if(handDemoBool && rightBool){					
							handDemoSprite.stopAnimation();																
							handDemoSprite.setVisible(false);							
							tutoiralTxt.setVisible(false);	
							rect1.setVisible(false);							
							handDemoVal++;					
							if(handDemoVal == 3){								
								tutoiralTxt.setVisible(true);	
								rect1.setVisible(true);							
								tutoiralTxt.setText(gameTutorial[5]);							
								rect1.setSize(tutoiralTxt.getWidth(), tutoiralTxt.getHeight());							
								rect1.setPosition(tutoiralTxt.getX(),tutoiralTxt.getY());								
								SharedPreferences.Editor prefsEditor = myPrefs.edit();							
								prefsEditor.putString("handDemo", "1" );							
								prefsEditor.commit();						}							
								handDemoBool = false;	
								bSuspend = false;}					
				if(gameLev == 3&&!gameDemoBool){						
					if(runninSprite != null &&!runninSprite.isVisible() &&!levelCompSprite.isVisible()&&enginePos<2){							
						enginePos++;												
						engineRBool = true;								
						engineSprite.setVisible(false);								
								}								
						}									
					else{						
						if(arrowSprite[1].isVisible() && engineSprite.collidesWith(arrowSprite[1])  && arrowSprite[1].getY()<200){							
							if(enginePos<2){								
								enginePos++;								
														}										
							engineRBool = true;								
							engineSprite.setVisible(false);								
							makeHorn();							
						}	else if(arrowSprite[3].isVisible() && engineSprite.collidesWith(arrowSprite[3]) && arrowSprite[3].getY()<150){							
							
							if(enginePos<2){								
								enginePos++;								
														}										
							engineRBool = true;								
							engineSprite.setVisible(false);								
							makeHorn();							
						}									
									}										
					touchBool = true;					
					}		}		
		default:
			break;
		}
	
		return true;
	}

		private void makeHorn(){		
			// cTracks counts finished lane changes: 0, 3, 6 and 9 play the short horn, 7 and 14
			// the long one, and 21 the short one, because 3 is checked first.
			if (cTracks % 3 == 0) {			
				if(soundBool && hornSound != null){				
					hornSound.play();			}		}			
				else if (cTracks % 7 == 0) {						
							if(soundBool && hornSound1 != null){			
								hornSound1.play();}};}

		// Counts how often the tutorial was finished, stored up to 3
		private void demoTuorialRms(){
				String tlevel = myPrefs.getString("handDemo1",null);
				int val = 1;
				if(tlevel == null){							
					// The first completion stores 1; later completions add 1 until 3, after which
					// loadResources skips the tutorial.
					SharedPreferences.Editor prefsEditor = myPrefs.edit();
					prefsEditor.putString("handDemo1", ""+val);							
					prefsEditor.commit();}								
						else{						
							int count = Integer.parseInt(myPrefs.getString("handDemo1",null));							
							val += count;							
							if(val<4){			
							SharedPreferences.Editor prefsEditor = myPrefs.edit();			
							prefsEditor.putString("handDemo1", ""+val);				
							prefsEditor.commit();}									}
		}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
	
		// Tilt is ignored until the hand exists and while input is locked.
		if( handSprite == null || handBool) return ;
		
		// Rotations 0 and 2, or rotation 3 while halted, read the X axis; otherwise the Y axis is
		// used, matching a sideways-held device.
		if(portrait != 1 && (portrait != 3 || bSuspend)) {

			// In tiers 1 and 2, a tilt beyond +2 shows the left hand and beyond -2 the right hand,
			// unless play is halted or a lane change runs; a smaller tilt hides it.
			if(gameLev!= 3&&!bSuspend && (pAccelerometerData.getX() > 2)&&!engineLBool &&!engineRBool) {
				handSprite.setCurrentTileIndex(0);
				handSprite.setVisible(true);
			}
			else if(gameLev!= 3&&!bSuspend && (pAccelerometerData.getX() < -2)&&!engineLBool &&!engineRBool) {
				handSprite.setCurrentTileIndex(1);
				handSprite.setVisible(true);
			}
			else {
				if( gameLev!= 3)
					handSprite.setVisible(false);
			}
		}
		else {
			if(gameLev != 3&&!bSuspend && (pAccelerometerData.getY() > 2) &&!engineLBool &&!engineRBool){
				handSprite.setCurrentTileIndex(0);
				handSprite.setVisible(true);
			}
			else if(gameLev != 3&&!bSuspend && (pAccelerometerData.getY() < -2) &&!engineLBool &&!engineRBool){
				handSprite.setCurrentTileIndex(1);
				handSprite.setVisible(true);
			}
			else {
				if( gameLev != 3)
					handSprite.setVisible(false);
			}

		}
		// A shown hand is placed beside the engine for its lane.
		if(handSprite.isVisible())
		makeHandPos();



	}

		private void startingUp() {


			
			
			
			// The next round waits for the countdown.
			ppSprite.setVisible(true);
			
			scene.registerTouchArea(ppSprite);
			
			myPrefs = getSharedPreferences("ChennaiExp",
					Context.MODE_PRIVATE);
			
			if(myPrefs != null){
				
				// These reads discard their values.
				for(int i=1;i<=3;i++){
					myPrefs.getString("t"+i+level1, null);
					
					}
				
				}
			
		
			// Level counters are zeroed and one life is granted for the new round.
			bSuspend = true;		
			
			bCoin = 0;	
			jewObs = 0;	
			goldObs = 0;	
			oilObs = 0;	
			bombCrasObs = 0;	
			injObs = 0;	
			oilGalObs = 0;	
			handsObs = 0;	
			bombObs = 0;	
			jumpCount = 0;	
			crossingTrain =0;
			dummyLevel = 0;
			getSpeed =0;
			totCoinBags =0;
			eLife = 1;
		}

		private void setLevelHScore()
		{
			
			// The best score is stored per level as "hscore" followed by the level number; the
			// first score is saved as is, and later only a higher score replaces it.
			String level = myPrefs.getString("hscore" + level1, null);
						
			gameScore = 0;
			
			if (level == null) {
				
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("hscore" + level1, "" + dScore);

				
				hScore = dScore;

				dHScoreTxt.setText(""+hScore);

				dScoreTxt.setText(""+dScore);
				
				// The new-best badge is not shown during the level-complete overlay.
				if (!levelCompSprite.isVisible()) {

					dHSprite.setVisible(true);
				}
				prefsEditor.commit();
			} else {

				String savedScore = myPrefs.getString("hscore" + level1, null);

				if (savedScore != null) {

					hScore = Integer.parseInt(myPrefs.getString("hscore"
							+ level1, null));

					if (hScore < dScore) {
						
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.putString("hscore" + level1, "" + dScore);							
						prefsEditor.commit();

						if (!levelCompSprite.isVisible()) {

							dHSprite.setVisible(true);
						}
						hScore = dScore;
					}
					
					dHScoreTxt.setText(""+hScore);

					dScoreTxt.setText(""+dScore);
				}
			}
			
			SharedPreferences.Editor prefsEditor1 = myPrefs.edit();
			prefsEditor1.putString("gameScore", "" + gameScore);
			prefsEditor1.commit();

			// Total score is the sum of the high scores of all levels
			for (int i = 1; i <= 15; i++) {

				// Levels with no stored score add nothing: stored 1200 and 900 for levels 1 and 2
				// give 2100.
				String val = myPrefs.getString("hscore" + i, null);

				
				
				if (val != null) {
					gameScore += Integer.parseInt(val);
					
					
				}
			}
				
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("gameScore", ""+gameScore);
			prefsEditor.commit();
			
		}

		@Override
		protected void onPause() {
			
			// Tilt input stops while the activity is in the background.
			disableAccelerometerSensor();

			// The block is skipped before the scene is built (fireSprite still null) or while
			// loading is showing.
			if(fireSprite!=null && !loadSprite.isVisible()){
			
			bSuspend = true;

			loadSprite.setVisible(false);
			
			if(soundBool &&  bgSound != null){
			
			stopSound();
			
			}
		// Leaving mid-play opens the pause panel, except during an explosion, the result panel or
		// the level-complete overlay.
		if(!fireSprite.isVisible() &&!p1Sprite.isVisible()&&!levelCompSprite1.isVisible()){

			ppSprite.setVisible(false);
			
			gamePaused();

		}
						
    		soundBool = myPrefs.getBoolean("sound", true);
    
    	
			mEngine.onPause();

			
			}
			
		
			super.onPause();
		}

		@Override
		protected void onResume() {
			// Tilt input and the engine restart; the game itself stays paused until the player
			// resumes from the panel.
			enableAccelerometerSensor(this);			mEngine.onResume();
			
			super.onResume();
		}

		protected void gamePaused(){
			
			// Music pauses only if it is playing and sound is on.
			if(bgSound != null && soundBool && bgSound.isPlaying())
			{				
				bgSound.pause();			
				}
			
			ppSpriteVal =0;
			
			// The pulse restarts from its full 125x125 size.
			ppSprite.setWidth(125);
			ppSprite.setHeight(125);
			
			ppSprite.setPosition(188, 211);
			
			// The pause buttons start taking touches; update() stops them again when the countdown
			// ends.
			scene.registerTouchArea(pPlaySprite);
			scene.registerTouchArea(pMenuSprite);
			scene.registerTouchArea(pSoundSprite);
			scene.registerTouchArea(ppSprite);
			
			signalFreeSprite.stopAnimation();
			
			nightSprite.setVisible(true);
			pTopSprite.setVisible(true);
			pDownSprite.setVisible(true);
			
			if(handDemoBool){
				
				handDemoSprite.setVisible(false);
				tutoiralTxt.setVisible(false);
				rect1.setVisible(false);
			}
			
			
		
			
			menuSprite.setCurrentTileIndex(0);
		if(runninSprite != null && gameLev == 3&& runninSprite.isAnimationRunning())
		{			runninSprite.stopAnimation();		}		
		  // Halting last makes sure no frame of game logic runs while the panel is open.
		  bSuspend = true;	}

	private void gameEnd()
	{		
		// The map button acts only once the result panel is visible and on screen.
		if(p1Sprite.isVisible() && p1Sprite.getY()>=0)
		{
			 
			try {
				timer.cancel();
				timer = null;
		    	  setCoinCount();
		    	  setAchCount();
		    	  finish();
		      	  Intent myIntent = new Intent(this, MapView.class);
		      	  // The map screen gets level1, which the level-complete step has already
		      	  // increased.
		      	  myIntent.putExtra("mapLev", level1);
		      	  startActivity(myIntent);
		      
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}

    /**
     * Ticks once a second on the timer's own thread: it counts distance and seconds at high speed,
     * times the signal-free effect, and adjusts speed during the level-complete overlay.
     */
    class TestTimerTask extends TimerTask {
        @Override
        public final void run() {
        	if(!bSuspend)
        	{
        		
        		distance++;
        		getSpeed++;
        		
        		// getSpeed counts consecutive seconds at a displayed speed of 100 or more; once it
        		// reaches 120 it is no longer reset.
        		if(getSpeed<120 && dSpeed<100)
        			getSpeed = 0;

        		if(signal == 1)
        		{
        			// Signal-free timing: the sound plays for seconds 1 to 12, the button
        			// animation stops at 13, and at second 16 the effect ends.
        			signalFreeCount1++;
        			if(signalFreeCount1 <13 && soundBool && signalSound != null)
        					signalSound.play();
        			else if(soundBool && signalSound != null)
        				signalSound.pause();
        		}
        		else if(soundBool && signalSound != null)
        		{
        			if(signalSound.isPlaying())
        				signalSound.pause();
        		}
        		
        		
        		if(signalFreeCount1 >12)
        			signalFreeSprite.stopAnimation();

        		if(signalFreeCount1 >15)
        		{
        			signalFreeCount1 = 0;
        			signal = 0;
        			
        			// The boost of 3 is removed, and speedVal is set again from the restored
        			// factor: level 2 or 3 gives 4, anything else 2.
        			level-=3;
        			
        			if(level == 2)
        				speedVal = 4;
        			else if(level == 3)
        				speedVal = 4;
        			else 
        				speedVal = 2;
        			
        			// A new train is placed once the boost ends, since trains could not use the
        			// engine's lane during it.
        			checkPos(-1);
        		}
        	}
        	
        	// After the overlay has passed its final position, speed steps back down to 5. While
        	// it runs, speed rises by 1 a second up to 15, which stretches the bob cycle to 29
        	// frames.
        	if(levelCompSprite != null && levelCompSprite.getY() > (CAMERA_HEIGHT - levelCompRegion.getHeight()))
        	{
        		if(speed > 5)
        			speed--;
        	}
        	else if (levelCompSprite != null && levelCompSprite.isVisible())
        	{
        		if(speed < 15)
        			speed++;
        	}
      }
 }
}
