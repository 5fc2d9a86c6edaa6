/*
 * Watches the accelerometer and reports a shake to a listener once for each burst of strong
 * movement. onStart registers this object for sensor events and onPause unregisters it, so callers
 * pair them with their own lifecycle. onSensorChanged turns each reading into the length of the
 * acceleration vector and uses the isMoveing flag so that a burst produces one report rather than
 * one per event.
 */
package com.ralnero.cheers.ui.game.model;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.cheers.okhttplibrary.util.LogUtils;

public class ShakeModel implements SensorEventListener {
    private final String TAG = ShakeModel.class.getSimpleName();
    /**
     * The context is used only to get the sensor service in onStart.
     */
    private Context activity;

    public ShakeModel(Context context) {
        this.activity = context;
    }


    private SensorManager mSensorManager;

    private Sensor mAccelerometerSensor;
    public void onStart() {
        // The manager is fetched again on each onStart, and nothing is registered if the service
        // or the accelerometer is missing.
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if(mSensorManager!=null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null) {
                // SENSOR_DELAY_UI sets the event rate for this listener.
                mSensorManager.registerListener(this, mAccelerometerSensor,
                        SensorManager.SENSOR_DELAY_UI);
                LogUtils.d(TAG, "注册摇一摇成功");
            }
        }

    }


    public void onPause() {
        if(mSensorManager!=null) {
            // Unregistering without naming a sensor removes this listener from every sensor it was
            // registered for.
            mSensorManager.unregisterListener(this);
            LogUtils.d(TAG, "反注册摇一摇");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            LogUtils.d(TAG, "获取到的x,y,x = " + x+"，"+y+","+z);
            float AbsX = Math.abs(x);
            float AbsY = Math.abs(y);
            float AbsZ = Math.abs(z);
            if (AbsX>27||AbsY>27||AbsZ>27) {
            }
            // The accelerometer includes gravity, so a phone lying still already reads about 9.8
            // here.
            float value = (float) Math.sqrt(x*x+y*y+z*z);
            LogUtils.d(TAG, "获取到加速度："+value+",isMoveing"+isMoveing);
            // Above 23 a report goes out only when the flag is still false. Between 20 and 23 the
            // flag stays set without a report, and 20 or below clears it. Example: the readings
            // 25, 26, 19, 24 report 25, skip 26, reset at 19 and report 24.
            if (value >23f) {
                if(!isMoveing){
                    if(mShakeSpeedListener!=null){
                        mShakeSpeedListener.updateShakeValue(value);
                    }

                }
                isMoveing = true;

            }else if(value >20f){
                isMoveing = true;
            }else{
                isMoveing = false;

            }
        }
    }
    /**
     * Set by any reading above 20 and cleared only by one at 20 or below, so one shake cannot
     * report twice.
     */
    private boolean isMoveing = false;

    /**
     * 摇一摇监听
     */
    public interface  ShakeSpeedListener{
        void updateShakeValue(float value);
    }
    private ShakeSpeedListener mShakeSpeedListener;

    /**
     * 设置监听
     */
    public void setShakeSpeedListener(ShakeSpeedListener listener){
       // With no listener set, shakes are still tracked but not reported.
       this.mShakeSpeedListener = listener;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
