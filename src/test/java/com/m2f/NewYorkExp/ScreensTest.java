/*
 * Checks the Help, About and Stats screens by opening each with Phone.start and then driving it
 * with swipes and Back or reading its scene. Help is checked through its three page entities and
 * the dot sprite's position and tile. Stats is checked against values seeded into the store before
 * it opens, since each row is read at creation. Back from Help and from Stats must finish the
 * screen and leave Menu on top.
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens Menu opens: Help, About and Stats. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	final Phone phone = new Phone();

	/** Opens a screen with the Intent Menu uses. */
	private <T> T open(Class<T> screen) {
		// Phone.start returns the activity built for this Intent, so the cast always succeeds.
		return screen.cast(phone.start(new Intent(RuntimeEnvironment.getApplication(), screen)));
	}

	/** The shown page (0..2) is the only visible one and the dot sits on it. */
	private static void onPage(GameHelp h, int page) {
		Entity[] pages = {h.help1, h.help2, h.help3};
		for (int i = 0; i < 3; i++) assertEquals("page " + i, i == page, pages[i].isVisible());
		// The expected dot x for each page, indexed by the page number. A delta of 0 demands exact
		// positions.
		assertEquals(new int[] {195, 229, 267}[page], h.dotSprite.getX(), 0);
		assertEquals(page, h.dotSprite.getCurrentTileIndex());
	}

	/** Job 6: a swipe left shows the next page, right the previous; Back opens Menu. */
	@Test
	public void helpSwipesPagesAndBackOpensMenu() {
		GameHelp h = open(GameHelp.class);
		onPage(h, 0);
		// A drag of 100 units to the left turns to the next page.
		phone.swipe(300, 360, 200, 360);
		onPage(h, 1);
		phone.swipe(200, 360, 300, 360);
		onPage(h, 0);
		phone.back();
		assertTrue(h.isFinishing());
		assertTrue(phone.top() instanceof Menu);
	}

	/** Pages are held at the first and last; 20 px or less turns nothing; one gesture turns one page. */
	@Test
	public void helpPageBoundsAndThreshold() {
		GameHelp h = open(GameHelp.class);
		// A right swipe on the first page stays there. The 300 to 285 swipe moves only 15 units,
		// under the threshold. The 460 to 20 swipe covers 440 units but still turns just one page.
		phone.swipe(200, 360, 400, 360);
		onPage(h, 0);
		phone.swipe(300, 360, 285, 360);
		onPage(h, 0);
		phone.swipe(460, 360, 20, 360);
		onPage(h, 1);
		phone.swipe(300, 360, 200, 360);
		onPage(h, 2);
		phone.swipe(300, 360, 200, 360);
		onPage(h, 2);
		phone.swipe(200, 360, 215, 360);
		onPage(h, 2);
	}

	/** Job 7: About shows gfx/about.png centred. */
	@Test
	public void aboutShowsImageCentred() throws Exception {
		open(GameAbout.class);
		assertEquals(1, phone.scene().getTopLayer().getEntityCount());
		LaunchTest.assertCentred(phone.scene().getTopLayer().getEntity(0), "gfx/about.png");
	}

	/**
	 * The order matches the rows of statsText.
	 */
	static final String[] KEYS = {"gameScore", "totCoin1", "totMagnet", "statgoldbar", "totblueCoin", "statcoinbox",
			"statgoldbox", "statfuel", "stathand", "statsignal", "lev"};

	/** Job 8: the eleven rows show the stored values in order; Back opens Menu. */
	@Test
	public void statsShowsStoreAndBackOpensMenu() {
		SharedPreferences.Editor put = Phone.store().edit();
		// Values 100 to 110 differ per key, so any mix-up of rows fails.
		for (int i = 0; i < KEYS.length; i++) put.putString(KEYS[i], "" + (100 + i));
		put.commit();
		Stats s = open(Stats.class);
		for (int i = 0; i < KEYS.length; i++) {
			assertEquals(KEYS[i], "" + (100 + i), s.statsText[i].getText());
			// Rows are 38 units apart from y = 140, so row 0 is at 140 and row 10 at 520.
			assertEquals(140 + 38 * i, s.statsText[i].getY(), 0);
		}
		// The eleven rows plus one more entity.
		assertEquals(12, phone.scene().getTopLayer().getEntityCount());
		phone.back();
		assertTrue(s.isFinishing());
		assertTrue(phone.top() instanceof Menu);
	}

	/** A missing key shows 0 while the stored ones still show; Stats may be the first to open the store. */
	@Test
	public void statsMissingKeysShowZero() {
		// This open comes before anything writes the store, so every row must fall back to "0".
		for (ChangeableText t : open(Stats.class).statsText) assertEquals("0", t.getText());
		Phone.store().edit().putString("totMagnet", "42").putString("statfuel", "7").commit();
		Stats s = open(Stats.class);
		for (int i = 0; i < KEYS.length; i++)
			assertEquals(KEYS[i], i == 2 ? "42" : i == 7 ? "7" : "0", s.statsText[i].getText());
	}
}
