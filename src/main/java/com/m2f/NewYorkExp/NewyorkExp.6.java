package com.m2f.NewYorkExp;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/*
 * Hand placement logic, the movement of the three engine sprites and the reset
 * of the game scene after a try.
 */
public class NewyorkExp  extends BaseGameActivity implements Scene.IOnSceneTouchListener, IAccelerometerListener
{
	private static int CAMERA_WIDTH = 480;
	private static float CAMERA_HEIGHT = 720;
	Scene scene = new Scene(1);
	
	AnimatedSprite engineSprite,engineSprite1,engineSprite2,engineSprite3,handSprite,orSignalSprite1;
	AnimatedSprite topCoinSprite, nightSprite,dispSprite;
	static AnimatedSprite mapSprite, replySprite,levelCompSprite;

	AnimatedSprite p1Sprite, p2Sprite;
	
	int gameLev = 1;	//	current level
	
	private void moveEngine1(float speed)
	{
		// Until the engine has left the screen completely, it grows and moves down. After that it
		// only drifts down 3*speed per call.
		if(engineSprite1.getY()	> -engineSprite1.getHeight())
		{
			orSignalSprite1.setVisible(false);
			// The engine moves left 2*speed while widening 4*speed, so its horizontal center stays
			// put. At speed 1 the center x changes by -2 + 4/2 = 0.
			engineSprite1.setPosition(engineSprite1.getX() - 2*speed, engineSprite1.getY() + 10*speed);
			engineSprite1.setWidth(engineSprite1.getWidth() + 4*speed);
			engineSprite1.setHeight(engineSprite1.getHeight() + 13*speed);
		}
		else
			engineSprite1.setPosition(engineSprite1.getX(), engineSprite1.getY() + 3*speed);
		// The coin is resized only on level 3, and only while this engine is visible and not fully
		// above the top. It grows by 0.6 x 0.8 per call whatever the speed.
		if(topCoinSprite != null && gameLev == 3)
		if(engineSprite1.isVisible() && (engineSprite1.getY() > -engineSprite1.getHeight()))
		{
			topCoinSprite.setWidth(topCoinSprite.getWidth() + 0.6f);
			topCoinSprite.setHeight(topCoinSprite.getHeight() + 0.8f);
			// This centers the coin horizontally on the engine and pins it to the engine's top
			// edge.
			topCoinSprite.setPosition(engineSprite1.getX() + engineSprite1.getWidth()/2 - topCoinSprite.getWidth()/2, engineSprite1.getY());
		}
	}
	private void moveEngine2(float speed)
	{
		if(engineSprite2.getY() > -engineSprite2.getHeight())
		{
			orSignalSprite1.setVisible(false);
			// Shifting x by -11 while widening by 8 moves the center left 7*speed per call.
			engineSprite2.setPosition(engineSprite2.getX() - 11*speed, engineSprite2.getY() + 5*speed);
			engineSprite2.setWidth(engineSprite2.getWidth() + 8*speed);
			engineSprite2.setHeight(engineSprite2.getHeight() + 14*speed);
		}
		// This runs on every call, so while the growth branch runs, Y advances 10*speed in total.
		engineSprite2.setPosition(engineSprite2.getX(), engineSprite2.getY() + 5*speed);
		if(topCoinSprite != null && gameLev == 3 )
		if(engineSprite2.isVisible() && (engineSprite2.getY() > -engineSprite2.getHeight()))
		{
			topCoinSprite.setWidth(topCoinSprite.getWidth() + 0.6f);
			topCoinSprite.setHeight(topCoinSprite.getHeight() + 0.8f);
			topCoinSprite.setPosition(engineSprite2.getX() + engineSprite2.getWidth() - topCoinSprite.getWidth()*2, engineSprite2.getY());
		}
	}
	private void moveEngine3(float speed)
	{
		if(engineSprite3.getY() > -engineSprite3.getHeight())
		{
			orSignalSprite1.setVisible(false);
			// Shifting x by +4 while widening by 8 moves the center right 8*speed per call.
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
			topCoinSprite.setPosition(engineSprite3.getX() + engineSprite2.getWidth()/4 + topCoinSprite.getWidth()/2, engineSprite3.getY());
		}
	}
	// Places the hand sprite next to the engine, or off screen when it does not apply
	private void makeHandPos()
	{
		if (engineSprite.getCurrentTileIndex()==1)
		{
			// Hand tile 0 sits left of the engine, so its own width is subtracted. Tile 1 sits to
			// the right.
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
		scene.registerTouchArea(replySprite);
		scene.registerTouchArea(mapSprite);
		
		if(!p1Sprite.isVisible() && !levelCompSprite.isVisible())
		{
			
			setLevelHScore();
		}
		nightSprite.setVisible(true);
		p1Sprite.setVisible(true);
		p2Sprite.setVisible(true);
		dispSprite.setVisible(false);
	}
}
