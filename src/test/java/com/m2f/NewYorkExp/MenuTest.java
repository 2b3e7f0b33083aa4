/*
 * Drives the Menu activity through the shared Phone helper and checks the results against the
 * SharedPreferences store that Phone.store returns. Each test builds Menu with the same Intent the
 * other screens use. It then taps sprites, sends raw touches or Back, and reads the store, Menu's
 * text and sprite fields, or which activity Phone has on top. Whether a click sounded is read from
 * Menu's private menuSound field by reflection, so those checks depend on that field's name and
 * Sound type.
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import java.util.function.Function;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The menu: the player's state, its buttons, the sound toggle and Back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty activity stack.
	 */
	final Phone phone = new Phone();
	/**
	 * This is taken before any activity starts, so a test can seed keys before it calls menu().
	 */
	final SharedPreferences store = Phone.store();

	/** Menu as Splash (and the other screens) open it. */
	private Menu menu() {
		// Phone.start returns the activity it built for this Intent, so the cast to Menu always
		// holds.
		return (Menu) phone.start(new Intent(RuntimeEnvironment.getApplication(), Menu.class));
	}

	/**
	 * Reflection reaches the private field. The call throws if menuSound is renamed, and the cast
	 * fails if the field's value is not a Sound.
	 */
	private static boolean clicked(Menu m) throws Exception {
		Field f = Menu.class.getDeclaredField("menuSound");
		f.setAccessible(true);
		return ((Sound) f.get(m)).isPlaying();
	}

	/** Job 2: the first run seeds the defaults; absent coins and best score show "0". */
	@Test
	public void firstRunSeedsDefaultsAndShowsZeros() {
		Menu m = menu();
		// Each pair is a key and its expected seeded value. kv[0] is also the assertion message,
		// so a failure names the key.
		for (String[] kv : new String[][] {{"signal", "3"}, {"hand", "3"}, {"oil", "0"}, {"gift", "1"}, {"engine2", "engine2"},
				{"engine3", "engine3"}, {"msignal", "0"}, {"mhand", "0"}, {"handDemo", "0"}, {"statgoldbar", "0"},
				{"statgoldbox", "0"}, {"statcoinbox", "0"}, {"statfuel", "0"}, {"stathand", "0"}, {"statsignal", "0"}})
			assertEquals(kv[0], kv[1], store.getString(kv[0], null));
		// The default here is false, so only a stored true passes.
		assertTrue(store.getBoolean("sound", false));
		assertEquals("0", m.scoreTxt.getText());
		assertEquals("0", m.hScoreTxt.getText());
	}

	/** An existing store (signal present) is not re-seeded; stored coins and best score are shown. */
	@Test
	public void existingStoreIsKeptAndShown() {
		// The presence of "signal" marks the store as existing. engine2 is left out so the test
		// can later show that seeding was skipped.
		store.edit().putString("signal", "1").putString("hand", "5").putString("oil", "2").putBoolean("sound", false)
				.putString("totCoin", "1234").putString("gameScore", "5678").commit();
		Menu m = menu();
		assertEquals("1", store.getString("signal", null));
		assertEquals("5", store.getString("hand", null));
		assertEquals("2", store.getString("oil", null));
		assertFalse(store.getBoolean("sound", true));
		// engine2 is written only by first-run seeding, so null here proves no seeding happened.
		assertNull(store.getString("engine2", null));
		assertEquals("1234", m.scoreTxt.getText());
		assertEquals("5678", m.hScoreTxt.getText());
	}

	/** Job 3: Help pressed and released clicks and opens GameHelp; Menu finishes. */
	@Test
	public void helpButtonOpensHelp() throws Exception {
		Menu m = menu();
		// The tap is a down and then an up at the sprite's centre.
		phone.tap(m.helpSprite);
		assertTrue(clicked(m));
		assertTrue(phone.top() instanceof GameHelp);
		assertTrue(m.isFinishing());
	}

	/** New Game and Shop open Shop, Achievements Stats (Menu finishes); About opens GameAbout over Menu. */
	@Test
	public void otherButtonsOpenTheirScreens() {
		// Each call opens a fresh Menu. The last argument says whether Menu must be finishing
		// after the tap.
		opens(m -> m.newGameSprite, Shop.class, true);
		opens(m -> m.shopSprite, Shop.class, true);
		opens(m -> m.achSprite, Stats.class, true);
		opens(m -> m.aboutSprite, GameAbout.class, false);
		// GameAbout did not finish Menu, so Back drops GameAbout and settle resumes the Menu below
		// it.
		phone.back();
		assertTrue(phone.top() instanceof Menu);
	}

	/**
	 * The class is compared with assertEquals rather than instanceof, so a subclass of the
	 * expected screen would fail.
	 */
	private void opens(Function<Menu, AnimatedSprite> button, Class<? extends Activity> screen, boolean finishes) {
		Menu m = menu();
		phone.tap(button.apply(m));
		assertEquals(screen, phone.top().getClass());
		assertEquals(finishes, m.isFinishing());
	}

	/** A drag onto a button and release there (pressed elsewhere) does nothing; a press then a drag acts. */
	@Test
	public void buttonActsOnlyAfterPressAndOnDrag() {
		Menu m = menu();
		// The point is 20 camera units in from the Achievements sprite's top-left corner.
		float x = m.achSprite.getX() + 20, y = m.achSprite.getY() + 20;
		// The press lands away from Achievements, so the drag and release that follow must not
		// act.
		phone.touch(MotionEvent.ACTION_DOWN, 240, 100);
		phone.touch(MotionEvent.ACTION_MOVE, x, y);
		phone.touch(MotionEvent.ACTION_UP, x, y);
		assertSame(m, phone.top());
		assertFalse(m.isFinishing());
		phone.touch(MotionEvent.ACTION_DOWN, x, y);
		// Tile 1 is the pressed look. The press alone does not open Stats.
		assertEquals(1, m.achSprite.getCurrentTileIndex());
		assertSame(m, phone.top());
		// A move while pressed is enough to open Stats; no release is needed.
		phone.touch(MotionEvent.ACTION_MOVE, x + 5, y);
		assertTrue(phone.top() instanceof Stats);
	}

	/** No click when sound is off, whether stored off or just toggled off. */
	@Test
	public void noClickWhenSoundOff() throws Exception {
		Menu m = menu();
		// Tapping the sound sprite turns sound off and stores it, as soundTapFlipsTileAndStore
		// shows.
		phone.tap(m.soundSprite);
		phone.touch(MotionEvent.ACTION_DOWN, m.helpSprite.getX() + 10, m.helpSprite.getY() + 10);
		assertFalse(clicked(m));
		// A new Menu reads the stored off setting, so it must not click either.
		Menu next = menu();
		phone.touch(MotionEvent.ACTION_DOWN, next.helpSprite.getX() + 10, next.helpSprite.getY() + 10);
		assertFalse(clicked(next));
	}

	/** Job 4: a tap flips the sound tile and stores "sound"; the next load starts on that tile. */
	@Test
	public void soundTapFlipsTileAndStore() throws Exception {
		Menu m = menu();
		// A fresh store has sound on, which shows as tile 0; tile 1 is off.
		assertEquals(0, m.soundSprite.getCurrentTileIndex());
		phone.tap(m.soundSprite);
		assertEquals(1, m.soundSprite.getCurrentTileIndex());
		assertFalse(store.getBoolean("sound", true));
		Menu next = menu();
		assertEquals(1, next.soundSprite.getCurrentTileIndex());
		phone.tap(next.soundSprite);
		assertEquals(0, next.soundSprite.getCurrentTileIndex());
		assertTrue(store.getBoolean("sound", false));
		// Once sound is back on, the toggling tap itself clicks.
		assertTrue(clicked(next));
	}

	/** Job 5: the first Back shows the hint, the second finishes Menu. */
	@Test
	public void backTwiceExits() {
		Menu m = menu();
		phone.back();
		// The text is trimmed so that whitespace around the toast's message does not matter.
		assertEquals("Press back again to exit game", ShadowToast.getTextOfLatestToast().trim());
		assertFalse(m.isFinishing());
		phone.back();
		assertTrue(m.isFinishing());
	}
}
