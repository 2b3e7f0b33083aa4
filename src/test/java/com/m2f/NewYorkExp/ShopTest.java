/*
 * Exercises Shop through Menu. open() lets Menu seed a first-run store, edits it, and taps Menu's
 * Shop button. Purchases go through a tap that opens an AlertDialog, then the dialog's positive or
 * negative button, then a couple of frames. Refusals are seen as a toast with no new dialog.
 * Results are read both from the store and from Shop's sprites and texts. buySprite indexes are
 * not sTxt and sBuyTxt indexes: buySprite[2] buys oil shown in slot 3, and buySprite[3] is the
 * gift priced in sBuyTxt[2].
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import java.util.Map;
import java.util.Random;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop: jobs 9 to 12, then its price tiers, ownership checks, Fuel, the Gift and Cancel. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	final Phone phone = new Phone();

	/** Menu seeds the store (first run), the pairs change it (null removes), then Menu's Shop button opens Shop. */
	private Shop open(String... kv) {
		// Menu comes first so its first-run seeding happens before the overrides below.
		phone.start(new Intent(RuntimeEnvironment.getApplication(), Menu.class));
		SharedPreferences.Editor e = Phone.store().edit();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] == null) e.remove(kv[i]); else e.putString(kv[i], kv[i + 1]);
		e.commit();
		phone.tap(((Menu) phone.top()).shopSprite);
		// 100 ms is 7 frames, enough for Shop to draw its texts.
		phone.run(100);
		return (Shop) phone.top();
	}

	private AlertDialog dialogAfter(AnimatedSprite button) {
		// The latest dialog is taken before and after the tap. assertNotSame proves this tap made
		// a new dialog, and the "before" value is null in a fresh test.
		AlertDialog was = ShadowAlertDialog.getLatestAlertDialog();
		phone.tap(button);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame("no dialog", was, d);
		assertTrue(d.isShowing());
		return d;
	}

	private void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// 32 ms is two frames, so the effect of the click reaches the store and the texts.
		phone.run(32);
	}

	private void buy(AnimatedSprite button) {
		press(dialogAfter(button), AlertDialog.BUTTON_POSITIVE);
	}

	/** Taps a button that must not open a dialog and returns the toast it shows. */
	private String toastAfter(AnimatedSprite button) {
		AlertDialog was = ShadowAlertDialog.getLatestAlertDialog();
		phone.tap(button);
		// The same latest dialog means the tap opened none.
		assertSame("a dialog opened", was, ShadowAlertDialog.getLatestAlertDialog());
		return ShadowToast.getTextOfLatestToast();
	}

	private static String stored(String key) {
		return Phone.store().getString(key, null);
	}

	private static int shown(AnimatedSprite[] bars) {
		int n = 0;
		for (AnimatedSprite s : bars) if (s.isVisible()) n++;
		return n;
	}

	private static void assertAt(AnimatedSprite target, AnimatedSprite frame) {
		// The selection frame must sit on the target within 0.01 units.
		assertEquals(target.getX(), frame.getX(), 0.01);
		assertEquals(target.getY(), frame.getY(), 0.01);
	}

	@Test
	public void job09_shopShowsCoinsEnginesBarsCountsAndPrices() {
		// engine2 stays as seeded while engine3 is removed, so engine3 shows its lock and price,
		// and level 2 puts the frame on engine 2.
		Shop s = open("totCoin", "12345", "engine3", null, "level", "2", "signal", "5", "hand", "4",
				"oil", "2", "msignal", "2", "mhand", "1");
		assertEquals("12345", s.tCoinTxt.getText());
		assertFalse(s.lockSprite1.isVisible());
		assertFalse(s.e2Cost.isVisible());
		assertTrue(s.lockSprite2.isVisible());
		assertTrue(s.e3Cost.isVisible());
		assertEquals("15000", s.e3Cost.getText());
		assertAt(s.engineSprite2, s.selectSprite);
		assertEquals(1, s.disTrainSprite1.getCurrentTileIndex());
		assertEquals(6, shown(s.speedSprite));
		assertEquals(4, shown(s.handlingSprite));
		assertEquals(2, shown(s.lifeSprite));
		assertEquals("5", s.sTxt[0].getText());
		assertEquals("4", s.sTxt[1].getText());
		assertEquals("2", s.sTxt[3].getText());
		// Prices follow the bought counts: msignal 2 gives 4000, mhand 1 gives 1000, and oil 2
		// gives 8000. sBuyTxt[2] is the gift's 1000.
		assertEquals("4000", s.sBuyTxt[0].getText());
		assertEquals("1000", s.sBuyTxt[1].getText());
		assertEquals("8000", s.sBuyTxt[3].getText());
		assertEquals("1000", s.sBuyTxt[2].getText());
		// The background is the first entity in the top layer.
		assertSame(s.bgSprite1, phone.scene().getTopLayer().getEntity(0));
	}

	@Test
	public void job10_tappingEnginesPreviewsChoosesAndBuys() {
		// 7000 coins is exactly engine 2's price, as the drop to "0" shows.
		Shop s = open("totCoin", "7000", "engine2", null, "engine3", null);
		// Tapping the owned engine 1 previews tile 0 and opens no dialog.
		phone.tap(s.engineSprite1);
		assertEquals(0, s.disTrainSprite1.getCurrentTileIndex());
		AlertDialog d = dialogAfter(s.engineSprite2);
		// The preview changes on tap, but the frame stays on engine 1 until the purchase is
		// confirmed.
		assertEquals(1, s.disTrainSprite1.getCurrentTileIndex());
		assertAt(s.engineSprite1, s.selectSprite);
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", stored("totCoin"));
		assertEquals("engine2", stored("engine2"));
		assertEquals("0", s.tCoinTxt.getText());
		assertFalse(s.lockSprite1.isVisible());
		assertFalse(s.e2Cost.isVisible());
		assertAt(s.engineSprite2, s.selectSprite);
		assertEquals(2, s.level);
		// Engine 3 costs 15000 and 0 coins are left, so it is refused. The preview still moves to
		// tile 2, and the lock stays.
		assertEquals("Unable to buy the engine as the coins are not enough", toastAfter(s.engineSprite3));
		assertEquals(2, s.disTrainSprite1.getCurrentTileIndex());
		assertTrue(s.lockSprite2.isVisible());
	}

	@Test
	public void job11_buyingAnItemTakesThePriceAddsItStoresAndRedraws() {
		// 1000 is the Signal price at msignal 0, so the purchase leaves 0.
		Shop s = open("totCoin", "1000");
		buy(s.buySprite[0]);
		assertEquals("0", stored("totCoin"));
		assertEquals("4", stored("signal"));
		assertEquals("1", stored("msignal"));
		assertEquals("0", s.tCoinTxt.getText());
		assertEquals("4", s.sTxt[0].getText());
		assertEquals("2000", s.sBuyTxt[0].getText());
	}

	@Test
	public void job12_playStoresTheEngineAndOpensMapBackOpensMenu() {
		// With a default store, all three engines are seeded as owned, so tapping engine 3 chooses
		// it and Play stores "3".
		Shop s = open();
		phone.tap(s.backSprite);
		assertTrue(phone.top() instanceof Menu);
		phone.tap(((Menu) phone.top()).shopSprite);
		phone.back();
		assertTrue(phone.top() instanceof Menu);
		phone.tap(((Menu) phone.top()).shopSprite);
		s = (Shop) phone.top();
		phone.tap(s.engineSprite3);
		phone.tap(s.playSprite);
		assertEquals("3", stored("level"));
		assertTrue(phone.top() instanceof MapView);
	}

	@Test
	public void priceTiersFollowTheBoughtCountAndStayAtTheLast() {
		// Bought counts of 2, 3 and 3 put Signal, Hand and Fuel on their 4000, 5000 and 12000
		// tiers.
		Shop s = open("totCoin", "100000", "msignal", "2", "mhand", "3", "oil", "3");
		assertEquals("4000", s.sBuyTxt[0].getText());
		assertEquals("5000", s.sBuyTxt[1].getText());
		assertEquals("12000", s.sBuyTxt[3].getText());
		buy(s.buySprite[0]);
		// 100000 minus 4000 leaves 96000, and the next Signal costs 7000. The Signal after that
		// still costs 7000 (leaving 89000), because the last tier is kept. Hand costs 5000
		// (leaving 84000), and two Fuel buys at 12000 each leave 72000 and then 60000.
		assertEquals("96000", stored("totCoin"));
		assertEquals("7000", s.sBuyTxt[0].getText());
		buy(s.buySprite[0]);
		assertEquals("89000", stored("totCoin"));
		assertEquals("4", stored("msignal"));
		assertEquals("7000", s.sBuyTxt[0].getText());
		buy(s.buySprite[1]);
		assertEquals("84000", stored("totCoin"));
		assertEquals("4", stored("mhand"));
		assertEquals("4", stored("hand"));
		assertEquals("5000", s.sBuyTxt[1].getText());
		buy(s.buySprite[2]);
		// buySprite[2] buys oil, whose count and price show in slot 3.
		assertEquals("72000", stored("totCoin"));
		assertEquals("4", stored("oil"));
		assertEquals("4", s.sTxt[3].getText());
		assertEquals("12000", s.sBuyTxt[3].getText());
		buy(s.buySprite[2]);
		assertEquals("60000", stored("totCoin"));
		assertEquals("5", stored("oil"));
	}

	@Test
	public void ownedEngineIsChosenUnownedNeedsCoinsItemsNeedTheirPrice() {
		// engine2 is seeded, so tapping it only chooses it. A null latest dialog proves no dialog
		// has opened in this test at all.
		Shop s = open("totCoin", "999", "engine3", null);
		phone.tap(s.engineSprite2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertAt(s.engineSprite2, s.selectSprite);
		assertEquals(2, s.level);
		assertEquals("Unable to buy the engine as the coins are not enough", toastAfter(s.engineSprite3));
		assertAt(s.engineSprite2, s.selectSprite);
		assertEquals(8, shown(s.speedSprite));
		assertEquals(6, shown(s.handlingSprite));
		assertEquals(3, shown(s.lifeSprite));
		// 999 coins is below Signal's 1000 and below the gift's price. Hand costs 500, so buying
		// it leaves 499.
		assertEquals("Unable to buy the Signal free as the coins are not enough", toastAfter(s.buySprite[0]));
		assertEquals("You not having enough coin to use gift", toastAfter(s.buySprite[3]));
		assertEquals("999", stored("totCoin"));
		press(dialogAfter(s.buySprite[1]), AlertDialog.BUTTON_POSITIVE);
		assertEquals("499", stored("totCoin"));
		phone.tap(s.playSprite);
		assertEquals("2", stored("level"));
	}

	@Test
	public void fuelOnlyOnceEngine3IsOwned() {
		Shop s = open("totCoin", "30000", "engine3", null);
		// Fuel is refused before engine 3 is owned, and no coins are taken.
		assertEquals("Fuel Galloons required by 3rd engine ", toastAfter(s.buySprite[2]));
		assertEquals("30000", stored("totCoin"));
		buy(s.engineSprite3);
		// Engine 3 costs 15000, so 30000 becomes 15000. Fuel at count 0 costs 2000, which leaves
		// 13000. After that, count 1 prices the next Fuel at 4000.
		assertEquals("15000", stored("totCoin"));
		phone.tap(s.engineSprite3); // the owned engine, read again from the store, becomes the choice
		buy(s.buySprite[2]);
		assertEquals("13000", stored("totCoin"));
		assertEquals("1", stored("oil"));
		assertEquals("4000", s.sBuyTxt[3].getText());
	}

	@Test
	public void giftGivesHandFreeSignalFreeOrCoinsWithoutRaisingPrices() {
		Shop s = open("totCoin", "3000");
		// nextInt returns these in order whatever its bound, and a fourth call would throw. The
		// assertions below show 4 gives a Hand-Free, 9 a Signal free, and 5 coins.
		int[] draws = { 4, 9, 5 };
		s.randomPos = new Random() {
			int n;

			@Override
			public int nextInt(int bound) {
				return draws[n++];
			}
		};
		buy(s.buySprite[3]);
		assertEquals("Hand-Free added", ShadowToast.getTextOfLatestToast());
		assertEquals("4", stored("hand"));
		assertEquals("4", s.sTxt[1].getText());
		// Each gift costs 1000: 3000 becomes 2000, then 1000.
		assertEquals("2000", stored("totCoin"));
		buy(s.buySprite[3]);
		assertEquals("Signal free added", ShadowToast.getTextOfLatestToast());
		assertEquals("4", stored("signal"));
		assertEquals("4", s.sTxt[0].getText());
		assertEquals("1000", stored("totCoin"));
		// Gifts leave msignal and mhand alone, so the Signal and Hand prices stay at 1000 and 500.
		assertEquals("0", stored("msignal"));
		assertEquals("0", stored("mhand"));
		assertEquals("1000", s.sBuyTxt[0].getText());
		assertEquals("500", s.sBuyTxt[1].getText());
		buy(s.buySprite[3]);
		String t = ShadowToast.getTextOfLatestToast();
		// The toast is "Coins", a number ending in 0, then "added". Stripping the non-digits gives
		// that number. The stored total equals it, because the last 1000 coins paid for this gift.
		assertTrue(t, t.matches("Coins\\d*0added"));
		int pt = Integer.parseInt(t.replaceAll("\\D", ""));
		assertTrue(pt < 2000);
		assertEquals("" + pt, stored("totCoin"));
		assertEquals("" + pt, s.tCoinTxt.getText());
		assertEquals("4", stored("hand"));
		assertEquals("4", stored("signal"));
	}

	/** Counts not stored yet show 0 and the first purchase of each stores 1. */
	@Test
	public void countsNotYetStoredStartAtZero() {
		// With the counts removed, each count shows "0" and Fuel is on its 2000 tier.
		Shop s = open("totCoin", "20000", "signal", null, "hand", null, "oil", null);
		assertEquals("0", s.sTxt[0].getText());
		assertEquals("0", s.sTxt[1].getText());
		assertEquals("0", s.sTxt[3].getText());
		assertEquals("2000", s.sBuyTxt[3].getText());
		buy(s.buySprite[0]);
		assertEquals("1", stored("signal"));
		buy(s.buySprite[1]);
		assertEquals("1", stored("hand"));
		// 20000 minus 1000 for Signal and 500 for Hand leaves 18500.
		assertEquals("18500", stored("totCoin"));
	}

	@Test
	public void cancelChangesNothing() {
		Shop s = open("totCoin", "20000", "engine2", null);
		// The snapshot is taken before any dialog, and Map.copyOf keeps it from changing.
		Map<String, ?> before = Map.copyOf(Phone.store().getAll());
		press(dialogAfter(s.engineSprite2), AlertDialog.BUTTON_NEGATIVE);
		// All four item buttons, the gift included, are opened and then cancelled.
		for (int i = 0; i < 4; i++)
			press(dialogAfter(s.buySprite[i]), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(before, Phone.store().getAll());
		assertEquals("20000", s.tCoinTxt.getText());
		assertTrue(s.lockSprite1.isVisible());
		assertAt(s.engineSprite1, s.selectSprite);
		assertEquals("3", s.sTxt[0].getText());
		assertEquals("3", s.sTxt[1].getText());
		assertEquals("0", s.sTxt[3].getText());
		assertEquals("1000", s.sBuyTxt[0].getText());
		phone.tap(s.playSprite);
		// Play still stores engine 1's level, so the cancelled engine purchase left no choice
		// behind.
		assertEquals("1", stored("level"));
	}
}
