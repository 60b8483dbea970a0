/*
 * Storage contract for pending track points: save a list, load it back, and clear it.
 */
package com.renriren.track.storage;

import com.renriren.track.data.TrackPointItem;

import java.util.List;

/** Keeps the track points not uploaded yet. */
public interface TrackStorage {
    void save(List<TrackPointItem> items);

    List<TrackPointItem> load();

    void clear();
}
