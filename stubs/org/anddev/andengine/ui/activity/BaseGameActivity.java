/* Stand-in for the AndEngine GLES1 engine (no rendering): the game activity. onCreate gets the engine and sets a
 * content view that draws nothing and hands its touches to the engine; the first onResume (after the subclass's
 * onCreate has returned) loads resources and the scene, shows it and calls onLoadComplete; the engine runs
 * while the activity is resumed. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private boolean mLoaded;
	private SensorEventListener mSensorEventListener;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(final MotionEvent pEvent) {
				BaseGameActivity.this.mEngine.onTouch(pEvent, this.getWidth(), this.getHeight());
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!this.mLoaded) {
			this.mLoaded = true;
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
		}
		this.mEngine.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.onPause();
	}

	/** Registers for TYPE_ACCELEROMETER readings (once, replacing an earlier registration). */
	protected boolean enableAccelerometerSensor(final IAccelerometerListener pAccelerometerListener) {
		this.disableAccelerometerSensor();
		final SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		this.mSensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				// Passes values[0] and values[1] as the sensor gives them and drops values[2], the
				// z reading, which AndEngine's data would also pass on.
				pAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0], pEvent.values[1]));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		};
		return sensorManager.registerListener(this.mSensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	protected void disableAccelerometerSensor() {
		if(this.mSensorEventListener != null) {
			((SensorManager) this.getSystemService(SENSOR_SERVICE)).unregisterListener(this.mSensorEventListener);
			this.mSensorEventListener = null;
		}
	}
}
