/* Stand-in for the AndEngine GLES1 engine (no rendering): the common entity supertype: top-left position and visibility. */
package org.anddev.andengine.entity;

public abstract class Entity {
	private float mX;
	private float mY;
	private boolean mVisible = true;

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public abstract float getWidth();

	public abstract float getHeight();
}
