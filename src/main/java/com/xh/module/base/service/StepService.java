package com.xh.module.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Counts steps with the step counter sensor (the running total since the device started), or, where
 * there is none, by adding up the step detector's steps. Each new count goes to the step listener
 * that a bound screen sets through {@link StepBinder}.
 */
public class StepService extends Service implements SensorEventListener {

    private static final String TAG = "StepService";

    /** Receives the running step total on each change. */
    public interface StepListener {
        void onStep(int stepCount);
    }

    /** Hands the bound screen this service. */
    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    private final StepBinder binder = new StepBinder();
    private SensorManager sensorManager;
    private StepListener stepListener;
    private int stepCount;
    /** True when counting with the step detector, whose events are single steps. */
    private boolean detectorMode;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            Log.w(TAG, "onCreate: no sensor service");
            return;
        }
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
            return;
        }
        Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (detector != null) {
            detectorMode = true;
            sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.w(TAG, "onCreate: no step sensor");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    /** The running step total last seen. */
    public int getStepCount() {
        return stepCount;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (detectorMode) {
            // Each detector event is one step (its value is 1.0).
            stepCount += (int) event.values[0];
        } else {
            stepCount = (int) event.values[0];
        }
        if (stepListener != null) {
            stepListener.onStep(stepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
