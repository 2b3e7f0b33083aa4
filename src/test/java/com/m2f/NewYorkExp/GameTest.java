/*
 * Exercises the game activity through its loading screen, running track, collisions, pickups,
 * power-ups, tutorial and pause panel. start resets the static Signal-Free counter, starts a
 * station through Phone with the given store keys, and records the game. play adds 50 of run so
 * the level has loaded, and go taps the play button and waits out the countdown. Reflection reads
 * private fields such as the music and the timer, and after each test every recorded game's timer
 * is cancelled. Many counters are static on NewyorkExp, so tests read them relative to values
 * taken before acting.
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game (jobs 17 loading, 18 running, 19 power-ups, 23 pause), started as MapView's popup Play does. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	final Phone phone = new Phone();
	/**
	 * Every game started in the test, so stopTimers can cancel each one's timer and not only the
	 * last one's.
	 */
	final List<NewyorkExp> games = new ArrayList<>();
	NewyorkExp g;

	/** Puts the store as the screens before leave it (then the given keys), and starts the station. */
	NewyorkExp start(String station, String keys) {
		// This static counter times Signal-Free and carries over from earlier games.
		// powerUpUsesAndLimits sets it to 15 to end Signal-Free early.
		NewyorkExp.signalFreeCount1 = 0;
		g = phone.game(station, keys);
		games.add(g);
		return g;
	}

	NewyorkExp play(String station, String keys) {
		start(station, keys);
		phone.run(50);
		return g;
	}

	/** Tap to play, and the 3-2-1 until the run goes on. */
	void go() {
		phone.tap(g.ppSprite);
		phone.run(2200);
	}

	static void put(AnimatedSprite s, float x, float y) {
		s.setVisible(true);
		s.setPosition(x, y);
	}

	/**
	 * getDeclaredField finds only fields declared in NewyorkExp itself, and setAccessible lets the
	 * test read private ones.
	 */
	Object field(NewyorkExp o, String name) throws Exception {
		Field f = NewyorkExp.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	boolean music() throws Exception {
		return ((Music) field(g, "bgSound")).isPlaying();
	}

	String stored(String key) {
		return Phone.store().getString(key, null);
	}

	@After
	public void stopTimers() throws Exception {
		// A Timer runs its own thread, so each one is cancelled here to keep it from running into
		// the next test. Games that never made a timer leave the field null and are skipped.
		for (NewyorkExp o : games) if (field(o, "timer") != null) ((Timer) field(o, "timer")).cancel();
	}

	@Test
	public void loadingALevel() throws Exception {
		// The signal and hand keys are the owned counts that the loaded level shows in its texts.
		start("4", "signal=2 hand=5");
		assertSame("loading screen first", g.mScene, phone.scene());
		assertTrue(Arrays.asList(g.lFontVal).contains(g.lFontText.getText()));
		phone.run(50);
		assertSame(g.scene, phone.scene());
		// 4 * 15 + 50 gives 110. The same sum gives 95 for station 3 and 200 for station 10 in the
		// next test.
		assertEquals(4 * 15 + 50, NewyorkExp.totalDis);
		assertEquals(1, g.level);
		assertEquals(30, g.dSpeed);
		assertEquals("2", g.signalTxt.getText());
		assertEquals("5", g.handTxt.getText());
		assertFalse(g.oilFreeSprite.isVisible());
		assertTrue("tap to play", g.ppSprite.isVisible());
		go();
		assertTrue("music with sound on", music());
	}

	@Test
	public void stationSetsDistanceAndBackground() {
		// station, distance, fog; the stations load backgrounds lev3, lev2, lev1 and lev3 (which one is not
		// visible: the stand-in's regions keep no asset path)
		for (String c : "3,95,false 10,200,true 11,380,false 16,500,true".split(" ")) {
			String[] v = c.split(",");
			play(v[0], "");
			assertSame(g.scene, phone.scene());
			assertEquals(c, Integer.parseInt(v[1]), NewyorkExp.totalDis);
			assertEquals(c, Boolean.parseBoolean(v[2]), g.fogSprite.isVisible());
		}
		// level1 is static and keeps the last station played, which here is 16.
		assertEquals("16 plays as 15", 15, NewyorkExp.level1);
	}

	@Test
	public void engineFromLevel() throws Exception {
		// Engine 2 has one spare life and speed 60. Engine 3 at station 12 has two lives and speed
		// 220.
		play("4", "level=2");
		assertEquals(2, g.level);
		assertEquals(1, g.engineLife);
		assertEquals(60, g.dSpeed);
		assertEquals("engine 2 arrows", 4, g.speedVal);
		play("12", "level=3");
		assertEquals(2, g.engineLife);
		assertEquals(220, g.dSpeed);
		// With engine 3 at station 12, the loading text comes from lFontVal1 instead of lFontVal,
		// and only the oil power-up shows.
		assertTrue(Arrays.asList(g.lFontVal1).contains(g.lFontText.getText()));
		assertTrue(g.oilFreeSprite.isVisible());
		assertTrue(g.oilTxt.isVisible());
		assertFalse(g.signalFreeSprite.isVisible());
		assertFalse(g.handFreeSprite.isVisible());
		assertEquals("engine 3 arrows", 4, g.speedVal);
		start("4", "");
		// The key is removed after start but before the run that loads the level, so the load
		// finds no level and uses engine 1.
		Phone.store().edit().remove("level").commit();
		phone.run(50);
		assertSame("no level stored: engine 1", g.scene, phone.scene());
		assertEquals(1, g.level);
		assertNotNull(field(g, "bgSound"));
	}

	@Test
	public void runningTheTrain() throws Exception {
		play("4", "handDemo=1");
		phone.run(500);
		// Before the tap, mSprite stays at y 0 even after half a second of run.
		assertEquals("waits for the tap", 0f, g.mSprite.getY(), 0);
		go();
		assertFalse(g.ppSprite.isVisible());
		float train = g.smallTrainSprite.getY();
		phone.run(3000);
		assertFalse(g.fireSprite.isVisible());
		assertTrue("a screen of track", NewyorkExp.gDistance >= 1);
		assertTrue(g.smallTrainSprite.getY() < train);
		assertTrue(NewyorkExp.dScore > 50);
		assertEquals("" + NewyorkExp.dScore, g.dScoreTxt.getText());
		// distance changes outside phone.run, so the test polls for up to 5 s before reading the
		// time text.
		long t = System.currentTimeMillis();
		while (NewyorkExp.distance == 0 && System.currentTimeMillis() - t < 5000) Thread.sleep(10);
		phone.run(20);
		assertTrue(Integer.parseInt(g.dTimeTxt.getText()) > 0);
	}

	@Test
	public void swipeAtAnArrowChangesTrack() {
		play("4", "handDemo=1");
		go();
		g.engineSprite2.setVisible(false);
		// The arrow is widened to 68 by 400 and placed where the swipe can meet it.
		g.arrowSprite[0].setSize(68, 400);
		put(g.arrowSprite[0], 200, 150);
		phone.run(20);
		assertFalse("no tutorial once learnt", g.bSuspend);
		int tracks = NewyorkExp.cTracks;
		// The left swipe at the arrow hides the engine. After 300 of run it shows again on tile 0,
		// and cTracks has gone up by one.
		phone.swipe(300, 600, 100, 600);
		assertFalse(g.engineSprite.isVisible());
		phone.run(300);
		assertTrue(g.engineSprite.isVisible());
		assertEquals(0, g.engineSprite.getCurrentTileIndex());
		assertEquals(tracks + 1, NewyorkExp.cTracks);
		phone.swipe(100, 600, 300, 600);
		phone.run(300);
		assertEquals("no arrow", 0, g.engineSprite.getCurrentTileIndex());
		g.arrowSprite[3].setSize(400, 400);
		put(g.arrowSprite[3], -100, 100);
		// With signal at 1, Signal-Free is on, so a right swipe at the large arrow leaves the
		// engine on tile 0. With signal back at 0, the same swipe moves it to tile 1.
		NewyorkExp.signal = 1;
		phone.swipe(100, 600, 300, 600);
		phone.run(300);
		assertEquals("Signal-Free holds the track", 0, g.engineSprite.getCurrentTileIndex());
		NewyorkExp.signal = 0;
		put(g.arrowSprite[3], -100, 100);
		phone.swipe(100, 600, 300, 600);
		phone.run(300);
		assertEquals(1, g.engineSprite.getCurrentTileIndex());
	}

	@Test
	public void trainsAndPolesCollide() throws Exception {
		play("4", "handDemo=1 level=2");
		go();
		g.engineSprite2.setVisible(false);
		// A train 50 px to the right misses on tile 0 but hits on tile 1, so the engine's tile
		// decides the track used for collision.
		g.engineSprite.setCurrentTileIndex(0);
		put(g.engineSprite1, g.engineSprite.getX() + 50, g.engineSprite.getY());
		phone.run(20);
		assertFalse("left train, other track", g.fireSprite.isVisible());
		g.engineSprite.setCurrentTileIndex(1);
		put(g.engineSprite1, g.engineSprite.getX() + 50, g.engineSprite.getY());
		phone.run(20);
		assertTrue(g.fireSprite.isVisible());
		assertTrue(g.bSuspend);
		assertFalse(music());
		// Engine 2's spare life is spent by this blast, so play waits on the play button at tile 0
		// and no result panel shows.
		phone.run(2000);
		assertFalse("engine 2 spends its life", g.fireSprite.isVisible());
		assertEquals(0, g.engineLife);
		assertTrue(g.ppSprite.isVisible());
		assertEquals(0, g.ppSprite.getCurrentTileIndex());
		assertFalse(g.p1Sprite.isVisible());
		go();
		assertFalse(g.bSuspend);
		// signal poles hit the hand only above y 220; the third hit injures
		g.obsVisibiltiy = false;
		put(g.handSprite, 100, 300);
		put(g.obsSprite, 100, 300);
		phone.run(20);
		assertEquals(0, g.handHit);
		// cTracks is set to 5 so the hit can be seen resetting it to 0.
		NewyorkExp.cTracks = 5;
		put(g.handSprite, 100, 100);
		put(g.obsSprite, 100, 100);
		phone.run(20);
		assertEquals(1, g.handHit);
		assertTrue(g.hitSpirte.isVisible());
		assertFalse(g.handSprite.isVisible());
		assertEquals(0, NewyorkExp.cTracks);
		assertEquals("3", stored("hand"));
		g.handHit = 2;
		put(g.handSprite, 100, 100);
		put(g.obsSprite, 100, 100);
		phone.run(20);
		assertTrue(g.injuredSprite.isVisible());
		assertTrue(g.handBool);
	}

	@Test
	public void coinsBagsAndMagnetsCount() {
		play("4", "handDemo=1");
		go();
		int score = NewyorkExp.dScore;
		put(g.handSprite, 100, 100);
		// Coin 0 and coin 4 give 1 + 10 = 11. The score check allows 15 to 17 because the score
		// also moves during the run.
		put(g.coinSprite[0], 100, 100);
		put(g.coinSprite[4], 100, 100);
		phone.run(20);
		assertEquals("coin 1, blue coin 10", 11, g.coinCount);
		assertEquals("11", g.coinTxt.getText());
		assertEquals(1, NewyorkExp.totblueCoin);
		assertTrue(NewyorkExp.dScore - score >= 15);
		assertTrue(NewyorkExp.dScore - score <= 17);
		phone.run(20);
		assertEquals("each coin once", 11, g.coinCount);
		// Bag tile 0 is a coin box worth 50, which takes 11 to 61 and stores statcoinbox "1".
		g.bagSprite.setCurrentTileIndex(0);
		put(g.bagSprite, 100, 100);
		phone.run(20);
		assertEquals(61, g.coinCount);
		assertFalse(g.bagSprite.isVisible());
		assertEquals("1", stored("statcoinbox"));
		// Bag tile 1 is a bubble. Two bubbles take the owned signals from the 3 the store starts
		// with to 5.
		for (int bubbles = 1; bubbles <= 2; bubbles++) {
			g.bagSprite.setCurrentTileIndex(1);
			put(g.bagSprite, 100, 100);
			phone.run(20);
		}
		assertEquals("a signal a bubble", "5", stored("signal"));
		assertEquals("5", g.signalTxt.getText());
		NewyorkExp.distance = 5;
		put(g.magSprite, 100, 100);
		phone.run(20);
		assertTrue(g.magBool);
		assertEquals(1, NewyorkExp.totMagnet);
		g.coinSprite[1].setCurrentTileIndex(0);
		// With the magnet on, a coin far from the hand, at 300, 650, is still counted, which takes
		// 61 to 62.
		put(g.coinSprite[1], 300, 650);
		phone.run(20);
		assertEquals("the magnet draws a coin", 62, g.coinCount);
	}

	@Test
	public void powerUps() {
		play("4", "handDemo=1");
		go();
		// While running, a tap on Signal-Free spends one of the three owned, counts it in
		// statsignal and sets signal to 1. After a run, dSpeed is 100 instead of engine 1's 30.
		phone.tap(g.signalFreeSprite);
		assertEquals("2", stored("signal"));
		assertEquals("1", stored("statsignal"));
		assertEquals("2", g.signalTxt.getText());
		assertEquals(1, NewyorkExp.signal);
		phone.run(20);
		assertEquals(100, g.dSpeed);
	}

	@Test
	public void powerUpUsesAndLimits() throws Exception {
		play("4", "handDemo=1");
		// Before the tap on play, Signal-Free spends nothing.
		phone.tap(g.signalFreeSprite);
		assertEquals("not before the start", "3", stored("signal"));
		go();
		phone.tap(g.signalFreeSprite);
		// A second tap while Signal-Free is active spends nothing more.
		phone.tap(g.signalFreeSprite);
		assertEquals("one a time", "2", stored("signal"));
		assertEquals(4, g.level);
		// At 15 the counter ends Signal-Free on the game's own schedule, outside phone.run. The
		// test polls for level to fall from 4 back to 1 for up to 5 s, then waits 200 more before
		// checking that signal is off.
		NewyorkExp.signalFreeCount1 = 15;
		long t = System.currentTimeMillis();
		while (g.level != 1 && System.currentTimeMillis() - t < 5000) Thread.sleep(10);
		Thread.sleep(200);
		assertEquals("time over", 0, NewyorkExp.signal);
		assertEquals(1, g.level);
		assertFalse(g.signalFreeSprite.isAnimationRunning());
		// With none owned, a tap turns nothing on and leaves the count at 0.
		Phone.store().edit().putString("signal", "0").commit();
		phone.tap(g.signalFreeSprite);
		assertEquals("none owned", 0, NewyorkExp.signal);
		assertEquals("0", stored("signal"));
		// Armed Hand-Free shows tile 1. The next pole hit spends it (hand 3 to 2, stathand 1)
		// instead of counting a hand hit, and the tile returns to 0.
		phone.tap(g.handFreeSprite);
		assertEquals("armed", 1, g.handFreeSprite.getCurrentTileIndex());
		g.obsVisibiltiy = false;
		put(g.handSprite, 100, 100);
		put(g.obsSprite, 100, 100);
		phone.run(20);
		assertEquals("2", stored("hand"));
		assertEquals("1", stored("stathand"));
		assertEquals("2", g.handTxt.getText());
		assertEquals(0, g.handHit);
		assertEquals(0, g.handFreeSprite.getCurrentTileIndex());
		// With oil=2 owned, a tap at 40 fills to 100 and spends one. A tap when full spends
		// nothing.
		play("12", "handDemo=1 level=3 oil=2");
		go();
		g.oilVal = 40;
		phone.tap(g.oilFreeSprite);
		assertEquals("1", stored("oil"));
		assertEquals("1", g.oilTxt.getText());
		assertEquals(100, g.oilVal);
		phone.tap(g.oilFreeSprite);
		assertEquals("not while full", "1", stored("oil"));
	}

	@Test
	public void tutorialOnFirstPlay() {
		// With no handDemo key the tutorial has not been learnt, and Signal-Free taps spend
		// nothing until it is.
		play("4", "");
		go();
		phone.tap(g.signalFreeSprite);
		assertEquals("Signal-Free after the tutorial", "3", stored("signal"));
		g.engineSprite2.setVisible(false);
		g.arrowSprite[0].setSize(68, 400);
		put(g.arrowSprite[0], 200, 150);
		g.orSignalSprite.setPosition(g.posX[0] - g.orSignalSprite.getWidth(), 5);
		phone.run(40);
		assertTrue(g.bSuspend);
		assertTrue(g.handDemoSprite.isVisible());
		assertTrue(g.tutoiralTxt.getText().startsWith("Swipe left"));
		g.handDemoVal = 2;
		phone.swipe(300, 600, 100, 600);
		phone.run(300);
		// Finishing the lesson resumes play, hides the demo hand and stores handDemo "1". After
		// that, Signal-Free taps spend again.
		assertFalse(g.bSuspend);
		assertFalse(g.handDemoSprite.isVisible());
		assertEquals(0, g.engineSprite.getCurrentTileIndex());
		assertEquals("learnt", "1", stored("handDemo"));
		assertEquals("Well done. .Keep playing", g.tutoiralTxt.getText());
		phone.tap(g.signalFreeSprite);
		assertEquals("2", stored("signal"));
	}

	@Test
	public void pause() throws Exception {
		play("4", "handDemo=1");
		go();
		// Back pauses the game, shows the dark overlay and panel, and stops the music. After the
		// panel slides in, its play button leads to the tap-to-play state rather than straight to
		// running.
		phone.back();
		assertTrue(g.bSuspend);
		assertTrue(g.nightSprite.isVisible());
		assertTrue(g.pTopSprite.isVisible());
		assertFalse(music());
		phone.run(1000);
		assertTrue(g.pPlaySprite.isVisible());
		phone.tap(g.pPlaySprite);
		assertFalse(g.pTopSprite.isVisible());
		assertFalse(g.nightSprite.isVisible());
		assertTrue(g.ppSprite.isVisible());
		go();
		assertFalse(g.bSuspend);
		assertTrue(music());
	}

	@Test
	public void pausePanelMenuAndSound() throws Exception {
		play("4", "handDemo=1 sound=false totCoin=100");
		assertEquals("loads muted", 1, g.pSoundSprite.getCurrentTileIndex());
		go();
		assertFalse(music());
		// While the blast shows, Back does not pause.
		g.fireSprite.setVisible(true);
		phone.back();
		assertFalse("no pause over the blast", g.nightSprite.isVisible());
		g.fireSprite.setVisible(false);
		// Tapping menuSprite opens the panel whose sound and menu buttons are used next.
		phone.tap(g.menuSprite);
		phone.run(1000);
		// The sound button shows tile 0 for on and 1 for off and writes the sound boolean on each
		// tap.
		phone.tap(g.pSoundSprite);
		assertEquals(0, g.pSoundSprite.getCurrentTileIndex());
		assertTrue(Phone.store().getBoolean("sound", false));
		phone.tap(g.pSoundSprite);
		assertEquals(1, g.pSoundSprite.getCurrentTileIndex());
		assertFalse(Phone.store().getBoolean("sound", true));
		// Leaving by the panel's Menu stores coinCount as coin and adds 7 to the stored 100,
		// giving 107, which Menu then shows.
		g.coinCount = 7;
		NewyorkExp.totCoin = 7;
		phone.tap(g.pMenuSprite);
		assertTrue(phone.top() instanceof Menu);
		assertEquals("7", stored("coin"));
		assertEquals("107", stored("totCoin"));
		assertEquals("107", ((Menu) phone.top()).scoreTxt.getText());
	}

	/** Leaving while the loading screen shows does no harm and the level loads on return; leaving during
	 * play pauses. */
	@Test
	public void leavingTheAppPauses() throws Exception {
		start("4", "handDemo=1");
		ActivityController<?> c = phone.stack.get(phone.stack.size() - 1);
		// Leaving and coming back during loading still loads the level on the next run.
		c.pause().stop();
		c.restart().resume();
		phone.run(50);
		assertSame(g.scene, phone.scene());
		assertTrue(g.ppSprite.isVisible());
		go();
		// The same round trip during play leaves the game paused, with the panel's play button
		// showing and the music off.
		c.pause().stop();
		c.restart().resume();
		phone.run(1000);
		assertTrue(g.bSuspend);
		assertTrue(g.pPlaySprite.isVisible());
		assertFalse(music());
	}
}
