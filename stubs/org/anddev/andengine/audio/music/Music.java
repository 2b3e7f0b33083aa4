/* Stand-in for the AndEngine GLES1 engine (no rendering): music that keeps its play and looping state; nothing is heard. */
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mLooping;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
