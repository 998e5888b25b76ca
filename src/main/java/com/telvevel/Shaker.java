package com.telvevel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer and reports shakes: a reading whose force beyond gravity exceeds
 * the threshold (in g) starts a shake, and the shake ends once no such reading has come for the
 * gap (in ms).
 */
public class Shaker implements SensorEventListener {

	public interface Callback {
		void shakingStarted();

		void shakingStopped();
	}

	private final SensorManager mSensorManager;
	private final double threshold;
	private final long gap;
	private final Callback callback;
	private long lastShake = 0;
	private boolean shaking = false;

	public Shaker(Context context, double threshold, long gap, Callback callback) {
		this.threshold = threshold;
		this.gap = gap;
		this.callback = callback;
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Registration happens in the constructor, so every Shaker keeps receiving readings until
		// close() is called.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void close() {
		mSensorManager.unregisterListener(this);
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// This is the magnitude in g minus one, so a phone at rest reads about 0 and a 4 g reading
		// gives 3.
		double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH - 1;
		long now = SystemClock.uptimeMillis();
		// Every strong reading renews lastShake, but shakingStarted fires only once per shake.
		if (force > threshold) {
			lastShake = now;
			if (!shaking) {
				shaking = true;
				callback.shakingStarted();
			}
		} else if (shaking && now - lastShake > gap) {
			shaking = false;
			callback.shakingStopped();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
