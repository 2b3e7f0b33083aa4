package com.m2f.NewYorkExp;

import android.content.SharedPreferences;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Main game activity that also receives scene touches and accelerometer updates. The per-frame
 * collision pass and the scoring counters live here.
 */
public class NewyorkExp extends BaseGameActivity implements Scene.IOnSceneTouchListener ,IAccelerometerListener{
	// ===========================================================
	// Constants
	// ===========================================================
	
	private static int CAMERA_WIDTH = 480;
	private static float CAMERA_HEIGHT =  720;
	// ===========================================================
	// Fields
	// ===========================================================
	
	static int dScore = 0;
	static int coinCount = 0;
	static int bCoin = 0;
	static int totCoin = 0;
	static int totblueCoin = 0;
	static int totMagnet = 0;
	static int totCoinBags = 0;
	static int totCoin1 = 0;
	static int totBubbles = 0;
	static int jewObs = 0;
	static int goldObs = 0;
	static int oilObs = 0;
	static int bombCrasObs = 0;
	static int injObs = 0;
	static int handsObs = 0;
	static int Coin_wHit = 0;
	static int coin_hit = 0;
	static int cTracks = 0;
	static int obsCross = 0;
	

	AnimatedSprite runninSprite;
	
	
	
	boolean bSuspend;
	
	TiledTextureRegion blueTextureRegion;
	AnimatedSprite[] coinSprite = new AnimatedSprite[5];	
	
	AnimatedSprite rEngineSpriteL;
	AnimatedSprite rEngineSpriteR;	
	
	TiledTextureRegion[] topCoinTexture = new TiledTextureRegion[4];
	AnimatedSprite topCoinSprite;
	
	AnimatedSprite bagSprite;
	private Sound bcoinSound;
	private Sound blastSound;
	int cPos;
	private Sound coinSound;
	ChangeableText coinTxt;
	boolean engineLBool;
	boolean engineRBool;
	AnimatedSprite engineSprite;
	AnimatedSprite engineSprite1;
	AnimatedSprite engineSprite2;
	AnimatedSprite engineSprite3;
	private TiledTextureRegion engineTextureRegion;
	AnimatedSprite fireSprite;
	AnimatedSprite handFreeSprite;
	AnimatedSprite handSprite;
	ChangeableText handTxt;
	private Sound hitSound;
	AnimatedSprite hitSpirte;
	AnimatedSprite injuredSprite;
	AnimatedSprite lightSprite;
	boolean magBool;
	private Sound magSound;
	AnimatedSprite magSprite;
	private Sound manFallSound;
	AnimatedSprite obsSprite;
	Rectangle rect2;
	AnimatedSprite signalFreeSprite;
	ChangeableText signalTxt;
	
	AnimatedSprite[] arrowSprite = new AnimatedSprite[5];	
	
	boolean soundBool = true;
	AnimatedSprite[] dummSprite = new AnimatedSprite[3];
	AnimatedSprite[] dummSprite1 = new AnimatedSprite[3];
	AnimatedSprite dummyMagSprite;
	
	AnimatedSprite[] dummySprite = new AnimatedSprite[3];
	AnimatedSprite[] dummySprite1 = new AnimatedSprite[3];
	
	
	/**
	 * X positions of the three lanes, indexed by enginePos (0 to 2). The engine is placed a third
	 * of its texture width to the left of the chosen value.
	 */
	int[] playerPos = {110,385,675};
	int no_of_frames = 0;
	
	boolean handBool;
	boolean handDemoBool1;
	int oilVal = 100;	
	
	
	
	/**
	 * Starts in the middle lane, index 1.
	 */
	int enginePos = 1;
	
	
	int level = 1;
	int gameLev = 1;
	static SharedPreferences myPrefs;
	
	int tempSignal = 0;
	int tempHand = 0;
	int handDemoVal1 =0;
	
	
	public int handHit = 0;
	

	int dummyCount = 0;
	int dummyCount1 = 0;
	

