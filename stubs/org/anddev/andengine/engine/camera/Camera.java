/* Stand-in for the AndEngine GLES1 engine (no rendering): the camera only holds the size of the scene space. */
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mWidth;
	private final float mHeight;

	/**
	 * pX and pY are ignored here; AndEngine takes them as the camera's left and top edges.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
