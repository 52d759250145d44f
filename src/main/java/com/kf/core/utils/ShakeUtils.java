/*
 * Reports a shake when any accelerometer axis exceeds 20 in magnitude, calling the OnShakeListener
 * set by the host. onResume registers for accelerometer events at normal delay and onPause
 * unregisters, so they are meant to be paired with the host's lifecycle. Every qualifying sample
 * fires, so one shake can call onShake several times.
 */
package com.kf.core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇晃检测工具类
 */
public class ShakeUtils implements SensorEventListener {

    private SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener = null;
    /**
     * Per-axis threshold in m/s²; gravity alone is about 9.8, so a device at rest never crosses
     * it.
     */
    private final static int SENSOR_VALUE = 20;

    public ShakeUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public interface OnShakeListener {
        public void onShake();
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        mOnShakeListener = onShakeListener;
    }

    public void onResume() {
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Absolute values make either direction count, e.g. values (3, -22, 9) fire because
            // |-22| > 20.
            if ((Math.abs(values[0]) > SENSOR_VALUE || Math.abs(values[1]) > SENSOR_VALUE
                    || Math.abs(values[2]) > SENSOR_VALUE)) {
                System.out.println("sensor value ==  " + values[0] + " " + values[1]
                        + " " + values[2]);
                if (mOnShakeListener != null) {
                    mOnShakeListener.onShake();
                }
            }
        }
    }
}
