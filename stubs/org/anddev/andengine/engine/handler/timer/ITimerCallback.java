/* Stand-in for the AndEngine GLES1 engine (no rendering): called when a TimerHandler's time has passed. */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
