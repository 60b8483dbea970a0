/*
 * Gives the rate of change of acceleration between two readings, per axis and as a sum;
 * ShakeSensorListener uses it to spot shakes.
 */
package com.midavex;

class MotionDelta {
    float ax;
    float ay;
    float az;
    float speed;
    final ShakeDetector owner;

    MotionDelta(ShakeDetector owner) {
        this.ax = 0.0f;
        this.ay = 0.0f;
        this.az = 0.0f;
        this.speed = 0.0f;
        this.owner =owner;
    }

    public void update(AxisSample b, AxisSample a, long dt) {
        this.ax = a.x - b.x;
        this.ay = a.y - b.y;
        this.az = a.z - b.z;
        // Scaling by 1000/dt gives per-second units, so x rising by 6 over 100 ms gives 60; the
        // listener passes a dt of at least 100.
        this.ax = (this.ax * 1000) / ((float) dt);
        this.ay = (this.ay * 1000) / ((float) dt);
        this.az = (this.az * 1000) / ((float) dt);
        this.speed = Math.abs(this.ax) + Math.abs(this.ay) + Math.abs(this.az);
    }

    public boolean reversesDirection(MotionDelta previous) {
        // Only strictly opposite signs count as a reversal; a zero on either side does not.
        return this.ax * previous.ax < 0.0f || this.ay * previous.ay < 0.0f || this.az * previous.az < 0.0f;
    }

}
