package com.m2f.NewYorkExp;
import android.content.Context;
import android.content.SharedPreferences;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class NewyorkExp extends BaseGameActivity implements Scene.IOnSceneTouchListener, IAccelerometerListener  {

	 //Score
	static int dScore =0;
	static int signal = 0;
	 int gameLev =1;
	
	boolean touchBool = false;
	static int level1 = 1;
	static int eLife =1;
	
	
	private  Music bgSound;
	boolean tBool=false;
	
	
	static AnimatedSprite levelCompSprite;
	static AnimatedSprite loadSprite;
	
	
	//Sounds
	
	private  Sound manUpSound;
	
	private Sound manJumpSound;
	private Sound hornSound;
	private Music hornSound1;
	
	
	static int dummyLevel = 0;
	static int crossingTrain =0;
	static int getSpeed =0;
	AnimatedSprite levelCompSprite1;
	static int totCoinBags = 0;
	
	//Collected items and obstacles per run
	static int bCoin = 0;
	static int jewObs = 0;
	static int goldObs = 0;
	static int oilObs = 0;
	static int bombObs = 0;
	static int jumpCount = 0;
	static int oilGalObs = 0;
	static int bombCrasObs = 0;
	static int injObs = 0;
	static int handsObs = 0;
	static int cTracks = 0;
	
	//HighScore
	static int hScore = 0;
	

	
	//Pref
	static SharedPreferences myPrefs;
	
	int portrait;
	
	int ppSpriteVal;
	
	boolean engineLBool,engineRBool,leftBool,rightBool,handDemoBool,handBool,lBool,rBool,handDemoBool1;
	
	
	public int val;
	
	
	AnimatedSprite signalFreeSprite;
	
	Rectangle rect1;
	
	AnimatedSprite menuSprite;
	AnimatedSprite arrowSprite[] = new AnimatedSprite[5];
	AnimatedSprite handSprite,engineSprite;
	
	AnimatedSprite runninSprite;
	AnimatedSprite fireSprite;
	AnimatedSprite handDemoSprite;
	
	TiledTextureRegion manTextureRegion[] = new TiledTextureRegion[3];
	
	//Sounds Variables
	boolean soundBool = true;
	
	boolean gameDemoBool = true;
	
	//Counts Variables
	int enginePos = 1;
	int dummyPos = 1;
	
	int dummyMagX[] ={32,275,500};
	int dummyMagY[] ={406,622,406};
	
	int level=1;
	
	int  gameScore;
	
	int handDemoVal =0,handDemoVal1 =0;
	
	public int count=0;
	
	boolean bSuspend;
	
	ChangeableText dScoreTxt;
	ChangeableText dHScoreTxt;
	
	AnimatedSprite pDownSprite;
	AnimatedSprite pTopSprite;
	AnimatedSprite pPlaySprite;
	AnimatedSprite pMenuSprite;
	AnimatedSprite pSoundSprite;
	AnimatedSprite dHSprite;
	AnimatedSprite p1Sprite;
	AnimatedSprite nightSprite;
	AnimatedSprite ppSprite;
	
	int manX =0,manY =0;
	
	 ChangeableText tutoiralTxt;
	
	 Scene scene = new Scene(1);
	 
	 String gameTutorial[] ={"Swipe up to control the driver","Swipe left to get the collectables ","Swipe back to go to your train","Swipe down to conduct the train","Swipe across the track to \n move the train","Well done. .Keep playing"};

	
	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) {
		
		if(bSuspend && !handDemoBool && !handDemoBool1)			return true;
		
		if(handBool)			return true;
		
		if(nightSprite.isVisible()) return true;
		
		if(ppSprite.isVisible()) return true;
		
		switch(pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			manX = (int)pSceneTouchEvent.getX();
			manY = (int)pSceneTouchEvent.getY();
			
		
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
			
			if(level<3){
				swipeMove =20;
				}
			else{
				swipeMove =50;
			}
		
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
				
				
				if( gameLev == 3){					
					if(runninSprite != null &&!runninSprite.isVisible()&&!levelCompSprite.isVisible() &&enginePos>0&&!gameDemoBool ){						
						enginePos--;						
						engineLBool = true;						
						engineSprite.setVisible(false);											
						}	
					
				}
				
					else {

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
	
		if( handSprite == null || handBool) return ;
		
		if(portrait != 1 && (portrait != 3 || bSuspend)) {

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
		if(handSprite.isVisible())
		makeHandPos();



	}
		private void startingUp() {


			
			
			
			ppSprite.setVisible(true);
			
			scene.registerTouchArea(ppSprite);
			
			myPrefs = getSharedPreferences("ChennaiExp",
					Context.MODE_WORLD_READABLE);
			
			if(myPrefs != null){
				
				String lev1;
				
				
				for(int i=1;i<=3;i++){
					lev1 = myPrefs.getString("t"+i+level1, null);
					
					}
				
				}
			
		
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
			
			String level = myPrefs.getString("hscore" + level1, null);
						
			gameScore = 0;
			
			if (level == null) {
				
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("hscore" + level1, "" + dScore);

				
				hScore = dScore;

				dHScoreTxt.setText(""+hScore);

				dScoreTxt.setText(""+dScore);
				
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
			
			if(!loadSprite.isVisible()){

			disableAccelerometerSensor();
			
			bSuspend = true;

			loadSprite.setVisible(false);
			
			if(soundBool &&  bgSound != null){
			
			stopSound();
			
			}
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
			enableAccelerometerSensor(this);			mEngine.onResume();
			
			super.onResume();
		}
		
		protected void gamePaused(){
			
			if(bgSound != null && soundBool && bgSound.isPlaying())
			{				
				bgSound.pause();			
				}
			
			ppSpriteVal =0;
			
			ppSprite.setWidth(125);
			ppSprite.setHeight(125);
			
			ppSprite.setPosition(188, 211);
			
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
		  bSuspend = true;	}}
