/*
 * Callback that ShakeSensorListener calls once for each detected shake.
 */
package com.midavex;

public interface ShakeListener
{
    void onShake();
}
