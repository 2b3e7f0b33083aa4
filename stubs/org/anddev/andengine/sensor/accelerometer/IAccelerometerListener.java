/* Stand-in for the AndEngine GLES1 engine (no rendering): receives accelerometer readings. */
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
