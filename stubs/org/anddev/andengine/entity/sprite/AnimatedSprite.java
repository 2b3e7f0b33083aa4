/* Stand-in for the AndEngine GLES1 engine (no rendering): a sprite showing one tile of a tiled region; the engine advances its
 * animation by the milliseconds of each frame. */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private float mRotation;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLastFrame;
	private int mFrame;
	private int mLoopsLeft;
	private long mFrameTime;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.setSize(pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
	}

	/** Called for a touch inside this area once it is registered with the scene. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) this.mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	/**
	 * An axis-aligned box overlap that ignores setRotation, unlike AndEngine, whose collision
	 * check follows the rotated shape.
	 */
	public boolean collidesWith(final AnimatedSprite pOther) {
		return this.getX() < pOther.getX() + pOther.getWidth() && pOther.getX() < this.getX() + this.getWidth()
				&& this.getY() < pOther.getY() + pOther.getHeight() && pOther.getY() < this.getY() + this.getHeight();
	}

	/** Loops over all tiles, each shown for the given milliseconds, until stopAnimation. */
	public void animate(final long pFrameDurationEach) {
		final long[] durations = new long[this.getTextureRegion().getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, 0, durations.length - 1, -1);
	}

	/** Shows tiles first..last, each for its duration; loopCount more passes after the first (-1: endless),
	 * then stops on the last tile. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLastFrame = pLastTileIndex - pFirstTileIndex;
		this.mFrame = 0;
		this.mFrameTime = 0;
		this.mLoopsLeft = pLoopCount;
		this.mCurrentTileIndex = pFirstTileIndex;
		this.mAnimationRunning = true;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	/** Moves the animation on by the given milliseconds. */
	public void onAdvanceAnimation(final long pMillis) {
		if(!this.mAnimationRunning) {
			return;
		}
		this.mFrameTime += pMillis;
		while(this.mAnimationRunning && this.mFrameTime >= this.mFrameDurations[this.mFrame]) {
			this.mFrameTime -= this.mFrameDurations[this.mFrame];
			if(this.mFrame < this.mLastFrame) {
				this.mFrame++;
			} else if(this.mLoopsLeft != 0) {
				if(this.mLoopsLeft > 0) {
					this.mLoopsLeft--;
				}
				this.mFrame = 0;
			} else {
				this.mAnimationRunning = false;
				return;
			}
			this.mCurrentTileIndex = this.mFirstTileIndex + this.mFrame;
		}
	}
}
