/*
 * Turns accelerometer events into shake callbacks. init must run first: it fetches the sensor
 * manager and the default sensor of type 1 and creates the ShakeSensorListener, which start and
 * stop then register and unregister. The samples, deltas and timestamps kept here are shared state
 * that the listener reads and swaps on every event.
 */
package com.midavex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector {
    Context context;
    long lastEventTime; // ms
    long lastSampleTime; // ms
    float peakLevel;
    /**
     * Time of the last reported shake; another is reported only more than 1000 ms after it.
     */
    long lastShakeTime;
    private SensorManager sensorManager;
    public Sensor accelerometer;
    ShakeListener listener;
    private SensorEventListener sensorListener;
    AxisSample sampleA;
    AxisSample sampleB;
    MotionDelta deltaA;
    MotionDelta deltaB;
    private String tag = "shake";

    public ShakeDetector() {
        this.sampleA=new AxisSample(this);
        this.sampleB=new AxisSample(this);
        this.deltaA=new MotionDelta(this);
        this.deltaB=new MotionDelta(this);
        this.peakLevel = 0.0f;
        this.lastShakeTime = 0;
    }

    public void start() {
        this.sensorManager.registerListener(this.sensorListener, this.accelerometer, 3);
        return;
    }

    public void stop() {
        this.sensorManager.unregisterListener(this.sensorListener, this.accelerometer);
    }

    public void init(Context context) {
        this.context =context;

        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(1);


        this.lastSampleTime = 0;
        this.sensorListener=new ShakeSensorListener(this);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

}
