/*
 * Plays the device's part for Robolectric tests. It keeps a stack of ActivityControllers whose
 * last entry is the activity on screen. start builds and sets up an activity, then settle starts
 * every activity the app asked for, drops finished ones with pause, stop and destroy, and resumes
 * whatever became the top. touch, tap, swipe and back dispatch to top() and then call settle, so a
 * screen change has happened before the test looks. run advances the main looper 16 ms at a time
 * with a settle after each step. game and go seed the store and start a NewyorkExp game for the
 * game tests.
 */
package com.m2f.NewYorkExp;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone's part under Robolectric: it starts each activity the app asks for with the app's Intent,
 * lets finished ones go, runs the main looper's clock and hands touches and keys to the top activity.
 */
class Phone {
	/**
	 * Entries are in start order. Only settle removes them, and only those whose activity is
	 * finishing.
	 */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	/** Starts the launcher activity the manifest names. */
	Activity launch() {
		var app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/**
	 * The class comes from the Intent's component, so the Intent must be explicit. setup runs the
	 * create, start and resume steps. The settle call may call start again for anything the new
	 * activity launches, so the stack grows recursively.
	 */
	Activity start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// A finishing top is not paused here, because settle will pause, stop and destroy it.
			if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause();
			ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
			stack.add(next);
			Log.screen(type.getSimpleName());
			settle();
			return next.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	Activity top() {
		// This throws IndexOutOfBoundsException when the stack is empty.
		return stack.get(stack.size() - 1).get();
	}

	/** Lets the clock run for ms milliseconds, a frame at a time. */
	void run(long ms) {
		// Steps of 16 ms round ms up. For example, run(100) takes 7 steps (112 ms) and run(34)
		// takes 3 steps (48 ms).
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			settle();
		}
	}

	/** Starts what the app asked for and drops the activities that finished. */
	void settle() {
		var app = shadowOf(RuntimeEnvironment.getApplication());
		// Each start calls settle again, so chains of launches are all handled.
		for (Intent next; (next = app.getNextStartedActivity()) != null;) start(next);
		// The top is remembered before pruning, so only a change of top triggers the resume below.
		Activity was = stack.isEmpty() ? null : top();
		// Walking from the end means a removal never shifts an entry not yet visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				stack.remove(i);
				c.pause().stop().destroy();
			}
		}
		// A newly exposed activity gets resume, visible and window focus, as one does when the
		// activity above it goes. A freshly started top is unchanged here and is not resumed
		// twice.
		if (!stack.isEmpty() && top() != was) {
			stack.get(stack.size() - 1).resume().visible().windowFocusChanged(true);
			Log.screen(top().getClass().getSimpleName());
		}
	}

	/** The engine's view, which the camera is stretched over. */
	View view() {
		// The first child of the content frame is the view.
		return ((ViewGroup) top().findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch at camera coordinates, given in the view's pixels as a phone would. */
	void touch(int action, float x, float y) {
		View v = view();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action,
				at[0] + x * v.getWidth() / 480f, at[1] + y * v.getHeight() / 720f, 0);
		top().dispatchTouchEvent(e);
		e.recycle();
		settle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// The midpoint move gives the gesture two moves before the up.
		touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Taps the middle of an entity where it stands now. */
	void tap(Entity e) {
		// getX and getY are the top-left corner, so half the size is added.
		tap(e.getX() + e.getWidth() / 2, e.getY() + e.getHeight() / 2);
	}

	/** The scene the top activity's engine shows. */
	Scene scene() {
		try {
			// The engine is in BaseGameActivity's private mEngine field, which is read by
			// reflection.
			Field f = BaseGameActivity.class.getDeclaredField("mEngine");
			f.setAccessible(true);
			return ((Engine) f.get(top())).getScene();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's store. */
	static SharedPreferences store() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("ChennaiExp", 0);
	}

	/** What Menu (first run), Shop (Play stores "level") and MapView (first visit) leave; no "coin" yet. */
	static final String LEFT = "signal=3 engine2=engine2 engine3=engine3 hand=3 gift=1 oil=0 handDemo=0 msignal=0"
			+ " mhand=0 statgoldbar=0 statgoldbox=0 statcoinbox=0 statfuel=0 stathand=0 statsignal=0 ch=0 level=1"
			+ " lev=16 totCoin=0 totCoin1=0 totMagnet=0 totblueCoin=0 totBubbles=0 sound=true ";

	/** Puts the store as the screens before leave it, then the given "key=value" pairs, and starts the
	 * station as MapView's popup Play does. */
	NewyorkExp game(String station, String keys) {
		SharedPreferences.Editor e = store().edit();
		// trim drops the trailing space. Keys and values cannot hold spaces or '='. A later pair
		// for the same key replaces an earlier one in this editor, so extras override LEFT (for
		// example, level).
		for (String s : (LEFT + keys).trim().split(" ")) {
			String[] kv = s.split("=");
			// Only "sound" is a boolean; every other key is stored as a string.
			if (kv[0].equals("sound")) e.putBoolean("sound", Boolean.parseBoolean(kv[1]));
			else e.putString(kv[0], kv[1]);
		}
		e.commit();
		// The station travels as the "gameLev" string extra.
		return (NewyorkExp) start(new Intent(RuntimeEnvironment.getApplication(), NewyorkExp.class)
				.putExtra("gameLev", station));
	}

	/** Taps the game's play button and lets the 3-2-1 run out; then no train is ahead on the player's track. */
	void go(NewyorkExp g) {
		tap(g.ppSprite);
		// 2300 ms is about 144 frames. That is enough for the countdown to end and the game to
		// leave suspension, which the next line checks.
		run(2300);
		assertFalse(g.bSuspend);
		g.engineSprite2.setVisible(false);
	}

	void back() {
		// Back is both pressed and released before settle runs.
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Prints each screen as it opens when the start asks for it. */
	static class Log {
		/**
		 * This is off by default; Start switches it on.
		 */
		static boolean on;

		static void screen(String name) {
			if (on) System.out.println("screen: " + name);
		}
	}
}
