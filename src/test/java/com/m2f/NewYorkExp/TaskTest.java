/*
 * Tests the game's task payouts by starting NewyorkExp through Phone and then writing the game's
 * statically imported counters directly. A few frames then let the game's own per-frame check pay
 * coins into "totCoin" and store the key "t" + task + station. These counters are static, so they
 * outlive an activity and a test. play zeroes coin_hit, eachStationsThreeTasks resets every
 * counter before each case, and leave pauses the top activity after each test.
 */
package com.m2f.NewYorkExp;

import static com.m2f.NewYorkExp.NewyorkExp.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21 (tasks) and the rules of GameTask, through the game's frames. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	private final Phone phone = new Phone();

	/** The store as Menu, Shop (Play, engine 1) and MapView leave it after an earlier game; the game as
	 * MapView's Play starts it, loaded and started with a tap on the play button; no train ahead. */
	private NewyorkExp play(String station, String extra) {
		coin_hit = 0; // every way out of a game zeroes it; a test may leave it set
		// handDemo=1 and coin=0 are appended after LEFT, followed by any pairs from the test.
		NewyorkExp g = phone.game(station, "handDemo=1 coin=0 " + extra);
		// One second of frames lets the game load before go taps its play button.
		phone.run(1000);
		phone.go(g);
		return g;
	}

	@After
	public void leave() {
		// The activity on top is paused, so it is not left resumed once the test ends.
		phone.stack.get(phone.stack.size() - 1).pause();
	}

	private static String coins() {
		return Phone.store().getString("totCoin", null);
	}

	/** Station 1: 1500 points pay "t21"; its reward is not a coin collected, so "t11" waits for 50 of them. */
	@Test
	public void metTaskPaysItsCoinsOnceWithBannerAndReward() {
		NewyorkExp g = play("1", "");
		// dScore 1500 meets "t21" within 34 ms, which is three frames.
		coinCount = 0;
		dScore = 1500;
		phone.run(34);
		assertEquals("200", coins());
		assertEquals("t21", Phone.store().getString("t21", null));
		assertTrue(taskCompSprite.isVisible() && taskCompSprite.isAnimationRunning());
		assertTrue(g.rewardSprite.isVisible());
		assertEquals(1, g.rewardSprite.getCurrentTileIndex());
		// The reward also raises coinCount by the 200 paid.
		assertEquals(200, coinCount);
		// Waiting 2100 ms lets the banner hide, and shows the task is not paid a second time.
		phone.run(2100);
		assertEquals("200", coins());
		assertFalse(taskCompSprite.isVisible());
		assertNull(Phone.store().getString("t11", null));
		// 50 collected coins meet "t11", so 200 plus 100 makes 300.
		coin_hit = 50;
		phone.run(34);
		assertEquals("300", coins());
		assertEquals("t11", Phone.store().getString("t11", null));
	}

	@Test
	public void taskStoredInAnEarlierGameIsNotPaidAgain() {
		// "t21" is already stored, so dScore 1500 pays nothing. The coins meet "t11" (100) and
		// half the distance meets "t31" (200), giving 300.
		NewyorkExp g = play("1", "t21=t21");
		g.mSprite.setPosition(0, 0);
		coin_hit = 50;
		dScore = 1500;
		gDistance = totalDis / 2;
		phone.run(100);
		assertEquals("300", coins());
		assertEquals("t31", Phone.store().getString("t31", null));
	}

	/** Per station and task: a state just short of the task (or breaking its guard), then one that meets it. */
	@Test
	public void eachStationsThreeTasks() {
		NewyorkExp g = play("1", "");
		// If totalDis were 1000, h would be 500, c would be 500 − 200 = 300, and end would be 995.
		int h = totalDis / 2, c = totalDis / 2 - totalDis / 5, end = totalDis - 5;
		// no[s-1][k] sets a state just short of task k+1 of station s, or one that breaks its
		// guard. yes[s-1][k] is applied on top of that state without a reset, so it often only
		// clears the guard (for example, distance = 0).
		Runnable[][] no = {
				{() -> coin_hit = 49, () -> dScore = 1000, () -> { gDistance = h; distance = 1000; }},
				{() -> bCoin = 9, () -> crossingTrain = 9, () -> signalFreeCount1 = 8},
				{() -> { levelCompSprite.setVisible(true); gDistance = 2; }, () -> { gDistance = c; coin_hit = 1; },
						() -> { dScore = 2500; distance = 1000; }},
				{() -> Coin_wHit = 99, () -> crossingTrain = 19, () -> { gDistance = end; distance = 1000; }},
				{() -> gDistance = c, () -> cTracks = 9, () -> obsCross = 0},
				{() -> bCoin = 24, () -> crossingTrain = 14, () -> { gDistance = totalDis / 3 + 3; distance = 1000; }},
				{() -> { gDistance = end; eLife = 0; }, () -> crossingTrain = 24, () -> dScore = 1000},
				{() -> getSpeed = 0, () -> { gDistance = h; coin_hit = 1; }, () -> coin_hit = 699},
				{() -> dScore = 1000, () -> totCoinBags = 2, () -> { gDistance = end; distance = 1000; }},
				{() -> gDistance = h, () -> cTracks = 29, () -> handsObs = 2},
				{() -> oilObs = 4, () -> jewObs = 4, () -> goldObs = 4},
				{() -> bombObs = 4, () -> jumpCount = 19, () -> { gDistance = end; eLife = 0; }},
				{() -> jewObs = 9, () -> dScore = 1000, () -> oilGalObs = 1},
				{() -> goldObs = 9, () -> { gDistance = end; bombCrasObs = 1; }, () -> jumpCount = 39},
				{() -> { gDistance = end; injObs = 1; }, () -> oilGalObs = 4, () -> dScore = 1000}};
		Runnable[][] yes = {
				{() -> coin_hit = 50, () -> dScore = 1500, () -> distance = 0},
				{() -> bCoin = 10, () -> crossingTrain = 10, () -> signalFreeCount1 = 9},
				{() -> gDistance = 3, () -> coin_hit = 0, () -> distance = 0},
				{() -> Coin_wHit = 100, () -> crossingTrain = 20, () -> distance = 0},
				{() -> distance = 1000, () -> cTracks = 10, () -> obsCross = 15},
				{() -> bCoin = 25, () -> crossingTrain = 15, () -> distance = 0},
				{() -> eLife = 1, () -> crossingTrain = 25, () -> dScore = 5000},
				{() -> getSpeed = 60, () -> coin_hit = 0, () -> coin_hit = 700},
				{() -> dScore = 5000, () -> totCoinBags = 3, () -> distance = 0},
				{() -> distance = 1000, () -> cTracks = 30, () -> handsObs = 3},
				{() -> oilObs = 5, () -> jewObs = 5, () -> goldObs = 5},
				{() -> bombObs = 5, () -> jumpCount = 20, () -> eLife = 1},
				{() -> jewObs = 10, () -> dScore = 2000, () -> oilGalObs = 2},
				{() -> goldObs = 10, () -> bombCrasObs = 0, () -> jumpCount = 40},
				{() -> injObs = 0, () -> oilGalObs = 5, () -> dScore = 5000}};
		// The points per task for stations 1 to 5. Stations 6 to 10 pay 500 per task, and stations
		// 11 to 15 pay 1000.
		int[][] pts = {{100, 200, 200}, {100, 200, 200}, {500, 100, 200}, {200, 200, 500}, {500, 100, 200}};
		int total = 0;
		for (int s = 1; s <= 15; s++) {
			// level1 selects which station's tasks the game checks.
			level1 = s;
			// The flags are cleared so that no task of this station counts as already done.
			Arrays.fill(taskBool, false);
			for (int k = 0; k < 3; k++) {
				String key = "t" + (k + 1) + s, at = "station " + s + " task " + (k + 1);
				// Every counter a task reads is zeroed before each case, so the no state of one
				// case cannot meet another.
				coinCount = dScore = gDistance = distance = bCoin = crossingTrain = signalFreeCount1 = Coin_wHit = obsCross = 0;
				cTracks = getSpeed = coin_hit = totCoinBags = handsObs = oilObs = goldObs = jewObs = bombObs = jumpCount = 0;
				oilGalObs = bombCrasObs = injObs = 0;
				eLife = 1;
				levelCompSprite.setVisible(false);
				g.mSprite.setPosition(0, 0);
				g.dSpeed = 120;
				no[s - 1][k].run();
				// 34 ms is three frames, enough for the game's check to run.
				phone.run(34);
				assertEquals(at + " not met", "" + total, coins());
				yes[s - 1][k].run();
				phone.run(34);
				// The expected total accumulates over every station and task, since the store is
				// never reset.
				total += s <= 5 ? pts[s - 1][k] : s <= 10 ? 500 : 1000;
				assertEquals(at, "" + total, coins());
				assertEquals(at, key, Phone.store().getString(key, null));
				// Three more frames must not pay the same task again.
				phone.run(34);
				assertEquals(at + " once", "" + total, coins());
			}
		}
	}
}
