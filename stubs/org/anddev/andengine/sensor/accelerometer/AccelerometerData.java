/* Stand-in for the AndEngine GLES1 engine (no rendering): one accelerometer reading. */
package org.anddev.andengine.sensor.accelerometer;

/**
 * Keeps only x and y, unlike AndEngine's class, which also carries z.
 */
public class AccelerometerData {
	private final float mX;
	private final float mY;

	public AccelerometerData(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
