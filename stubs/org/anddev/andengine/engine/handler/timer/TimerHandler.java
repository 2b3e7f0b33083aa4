/* Stand-in for the AndEngine GLES1 engine (no rendering): fires its callback once, when the frames' elapsed time reaches its seconds. */
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mSeconds;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mFired;

	public TimerHandler(final float pSeconds, final ITimerCallback pCallback) {
		this.mSeconds = pSeconds;
		this.mCallback = pCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(this.mFired) {
			return;
		}
		this.mElapsed += pSecondsElapsed;
		if(this.mElapsed >= this.mSeconds) {
			this.mFired = true;
			this.mCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		this.mElapsed = 0;
		this.mFired = false;
	}
}
