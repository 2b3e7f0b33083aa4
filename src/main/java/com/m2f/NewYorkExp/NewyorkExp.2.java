package com.m2f.NewYorkExp;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Game activity for this mode. It builds its sprites from preloaded texture lists, takes scene
 * touches and accelerometer input, and keeps run totals in static fields so they outlive a single
 * instance.
 */
public class NewyorkExp extends BaseGameActivity implements Scene.IOnSceneTouchListener,
IAccelerometerListener {
	
	private static int CAMERA_WIDTH = 480;
	private static float CAMERA_HEIGHT = 720;
	static int totMagnet;
	static int totBubbles;
	static int totCoin;
	static int totCoin1;
	static int totblueCoin;
	static SharedPreferences myPrefs;
	static int dScore = 0;
	static int gDistance = 0;
	static int signal = 0;
	static int eLife = 1;
	static int coinCount = 0;
	static int dummyLevel = 0;
	static int distance = 0;
	static int oilGalObs = 0;
	static int obsCross = 0;
	static AnimatedSprite checkCompSprite, levelCompSprite, loadSprite, mapSprite, replySprite, taskCompSprite;

	int level = 1;
	Random randomPos;
	boolean bSuspend;
	private Timer timer;
	private TestTimerTask task;
	private Sound menuSound;
	private Music bgSound;
	private Music signalSound;

	Rectangle rect1, rect2;
	TiledTextureRegion blueTextureRegion;
	Sprite bgSprite, mSprite, woodSprite1, woodSprite2;
	AnimatedSprite menuSprite, trackSprite, levelCompSprite1, engineSprite, levelCompSprite2;
	private TiledTextureRegion levelCompRegion;

	AnimatedSprite[] coinSprite = new AnimatedSprite[5];

	AnimatedSprite[] arrowSprite = new AnimatedSprite[5];
	AnimatedSprite engineSprite1, engineSprite2, engineSprite3,obsSprite,magSprite,dummyMagSprite;

	static int level1 = 1;
	AnimatedSprite lightSprite;
	private TiledTextureRegion engineTextureRegion;
	TiledTextureRegion[] engineTextureRegion1 = new TiledTextureRegion[5];
	AnimatedSprite fireSprite, dempSprite, oilTopSprite, p1Sprite,
			p2Sprite,pTopSprite,pDownSprite;

	boolean soundBool = true;
	AnimatedSprite bagSprite, dispSprite, smallTrackSprite,
			smallTrainSprite;
	AnimatedSprite runninSprite,dHSprite;
	TextureRegion bTextureRegion1, bTextureRegion2, bTextureRegion3;
	private TiledTextureRegion pMenuTiledTextureRegion;
	TiledTextureRegion[] dummyTextureRegion = new TiledTextureRegion[3];
	TiledTextureRegion[] dummyTextureRegion1 = new TiledTextureRegion[3];
	TiledTextureRegion[] engineTextureRegion2 = new TiledTextureRegion[5];
	int[] wrightPos={155,216,274};
	AnimatedSprite rewardSprite,statNamesSprite,
	injuredSprite,topCoinSprite,signalSprite,orSignalSprite,orSignalSprite1,fogSprite;
	
	public List<TiledTextureRegion> listTR=new ArrayList<TiledTextureRegion>();
	public List<TiledTextureRegion> listTR1=new ArrayList<TiledTextureRegion>();
	AnimatedSprite handDemoSprite,pPlaySprite,pSoundSprite,pMenuSprite,handSprite,handFreeSprite,
	ppSprite,signalFreeSprite,oilFreeSprite,hitSpirte;
	boolean handBool;

	int[] arrowPos = { 235, 303,185 };
	AnimatedSprite rEngineSpriteL,rEngineSpriteR;
	AnimatedSprite saveSprite, nightSprite;
	ChangeableText ach1, ach2, ach3, coinTxt, dHScoreTxt, dLevelTxt, dScoreTxt, dSpeedTxt,
	dTimeTxt, dateTxt, handTxt, oilTxt, signalTxt, stNames, stNames1, tutoiralTxt;

	/**
	 * Builds every sprite from fixed indexes into listTR and listTR1, adds them to the scene,
	 * starts the per-second timer and resets the run counters. Both lists must already be filled.
	 * The method nulls them near the end, so it can only run once per load, and no code after it
	 * may read listTR or listTR1.
	 */
	private void loadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		bgSprite = new Sprite(0, 0, bTextureRegion1);
		mSprite = new Sprite(0, 0, bTextureRegion1.clone());
		woodSprite1 = new Sprite(0, 0, bTextureRegion2);
		woodSprite2 = new Sprite(0, 0, bTextureRegion3);

		// CAMERA_HEIGHT is a float, so this y is 360.0. CAMERA_WIDTH is an int, so x is 240.
		handDemoSprite=new AnimatedSprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2, this.listTR.get(0));
		handDemoSprite.setVisible(false);
		
		arrowSprite[0] = new AnimatedSprite(0, 0, this.listTR.get(3));
		arrowSprite[0].setWidth(68);
		arrowSprite[0].setHeight(96);
		// The right edge goes at x = 255 and the bottom edge at y = 0. With the 68 by 96 size set
		// above, that is (187, -96), just above the visible area.
		arrowSprite[0].setPosition((255) - arrowSprite[0].getWidth(),
				-arrowSprite[0].getHeight());
		arrowSprite[0].setVisible(false);

		arrowSprite[1] = new AnimatedSprite(0, 0, this.listTR.get(4));
		arrowSprite[1].setWidth(68);
		arrowSprite[1].setHeight(96);

		// Unlike the other arrows, arrowPos[0] is used as the left edge here, so x = 235.
		arrowSprite[1].setPosition(arrowPos[0], -arrowSprite[1].getHeight());
		arrowSprite[1].setVisible(false);

		arrowSprite[2] = new AnimatedSprite(0, 0, this.listTR.get(5));
		arrowSprite[2].setWidth(68);
		arrowSprite[2].setHeight(96);
		// Right edge at arrowPos[1]: 303 - 68 = 235, the same x as arrowSprite[1]. arrowSprite[3]
		// below gives 185 - 68 = 117.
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
		levelCompSprite = new AnimatedSprite(0, -levelCompRegion.getHeight(),
				levelCompRegion);
		levelCompSprite.setVisible(false);
		levelCompSprite.setWidth(20.0f);
		levelCompSprite.setHeight(20.0f);
		// The sprite is sized to 20 by 20, but y still uses the full region height, so it rests
		// that far above the top edge.
		levelCompSprite.setPosition(307,
				-levelCompRegion.getHeight());

		// The flip is applied to a clone, so levelCompSprite keeps its unflipped region and the
		// two sprites face opposite ways.
		TiledTextureRegion levelCompRegion1 = levelCompRegion.clone();
		levelCompRegion1.setFlippedHorizontal(true);
		levelCompSprite1 = new AnimatedSprite(0, -levelCompRegion1.getHeight(),
				levelCompRegion1);
		levelCompSprite1.setVisible(false);
		levelCompSprite1.setWidth(20.0f);
		levelCompSprite1.setHeight(20.0f);
		levelCompSprite1.setPosition(60,-levelCompRegion.getHeight());

		engineTextureRegion = listTR1.get(0);
		
		engineSprite = new AnimatedSprite((playerPos[1]-engineTextureRegion.getWidth()/3),CAMERA_HEIGHT-engineTextureRegion.getHeight(), engineTextureRegion);
		engineSprite.setCurrentTileIndex(1);
		// Moved 180 px below the bottom-aligned y, so part of the engine starts off screen. The x
		// is playerPos[1] minus a third of the region width.
		engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight()+180);

		// wrightPos has three entries, so wrightSprite must not hold more than three slots.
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

			// Each coin is resized before it is placed, so the x below uses the new 10 px width.
			coinSprite[i].setWidth(10);
			coinSprite[i].setHeight(10);

			// Coins stack upward 50 px apart (10 * 5): y = 0, -50, -100, -150, -200. The blue coin
			// in the last slot starts highest.
			coinSprite[i].setPosition(coinPos[0] - coinSprite[i].getWidth(),
					0 - i * coinSprite[i].getHeight() * 5);
		}
		// Takes listTR entries 12 to 16. engineSprite2 and its flipped twin engineSprite3 start on
		// the first of them.
		for (int i = 0; i < engineTextureRegion2.length; i++) {
			engineTextureRegion2[i] = listTR.get(12 + i);
		}
		
		engineSprite2 = new AnimatedSprite(0, 0, engineTextureRegion2[0]);
		engineSprite2.setWidth(77);
		engineSprite2.setHeight(122);
		engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), -engineSprite2.getHeight());
		engineSprite2.setVisible(true);
		
		TiledTextureRegion engineRegion=engineTextureRegion2[0].clone();
		engineRegion.setFlippedHorizontal(true);
		engineSprite3= new AnimatedSprite(0, 0,engineRegion);
		engineSprite3.setWidth(77);
		engineSprite3.setHeight(122);
		engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), -engineSprite3.getHeight());
		engineSprite3.setVisible(false);
		
		signalSprite=new AnimatedSprite(52, 0, listTR.get(17));
		// Spends one stored "signal" on touch-up. It needs prefs loaded, play not suspended,
		// handDemoVal at least 3, a stored value, a visible sprite and no animation running. The
		// animation check blocks a second spend while the 100 ms frame animation plays.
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
					// Counts are stored as strings, so a non-numeric stored value makes parseInt
					// throw.
					tempSignal=Integer.parseInt(myPrefs.getString("signal",null));
					if(tempSignal>0){
						if(soundBool){
					if(signalSound!=null)
						signalSound.play();
						}
						signal=1;
						tempSignal=tempSignal-1;
						// A used signal sets the static signal flag and raises level by 3.
						level+=3;
							SharedPreferences.Editor prefsEditor = myPrefs.edit();
							prefsEditor.putString("signal", ""+tempSignal);
							// Signal free stats
							if(ss!=null){
								int sss=Integer.parseInt(ss)+1;
								prefsEditor.putString("statsignal", ""+sss);
							}
							prefsEditor.commit();
							signalTxt.setText(""+tempSignal);
							signalFreeSprite.animate(100);
						}
					break;
					}
				}
			}
			return true;
			}
		};
		
		handFreeSprite=new AnimatedSprite(375, 43, listTR.get(56)){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
						// Touch-down only moves the tile from 0 to 1. Nothing in this handler sets
						// it back.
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

		
		oilFreeSprite=new AnimatedSprite(375, 43, listTR.get(64)){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A refill is only offered while the tank is not full (oilVal != 100).
				if(oilFreeSprite.isVisible() && !bSuspend && oilVal!=100){
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if(!bSuspend )
					oilFreeSprite.setCurrentTileIndex(1);
					break;
				case TouchEvent.ACTION_UP:
					if(!bSuspend )
					oilFreeSprite.setCurrentTileIndex(0);
				
						tempOil=Integer.parseInt(myPrefs.getString("oil",null));
						if(tempOil>0){
							tempOil=tempOil-1;
							SharedPreferences.Editor prefsEditor = myPrefs.edit();
							prefsEditor.putString("oil", ""+tempOil);
							prefsEditor.commit();
							oilTxt.setText(""+tempOil);
							// Refilling sets oilVal to 100, so rect2's height becomes 100 - 100 =
							// 0. oilGalObs counts the refills used.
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
		
		// Mode 3 shows the oil controls and hides the signal and hand controls. Other modes do the
		// reverse. Touch registration near the end follows the same split.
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
	// The right edge is aligned to posX[1]. The clone below sits in the same place, starts on tile
	// 1 and stays hidden.
	orSignalSprite.setPosition(posX[1]-orSignalSprite.getWidth(), orSignalSprite.getY());
	
	orSignalSprite1 = new AnimatedSprite(posX[2],5,listTR.get(18).clone());
	orSignalSprite1.setPosition(posX[1]-orSignalSprite1.getWidth(), orSignalSprite1.getY());
	orSignalSprite1.setCurrentTileIndex(1);
	orSignalSprite1.setVisible(false);
	
	// Centres the button horizontally on x = 58.
	menuSprite = new AnimatedSprite((58-(this.listTR.get(19).getWidth()/2)),0, this.listTR.get(19)){
	
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				menuSprite.setCurrentTileIndex(1);
				break;
			case TouchEvent.ACTION_UP:
			
				// Pausing is refused while ppSprite animates or while the fire, p1 or
				// levelCompSprite1 overlays are showing.
				if(!ppSprite.isAnimationRunning() && !fireSprite.isVisible()  
						&& !p1Sprite.isVisible()&& !levelCompSprite1.isVisible()){
				gamePaused();
				
			ppSprite.setVisible(false);
			}
			break;		
			}
			return true;
		}
		
};
menuSprite.setCurrentTileIndex(0);

		// listTR1 layout: 0 is the engine, 1 to 3 and 4 to 6 are the two dummy sets, 8 onward are
		// man regions and 11 onward are top-coin regions (mode 3 only).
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
		
		for (int i = 0; i < topCoinTexture.length; i++) {
			topCoinTexture[i] =  listTR1.get(i+11);
		}
		
		// level1 11 always uses the first top-coin texture. Any other level picks one at random,
		// which needs randomPos to be set.
		if(level1==11){
			topCoinSprite=new AnimatedSprite(-10, -10, topCoinTexture[0]);
		}else{
			topCoinSprite=new AnimatedSprite(-10, -10, topCoinTexture[randomPos.nextInt(topCoinTexture.length)]);
		}
		topCoinSprite.setVisible(false);
		}
		for (int i = 0; i < 3; i++) {
			// Each slot gets a sprite on the unflipped region and a mirrored one on a flipped
			// clone, so the two never share flip state.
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
		handSprite= new AnimatedSprite(0, 0,listTR.get(26));
		handSprite.setCurrentTileIndex(0);
		// Placed 40 px left of the engine and 40 px above its vertical middle.
		handSprite.setPosition((engineSprite.getX()-40),
				(engineSprite.getY()+engineSprite.getHeight()/2)-40);
		handSprite.setVisible(false);
	
		TiledTextureRegion rEngineTextureRegion= this.listTR.get(27);
		rEngineSpriteL=new AnimatedSprite(0, 0, rEngineTextureRegion);
		rEngineSpriteL.setWidth(77);
		rEngineSpriteL.setHeight(122);
		// Parked two heights (244 px) above the top, further up than engineSprite2's single
		// height.
		rEngineSpriteL.setPosition(enginePosX[1]-rEngineSpriteL.getWidth(), -rEngineSpriteL.getHeight()*2);
		rEngineSpriteL.setVisible(false);
		
		TiledTextureRegion rEngineRegion=rEngineTextureRegion.clone();
		rEngineRegion.setFlippedHorizontal(true);
		rEngineSpriteR= new AnimatedSprite(0, 0,rEngineRegion);
		rEngineSpriteR.setWidth(77);
		rEngineSpriteR.setHeight(122);
		rEngineSpriteR.setPosition(enginePosX[2]-rEngineSpriteR.getWidth(), -rEngineSpriteR.getHeight()*2);
		rEngineSpriteR.setVisible(false);
		
		fireSprite = new AnimatedSprite(engineSprite.getX(), engineSprite.getY(),listTR.get(28));
		fireSprite.setVisible(false);
		if(gameLev==3){
		// In mode 3 the fire sprite is blown up to 980 by 1000.
		fireSprite.setWidth(980);
		fireSprite.setHeight(1000);
		}
		for (int i = 0; i < engineTextureRegion1.length; i++) {
			engineTextureRegion1[i] = listTR.get(29 + i);
		}
		engineSprite1 = new AnimatedSprite(0, 0, engineTextureRegion1[0]);
		engineSprite1.setWidth(42);
		engineSprite1.setHeight(135);
		// Depends on arrowSprite[0] being placed first: y = -96 - 135 = -231. The right edge sits
		// at enginePosX[0].
		engineSprite1.setPosition(enginePosX[0]-engineSprite1.getWidth(), arrowSprite[0].getY() - arrowSprite[0].getHeight());
		engineSprite1.setVisible(false);
		
		
		obsSprite=new AnimatedSprite(0, 0, listTR.get(34));
		obsSprite.setWidth(16);
		obsSprite.setHeight(57);
		// Uses coinSprite[0]'s resized width of 10, so this must come after the coin loop.
		obsSprite.setPosition(coinPos[0]-this.coinSprite[0].getWidth(), -obsSprite.getHeight());
		
		fogSprite = new AnimatedSprite(CAMERA_WIDTH, 0, listTR.get(35));
		// Fog only shows from dummyLevel 4 upward.
		if(dummyLevel<4){
			fogSprite.setVisible(false);
		}
		saveSprite=new AnimatedSprite(207, 157, listTR.get(38)){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Resume control. It re-reads the sound setting, clears bSuspend, calls
					// checkPos(-1) and restarts music only if sound is on.
					soundBool=myPrefs.getBoolean("sound", true);
					if(saveSprite.isVisible()){
					bSuspend=false;
					saveSprite.setVisible(false);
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
		
		dummyMagSprite=new AnimatedSprite(0, 0, listTR.get(37).clone());
		dummyMagSprite.setVisible(false);
		
		bagSprite = new AnimatedSprite(0, 0, listTR.get(40));
		bagSprite.setWidth(21);
		bagSprite.setHeight(25);
		bagSprite.setPosition(coinPos[0]-bagSprite.getWidth(), -bagSprite.getHeight());
		bagSprite.setVisible(false);
		
		// Starts suspended, so handlers that check bSuspend ignore input until it is cleared, for
		// example by saveSprite.
		bSuspend=true;
		
		ppSprite = new AnimatedSprite(188, 211, listTR.get(41)){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					if(ppSprite.getCurrentTileIndex()==0){
						// Frames 0 to 3 shown for 10, 700, 700 and 700 ms, 2110 ms in all. It only
						// starts from tile 0, and the pause check on menuSprite is blocked while
						// it runs.
						ppSprite.animate(new long[]{10,700,700,700}, 0, 3, 0);
						}
					}
				return true;
				}};
		
		taskCompSprite = new AnimatedSprite(0, 0, listTR.get(42));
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
		// Parked one screen height plus 80 above the top, at y = -800.
		levelCompSprite2.setPosition( 150,-CAMERA_HEIGHT - 80);
		
		nightSprite = new AnimatedSprite(0, 0, listTR.get(20));
		
		lightSprite = new AnimatedSprite(0, 0, listTR.get(21));
		
		lightSprite.setPosition(posX[1]-lightSprite.getWidth()/2, -lightSprite.getHeight());
		lightSprite.setVisible(false);
		
		dispSprite = new AnimatedSprite(0, 0, listTR.get(23));
		dispSprite.setPosition(0, CAMERA_HEIGHT-dispSprite.getHeight());
		p1Sprite = new AnimatedSprite(16, CAMERA_HEIGHT, listTR.get(24));
		p2Sprite = new AnimatedSprite(0, 0, listTR.get(47));
		p2Sprite.setPosition(0, 316);
		p2Sprite.setVisible(false);
		// Created at the bottom edge, then moved to y = 316 next to p2Sprite.
		p1Sprite.setPosition(16, 316);
		p1Sprite.setVisible(false);
		
		// Parked one screen width off to the left. rewardSprite below is parked one screen width
		// off to the right.
		dHSprite = new AnimatedSprite(-CAMERA_WIDTH, 138, listTR.get(25));
		dHSprite.setVisible(false);
		rewardSprite = new AnimatedSprite(CAMERA_WIDTH, 612, listTR.get(45));
		rewardSprite.setVisible(false);
		nightSprite.setVisible(false);
		lightSprite.setVisible(false);
		
		// The pause panel halves start hidden above and below the screen. Play returns them there,
		// although the top half goes to x = 0 instead of 5.
		pTopSprite = new AnimatedSprite(5,-listTR.get(48).getHeight(), listTR.get(48));
		pDownSprite = new AnimatedSprite(0,CAMERA_HEIGHT, listTR.get(49));
		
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
			pSoundSprite = new AnimatedSprite(356,544, listTR.get(52)){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSoundSprite.isVisible()){
						switch(pSceneTouchEvent.getAction()){
						case TouchEvent.ACTION_UP:
						                 // Tile 1 means muted. The choice is stored as the "sound"
						                 // boolean, and the check below restores the tile from it.
						                 // Music is only paused if it was audible.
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
				if(soundBool==false){
					pSoundSprite.setCurrentTileIndex(1);
				}
				
				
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
					                 // Map leaves the run through gameEnd(). Reply restarts it
					                 // through init().
					                 gameEnd();
				                 break;
							}
				}
				return true;
			
				}};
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
				injuredSprite.animate(200);
				injuredSprite.setVisible(false);
				
			// level1 15 uses its own region. Otherwise level1 is the tile index, so region 57
			// needs more than level1 tiles.
			if(level1==15){
				statNamesSprite = new AnimatedSprite(390, 150, listTR.get(66));	
			}else{
				statNamesSprite = new AnimatedSprite(410, 165, listTR.get(57));	
				statNamesSprite.setCurrentTileIndex(level1);
			}
			// Shrunk by 50 by 10, then shifted left by the new width so its right edge stays at
			// the original x (410 or 390).
			statNamesSprite.setSize(statNamesSprite.getWidth()-50, statNamesSprite.getHeight()-10);
				
				statNamesSprite.setPosition(statNamesSprite.getX()
						- statNamesSprite.getWidth(), statNamesSprite.getY());
				statNamesSprite.setVisible(false);
				
				smallTrackSprite = new AnimatedSprite(0, 0, listTR.get(58));	
				smallTrackSprite.setPosition(CAMERA_WIDTH-smallTrackSprite.getWidth(),0);
				 smallTrainSprite=new AnimatedSprite(0, 0, listTR.get(59));
				 smallTrainSprite.setPosition(smallTrackSprite.getX() + smallTrainSprite.getWidth()/2-2, 
						 smallTrackSprite.getY() + smallTrackSprite.getHeight()-smallTrainSprite.getHeight()*2+10);
				 
				loadSprite= new AnimatedSprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2, listTR.get(61));
				loadSprite.setVisible(false);
				if(gameLev==3){
					runninSprite = new AnimatedSprite(engineSprite.getX()+engineSprite.getWidth()/2, 
							engineSprite.getY(), manTextureRegion[1]);
				}else{
					runninSprite = new AnimatedSprite(
							engineSprite.getX()+engineSprite.getWidth()/2, engineSprite.getY(), listTR.get(62));
				}
				runninSprite.setVisible(false);
				
				if(gameLev<3){
					// Below mode 3, the top coin is a 5 by 8 clone of the bag region instead of
					// the mode 3 top-coin textures.
					topCoinSprite=new AnimatedSprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2,listTR.get(40).clone());
					topCoinSprite.setSize(5, 8);
					topCoinSprite.setVisible(false);
				}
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
		// Entities draw in the order they are added. Later ones cover earlier ones, so the
		// background goes first and the pause panel, achievement texts and loader go last.
		this.scene.getTopLayer().addEntity(bgSprite);
		this.scene.getTopLayer().addEntity(woodSprite1);
		this.scene.getTopLayer().addEntity(woodSprite2);

		for (int i = 0; i < 4; i++) {
			this.scene.getTopLayer().addEntity(arrowSprite[i]);

		}
		this.scene.getTopLayer().addEntity(trackSprite);
		
		this.scene.getTopLayer().addEntity(levelCompSprite);
		this.scene.getTopLayer().addEntity(levelCompSprite1);

		// Coins are added in reverse, so the blue coin is drawn beneath the normal coins.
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
		dTimeTxt.setText("" + "0");
		dSpeedTxt.setText("" + "0");
		dHScoreTxt.setText("" + "0");
		dScoreTxt.setText("" + "0");
		timer = new Timer();
		task = new TestTimerTask();
		// Fires immediately and then every 1000 ms, on the Timer's own thread rather than the
		// update thread.
		timer.schedule(task,0,1000);
		
		scene.setOnSceneTouchListener(this);

		scene.registerTouchArea(ppSprite);
		scene.registerTouchArea(signalFreeSprite);
		scene.registerTouchArea(menuSprite);
		if(gameLev!=3)
			scene.registerTouchArea(handFreeSprite);
		else
			scene.registerTouchArea(oilFreeSprite);
		
		// Runs update() once per frame while the scene updates.
		this.scene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {

				NewyorkExp.this.update();

			}

			@Override
			public void reset() {
			}

		});
		// Binding keeps a pressed touch area receiving later move and up events even if the finger
		// slides off it.
		scene.setTouchAreaBindingEnabled(true);
		scene.setOnSceneTouchListener(this);
		// Run counters are static, so they are reset here or a new run would carry the previous
		// totals.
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
}
