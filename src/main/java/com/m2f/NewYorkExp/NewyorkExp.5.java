package com.m2f.NewYorkExp;
import android.content.Intent;
import android.content.SharedPreferences;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class NewyorkExp extends BaseGameActivity implements
		Scene.IOnSceneTouchListener,IAccelerometerListener {

	static AnimatedSprite levelCompSprite;
	static AnimatedSprite loadSprite;
	static AnimatedSprite mapSprite;
	static SharedPreferences myPrefs;
	static AnimatedSprite replySprite;

	private static int CAMERA_WIDTH = 480;
	private static float CAMERA_HEIGHT = 720;

	static int dScore = 0;
	static int gDistance = 0;
	static int signal = 0;
	static int eLife = 1;
	static int coinCount = 0;
	static int bCoin = 0;
	static int crossingTrain = 0;
	static int level1 = 1;
	static int dummyLevel = 0;
	static int distance = 0;
	static int getSpeed = 0;
	static int totCoinBags = 0;
	static int jewObs = 0;
	static int goldObs = 0;
	static int oilObs = 0;
	static int bombObs = 0;
	static int jumpCount = 0;
	static int oilGalObs = 0;
	static int bombCrasObs = 0;
	static int injObs = 0;
	static int handsObs = 0;
	static int totalDis = 50;
	static int Coin_wHit = 0;
	static int coin_hit = 0;
	static int obsCross = 0;
	ChangeableText ach1;
	ChangeableText ach2;
	ChangeableText ach3;
	private Music annoSound;
	int arrowSpeed;
	boolean bSuspend;
	int bagPos;
	AnimatedSprite bagSprite;
	private Music bgSound;
	private Sound blastSound;
	int cPos;
	ChangeableText coinTxt;
	ChangeableText dHScoreTxt;
	AnimatedSprite dHSprite;
	ChangeableText dScoreTxt;
	int dSpeed;
	int dSpeed1;
	ChangeableText dSpeedTxt;
	ChangeableText dTimeTxt;
	ChangeableText dateTxt;
	int engine1Speed;
	int engine2Speed;
	int engine3Speed;
	AnimatedSprite engineSprite;
	AnimatedSprite engineSprite1;
	AnimatedSprite engineSprite2;
	AnimatedSprite engineSprite3;
	private TiledTextureRegion engineTextureRegion;
	AnimatedSprite fireSprite;
	AnimatedSprite fogSprite;
	GameTask gameTask;
	boolean handBool;
	boolean handDemoBool;
	boolean handDemoBool1;
	AnimatedSprite handDemoSprite;
	AnimatedSprite handFreeSprite;
	AnimatedSprite handSprite;
	ChangeableText handTxt;
	private Music hornSound1;
	private Music injuredSound;
	AnimatedSprite injuredSprite;
	boolean lBool;
	boolean leftBool;
	private TiledTextureRegion levelCompRegion;
	AnimatedSprite levelCompSprite1;
	AnimatedSprite levelCompSprite2;
	Sprite mSprite;
	boolean magBool;
	int magPos;
	AnimatedSprite magSprite;
	AnimatedSprite nightSprite;
	AnimatedSprite obsSprite;
	boolean obsVisibiltiy;
	AnimatedSprite oilFreeSprite;
	ChangeableText oilTxt;
	AnimatedSprite orSignalSprite;
	AnimatedSprite p1Sprite;
	AnimatedSprite pDownSprite;
	AnimatedSprite pMenuSprite;
	private TiledTextureRegion pMenuTiledTextureRegion;
	AnimatedSprite pPlaySprite;
	AnimatedSprite pSoundSprite;
	AnimatedSprite pTopSprite;
	AnimatedSprite ppSprite;
	int ppSpriteVal;
	boolean rBool;
	int rEngineSpeed;
	AnimatedSprite rEngineSpriteL;
	AnimatedSprite rEngineSpriteR;
	Random randomPos;
	Rectangle rect1;
	Rectangle rect2;
	AnimatedSprite rewardSprite;
	boolean rightBool;
	AnimatedSprite runninSprite;
	int rwdPts;
	AnimatedSprite saveSprite;
	AnimatedSprite signalFreeSprite;
	ChangeableText signalTxt;
	AnimatedSprite smallTrackSprite;
	AnimatedSprite smallTrainSprite;
	ChangeableText stNames;
	ChangeableText stNames1;
	AnimatedSprite statNamesSprite;
	boolean tBool;
	private Timer timer;
	AnimatedSprite topCoinSprite;
	ChangeableText tutoiralTxt;

	public int val;

	Sprite woodSprite1;
	Sprite woodSprite2;
	AnimatedSprite[] arrowSprite = new AnimatedSprite[5];
	AnimatedSprite[] coinSprite = new AnimatedSprite[5];
	TiledTextureRegion[] topCoinTexture = new TiledTextureRegion[4];
	boolean levelBool = false;
	boolean soundBool = true;
	boolean gameDemoBool = true;
	AnimatedSprite[] wrightSprite = new AnimatedSprite[3];
	int bgSpeed = 0;
	int speed = 5;
	int engineLife = 0;
	int[] enginePosX = {267, 225, 300};
	int[] posX = {194, 256, 318};
	int[] playerPos = {110, 385, 675};
	int topCoinVal = 0;

	// Per-frame game logic: moves trains, arrows, collectables and obstacles,
	// drives the tutorial hand, pause, level-complete and fire handling.
	private void update()
	{
		if(!bSuspend)
		{
			// This local val hides the public field val for the rest of this block.
			int val=gameTask.hCoins();
			if(val>0)
			{
				rewardSprite.setVisible(true);
				// Reward tile by amount: 1-100 gives tile 0, 101-200 tile 1, 201-500 tile 2. Above
				// 500 the previous tile stays.
				if(val<=100)
					rewardSprite.setCurrentTileIndex(0);
				else if(val<=200)
					rewardSprite.setCurrentTileIndex(1);
				else if(val<=500)
					rewardSprite.setCurrentTileIndex(2);
				coinCount+=val;
				coinTxt.setText(""+coin_hit);
			}
			bgSpeed++;
			engine1Speed++;
			engine2Speed++;
			engine3Speed++;
			rEngineSpeed++;
			arrowSpeed++;
	
			if (signal == 1) {
				mSprite.setPosition(mSprite.getX(),mSprite.getY() + gameLev * 20);
				if(smallTrainSprite.getY()>20)
				{
					// Keeps the mini-map train in step with the background. f is the fraction of a
					// screen scrolled this frame. b is mini-track pixels per screen. With gameLev
					// 1, 20/720 ≈ 0.028 screen; on a 560-px track with totalDis 50, b = 10, so the
					// train moves about 0.28 px.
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
	
			// One full background scroll counts as one screen of distance. A bag appears every
			// 15th screen unless one is already showing.
			if (mSprite.getY() > CAMERA_HEIGHT) {
				gDistance++;
				mSprite.setPosition(0f, 0f);
				
				if(gDistance%15==0)
				{
					if(!bagSprite.isVisible())
					{
						bagSprite.setVisible(true);
						bagSprite.setCurrentTileIndex(0);
					}
				}
				// totalDis / 2 is integer division, so this is screen 25 for the default 50.
				if(gDistance==totalDis/2)
				{
					if(!bagSprite.isVisible())
					{
						bagSprite.setCurrentTileIndex(0);
	
					}
				}
			}
	
			// distance is not changed in this method. While it stays on a multiple of 20, this
			// runs every frame and keeps putting the magnet back at its start.
			if (distance % 20 == 0 && magBool == false && distance > 0) {
				magSprite.setVisible(true);
				magPos = randomPos.nextInt(2);
				magSprite.setWidth(15);
				magSprite.setHeight(13);
				magSprite.setPosition(
						(coinPos[magPos] - (magSprite.getWidth())), -magSprite
								.getHeight());
			}
	
			if (magBool == true && (distance % 30 == 0))
				magBool = false;
	
			// Level 3 has no coins, magnet, bag or obstacle, so they are hidden on every frame.
			if(gameLev==3)
			{
				for (int i = 0; i < coinSprite.length; i++) {
					coinSprite[i].setVisible(false);
				}
				magSprite.setVisible(false);
				bagSprite.setVisible(false);
				obsSprite.setVisible(false);
			}
	
			if(tBool==true && !levelCompSprite.isVisible())
				speed=4;
			else if(!levelCompSprite.isVisible())
				speed=5;
			
			// Shake cycle. With speed 5, bgSpeed 1..4 shifts the engine +0.5/-0.5, 5..8 shifts it
			// back, and 9 resets to 0. The net movement is zero and dScore rises 4 times per 9
			// frames. With speed 4 it is 3+3 frames per 7.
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
	
			if (engineSprite1 != null) {
				if (engineSprite1.isVisible()) {
					// On level 3 the trains move by a fixed 0.5 instead of level.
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
	
			// Resetting once past speedVal keeps the growth step above at one frame in every
			// speedVal.
			if(arrowSpeed>speedVal)
				arrowSpeed=0;
			
			if (engineSprite1.isVisible()) {
				engine1Speed = 0;
	
			}	
			// side engines
			if (rEngineSpriteL.isVisible()) {
				// A visible side engine moves twice each frame: 5 * level while growing, plus
				// another 5 * level in the block below. At level 1 that is 10 px a frame.
				if (rEngineSpriteL.getY() > -rEngineSpriteL.getHeight()) {
					rEngineSpriteL.setPosition(rEngineSpriteL.getX()- (11 * level), rEngineSpriteL.getY()+ (5 * level));
					rEngineSpriteL.setWidth(rEngineSpriteL.getWidth()+ (8 * level));
					rEngineSpriteL.setHeight(rEngineSpriteL.getHeight()+ (14 * level));
				}
			}
			if (rEngineSpriteL.isVisible()) {
				rEngineSpeed = 0;
	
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
	
			// The obstacle is recycled only after it is two screen heights (1440 px) down. It
			// counts as crossed only if it was visible. It stays hidden while the signal is on.
			if (obsSprite.getY() > CAMERA_HEIGHT*2) {
				if(obsSprite.isVisible())
					obsCross++;
				if (levelBool == false)
				{
					if(signal==1)
						obsSprite.setVisible(false);
					else
						obsSprite.setVisible(true);
					// cPos picks one of two lanes from coinPos. The coins below reuse it, so they
					// always line up with the obstacle's lane.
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
	
					// Only a roll of 0 (1 in 3) keeps the new obstacle shown. Otherwise
					// obsVisibiltiy hides it again at the start of the next frame, so the obstacle
					// still advances but stays hidden.
					int k=randomPos.nextInt(3);
					if(k==0)
						obsVisibiltiy=false;
					else
						obsVisibiltiy=true;
						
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
	
			// A magnet or bag that has passed the bottom is put back above one of the two lanes
			// and hidden until it is triggered again.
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
	
					// Above the top edge the coins only slide down by 2 * level. Once on screen
					// they move 5 * level, grow, and drift left for lane 0 or right for lane 1.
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
	
			// Side engines are hidden once they pass the bottom. They only come back when made
			// visible again.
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
	
			// In the last 10 screens the signal and its text are hidden, once its animation has
			// stopped.
			if(gDistance>=totalDis-10)
				if(!signalFreeSprite.isAnimationRunning())
				{
					signalFreeSprite.setVisible(false);
					signalTxt.setVisible(false);				
				}
			if(gDistance>=totalDis)
			{
				smallTrackSprite.setVisible(false);
				smallTrainSprite.setVisible(false);
			}
			
			// Finishing needs the full distance and the engine on the middle track (tile 1).
			// levelBool then blocks every respawn below until the banner has fallen off screen.
			if (gDistance >= totalDis && engineSprite.getCurrentTileIndex()==1 && levelBool==false) {
				gDistance = 0;
				topCoinVal=0;
				// levelBool also stops new coins and obstacles from being placed while the banner
				// runs.
				levelCompSprite.setVisible(true);
				levelBool=true;
				if(soundBool && bgSound!=null && bgSound.isPlaying())
					bgSound.pause();
				for (int i = 0; i < 4; i++) {
					arrowSprite[i].setVisible(false);
				}
				orSignalSprite.setPosition(posX[engineSprite.getCurrentTileIndex()]-orSignalSprite.getWidth(),orSignalSprite.getY());
				engineSprite1.setVisible(false);
			}
			
			if(levelCompSprite != null)
				if(levelCompSprite.isVisible())
				{
					if(soundBool && hornSound1!=null && !hornSound1.isPlaying())
						annoSound.play();
					// While the banner shows, the engine is held on the middle track at a fixed
					// position.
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
				// Exact float equality: the finishing block runs only on the frame the falling
				// banner lands exactly on this Y, one step after the stats panel appears 2 px
				// higher. A step size that skips these values would never finish the level.
				if(levelCompSprite.getY()==(CAMERA_HEIGHT-levelCompRegion.getHeight()-2))
					statNamesSprite.setVisible(true);

			  }
	
			if (levelCompSprite != null)
			  {
				if(levelCompSprite.getY()==(CAMERA_HEIGHT-levelCompRegion.getHeight()))
				{
					if(levelCompSprite.isVisible())
					{
						statNamesSprite.setVisible(true);
						// Suspends the game loop before the result screen. The counters below
						// start again from zero for the next level.
						bSuspend=true;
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
							// Each tick mark shows tile 0 when its preference key exists for the
							// level just finished, tile 1 when it does not.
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
	
							// level1 never goes past 16, which is the value the result panel
							// treats as the last level.
							if(level1<16)
								level1++;
							
							// The unlocked level is raised only if a "lev" entry already exists
							// and is lower. A missing entry is left missing.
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
							// Blocks the thread running update for two seconds before the result
							// panel is shown.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(level1==16)
							p1Sprite.setCurrentTileIndex(2);
						else
							p1Sprite.setCurrentTileIndex(1);
						gameTryAgain();
						levelCompSprite.setVisible(false);
					}
				}
			  }
		
			// The banner has fallen past the bottom: reset it above the screen, clear levelBool
			// and restart with engine 2 on screen.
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
		
			if(fogSprite.isVisible())
				fogSprite.setPosition( fogSprite.getX()-2,fogSprite.getY());
			
			// Fog wraps from the left edge back to the right.
			if(fogSprite.getX()<-fogSprite.getWidth())
				fogSprite.setPosition( CAMERA_WIDTH,fogSprite.getY());
		
			dSpeed1++;
	
			// Acceleration: while tBool holds, dSpeed rises by 1 every (4 - gameLev) frames up to
			// gameLev * 60. At gameLev 1 that is every 3 frames up to 60; at gameLev 2 every 2
			// frames up to 120. Level 3 is excluded.
			if(gameLev<3 && tBool)
			if(dSpeed<(gameLev*60) && !levelCompSprite.isVisible())
			{
				if(dSpeed1%(4-gameLev)==0)
				{
					dSpeed++;
					dSpeed1=0;
				}
			}
			// Without tBool, dSpeed falls at the same rate down to gameLev * 30.
			if(gameLev<3 && !tBool)
			if(dSpeed>(gameLev*30))
			{
				if(dSpeed1%(4-gameLev)==0)
				{
					dSpeed--;
					dSpeed1=0;
				}
			}

			// An active signal pins the speed readout to gameLev * 100, whatever the steps above
			// did.
			if(signal==1)
				dSpeed=(gameLev*100);
		
			dSpeedTxt.setText("" + dSpeed);
			dTimeTxt.setText("" + distance);
			dScoreTxt.setText("" + dScore);
	
			checkCollision();
		
			if(rewardSprite.isVisible())
			{
				// The reward slides in 5 px a frame to x 0, stays for 50 frames, then hides at the
				// right edge ready for the next one.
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
					if(topCoinSprite.isVisible())
						if( topCoinSprite.getY() > CAMERA_HEIGHT-topCoinSprite.getHeight())
							if(topCoinSprite.getTextureRegion()==topCoinTexture[3])
							{
								bombObs++;
								topCoinSprite.setVisible(false);
							
							}
					
				}
			}
			// Tutorial trigger for the first steps: when an arrow reaches the engine while the
			// engine is not on the signalled track, pause and show the swipe hint.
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
	
			if(runninSprite!=null)
				if(gameLev==3 && runninSprite.isVisible() && !injuredSprite.isVisible())
					runninSprite.setPosition(dummyMagX[dummyPos]-runninSprite.getWidth(),dummyMagY[dummyPos]-runninSprite.getHeight());
			if(gameLev==3 && runninSprite!=null )
				if(!runninSprite.isAnimationRunning())
				{
					// Same bgSpeed cycle as the engine shake, 1 px each way.
					if(bgSpeed < speed)
						runninSprite.setPosition(runninSprite.getX()-1, runninSprite.getY()+1);
					else if (bgSpeed < (speed*2)-1) 
							runninSprite.setPosition(runninSprite.getX()+1, runninSprite.getY()-1);
				}
			if(runninSprite!=null)
				if(gameLev==3 && !runninSprite.isVisible())
					dummyPos=engineSprite.getCurrentTileIndex();
	
			// Collectable step 1 waits until the collectable is within 350 px above the runner,
			// then pauses and moves on to step 2.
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
	
			
			if(handBool && soundBool && injuredSound!=null && !injuredSound.isPlaying())
				if(!fireSprite.isVisible())
					injuredSound.play();
			
		}
		
		if(handDemoBool && !ppSprite.isVisible() && !nightSprite.isVisible())
			if(handDemoVal<=2)
			{
				handDemoSprite.setVisible(true);
				tutoiralTxt.setVisible(true);
				rect1.setVisible(true);
				
				leftBool=false;
				rightBool=false;
	
				// The hint direction follows the signal: left of the engine's track means swipe
				// left. The hand slides 2 px a frame and jumps back to centre at x 100, looping
				// until the player swipes.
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
				// The text index is one less than the step, so step 1 shows entry 0. Step -1 uses
				// entry 4.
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
			
			if(handDemoVal1==1)
			{
				if(handDemoSprite.getY()>250)
					handDemoSprite.setPosition(handDemoSprite.getX(), handDemoSprite.getY()-2.0f);
				else 
					handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
			}
				
			if(handDemoVal1==2)
			{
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
			// Pulse: frames 1-19 shrink, 20-39 grow, and 40 resets to 125x125 at (188, 211). On
			// tile 0 the size changes by 1 px a frame (125 → 106 → 126); on other tiles by 4 px,
			// with the position shifted to stay roughly centred.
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
	
		// Resume once the button has left tile 0 and its animation has finished. The loop stays
		// suspended while either tutorial is waiting.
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
			
			// The signal animation restarts on resume if a signal was active.
			if(signal==1)
				if(signalFreeSprite!=null)
					signalFreeSprite.animate(100);
			
			dtxtCount=0;
			if(bgSound!=null && soundBool)
				bgSound.play();
			
			// Pause and result buttons stop taking touches once play resumes.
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
			// The pause panel halves slide 10 px a frame. The buttons appear only after the bottom
			// half has settled.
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
		if(p1Sprite.isVisible() && p1Sprite.getY()>20)
		{
			// While the result panel slides up 5 px a frame, the score texts are parked off screen
			// at negative x. They move onto the panel once it stops at y 20.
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
			
			dScoreTxt.setPosition(270, 486);
			coinTxt.setText(""+coinCount);
			coinTxt.setPosition(270, 537);
			dTimeTxt.setPosition(270, 589);
			dSpeedTxt.setVisible(false);
			dHScoreTxt.setVisible(true);
			mapSprite.setVisible(true);
			if(statNamesSprite.isVisible())
			{
				replySprite.setVisible(false);
				pMenuSprite.setVisible(true);
				pMenuSprite=null;
				// The new menu button takes the reply button's place.
				pMenuSprite=new AnimatedSprite(replySprite.getX(),replySprite.getY(), pMenuTiledTextureRegion)
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
							createMenuSpirte(pSceneTouchEvent);
						return true;
					}
				};
		
				// The replacement relies on the menu button being the 12th entity from the end of
				// the top layer. Adding or removing top-layer entities after it shifts this index
				// and replaces a different entity.
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-12, pMenuSprite);
				scene.registerTouchArea(pMenuSprite);
				scene.unregisterTouchArea(replySprite);
				stNames.setVisible(false);
			}
			else
				replySprite.setVisible(true);
				
			Calendar javaCalendar = Calendar.getInstance();
			
			// Calendar.MONTH is zero-based, hence the +1. The date is written as day/month/year.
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
		// While the banner is on screen the loop keeps running even if something else suspended
		// it, unless the swipe tutorial is waiting.
		if(levelCompSprite!=null && levelCompSprite.isVisible())
			if(bSuspend && !handDemoBool )
				bSuspend=false;
		if(saveSprite.isVisible())
			if(saveSprite.getCurrentTileIndex()==3)
			{			
				// The timer is cancelled before leaving so no more scheduled runs happen for this
				// activity. Coins are saved before it finishes.
				timer.cancel();
				setCoinCount();
				finish();
				final Intent myIntent = new Intent(this, Menu.class);
				startActivity(myIntent);
			}
	
		// Out of fuel on level 3: show the message and set handBool, which lets the injured sound
		// play near the end of the loop.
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
			if(!fireSprite.isAnimationRunning())		
			try {					
					if(bgSound!=null && soundBool)
						bgSound.pause();
					
						// A spare life is spent: clear the crash state and wait on the pause
						// button (tile 0) before play resumes.
						if(engineLife>0)
						{
							fireSprite.setVisible(false);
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
							// level scales every per-frame movement above. Here it goes back to
							// gameLev.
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
							
							// Refuel to at least 30. rect2 is drawn 100 - oilVal high, so 70 at
							// that point.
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
						// No lives left: show the result panel on tile 0.
						p1Sprite.setCurrentTileIndex(0);
						gameTryAgain();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		
		}
	}

}
