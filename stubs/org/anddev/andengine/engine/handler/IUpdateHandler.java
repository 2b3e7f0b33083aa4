/* Stand-in for the AndEngine GLES1 engine (no rendering): something run once per frame. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
