/*
 * Drives a game to its end and checks the result panel, the store and the screen that follows.
 * play starts a station with an engine and extra keys, waits for the load and taps play. crash
 * puts the oncoming train on the engine and waits out the blast. Arrival is forced by setting the
 * static gDistance to totalDis. After each test the front activity is paused.
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 22 (ending a level): arrival, result panel, high scores, unlocking, game over, Replay and Map. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	private final Phone phone = new Phone();

	/** The store as Menu, Shop (Play with this engine) and MapView leave it after an earlier game; the game as
	 * MapView's Play starts it, loaded and started with a tap on the play button; no train ahead. */
	private NewyorkExp play(String station, String engine, String extra) {
		NewyorkExp g = phone.game(station, "handDemo=1 coin=0 level=" + engine + " " + extra);
		phone.run(1000);
		phone.go(g);
		return g;
	}

	/** A train on the player's track runs into the engine; the blast plays out and the panel slides up. */
	private void crash(NewyorkExp g) {
		// The train is placed exactly on the engine, so it collides on the next run. The further
		// 3200 covers the blast and the panel sliding up.
		g.engineSprite1.setPosition(g.engineSprite.getX(), g.engineSprite.getY());
		g.engineSprite1.setVisible(true);
		phone.run(50);
		assertTrue(g.fireSprite.isVisible());
		phone.run(3200);
	}

	private static String stored(String key) {
		return Phone.store().getString(key, null);
	}

	@After
	public void leave() {
		phone.stack.get(phone.stack.size() - 1).pause();
	}

	@Test
	public void arrivalShowsResultStoresScoresUnlocksAndMapOpensNextStation() {
		NewyorkExp g = play("3", "1", "lev=3 hscore1=100");
		// Reaching totalDis counts as arrival on the next run.
		NewyorkExp.gDistance = NewyorkExp.totalDis;
		phone.run(50);
		assertTrue(NewyorkExp.levelCompSprite.isVisible());
		phone.run(13500);
		assertTrue(g.p1Sprite.isVisible() && g.p1Sprite.getY() <= 20);
		// Panel tile 1 is the arrival result, 0 is game over and 2 is the final station, as the
		// three ending tests show.
		assertEquals(1, g.p1Sprite.getCurrentTileIndex());
		String score = "" + NewyorkExp.dScore;
		assertEquals(score, stored("hscore3"));
		assertEquals(score, g.dHScoreTxt.getText());
		// gameScore adds each station's stored best: 100 from station 1 plus the new best at
		// station 3. lev moves to 4.
		assertEquals("" + (100 + NewyorkExp.dScore), stored("gameScore"));
		assertEquals("4", stored("lev"));
		// Task 1 of station 3 is stored as t13 and shown as tile 0 on the first tick. The other
		// two ticks stay at 1.
		assertEquals("t13", stored("t13"));
		assertEquals("500", stored("totCoin"));
		assertEquals(0, g.wrightSprite[0].getCurrentTileIndex());
		assertEquals(1, g.wrightSprite[1].getCurrentTileIndex());
		assertEquals(1, g.wrightSprite[2].getCurrentTileIndex());
		assertTrue(NewyorkExp.mapSprite.isVisible());
		phone.tap(NewyorkExp.mapSprite);
		assertEquals(4, ((MapView) phone.top()).level1);
	}

	@Test
	public void crashSpendsSpareLifeThenEndsGameWithNewHighScoreAndReplay() {
		NewyorkExp g = play("1", "2", "hscore1=900 hscore2=50");
		crash(g);
		assertFalse(g.p1Sprite.isVisible());
		assertTrue(g.ppSprite.isVisible());
		// The first crash spends engine 2's spare life, so play resumes after the tap and
		// countdown.
		assertEquals(0, NewyorkExp.eLife);
		phone.tap(g.ppSprite);
		phone.run(2300);
		// 1000 beats the stored 900 for station 1, so the new best is stored and dHSprite shows.
		NewyorkExp.dScore = 1000;
		crash(g);
		assertTrue(g.p1Sprite.isVisible());
		assertEquals(0, g.p1Sprite.getCurrentTileIndex());
		assertTrue(NewyorkExp.replySprite.isVisible() && NewyorkExp.mapSprite.isVisible());
		assertEquals("" + NewyorkExp.dScore, stored("hscore1"));
		assertTrue(g.dHSprite.isVisible());
		// The new best plus station 2's stored 50.
		assertEquals("" + (50 + NewyorkExp.dScore), stored("gameScore"));
		phone.tap(NewyorkExp.replySprite);
		// Replay starts a new NewyorkExp on the same station, which loads and waits for the play
		// tap.
		NewyorkExp again = (NewyorkExp) phone.top();
		assertNotSame(g, again);
		phone.run(1000);
		assertSame(again.scene, phone.scene());
		assertEquals(1, NewyorkExp.level1);
		assertTrue(again.ppSprite.isVisible());
	}

	@Test
	public void gameOverKeepsHigherStoredScoreAndMapOpensSameStation() {
		NewyorkExp g = play("2", "1", "hscore2=5000 hscore1=10");
		crash(g);
		assertEquals(0, g.p1Sprite.getCurrentTileIndex());
		assertEquals("5000", stored("hscore2"));
		assertEquals("5000", g.dHScoreTxt.getText());
		assertFalse(g.dHSprite.isVisible());
		// The stored 5000 is kept over the lower score, and gameScore is 5000 + 10.
		assertEquals("5010", stored("gameScore"));
		phone.tap(NewyorkExp.mapSprite);
		assertEquals(2, ((MapView) phone.top()).level1);
		assertEquals("16", stored("lev"));
	}

	@Test
	public void lastStationEndsOnFinalPanelWithMenuInsteadOfReplay() {
		NewyorkExp g = play("15", "3", "lev=15");
		NewyorkExp.gDistance = NewyorkExp.totalDis;
		phone.run(13600);
		assertEquals(2, g.p1Sprite.getCurrentTileIndex());
		assertEquals("16", stored("lev"));
		assertFalse(NewyorkExp.replySprite.isVisible());
		int n = phone.scene().getTopLayer().getEntityCount();
		// pMenuSprite sits 12 entities below the top of the layer. A further run keeps the same
		// object, so the panel is not rebuilt.
		assertSame(g.pMenuSprite, phone.scene().getTopLayer().getEntity(n - 12));
		Object menu = g.pMenuSprite;
		phone.run(100);
		assertSame("built once", menu, g.pMenuSprite);
		phone.tap(NewyorkExp.mapSprite);
		assertEquals(16, ((MapView) phone.top()).level1);
	}
}
