/*
 * Tracks three tasks per level, pays a coin bonus when a task's condition is met, and keeps
 * completions and the running coin total in shared preferences. getStorageValues loads which of
 * the current level's tasks are already done into taskBool. hCoins is meant to be called
 * repeatedly; it picks one checker by level1, and that checker awards at most one task that is not
 * yet done, shows a completion sprite and saves through setCoinCount. taskBool is shared by all of
 * these methods and is what stops a task being paid twice, so getStorageValues must run for the
 * current level before hCoins.
 */
package com.m2f.NewYorkExp;

import android.content.SharedPreferences;

public class GameTask extends NewyorkExp

{
	
	/**
	 * Coin reward for each level and task, at row level1-1 and column task index 0 to 2; for
	 * example, level1=3 and task 0 gives taskPts[2][0]=500. Only levelTask1 to levelTask5 read
	 * this table, while levels 6 to 15 use literal amounts equal to their rows.
	 */
	int[][] taskPts={{100,200,200},{100,200,200},{500,100,200},{200,200,500},{500,100,200},
			         {500,500,500},{500,500,500},{500,500,500},{500,500,500},{500,500,500},
						{1000,1000,1000},{1000,1000,1000},{1000,1000,1000},{1000,1000,1000},{1000,1000,1000}};

    
    /**
     * A task counts as done when its key exists with any value. The key is "t1", "t2" or "t3"
     * followed by level1, so task 2 of level 4 is "t24", as setCoinCount writes it. When myPrefs
     * is null, taskBool keeps whatever it held before.
     */
    public void getStorageValues()
    {
    	if(myPrefs !=null)
    	{
    		// Clears flags left from a previous level, so only this level's saved keys can set
    		// them.
    		for(int i=0;i<3;i++)
    		{
    			taskBool[i]=false;
    		}
    		String savedT1=myPrefs.getString("t1"+level1, null);
    		String savedT2=myPrefs.getString("t2"+level1, null);
    		String savedT3=myPrefs.getString("t3"+level1, null);
    		if(savedT1!=null)
    		{
    			taskBool[0]=true;
    		}
    		if(savedT2!=null)
    		{
    			taskBool[1]=true;
    		}
    		if(savedT3!=null)
    		{
    			taskBool[2]=true;
    		}
    	}
    }
	
	/**
	 * Returns the coins earned in this call: 0 when nothing new was completed, or when level1 is
	 * outside 1 to 15. Any amount returned has already been added to the stored total by
	 * setCoinCount when myPrefs is non-null.
	 */
	public int hCoins()
	{
		int bonus=0;
		switch (level1) 
		  {
		  case 1:
			  bonus=levelTask1();
			  break;
		  case 2:
			  bonus=levelTask2();
			  break;
		  case 3:
			  bonus=levelTask3();
			  break;
		  case 4:
			  bonus=levelTask4();
			  break;
		  case 5:
			  bonus=levelTask5();
			  break;
		  case 6:
			  bonus=levelTask6();
			  break;
		  case 7:
			  bonus=levelTask7();
			  break;
		  case 8:
			  bonus=levelTask8();
			  break;
		  case 9:
			  bonus=levelTask9();
			  break;
		  case 10:
			  bonus=levelTask10();
			  break;
		  case 11:
			  bonus=levelTask11();
			  break;
		  case 12:
			  bonus=levelTask12();
			  break;
		  case 13:
			  bonus=levelTask13();
			  break;
		  case 14:
			  bonus=levelTask14();
			  break;
		  case 15:
			  bonus=levelTask15();
			  break;

		  default:
			  break;
		  }
		// Runs on every call, so a sprite shown by a checker stays visible until the first call
		// after its animation stops.
		if((taskCompSprite.isVisible()) && (!taskCompSprite.isAnimationRunning()))
        {
        	taskCompSprite.setVisible(false);
        	
        }
		// Same rule for the checkpoint sprite, which some distance-point tasks show instead of
		// taskCompSprite.
		if((checkCompSprite.isVisible()) && (!checkCompSprite.isAnimationRunning()))
        {
			checkCompSprite.setVisible(false);
        	
        }
		return bonus;
	}

