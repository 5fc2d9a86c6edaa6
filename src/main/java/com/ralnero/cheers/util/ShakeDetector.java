/*
 * Registers itself with the accelerometer at game rate in start and unregisters in stop. Each
 * reading's vector length is compared with 2.5 g. A reading above it calls the listener unless the
 * last reported shake was under a second earlier. Nothing happens when there is no sensor service
 * or no accelerometer.
 */
package com.ralnero.cheers.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer between start() and stop() and tells the listener when the phone
 * is shaken (acceleration beyond a threshold, at most once a second).
 */
public class ShakeDetector implements SensorEventListener {

    private static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private static final long MIN_INTERVAL_MS = 1000;

    private final SensorManager sensorManager;
    private final ShakeListener listener;
    private long lastShake;

    public ShakeDetector(Context context, ShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The length includes gravity, so a phone at rest reads about 9.8 and must reach about
        // 24.5 m/s² to count.
        double force = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        // lastShake starts at 0, so the first strong reading counts. Later ones within 1000 ms are
        // ignored and do not restart the window.
        if (force > SHAKE_THRESHOLD && now - lastShake > MIN_INTERVAL_MS) {
            lastShake = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
