/*
 * Tests the station map: pins lit up to the stored lev, scrolling by swipe and arrows in 60 px
 * steps between 30 and -390, the popup for an allowed station, and the toasts for stations that
 * the engine or lev forbid. map seeds lev and level in the shared store and starts MapView through
 * Phone. tapStation taps a pin and returns the latest toast, which is null when a popup opens
 * instead. close waits out the popup's slide and taps its Back.
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The station map (MapView): jobs 13 to 16 and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * Toast for a station above the engine's range: 6 for engine 1 and 11 for engine 2.
	 */
	static final String NOT = "This engine is not suitable for this track";
	final Phone phone = new Phone();

	/** Opens the map as Shop's Play does: "level" holds the engine; "lev" the highest open station. */
	private MapView map(String lev, String engine) {
		Phone.store().edit().putString("lev", lev).putString("level", engine).commit();
		return (MapView) phone.start(new Intent(RuntimeEnvironment.getApplication(), MapView.class));
	}

	/** Taps the centre of station n's pin (pins come before the arrows and the hidden popup buttons); returns
	 * the toast. */
	private String tapStation(MapView m, int n) {
		// Cleared so that a tap showing no toast returns null rather than an earlier toast.
		ShadowToast.reset();
		phone.tap(m.mptSprite[n - 1]);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Station n opens its popup (no toast); the popup's Back then slides it away. */
	private void opens(MapView m, int n) {
		assertNull(tapStation(m, n));
		assertTrue(m.p1Sprite.isVisible());
		assertEquals(n, m.level);
		close(m);
	}

	private void close(MapView m) {
		// 1200 lets the popup finish sliding in so its Back takes the tap. 1300 lets it slide away
		// so the pins take taps again.
		phone.run(1200);
		phone.tap(m.backSprite);
		phone.run(1300);
	}

	/** Swipes the map 100 px at y 100 (above the pins), each swipe one 60 px step. */
	private void scroll(int steps) {
		// A positive count swipes leftward, moving mSprite 60 px left per swipe, and a negative
		// count swipes the other way.
		for (int i = 0; i < Math.abs(steps); i++)
			if (steps > 0) phone.swipe(300, 100, 200, 100);
			else phone.swipe(200, 100, 300, 100);
	}

	private void ticks(MapView m, int... tiles) {
		for (int i = 0; i < 3; i++) assertEquals(tiles[i], m.wrightSprite[i].getCurrentTileIndex());
	}

	private void coins(MapView m, int... tiles) {
		for (int i = 0; i < 3; i++) assertEquals(tiles[i], m.coinSprite[i].getCurrentTileIndex());
	}

	private void press(AnimatedSprite a) {
		// press moves 2 px between down and up, so it arrives as a press with a move rather than a
		// plain tap, and still steps once.
		float x = a.getX() + a.getWidth() / 2, y = a.getY() + a.getHeight() / 2;
		phone.touch(MotionEvent.ACTION_DOWN, x, y);
		phone.touch(MotionEvent.ACTION_MOVE, x + 2, y);
		phone.touch(MotionEvent.ACTION_UP, x + 2, y);
	}

	@Test // job 13
	public void mapShowsStationsUpToLevAndPointerOverTheLast() {
		MapView m = map("4", "1");
		// Pins 1 to lev show tile 0 and the rest show tile 1.
		for (int i = 0; i < 16; i++) assertEquals(i < 4 ? 0 : 1, m.mptSprite[i].getCurrentTileIndex());
		// The pointer sits 5 px right of and 10 px above the last open pin, rises during the first
		// 200 and comes back within 10. Meanwhile the station name scrolls left.
		float y = m.mptSprite[3].getY() - 10, x = m.stNames.getX();
		assertEquals(m.mptSprite[3].getX() + 5, m.pointSprite.getX(), 0);
		assertEquals(y, m.pointSprite.getY(), 0);
		assertEquals("WELCOME TO SAN FRANCISCO CITY(SFS_CITY)", m.stNames.getText());
		phone.run(200);
		assertTrue(m.stNames.getX() < x);
		assertTrue(m.pointSprite.getY() < y);
		phone.run(1000);
		assertEquals(y, m.pointSprite.getY(), 10);
		assertEquals("4", Phone.store().getString("lev", null));
	}

	@Test // job 14: a swipe with a move every 10 px makes one step; an arrow's tap or press one step each
	public void swipeOrArrowScrollsTheMap() {
		MapView m = map("16", "1");
		float pin = m.mptSprite[0].getX();
		// Twenty moves over 200 px make one step: mSprite goes from 30 to -30, every pin moves 60
		// with it, and topSprite moves 27 from 138.
		phone.touch(MotionEvent.ACTION_DOWN, 400, 100);
		for (int x = 390; x >= 200; x -= 10) phone.touch(MotionEvent.ACTION_MOVE, x, 100);
		phone.touch(MotionEvent.ACTION_UP, 200, 100);
		assertEquals(-30, m.mSprite.getX(), 0);
		assertEquals(pin - 60, m.mptSprite[0].getX(), 0);
		assertEquals(138 + 27, m.topSprite.getX(), 0);
		assertTrue(m.leftarrowSprite.isVisible());
		phone.tap(m.rightarrowSprie);
		assertEquals(-90, m.mSprite.getX(), 0);
		press(m.rightarrowSprie);
		assertEquals(-150, m.mSprite.getX(), 0);
		press(m.leftarrowSprite);
		assertEquals(-90, m.mSprite.getX(), 0);
		assertEquals(pin - 120, m.mptSprite[0].getX(), 0);
		opens(m, 2); // the pins take taps again
	}

	@Test // job 15
	public void anAllowedStationSlidesInItsPopup() {
		Phone.store().edit().putString("hscore3", "2300").putString("t23", "t23").commit();
		MapView m = map("15", "1");
		phone.tap(m.mptSprite[2]);
		assertTrue(m.p1Sprite.isVisible());
		assertTrue(m.nightSprite.isVisible());
		assertFalse(m.playSprite.isVisible());
		phone.run(1200);
		assertEquals(0, m.p1Sprite.getY(), 0);
		assertEquals("WAS-CLE", m.dRouteTxt.getText());
		assertEquals("2300", m.dHScoreTxt.getText());
		assertEquals("Reach check point without \n collecting coins", m.ach2.getText());
		ticks(m, 1, 0, 1);
		coins(m, 2, 0, 1);
		assertTrue(m.playSprite.isVisible() && m.backSprite.isVisible() && m.ach3.isVisible());
		assertTrue(m.wrightSprite[2].isVisible() && m.coinSprite[2].isVisible() && m.dHScoreTxt.isVisible());
	}

	@Test // job 16
	public void popupBackAndPlayMenuShopAndBackKey() {
		var app = RuntimeEnvironment.getApplication();
		phone.start(new Intent(app, Menu.class)); // leaves the store as Shop reads it
		MapView m = map("16", "1");
		tapStation(m, 1);
		phone.run(1200);
		phone.tap(m.menuSprite); // no effect under the popup
		assertSame(m, phone.top());
		phone.tap(m.backSprite);
		// Back hides the popup's contents at once. The panel and overlay go after 1300.
		assertFalse(m.playSprite.isVisible() || m.ach1.isVisible() || m.wrightSprite[0].isVisible());
		phone.run(1300);
		assertFalse(m.p1Sprite.isVisible() || m.nightSprite.isVisible());
		phone.tap(m.menuSprite);
		assertTrue(phone.top() instanceof Menu);
		assertTrue(m.isFinishing());
		m = map("16", "1");
		phone.tap(m.shopSprite);
		assertTrue(phone.top() instanceof Shop);
		m = map("16", "1");
		// The Back key from the map opens Shop.
		phone.back();
		assertTrue(phone.top() instanceof Shop);
		m = map("16", "1");
		tapStation(m, 4);
		phone.run(1200);
		phone.tap(m.playSprite);
		assertTrue(phone.top() instanceof NewyorkExp);
		// Play passes the chosen station as the gameLev extra.
		assertEquals("4", phone.top().getIntent().getStringExtra("gameLev"));
	}

	@Test // engine 1: 1-5, 2: 1-10, 3: 11-15; locked above "lev"; station 16
	public void engineAndLevDecideWhichStationsOpen() {
		MapView m = map("16", "1");
		opens(m, 5);
		assertEquals(NOT, tapStation(m, 6));
		Phone.store().edit().putString("lev", "4").commit();
		// With lev at 4, station 5 is locked even though engine 1 allows it.
		assertEquals("Level locked", tapStation(m, 5));
		opens(m, 4);
		Phone.store().edit().putString("lev", "16").commit();
		scroll(3);
		// engineLevel is changed on the open map, without reopening it, to try engines 2 and 3.
		m.engineLevel = 2;
		opens(m, 10);
		assertEquals(NOT, tapStation(m, 11));
		m.engineLevel = 3;
		assertEquals("This super fast engine is not suitable for this track", tapStation(m, 10));
		opens(m, 11);
		scroll(4);
		opens(m, 15);
		// Station 16 shows only a toast and opens no popup.
		assertEquals("Destinations", tapStation(m, 16));
		assertFalse(m.p1Sprite.isVisible());
	}

	@Test // both ends, and each arrow hiding at its end
	public void scrollingStopsAtBothEndsWhereTheArrowHides() {
		MapView m = map("16", "1");
		assertFalse(m.leftarrowSprite.isVisible());
		assertTrue(m.rightarrowSprie.isVisible());
		scroll(-1);
		phone.swipe(300, 100, 250, 100); // 50 px: too short
		assertEquals(30, m.mSprite.getX(), 0);
		assertFalse(m.leftarrowSprite.isVisible());
		for (int i = 1; i <= 8; i++) {
			scroll(1);
			// From 30, seven steps reach -390 and the eighth is held there. The right arrow hides
			// from the seventh step on.
			assertEquals(Math.max(30 - 60 * i, -390), m.mSprite.getX(), 0);
			assertTrue(m.leftarrowSprite.isVisible());
			assertEquals(i < 7, m.rightarrowSprie.isVisible());
		}
		// At the right end, pins have moved 420 px (seven steps of 60) and topSprite 7 * 27.
		assertEquals(101 - 420, m.mptSprite[0].getX(), 0);
		assertEquals(138 + 7 * 27, m.topSprite.getX(), 0);
		for (int i = 1; i <= 8; i++) {
			scroll(-1);
			assertEquals(Math.min(-390 + 60 * i, 30), m.mSprite.getX(), 0);
			assertTrue(m.rightarrowSprie.isVisible());
			assertEquals(i < 7, m.leftarrowSprite.isVisible());
		}
		assertEquals(101, m.mptSprite[0].getX(), 0);
		assertEquals(138, m.topSprite.getX(), 0);
	}

	@Test // route, high score, tasks, ticks from "t<k><n>", reward coins follow the station
	public void popupRefillsForEachStation() {
		// t111 and t311 mark tasks 1 and 3 of station 11 done, which the ticks show as tile 0.
		Phone.store().edit().putString("hscore11", "900").putString("t111", "t111").putString("t311", "t311").commit();
		MapView m = map("16", "3");
		// Five steps put mSprite at 30 - 300 = -270, which a swipe under the popup leaves
		// unchanged.
		scroll(5);
		phone.tap(m.mptSprite[10]);
		phone.run(1200);
		assertEquals("WELCOME TO TUCSON(TUS)", m.stNames.getText());
		assertEquals("TUS-SAN", m.dRouteTxt.getText());
		assertEquals("900", m.dHScoreTxt.getText());
		assertEquals("Collect 5 oil galloons", m.ach1.getText());
		ticks(m, 0, 1, 0);
		coins(m, 3, 3, 3);
		scroll(1); // the map stays put under the popup
		assertEquals(-270, m.mSprite.getX(), 0);
		close(m);
		phone.tap(m.mptSprite[11]);
		phone.run(1200);
		assertEquals("SAN-LAX", m.dRouteTxt.getText());
		// Station 12 has no stored best, so 0 shows, and with no t keys all ticks are 1.
		assertEquals("0", m.dHScoreTxt.getText());
		assertEquals("Avoid 5 bomb trains", m.ach1.getText());
		ticks(m, 1, 1, 1);
		coins(m, 3, 3, 3);
	}

	@Test // the first visit seeds "lev" and the totals and lights the pins up to it; a later one keeps the store
	public void firstVisitSeedsLevAndTotalsLaterVisitsKeepThem() {
		var app = RuntimeEnvironment.getApplication();
		Phone.store().edit().putString("level", "1").commit();
		// With no lev stored, the first visit writes lev "16", zeros the five totals and lights
		// every pin.
		MapView m = (MapView) phone.start(new Intent(app, MapView.class));
		SharedPreferences s = Phone.store();
		assertEquals("16", s.getString("lev", null));
		for (String k : new String[] {"totCoin", "totCoin1", "totMagnet", "totblueCoin", "totBubbles"})
			assertEquals(k, "0", s.getString(k, null));
		for (int i = 0; i < 16; i++) assertEquals(0, m.mptSprite[i].getCurrentTileIndex());
		assertEquals(m.mptSprite[15].getX() + 5, m.pointSprite.getX(), 0);
		s.edit().putString("totCoin", "1200").putString("totMagnet", "7").commit();
		// back from a game: the result's Map button names the next station
		m = (MapView) phone.start(new Intent(app, MapView.class).putExtra("mapLev", 5));
		assertEquals("WELCOME TO CHICAGO(CHI)", m.stNames.getText());
		assertEquals("1200", s.getString("totCoin", null));
		assertEquals("7", s.getString("totMagnet", null));
		assertEquals("16", s.getString("lev", null));
	}
}