	/**
	 * Each checker tests its tasks in order as an else-if chain, so at most one task is paid per
	 * call. A met task that is already done fails its own test and lets the next one be checked,
	 * and a met later task waits for a later call. Level 15 pays 1000 coins for any of three
	 * tasks: the totalDis-5 point with injObs at 0, oilGalObs of 5 or more, or dScore of 5000 or
	 * more.
	 */
	private int levelTask15()
	{
		int addCoins=0;
		// This is an equality test, so the task can only fire on a call where gDistance is exactly
		// totalDis-5, for example 95 when totalDis is 100. If gDistance steps past that value
		// between calls, the task is not paid.
		if((gDistance==(totalDis-5)) && (injObs==0) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			// Set before saving, so the next call cannot pay this task again even when myPrefs is
			// null and nothing is stored.
			taskBool[0]=true;
			setCoinCount(1000,"t1"+level1);
			addCoins=1000;
		}
		
		else
			if((oilGalObs>=5) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(1000,"t2"+level1);
				addCoins=1000;
			}
			
		else
			if((dScore>=5000) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(1000,"t3"+level1);
				addCoins=1000;
			}
		return addCoins;
	}

	/**
	 * Level 14, 1000 coins each: goldObs of 10 or more, the totalDis-5 point with bombCrasObs at
	 * 0, or jumpCount of 40 or more.
	 */
	private int levelTask14()
	{
		int addCoins=0;
		if((goldObs>=10) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(1000,"t1"+level1);
			addCoins=1000;
		}
		
		else
			if((gDistance==(totalDis-5)) && (bombCrasObs==0) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(1000,"t2"+level1);
				addCoins=1000;
			}
			
		else
			if((jumpCount>=40) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(1000,"t3"+level1);
				addCoins=1000;
			}
		return addCoins;
	}
	
	/**
	 * Level 13, 1000 coins each: jewObs of 10 or more, dScore of 2000 or more, or oilGalObs of 2
	 * or more.
	 */
	private int levelTask13()
	{
		int addCoins=0;
		if((jewObs>=10) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(1000,"t1"+level1);
			addCoins=1000;
		}
		
		else
			if((dScore>=2000) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(1000,"t2"+level1);
				addCoins=1000;
			}
			
		else
			if((oilGalObs>=2) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(1000,"t3"+level1);
				addCoins=1000;
			}
		return addCoins;
	}
	
	
	
