/* Stand-in for the AndEngine GLES1 engine (no rendering): a sound that keeps its play state; nothing is heard. */
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
