/*
 * Holds one accelerometer reading for ShakeDetector; readEvent copies the event's first three
 * values into x, y and z, overwriting the previous reading.
 */
package com.midavex;

import android.hardware.SensorEvent;

class AxisSample {
    float x;
    float y;
    float z;
    final ShakeDetector owner;

    AxisSample(ShakeDetector owner) {
        this.owner =owner;
    }

    public void readEvent(SensorEvent event){
        this.x=event.values[0];
        this.y=event.values[1];
        this.z=event.values[2];
    }
}
