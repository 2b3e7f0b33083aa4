package com.m2f.NewYorkExp;

import android.content.Intent;
import java.util.Random;
import java.util.Timer;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class NewyorkExp extends BaseGameActivity implements Scene.IOnSceneTouchListener,IAccelerometerListener{
	private static int CAMERA_WIDTH = 480; 
	private static float CAMERA_HEIGHT = 720f;
	
	/** SOUNDS**/
	private Music bgSound;
	private Music injuredSound;
	private Music signalSound;
	private Music hornSound1;
	private Sound blastSound;
	private Music annoSound;
	
	private Timer timer;
	public int val;
	
	/** SPRITES**/
	Rectangle rect1;Rectangle rect2;
	AnimatedSprite handDemoSprite;
	AnimatedSprite arrowSprite[] = new AnimatedSprite[5];
	AnimatedSprite topCoinSprite;
	AnimatedSprite orSignalSprite, orSignalSprite1;
	
	int arrowPos[] = {235,303,185};
	boolean bSuspend;
	
	AnimatedSprite engineSprite,engineSprite1,engineSprite2,engineSprite3;
	AnimatedSprite rEngineSpriteL , rEngineSpriteR;
	AnimatedSprite injuredSprite;
	TiledTextureRegion engineTextureRegion1[] = new TiledTextureRegion[5];
	TiledTextureRegion engineTextureRegion2[] = new TiledTextureRegion[5];
	TiledTextureRegion topCoinTexture[] = new TiledTextureRegion[4];
	Random randomPos;ChangeableText tutoiralTxt;boolean handDemoBool1;
	static AnimatedSprite levelCompSprite;
	
	boolean gameDemoBool = true;

	int enginePosX[] = {267,225,300},posX[] = {194,256,318};
	int topCoinVal = 0,oilVal = 100,ranPos = 0,enginePos=1;
	/**
	 * These are static, so they keep their values when init() starts a new instance in the same
	 * process.
	 */
	int level = 1; static int level1 = 1, dummyLevel = 0;
	static int signal = 0;
	int gameLev = 1;
	
	int handDemoVal = 0, handDemoVal1= 0;
	Scene scene = new Scene(1);

	/**
	 * Music is paused only if it is playing, so it can resume later. The blast Sound is always
	 * stopped.
	 */
	private void stopSound() {
		if(bgSound.isPlaying()) bgSound.pause();
		if(signalSound.isPlaying()) signalSound.pause();
		if(hornSound1.isPlaying()) hornSound1.pause();
		if(injuredSound.isPlaying()) injuredSound.pause();
		if(annoSound.isPlaying()) annoSound.pause();
		blastSound.stop();
	}
	private void delay(int i) {
		// Blocks the calling thread. An interrupt is logged and ends the wait early.
		try{ Thread.sleep(i);}
		catch (Exception e){e.printStackTrace();}
	}
	
	///**CHECKING THE ENGINE POS**//
	private void checkPos(int lifePos) {

		int pos=0;

		// Lane selection is skipped while the level-complete sprite shows, but the coin step and
		// ranPos still run.
		if(!levelCompSprite.isVisible()) {
			///**GENERATING POS FOR THE ENGINE FROM 0-2**//
			pos = randomPos.nextInt(5);
			// Draws 0-4, and 3 or 4 become the engine's current tile, so the current lane comes up
			// about 3 times in 5 before the rotations below.
			if(pos>2) pos = engineSprite.getCurrentTileIndex();

			///* WHEN SIGNAL ON*//
			if(signal == 1) {
				// With the signal on, a repeat of the current lane rotates 0→2, 2→1, 1→0, so the
				// new engine always takes another lane.
				if((pos == engineSprite.getCurrentTileIndex()))	{
					if(pos == 0) pos = 2;
					else if(pos==2) pos = 1;
					else if(pos==1) pos = 0;
				}
			}

			// A negative lifePos skips this rotation, which uses the same 0→2→1→0 order after the
			// signal step.
			if(lifePos>=0)
				if(pos==lifePos ) {
					if(pos == 0) pos = 2;
					else if(pos==2) pos = 1;
					else if(pos==1) pos = 0;
				}

			///* DOIND A HAND DEMO*//
			if(gameLev == 3) {
				// During the first demo round of level 3, the lane is forced to 0 or 2 with equal
				// odds, replacing everything chosen above.
				if((handDemoVal1 == 0) && gameDemoBool) {
					int val = randomPos.nextInt(2);
					if(val == 0) pos  = 0;
					else pos = 2;
				}
			}
			if(gameLev == 3) {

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
			if(handDemoVal1 == 3) {
				if(!injuredSprite.isVisible()) {
					// Moving handDemoVal1 to 4 makes this suspend happen only once.
					bSuspend = true;handDemoBool1 = true;handDemoVal1 = 4;}}
			engineSprite1.setVisible(false);
			engineSprite2.setVisible(false);
			engineSprite3.setVisible(false);
			rEngineSpriteL.setVisible(false);
			rEngineSpriteR.setVisible(false);

			// Only arrows 0-3 are hidden here, and slot 4 is never touched.
			for(int i=0;i<4;i++) 
				arrowSprite[i].setVisible(false);
			
			switch (pos) {
			case 0:
				engineSprite2.setVisible(true);
				engineSprite2 = null;
				// This local is scoped to the whole switch block, so the assignments to enginePos
				// in cases 1 and 2 set this local, not the field enginePos, which checkPos never
				// changes.
				int enginePos = randomPos.nextInt(engineTextureRegion2.length);
				if(level ==3) 
					enginePos = randomPos.nextInt(engineTextureRegion2.length-1); 
				engineSprite2 = new AnimatedSprite(0,0,engineTextureRegion2[enginePos]);
				
				engineSprite2.setWidth(77);
				engineSprite2.setHeight(122);
				// Start y above the screen: at height 122, level 3 gives -244, and other levels
				// give -610 per gameLev (gameLev 2 gives -1220).
				if(gameLev == 3) 
					engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), -engineSprite2.getHeight()*2);
				else
					engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), -engineSprite2.getHeight()*5*gameLev);
				// Each moving sprite keeps a fixed slot counted back from the end of the top
				// layer: 52 for engineSprite1, 51 for engineSprite2, 50 for engineSprite3 and 49
				// for the coin. Adding or removing any top-layer entity shifts all four slots.
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-51, engineSprite2);

				if(engineSprite.getCurrentTileIndex() == 0) {
					orSignalSprite.setPosition(posX[pos+1]-orSignalSprite.getWidth(), orSignalSprite.getY());
					arrowSprite[3].setVisible(true);
					arrowSprite[3].setWidth(68);
					arrowSprite[3].setHeight(96);
					// When the player's lane is involved, the engine is stacked above the arrow:
					// arrow y -96, engine y -96 - 192 = -288 on level 3, or -96 - 480 * gameLev on
					// other levels.
					arrowSprite[3].setPosition((arrowPos[2]),-arrowSprite[3].getHeight());
					if(gameLev == 3) 
						engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), arrowSprite[3].getY()-arrowSprite[3].getHeight()*2);
					else
						engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), arrowSprite[3].getY()-arrowSprite[3].getHeight()*5*gameLev);
				}
				if(engineSprite.getCurrentTileIndex() == 1) {
					orSignalSprite1.setPosition(posX[pos]-orSignalSprite.getWidth(), orSignalSprite.getY());
					if(dummyLevel>1) orSignalSprite1.setVisible(true);
					arrowSprite[0].setVisible(true);
					arrowSprite[0].setWidth(68);
					arrowSprite[0].setHeight(96);
					// The right edge sits at x 255, so the 68-wide arrow's left edge is 187.
					arrowSprite[0].setPosition((255-arrowSprite[0].getWidth()),-arrowSprite[0].getHeight());

					if(gameLev == 3) 
						engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), arrowSprite[0].getY()-arrowSprite[0].getHeight()*2);
					else
						engineSprite2.setPosition(enginePosX[1]-engineSprite2.getWidth(), arrowSprite[0].getY()-arrowSprite[0].getHeight()*5*gameLev);
				}

				break;

			case 1:
				engineSprite1.setVisible(true);
				if(gameLev == 3) {
					// On level 3, a signal left in the middle lane moves one lane to the left.
					if(orSignalSprite.getX() == posX[1]-orSignalSprite.getWidth())
						orSignalSprite.setPosition(posX[pos-1]-orSignalSprite.getWidth(), orSignalSprite.getY());
				}

				engineSprite1 = null;
				if(dummyLevel <3) enginePos = randomPos.nextInt(engineTextureRegion2.length);
				// Both branches draw from length - 1, so the index is always 0-3 whatever
				// dummyLevel is.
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
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-52, engineSprite1);

				if(engineSprite.getCurrentTileIndex() == 1) {// engine sprite on tile 1
					// Picks the right or left arrow with equal odds when both the player and the
					// new engine are in the middle lane.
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
				engineSprite3.setVisible(true);
				engineSprite3 = null;
				enginePos = randomPos.nextInt(engineTextureRegion2.length);
				if(level ==3) 
					enginePos = randomPos.nextInt(engineTextureRegion2.length-1); 
				// The clone is flipped so the shared region that case 0 also draws from keeps its
				// orientation.
				TiledTextureRegion t = engineTextureRegion2[enginePos].clone();
				t.setFlippedHorizontal(true);
				engineSprite3 = new AnimatedSprite(0,0,t);
				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-50, engineSprite3);
				engineSprite3.setWidth(77);
				engineSprite3.setHeight(122);
				if(gameLev == 3) 
					engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), -engineSprite3.getHeight()*2);
				else
					engineSprite3.setPosition(enginePosX[2]-engineSprite3.getWidth(), -engineSprite3.getHeight()*5*gameLev);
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
				topCoinSprite = null;

				// Level 11 leaves out the last coin texture, and oil at 20 or below always gives
				// texture 0.
				if(level1 ==11) {
					if(oilVal>20) {// any coin type but the last while oil is above 20
						topCoinSprite = new AnimatedSprite(-10,-10,topCoinTexture[randomPos.nextInt(topCoinTexture.length-1)]);	
					}else topCoinSprite = new AnimatedSprite(-10,-10,topCoinTexture[0]);
				}else {
					if(oilVal>20) {// any coin type while oil is above 20
						topCoinSprite = new AnimatedSprite(-10,-10,topCoinTexture[randomPos.nextInt(topCoinTexture.length)]);	
					}else topCoinSprite = new AnimatedSprite(-10,-10,topCoinTexture[0]);
				}

				scene.getTopLayer().replaceEntity(scene.getTopLayer().getEntityCount()-49, topCoinSprite);
				topCoinSprite.setSize(5, 8);
				topCoinSprite.setVisible(true);
				oilVal -= 10;
				// The gauge grows as oil drops: oil 90 gives height 10. Once oil goes below -10
				// the gauge stops changing.
				if(oilVal>=-10) 
					rect2.setHeight(100-oilVal);
			} 
			topCoinVal++;
		}

		if(gameLev ==3 && gameDemoBool) {
			methDemoRunMan(); }

		ranPos = randomPos.nextInt(3);

	}

	/**
	 * Starts the hand demo once (handDemoVal1 0→1) when a coin is showing and the signal is lined
	 * up with the engine's lane.
	 */
	private void methDemoRunMan() {
		if(topCoinSprite.isVisible()) {
			if(orSignalSprite.getX() == ( posX[engineSprite.getCurrentTileIndex()]- orSignalSprite.getWidth() )) {
				if(handDemoVal1 == 0) {
					bSuspend = true;
					handDemoVal1  = 1;
					// Integer 480/2 gives 240 and float 720/2 gives 360, the screen center.
					handDemoSprite.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
					handDemoBool1 = true;}
			}
		}
	}

	/**
	 * Cancels the timer and saves counts before replacing this activity with a new one. Any
	 * exception is logged and stops the remaining steps.
	 */
	private void init() {
		try {
			timer.cancel();
			setCoinCount();	
			setAchCount();
			finish();
			Intent myIntent = new Intent(this, NewyorkExp.class); startActivity(myIntent);	
			}catch(Exception e) {	e.printStackTrace(); }
	}
	
}
