/*
 * Runs the driver and his hand through a loaded game. load registers an accelerometer, starts a
 * station with the given engine and extra store keys, and runs until the level has loaded. Swipes
 * then move the driver, and tilt feeds accelerometer readings to the game. After every test the
 * last-started activity is paused so the game stops before the next test.
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Job 20 (driver and hand): swipes and the accelerometer. */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own Phone.
	 */
	private final Phone phone = new Phone();
	/**
	 * load registers this one sensor and tilt sends events from it, so the readings come from the
	 * accelerometer the game can find.
	 */
	private final Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/** The store as Menu, Shop (Play with this engine) and MapView leave it after an earlier game; the game
	 * as MapView's Play starts it, loaded, on a phone with an accelerometer. */
	private NewyorkExp load(String station, String engine, String extra) {
		Context app = RuntimeEnvironment.getApplication();
		// The sensor is added before phone.game starts the activity, so it is already present when
		// the game starts up.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accel);
		// handDemo=1 counts the tutorial as learnt (GameTest's tutorial stores "1" once learnt),
		// coin=0 clears the coin count, and level picks the engine.
		NewyorkExp g = phone.game(station, "handDemo=1 coin=0 level=" + engine + " " + extra);
		// A second of run lets the loading screen give way to the game scene.
		phone.run(1000);
		return g;
	}

	private void tilt(NewyorkExp g, float x) {
		// Only x varies. y is 0 and z is about gravity, so 5 leans one way, -5 the other, and 0 is
		// level.
		shadowOf((SensorManager) g.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[] {x, 0, 9.8f}).setTimestamp(1).build());
	}

	@After
	public void leave() {
		// The last controller on the stack is the activity in front, so pausing it stops the
		// running game.
		phone.stack.get(phone.stack.size() - 1).pause();
	}

	@Test
	public void driverGoesOutJumpsCollectsFuelAndComesBack() {
		NewyorkExp g = load("11", "3", "handDemo1=3");
		phone.go(g);
		// These counters are static and keep their values from earlier games, so the checks below
		// compare against the values read here.
		int jumps = NewyorkExp.jumpCount, fuel = NewyorkExp.oilObs;
		// An upward swipe sends the driver out. He is drawn 48 entities below the top of the
		// layer, and the two jumps leave him at that depth.
		phone.swipe(240, 600, 240, 300);
		assertTrue(g.runninSprite.isVisible());
		int n = phone.scene().getTopLayer().getEntityCount();
		assertSame(g.runninSprite, phone.scene().getTopLayer().getEntity(n - 48));
		assertEquals(1, g.dummyPos);
		// A left swipe jumps him to position 0 and a right swipe back to 1, and each jump adds one
		// to jumpCount.
		phone.swipe(300, 450, 100, 450);
		assertEquals(0, g.dummyPos);
		phone.swipe(100, 450, 300, 450);
		assertEquals(1, g.dummyPos);
		assertEquals(jumps + 2, NewyorkExp.jumpCount);
		assertSame(g.runninSprite, phone.scene().getTopLayer().getEntity(n - 48));
		phone.run(34);
		// With oil at 50, touching the top coin adds 30 to make 80, counts one fuel pickup, adds
		// at least 100 to the score and stores statfuel as "1".
		g.oilVal = 50;
		int score = NewyorkExp.dScore;
		g.topCoinSprite.setPosition(g.runninSprite.getX() + 10, g.runninSprite.getY() + 20);
		g.topCoinSprite.setVisible(true);
		phone.run(34);
		assertFalse(g.topCoinSprite.isVisible());
		assertEquals(80, g.oilVal);
		assertEquals(fuel + 1, NewyorkExp.oilObs);
		assertTrue(NewyorkExp.dScore >= score + 100);
		assertEquals("1", Phone.store().getString("statfuel", null));
		assertFalse(g.injuredSprite.isVisible());
		// A downward swipe brings him back in, and with him in, a tilt puts no hand out.
		phone.swipe(240, 300, 240, 600);
		assertFalse(g.runninSprite.isVisible());
		tilt(g, 5);
		assertFalse(g.handSprite.isVisible());
	}

	@Test
	public void jumpWithNoTrainBeneathInjuresTheDriver() {
		NewyorkExp g = load("12", "3", "");
		phone.go(g);
		// injObs is static, so it is zeroed before the jump to make the check below count only
		// this test's injury.
		NewyorkExp.injObs = 0;
		phone.swipe(240, 600, 240, 300);
		// Without a train beneath, this jump leaves him injured. A later right swipe then leaves
		// him at 0 instead of returning him to 1.
		phone.swipe(300, 450, 100, 450);
		phone.run(50);
		assertTrue(g.injuredSprite.isVisible());
		assertTrue(NewyorkExp.injObs > 0 && g.handBool);
		phone.swipe(100, 450, 300, 450);
		assertEquals(0, g.dummyPos);
	}

	@Test
	public void tiltPutsTheHandOutOnlyWhileRunning() {
		NewyorkExp g = load("1", "1", "");
		// The run has not started yet (phone.go comes next), so this tilt shows no hand.
		tilt(g, 5);
		assertFalse(g.handSprite.isVisible());
		phone.go(g);
		tilt(g, 5);
		// A tilt of 5 shows tile 0 placed 40 px left of the engine. A tilt of -5 shows tile 1, 35
		// px in from the engine's right edge and 28 px above its vertical middle.
		assertTrue(g.handSprite.isVisible());
		assertEquals(0, g.handSprite.getCurrentTileIndex());
		assertEquals(g.engineSprite.getX() - 40, g.handSprite.getX(), 0);
		tilt(g, -5);
		assertEquals(1, g.handSprite.getCurrentTileIndex());
		assertEquals(g.engineSprite.getX() + g.engineSprite.getWidth() - 35, g.handSprite.getX(), 0);
		assertEquals(g.engineSprite.getY() + g.engineSprite.getHeight() / 2 - 28, g.handSprite.getY(), 0);
		tilt(g, 0);
		assertFalse(g.handSprite.isVisible());
	}
}
