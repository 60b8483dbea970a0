/*
 * Tracking response; isBizOk accepts success true, or code 0 or 200.
 */
package com.renriren.track.data;

public class TrackResult {
    public int code;
    public String message;
    public boolean success;

    public boolean isBizOk() {
        return success || code == 0 || code == 200;
    }
}
