/*
 * Request body for a batch tracking upload: an app type code and the list of point items to send.
 */
package com.renriren.track.data;

import java.util.List;

public class TrackPointBatchRequest {
    public int appType;
    public List<TrackPointItem> items;

    public TrackPointBatchRequest() {
    }

    public TrackPointBatchRequest(int appType, List<TrackPointItem> items) {
        this.appType = appType;
        this.items = items;
    }
}
