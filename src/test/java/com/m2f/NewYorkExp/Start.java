/*
 * Launches the app from its launcher activity and lets the main looper run, printing screens and
 * the app's log to standard output.
 */
package com.m2f.NewYorkExp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app as a phone does, from the launcher activity on, for -Dseconds of the main
 * looper's clock (10 by default), printing each screen as it opens and the app's log.
 * Not one of the tests: the README's start command names it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Phone.Log.on = true;
		Phone phone = new Phone();
		phone.launch();
		// The seconds property is read with Long.getLong, defaulting to 10. The result is turned
		// into milliseconds, so 10 seconds gives 625 frames of 16 ms.
		phone.run(Long.getLong("seconds", 10) * 1000);
	}
}
