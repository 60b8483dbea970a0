/*
 * Keeps pending tracking items as one JSON array string under a single key in private
 * SharedPreferences. save replaces the whole stored list, load parses it back and clear removes
 * the key. Writes use apply, so they return before the disk write finishes.
 */
package com.renriren.track.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renriren.track.data.TrackPointItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefsTrackStorage implements TrackStorage {
    public static final String PREFS_NAME = "renriren_track_sp";
    public static final String KEY_PENDING_ITEMS = "pending_items";

    public final SharedPreferences prefs;
    public final Gson gson = new Gson();
    public final Type listType = new TypeToken<List<TrackPointItem>>() {}.getType();

    public SharedPrefsTrackStorage(Context context) {
        // The application context is used, so the preferences do not hold on to the caller's
        // context.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void save(List<TrackPointItem> items) {
        // A null list is written as "null", which load parses back to null and then replaces with
        // an empty list.
        String json = gson.toJson(items, listType);
        prefs.edit().putString(KEY_PENDING_ITEMS, json).apply();
    }

    @Override
    public List<TrackPointItem> load() {
        String data = prefs.getString(KEY_PENDING_ITEMS, "");
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<TrackPointItem> list = gson.fromJson(data, listType);
            return list == null ? new ArrayList<>() : list;
        } catch (Throwable ignored) {
            return new ArrayList<>();
        }
    }

    @Override
    public void clear() {
        prefs.edit().remove(KEY_PENDING_ITEMS).apply();
    }
}