	/**
	 * Level 12, 1000 coins each: bombObs of 5 or more, jumpCount of 20 or more, or the totalDis-5
	 * point reached while eLife is not 0.
	 */
	private int levelTask12()
	{
		int addCoins=0;
		if((bombObs>=5) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(1000,"t1"+level1);
			addCoins=1000;
		}
		
		else
			if((jumpCount>=20) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(1000,"t2"+level1);
				addCoins=1000;
			}
			
		else
			if((gDistance==(totalDis-5)) && (!taskBool[2]) && (eLife!=0))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(1000,"t3"+level1);
				addCoins=1000;
				
			}
		return addCoins;
	}
		
	/**
	 * Level 11, 1000 coins each: oilObs, jewObs or goldObs reaching 5.
	 */
	private int levelTask11()
	{
		
		int addCoins=0;
		if((oilObs>=5) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(1000,"t1"+level1);
			addCoins=1000;
		}
		
		else
			if((jewObs>=5) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(1000,"t2"+level1);
				addCoins=1000;
			}
			
		else
			if((goldObs>=5) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(1000,"t3"+level1);
				addCoins=1000;
				
			}
		return addCoins;
	}



	/**
	 * Level 10, 500 coins each, starting with exactly totalDis/2 with distance of 100 or more,
	 * shown with the checkpoint sprite. Integer division applies, so a totalDis of 101 gives 50.
	 * The others are cTracks of 30 or more and handsObs of 3 or more.
	 */
	private int levelTask10()
	{
		
		int addCoins=0;
		if((gDistance==(totalDis/2)) && (distance>=100) && (!taskBool[0]))
		{
			checkCompSprite.setVisible(true);
			checkCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(500,"t1"+level1);
			addCoins=500;
		}
		
		else
			if((cTracks>=30) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(500,"t2"+level1);
				addCoins=500;
			}
			
		else
			if((handsObs>=3) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(500,"t3"+level1);
				addCoins=500;
				
			}
		return addCoins;
	}
	
	/**
	 * Level 9, 500 coins each: dScore of 5000 or more, totCoinBags of 3 or more, or the totalDis-5
	 * point with distance at most 150.
	 */
	private int levelTask9()
	{
		
		int addCoins=0;
		if((dScore>=5000) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(500,"t1"+level1);
			addCoins=500;
		}
		
		else
			if((totCoinBags>=3) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(500,"t2"+level1);
				addCoins=500;
			}
			
		else
			if((gDistance==(totalDis-5)) && (distance<=150) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(500,"t3"+level1);
				addCoins=500;
				
			}
		return addCoins;
	}
	
	
	/**
	 * Level 8, 500 coins each: getSpeed of 60 or more, reaching totalDis/2 with coin_hit still 0
	 * (checkpoint sprite), or coin_hit of 700 or more.
	 */
	private int levelTask8()
	{
				
		int addCoins=0;
		if((getSpeed>=60) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(500,"t1"+level1);
			addCoins=500;
		}
		
		else
			if((gDistance==(totalDis/2)) && (coin_hit==0) && (!taskBool[1]))
			{
				checkCompSprite.setVisible(true);
				checkCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(500,"t2"+level1);
				addCoins=500;
			}
			
		else
			if((coin_hit>=700) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(500,"t3"+level1);
				addCoins=500;
			}
		return addCoins;
	}
	
		
	/**
	 * Level 7, 500 coins each: the totalDis-5 point with eLife not 0, crossingTrain of 25 or more,
	 * or dScore of 5000 or more.
	 */
	private int levelTask7()
	{
				
		int addCoins=0;
		if((gDistance==(totalDis -5)) && (!taskBool[0]) && (eLife !=0))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(500,"t1"+level1);
			addCoins=500;
		}
		
		else
			if((crossingTrain>=25) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(500,"t2"+level1);
				addCoins=500;
			}
			
		else
			if((dScore>=5000) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(500,"t3"+level1);
				addCoins=500;
			}
		return addCoins;
	}
	
	/**
	 * Level 6, 500 coins each: bCoin of 25 or more, crossingTrain of 15 or more, or gDistance at
	 * totalDis/3+3 with distance at most 45. For example, a totalDis of 100 gives 33+3=36.
	 */
	private int levelTask6()
	{
		
		int addCoins=0;
		if((bCoin>=25) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(500,"t1"+level1);
			addCoins=500;
		}
		
		else
			if((crossingTrain>=15) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(500,"t2"+level1);
				addCoins=500;
			}
			
		else
			if((gDistance==((totalDis/3)+3)) && (distance<=45) && (!taskBool[2]))
			{
				checkCompSprite.setVisible(true);
				checkCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(500,"t3"+level1);
				addCoins=500;
			}
		return addCoins;
	}
	
	/**
	 * Level 5 reads taskPts row 4 (500, 100, 200). Its first point is (totalDis/2)-(totalDis/5)
	 * with integer division, so 100 gives 50-20=30 and 12 gives 6-2=4, and it also needs distance
	 * of 50 or more. The others are cTracks of 10 or more and obsCross of 15 or more.
	 */
	private int levelTask5()
	{
		
		int addCoins=0;
		if((gDistance==((totalDis/2)-(totalDis/5))) && (distance>=50) && (!taskBool[0]))
		{
			checkCompSprite.setVisible(true);
			checkCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(taskPts[level1-1][0],"t1"+level1);
			addCoins=taskPts[level1-1][0];
		}
		
		else
			if((cTracks>=10) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(taskPts[level1-1][1],"t2"+level1);
				addCoins=taskPts[level1-1][1];
			}
			
		else
			if((obsCross>=15) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(taskPts[level1-1][2],"t3"+level1);
				addCoins=taskPts[level1-1][2];
			}
		return addCoins;
	}
	
	/**
	 * Level 4 reads row 3 (200, 200, 500): Coin_wHit of 100 or more, crossingTrain of 20 or more,
	 * or the totalDis-5 point with distance at most 150.
	 */
	private int levelTask4()
	{
		int addCoins=0;
		if((Coin_wHit>=100) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(taskPts[level1-1][0],"t1"+level1);
			addCoins=taskPts[level1-1][0];
		}
		
		else
			if((crossingTrain>=20) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(taskPts[level1-1][1],"t2"+level1);
				addCoins=taskPts[level1-1][1];
			}
			
		else
			if((gDistance==(totalDis -5)) && (distance<=150) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(taskPts[level1-1][2],"t3"+level1);
				addCoins=taskPts[level1-1][2];
				
			}
		return addCoins;
	}
	
	/**
	 * Level 3 reads row 2 (500, 100, 200). Task 0 fires while levelCompSprite is visible and
	 * gDistance is above 2. Task 1 fires at the (totalDis/2)-(totalDis/5) point with distance at
	 * most 60 and coin_hit at 0. Task 2 fires at dScore of 2500 or more with distance at most 120.
	 */
	private int levelTask3()
	{
		int addCoins=0;
		if((levelCompSprite.isVisible()) && (!taskBool[0]) && (gDistance>2))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(taskPts[level1-1][0],"t1"+level1);
			addCoins=taskPts[level1-1][0];
		}
		
		else
			if((gDistance==((totalDis/2)-(totalDis/5))) && (distance<=60) && (!taskBool[1]) && (coin_hit==0))
			{
				checkCompSprite.setVisible(true);
				checkCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(taskPts[level1-1][1],"t2"+level1);
				addCoins=taskPts[level1-1][1];
			}
			
		else
			if((dScore>=2500) && (distance<=120) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(taskPts[level1-1][2],"t3"+level1);
				addCoins=taskPts[level1-1][2];
				
			}
		return addCoins;
	}
	
	/**
	 * Level 2 reads row 1 (100, 200, 200): bCoin of 10 or more, crossingTrain of 10 or more, or
	 * signalFreeCount1 of 9 or more.
	 */
	private int levelTask2()
	{
		int addCoins=0;
		if((bCoin>=10) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(taskPts[level1-1][0],"t1"+level1);
			addCoins=taskPts[level1-1][0];
		}
		
		else
			if((crossingTrain>=10) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(taskPts[level1-1][1],"t2"+level1);
				addCoins=taskPts[level1-1][1];
			}
			
		else
			if((signalFreeCount1>=9) && (!taskBool[2]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(taskPts[level1-1][2],"t3"+level1);
				addCoins=taskPts[level1-1][2];
			}
		return addCoins;
	}
	  
	/**
	 * Level 1 reads row 0 (100, 200, 200): coin_hit of 50 or more, dScore of 1500 or more, or the
	 * totalDis/2 point with distance at most 60.
	 */
	private int levelTask1()
	{
		int addCoins=0;
		if((coin_hit>=50) && (!taskBool[0]))
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
			taskBool[0]=true;
			setCoinCount(taskPts[level1-1][0],"t1"+level1);
			addCoins=taskPts[level1-1][0];
		}
		
		else
			if((dScore>=1500) && (!taskBool[1]))
			{
				taskCompSprite.setVisible(true);
				taskCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[1]=true;
				setCoinCount(taskPts[level1-1][1],"t2"+level1);
				addCoins=taskPts[level1-1][1];
			}
			
		else
			if((gDistance==(totalDis/2)) && (distance<=60) && (!taskBool[2]))
			{
				checkCompSprite.setVisible(true);
				checkCompSprite.animate(new long[]{1000,1000},0,1,0);
				taskBool[2]=true;
				setCoinCount(taskPts[level1-1][2],"t3"+level1);
				addCoins=taskPts[level1-1][2];
				
			}
		return addCoins;
	}
	
	/**
	 * Only plays the task animation, without paying or saving coins, when handHit is 0 or distance
	 * is under 40. If both hold, animate is called twice in a row on the same sprite. A later
	 * hCoins call hides the sprite once the animation ends.
	 */
	public void hObs()
	{
		if(handHit==0)
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
		}
		if(distance<40)
		{
			taskCompSprite.setVisible(true);
			taskCompSprite.animate(new long[]{1000,1000},0,1,0);
		}
		
	}
	
	/**
	 * The total is kept as a decimal string under "totCoin" and starts from 0 when absent; for
	 * example, a stored "1200" plus 500 writes "1700". The new total and the task key go into one
	 * commit, so they are saved together. When myPrefs is null, nothing is written.
	 */
	private void setCoinCount(int bonusCoin, String task) 
	  
    {
			
		int gameCoin=0;  
    	
    	//**** to add our new coin count value to the previous one ****//
       	if(myPrefs !=null)
		//try to load the saved preference
		{
			String s = myPrefs.getString("totCoin", null); //load it
			if(s !=null)
			//if string is not null, this var has already been used
			{
				// parseInt expects the decimal text written below and throws NumberFormatException
				// on any other text.
				gameCoin = Integer.parseInt(s);//change it into int and assign to gameCoin
				
			}
	  
		SharedPreferences.Editor prefsEditor = myPrefs.edit(); // get an editor for the shared prefs
		
		prefsEditor.putString("totCoin", "" + (bonusCoin+gameCoin)); // store the new total coin count
		// Only the presence of this key matters, since getStorageValues tests it against null.
		prefsEditor.putString(task, task); //put the task name in editor
		prefsEditor.commit(); // save it
		}
		
	}
	
	

}
