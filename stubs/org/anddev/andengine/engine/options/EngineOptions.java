/* Stand-in for the AndEngine GLES1 engine (no rendering): holds the camera; sound and music are always available here. */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation {
		PORTRAIT
	}

	private final Camera mCamera;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	/**
	 * The flag is ignored here; in AndEngine it decides whether the engine creates a SoundManager.
	 */
	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public Camera getCamera() {
		return this.mCamera;
	}
}
