/*
 * Detects shakes from accelerometer events and keeps all of its state in the owning ShakeDetector.
 */
package com.midavex;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeSensorListener implements SensorEventListener {
    final ShakeDetector owner;

    ShakeSensorListener(ShakeDetector owner) {
        this.owner =owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == this.owner.accelerometer) {
            this.owner.lastEventTime =System.currentTimeMillis();
            // Events under 100 ms after the last kept sample match neither branch and are ignored.
            long dt = this.owner.lastEventTime - this.owner.lastSampleTime;
            // The first event always lands here because lastSampleTime starts at 0.
            if (dt > 500) {// capture base value
                this.owner.lastSampleTime =this.owner.lastEventTime;
                this.owner.sampleB.readEvent(event);
            } else if (dt >= 100) // collect & analyze
            {
                this.owner.lastSampleTime =this.owner.lastEventTime;
                this.owner.sampleA.readEvent(event);
                this.owner.deltaB.update(this.owner.sampleB, this.owner.sampleA, dt);
                // Both the new and the previous delta must exceed 120, for example x rising by 8
                // and y by 5 in 100 ms gives 80 + 50 = 130.
                if (this.owner.deltaB.speed > 120 && this.owner.deltaA.speed > 120 && this.owner.deltaB.reversesDirection(this.owner.deltaA) && this.owner.lastEventTime - this.owner.lastShakeTime > 1000) {
                    if (this.owner.listener != null) {
                        this.owner.listener.onShake();
                        this.owner.lastShakeTime =this.owner.lastEventTime;
                    }
                }
                // The swaps leave deltaA and sampleB holding the values just computed, as the
                // previous ones for the next event.
                MotionDelta dd =this.owner.deltaA;
                this.owner.deltaA=this.owner.deltaB;
                this.owner.deltaB=dd;

                AxisSample s = this.owner.sampleB;
                this.owner.sampleB=this.owner.sampleA;
                this.owner.sampleA=s;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
