/*
 * Checks the start-up chain Logo, Splash, Menu, timed with phone.run. Each screen waits 3 s, so a
 * run of 2900 followed by 200 pins the switch between them. Leaving a screen cancels its pending
 * start, and coming back begins a new 3 s wait. assertCentred compares an entity with the size of
 * its asset image on a 480 by 720 screen.
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Start-up: Logo, then Splash, then Menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	final Phone phone = new Phone();

	/** Job 1: Logo shows gfx/logo.jpg centred, after 3 s finishes and opens Splash, which opens Menu 3 s later. */
	@Test
	public void launchShowsLogoThenSplashThenMenu() throws Exception {
		Activity logo = phone.launch();
		assertTrue(logo instanceof Logo);
		assertEquals(1, phone.scene().getTopLayer().getEntityCount());
		assertCentred(phone.scene().getTopLayer().getEntity(0), "gfx/logo.jpg");
		// At 2900 Logo is still in front, and 200 more passes the 3 s mark.
		phone.run(2900);
		assertSame(logo, phone.top());
		phone.run(200);
		assertTrue(phone.top() instanceof Splash);
		assertTrue(logo.isFinishing());
		// Logo finishes as Splash starts, so the stack holds one screen.
		assertEquals(1, phone.stack.size());
		phone.run(2800);
		assertTrue(phone.top() instanceof Splash);
		phone.run(200);
		assertTrue(phone.top() instanceof Menu);
		assertEquals(1, phone.stack.size());
	}

	/** Splash: leaving it cancels the pending Menu; coming back (focus) waits a fresh 3 s. */
	@Test
	public void splashPauseCancelsLaunchAndFocusRestartsIt() {
		phone.launch();
		phone.run(3100);
		ActivityController<?> splash = phone.stack.get(0);
		assertTrue(splash.get() instanceof Splash);
		phone.run(2000);
		// Left 2 s into its wait, Splash stays in front for 5 s, so the old wait no longer fires.
		splash.pause().stop();
		phone.run(5000);
		assertSame(splash.get(), phone.top());
		assertFalse(splash.get().isFinishing());
		// Splash restarts its wait on window focus. Logo, in the next test, restarts on resume
		// alone.
		splash.restart().resume().windowFocusChanged(true);
		phone.run(2900);
		assertSame(splash.get(), phone.top());
		phone.run(200);
		assertTrue(phone.top() instanceof Menu);
	}

	/** Logo: Back or leaving within the 3 s cancels the pending Splash; coming back waits a fresh 3 s. */
	@Test
	public void logoPauseCancelsLaunchAndResumeRestartsIt() {
		phone.launch();
		ActivityController<?> logo = phone.stack.get(0);
		phone.run(2000);
		logo.pause().stop();
		phone.run(5000);
		assertSame(logo.get(), phone.top());
		assertFalse(logo.get().isFinishing());
		logo.restart().resume();
		phone.run(2900);
		assertSame(logo.get(), phone.top());
		phone.run(200);
		assertTrue(phone.top() instanceof Splash);
	}

	static void assertCentred(Entity e, String asset) throws Exception {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and returns
		// no bitmap.
		o.inJustDecodeBounds = true;
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
			BitmapFactory.decodeStream(in, null, o);
		}
		assertEquals(o.outWidth, e.getWidth(), 0);
		assertEquals(o.outHeight, e.getHeight(), 0);
		// Centring uses integer halves, so an image 200 wide sits at (480 - 200) / 2 = 140.
		assertEquals((480 - o.outWidth) / 2, e.getX(), 0);
		assertEquals((720 - o.outHeight) / 2, e.getY(), 0);
	}
}
