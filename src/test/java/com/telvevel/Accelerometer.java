package com.telvevel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The phone's accelerometer, added before a screen makes its Shaker. */
final class Accelerometer {
	final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.SENSOR_SERVICE);
	private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	Accelerometer() {
		// The sensor must be added before a screen creates its Shaker, because the default
		// accelerometer is looked up when the Shaker registers.
		shadowOf(sensors).addSensor(sensor);
	}

	/** Sends a reading of the given size in g, ms after the previous one. */
	void reading(double g, long ms) {
		// The main looper clock moves first, so the Shaker's uptimeMillis sees the elapsed ms. The
		// whole force is put on z, so the magnitude is exactly g times gravity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { 0, 0, (float) (g * SensorManager.GRAVITY_EARTH) }).build());
	}
}
