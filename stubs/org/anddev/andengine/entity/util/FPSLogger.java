/* Stand-in for the AndEngine GLES1 engine (no rendering): an update handler that does nothing. */
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	/**
	 * Empty here; AndEngine's FPSLogger logs the frame rate.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
