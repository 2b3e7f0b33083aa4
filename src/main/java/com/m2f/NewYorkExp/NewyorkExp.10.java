package com.m2f.NewYorkExp;

import android.content.Intent;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class NewyorkExp extends BaseGameActivity implements Scene.IOnSceneTouchListener, IAccelerometerListener {
	boolean soundBool = true;
	int speed = 5;
	int speedVal = 2;
	int level = 1;
	static int level1 = 1;
	private void gameEnd()
	{		
		if(p1Sprite.isVisible() && p1Sprite.getY()>=0)
		{
			 
			try {
				// The timer is cancelled before leaving so no task touches the sprites after
				// finish().
				timer.cancel();
				timer = null;
		    	  setCoinCount();
		    	  setAchCount();
		    	  finish();
		      	  Intent myIntent = new Intent(this, MapView.class);
		      	  myIntent.putExtra("mapLev", level1);
		      	  startActivity(myIntent);
		      
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	

	
	private static float CAMERA_HEIGHT = 720;
	AnimatedSprite p1Sprite,signalFreeSprite;
	static int signal = 0,signalFreeCount1=0;
	static int distance = 0;
	static int getSpeed = 0;
	private Music signalSound;
	static AnimatedSprite levelCompSprite;
    private TiledTextureRegion levelCompRegion;
    boolean bSuspend ;
    int dSpeed;
    
    private Timer timer;
	
	
    class TestTimerTask extends TimerTask {
        @Override
        public final void run() {
        	// While suspended only the distance, speed and signal counters freeze; the speed
        	// easing below still runs every tick.
        	if(!bSuspend)
        	{
        		
        		distance++;
        		getSpeed++;
        		
        		// getSpeed is cleared each tick while dSpeed is below 100, so it can only reach
        		// 120 when dSpeed is 100 or more.
        		if(getSpeed<120 && dSpeed<100)
        			getSpeed = 0;

        		if(signal == 1)
        		{
        			signalFreeCount1++;
        			// Ticks 1 to 12 of a signal play the sound; from tick 13 it is paused.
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

        		// The 16th tick ends the signal phase and resets both counters.
        		if(signalFreeCount1 >15)
        		{
        			signalFreeCount1 = 0;
        			signal = 0;
        			
        			level-=3;
        			
        			if(level == 2)
        				speedVal = 4;
        			else if(level == 3)
        				speedVal = 4;
        			else 
        				speedVal = 2;
        			
        			checkPos(-1);
        		}
        	}
        	
        	// Speed eases down to 5 once the level-complete sprite is low enough, otherwise up to
        	// 15 while it is visible.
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