	/**
	 * Runs once per update. It handles, in order: the lane-change animation, coin, bag and magnet
	 * pickups, engine blasts, the hand obstacle, the light, and the level 3 runner. Each
	 * visibility check reads state that earlier steps in the same call may already have changed.
	 */
	private void checkCollision(){
		int i;
		if(engineLBool)
		{
			if(!engineSprite.isVisible())
			{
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
				// After the last dummy frame the real engine is shown again, snapped to the lane
				// for enginePos, and its tile is set to enginePos. One completed track change is
				// counted.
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
						// dummyCount moves on every third call, so with no_of_frames at 3 the
						// lane-change animation lasts 9 calls. dummyCount stays below 3 here,
						// which keeps the array index in range.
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
			// Tile 1 sits 180 pixels lower than the other tiles. This runs on every call during a
			// lane change, not only when it ends.
			if(engineSprite.getCurrentTileIndex() == 1)
				engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight()+180);
			else
				engineSprite.setPosition(engineSprite.getX(), CAMERA_HEIGHT-engineTextureRegion.getHeight());
		}	
		else if(engineRBool)
		{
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
					// A coin scores only while it is on tile 0. Starting the animation moves it
					// off tile 0, so the same coin cannot score twice.
					if(coinSprite[i].getCurrentTileIndex()==0) 
					{
						coinSprite[i].animate(new long[] {30,30,30,30,30}, 1, 5, 5);
						if(coinSprite[i].getTextureRegion() == blueTextureRegion)
						{	
							if(soundBool&&bcoinSound!=null)
							{
								bcoinSound.play();
							}
							// A blue coin adds 10 to dScore and to every coin counter, and counts
							// once as a blue coin. Any other coin adds 5 to dScore and 1 to each
							// counter.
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
			// A coin is hidden once its pickup animation has moved past tile 4.
			if(coinSprite[i].isVisible())
			{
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
					// "signal", written straight to preferences from tempSignal + 1.
					if(bagSprite.getCurrentTileIndex()==0)
					{
						coinCount+=50;
						Coin_wHit+=50;
						coin_hit+=50;
						totCoin+=50;
						totCoin1+=50;
						totCoinBags++;
						// The stat is stored as a decimal string and is only incremented if the
						// key already exists. A value that is not numeric makes parseInt throw.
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
						totBubbles++;
						if(gameLev<3)
							signalFreeSprite.setVisible(true);
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.putString("signal", ""+(tempSignal+1));
						prefsEditor.commit();
						signalTxt.setText(""+(tempSignal+1));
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
		// magBool is never cleared in this method, so once it is set every later call pulls coins.
		if(magBool) 	//if magBool is true
		{
			for(i=0;i<coinSprite.length;i++)
			{
				if(engineSprite.getCurrentTileIndex() == 0)
					{
						dummyMagSprite.setPosition(engineSprite.getX()+engineSprite.getWidth()-70, engineSprite.getY());
						// Only coins below a quarter of the screen height (720 / 4 = 180) are
						// pulled. The sideways step scales with level. For example, with level 1,
						// tile 0 and cPos 1, a coin moves 15 pixels left per call.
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
						// A coin counts as collected by the magnet once its Y passes the magnet
						// marker's Y plus twice the marker's height. This pickup always adds 1 to
						// the counters, even for a blue coin, but a blue coin still raises the
						// blue totals.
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
			// While the blast is visible the game is suspended and the runner is hidden. On level
			// 3 the blast is centred on screen.
			if(fireSprite.isVisible())
			{
				bSuspend = true;
				runninSprite.setVisible(false);
				if(gameLev==3)
					fireSprite.setPosition((CAMERA_WIDTH - fireSprite.getWidth())/2, (CAMERA_HEIGHT - fireSprite.getHeight())/2);
			}
			// Each obstacle check runs only while no blast is showing, so at most one blast starts
			// per call. Each obstacle only blasts when the player's engine is on the tile checked
			// inside it.
			if(!fireSprite.isVisible())      // this is to check left side sprite collision
			{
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
									// Other sounds are stopped before the blast sound plays.
									stopSound();
									blastSound.play();
								}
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
					// A hand obstacle only counts while its Y is above 220.
					if(obsSprite.getY()<220)
					{
						if(soundBool&&hitSound!=null)
						{
							hitSound.play();
						}
						hitSpirte.setVisible(true);	
						hitSpirte.setPosition(handSprite.getX(), handSprite.getY()-hitSpirte.getHeight());
						hitSpirte.animate(new long[]{1000,1000}, 0, 1, 0);
						// A spare hand is used when one is held and handFreeSprite shows tile 1.
						// It absorbs the hit, and the new count is saved under "hand".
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
							// Without a spare hand, the streak counters are reset. The third hit
							// marks the player as injured. The equality test fires only on that
							// exact count.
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
			// The hit marker hides itself once its two one-second frames have finished.
			if(hitSpirte.isVisible()&&!hitSpirte.isAnimationRunning())
			{
				hitSpirte.setVisible(false);
			}
			
			if(lightSprite.isVisible())
				lightSprite.setPosition(lightSprite.getX(), lightSprite.getY()+5);
			// The light moves down 5 pixels per call. It is hidden as soon as any of the three
			// engine obstacles is visible below the top edge.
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
				// progress, it falls: the fall sound plays once, then the injured state is set.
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
							injuredSprite.setVisible(true);
							injObs++;
							handBool = true;
						}
						
					}				
					
				if(gameLev==3)
				{
					// An injured runner drops 5 pixels per call until it passes the bottom of the
					// screen.
					if(injuredSprite.isVisible() && runninSprite.getY()<CAMERA_HEIGHT)
						runninSprite.setPosition(runninSprite.getX(), runninSprite.getY()+5);
				}
				if(topCoinSprite != null)
					if(runninSprite.collidesWith(topCoinSprite)&&topCoinSprite.isVisible())
					{
						topCoinSprite.setVisible(false);
						runninSprite.stopAnimation();
						if(topCoinSprite.getTextureRegion()==topCoinTexture[0])
						{
							// Fuel adds 30 and is capped at 100. The bar height is 100 - oilVal;
							// for example, 85 + 30 is capped to 100, giving a height of 0.
							oilVal += 30;	
						}
						if(oilVal>100)
							oilVal=100;
						if(topCoinSprite.getTextureRegion() == topCoinTexture[0])
							rect2.setHeight(100-oilVal);
						if(topCoinSprite.getTextureRegion()==topCoinTexture[0])
						{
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
						// Textures 0, 1 and 2 are each worth 100 points and 100 coins, and each
						// bumps its own stat key.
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
						// Texture 3 is a bomb. The runner is hidden and the blast is centred on
						// it, which suspends the game on the next call.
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
						// While the hand demo counter is positive, any pickup sets it to 3 and
						// suspends the game.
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
}
