package com.m2f.NewYorkExp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Game activity for one level: loads the level's graphics and sounds, and receives scene touch and
 * accelerometer input.
 */
public class NewyorkExp extends BaseGameActivity 
	implements Scene.IOnSceneTouchListener, IAccelerometerListener{

	private Camera mCamera;
	private static int CAMERA_WIDTH=480;
	private static float CAMERA_HEIGHT=720;
	private Font lFont,mFont,mFont1,mFont2,mFont3;
	private Texture lFontTexture,mFontTexture,mFontTexture1,mFontTexture2,mFontTexture3;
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
	 * These counters are static, so they live as long as the process and carry over from one
	 * instance of this activity to the next.
	 */
	static int totCoin=0,totblueCoin=0,totBubbles=0,totMagnet=0,hScore=0,totCoin1=0,dScore=0,gDistance=0;
	/**
	 * level1 is static and starts at 1, so a launch without a "gameLev" extra reuses the level of
	 * the previous instance.
	 */
	static int signal=0,signalFreeCount1=0,eLife=1,coinCount=0,bCoin=0,crossingTrain,level1=1,dummyLevel=0,coinCount1=0;
	int obsSpeed;
	static int distance=0,getSpeed=0,totCoinBags=0,jewObs=0,goldObs=0,oilObs=0,bombObs=0;
	static int jumpCount=0,oilGalObs=0,bombCrasObs=0,injObs=0,handsObs=0,totalDis=50;
	AnimatedSprite orSignalSprite,orSignalSprite1;
	Rectangle rect1,rect2;
	Sprite bgSprite,woodSprite1,woodSprite2,mSprite;
	AnimatedSprite signalFreeSprite,dummyMagSprite;
	AnimatedSprite magSprite,dummSprite[]=new AnimatedSprite[3],handFreeSprite,oilFreeSprite,dummySprite[]=new AnimatedSprite[3],topCoinSprite,oilTopSprite;
	AnimatedSprite dummSprite1[]=new AnimatedSprite[3],fireSprite;
	AnimatedSprite dempSprite,rEngineSpriteL,rEngineSpriteR,dHSprite,dispSprite,pSoundSprite;
	AnimatedSprite pMenuSprite,pTopSprite,pDownSprite,pPlaySprite;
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
	boolean levelBool=false,soundBool=true,gameDemoBool=true;
	int arrowPos[]={235,303,185},bagPos;
	int wrightPos[]={155,216,274},dSpeed,dSpeed1;
	int arrowSpeed,bgSpeed=0,speed=5,engineLife=0,enginePosX[]={267,225,300},engine1Speed,engine2Speed,engine3Speed,rEngineSpeed;
	int posX[]={194,256,318},playerPos[]={110,385,675};
	int no_of_frames=0,topCoinVal=0,oilVal=100,ranPos=0;
	int coinPos[]={230,265},enginePos=1,dummyPos=1;
	float smallEnginepos=0.f;
	int dummyMagX[]={32,275,500},dummyMagY[]={406,622,406};
	int dummyVal=1,speedVal=2,level=1,gameLev=1,gameScore,life=0,tempSignal=0,tempHand=0,tempOil=0;
	int handDemoVal=0,handDemoVal1=0;
	public int count=0,handHit=0;
	int totalCount=100,cPos,cPos1;
	GameTask gameTask;
	int manX=0,manY=0;
	boolean obsVisibiltiy,leftBool,rightBool,handDemoBool,handDemoBool1,touchBool,dBool,handBool,engineLBool,engineRBool;
	int dummyCount=0,dummyCount1=0;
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
	boolean bSuspend;
	String[] st={"NYG","PHN","WAS","CLE","CHI","STL","LRK","DAL","AUS","SAS","TUS","SAN"
			,"LAX","SBA","SFS","SFS_CITY"};
	static int Coin_wHit=0,coin_hit=0,cTracks=0,obsCross=0;
	/**
	 * Fifteen rows of three entries each; onLoadComplete caps level1 at 15.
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

	boolean magBool;
	int magPos,ppSpriteVal,rwdPts;
	String lFontVal[]={"Signal-Free: Will help you stay \n on the same track for few seconds \n and cover your journey faster by \n avoiding all the other trains",
			"Hands-free: will help you avoid \n collisions with the signal pole \n while collecting coins",
			"Collect more coins to unlock \n high speed engine",
			"Complete tasks to get rewarded",
			"Beware of yellow signals \n which confuses you",
			"Collect Magnet and coin bag to increase \n coins count"};
	static AnimatedSprite checkCompSprite,taskCompSprite,levelCompSprite;
	String lFontVal1[]={"Engine mode: You can conduct the train \n to another track to avoid collisions",
			" Driver mode: You can control the driver, \n in order to jump  from one train to another \n to get the collectables ",
			"Fuel Gallons - Fuel for your train.\nCollect it in order to keep \n the train moving",
			"Complete tasks to get rewarded",
			"Watch out for bombs \n which are placed on other trains"};
	String gameTutorial[]={"Swipe up to control the driver","Swipe left to get the collectables ",
			"Swipe back to go to your train" ,"Swipe down to conduct the train",
			"Swipe across the track to \n move the train","Well done. .Keep playing"};
	int totalTime=20;
	TextureRegion bTextureRegion1,bTextureRegion2,bTextureRegion3;
	int portrait;
	AnimatedSprite p1Sprite,p2Sprite;
	/**
	 * Built during field initialisation, so it is bound to the main thread's looper; other threads
	 * can send it a Message whose data holds a "msg" string to show a short toast.
	 */
	public Handler toaster = new Handler(){  
		public void handleMessage(Message msg){  
			Toast.makeText(getBaseContext(), msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();  
		};  
	};

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		context=this;
	}

	@Override
	public void onLoadComplete() {

		// parseInt throws NumberFormatException if the extra is present but not numeric.
		String value = this.getIntent().getStringExtra("gameLev");
		if(value != null){
			level1 = Integer.parseInt(value);
		}

		// Level 16 is replayed as level 15, so level1 is never above 15 from here on.
		if(level1==16){
			level1=15;
		}

		// Gives 1..5 for a positive level1: 7 gives 2, and 10 gives 0, which becomes 5.
		dummyLevel=level1%5;
		if(dummyLevel==0){
			dummyLevel=5;
		}
		// Above level 10 the distance grows by 30 per level instead of 15: level 10 gives 200,
		// level 11 gives 380 and level 15 gives 500.
		if(level1>10){
			totalDis=(level1*30)+50;
		}else{
			totalDis=(level1*15)+50;
		}

		gameTask=new GameTask();
		// Loading is put off to a one-shot engine timer, so it runs on the update thread after the
		// engine is up, not inside this callback.
		mEngine.registerUpdateHandler(new TimerHandler(.01f,new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Unregistered first, so this handler fires only once and the resources are not
				// loaded twice.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				loadBgImg();
				loadResources();
				loadScene();
				// mScene is built but hidden, and the scene shown first is scene.
				mScene.setVisible(false);
				mEngine.setScene(scene);
			}
		}));
	}

	private void loadBgImg() {
		// Each background image gets its own 512x1024 texture and is placed at 0,0, so the images
		// cannot overlap.
		bTexture1=new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bTexture2=new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bTexture3=new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The multiple-of-3 check comes first, so level 6 uses set 3, levels 2, 4 and 8 use set 2,
		// and levels 1, 5, 7 and 11 use set 1.
		int loadBg=1;
		if(level1%3==0){
			loadBg=3;
		}else if(level1%2==0){
			loadBg=2;
		}
		bTextureRegion1=TextureRegionFactory.createFromAsset(bTexture1, this,"gfx/lev"+loadBg+"/A1.png", 0, 0);
		bTextureRegion2=TextureRegionFactory.createFromAsset(bTexture2, this,"gfx/lev"+loadBg+"/A2.png", 0, 0);
		bTextureRegion3=TextureRegionFactory.createFromAsset(bTexture3, this,"gfx/lev"+loadBg+"/A3.png", 0, 0);

		rect1=new Rectangle(25,25, 100, 100);
		rect1.setColor(0.1f, 0.0f, 0.0f);
		rect1.setVisible(false);

		// The height is 100 minus oilVal; with oilVal at its starting value of 100 the bar has
		// zero height.
		rect2=new Rectangle(16, 67, 12,100-oilVal);
		rect2.setColor(1.0f, 1.0f, 1.0f);
		// The bar is shown only when gameLev is 3; gameLev starts at 1.
		if(gameLev!=3)
			rect2.setVisible(false);

		// Must be set before any factory call below, because the asset names passed there are
		// relative to this path.
		SoundFactory.setAssetBasePath("gfx/sound/");
		MusicFactory.setAssetBasePath("gfx/sound/");

		try {
			myPrefs = getSharedPreferences("ChennaiExp", MODE_WORLD_READABLE);
			// Stays 1 only when no preferences object is returned; the stored "level" string
			// decides the soundtrack otherwise.
			int lev=1;
			if (myPrefs != null) {
				lev=Integer.parseInt(myPrefs.getString("level", null));
			}

			// Only soundtrack 3 is an .ogg file; every other level loads "ntrain<lev>.mp3".
			if(lev==3){
				bgSound=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "ntrain"+lev+".ogg");
			}else{
				bgSound=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "ntrain"+lev+".mp3");
			}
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

			// Only reached if every load above succeeded; an exception ends the block at the
			// failing load, and later fields keep their previous values.
			bgSound.setLooping(true);
		} catch (final Exception e) {

			e.printStackTrace();
		} 


		// Outside the try block, so the background textures are sent to the texture manager even
		// if sound loading failed.
		mEngine.getTextureManager().loadTextures(bTexture1,bTexture2,bTexture3);
	}
}
