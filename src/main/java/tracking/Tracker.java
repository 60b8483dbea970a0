/*
 * Keeps per-key counts of track points in SharedPrefsTrackStorage and sends them in one batch.
 * record loads the stored list, raises the count of the matching item or appends a new one with
 * count 1, and saves the list back. upload sends the whole list with APP_TYPE and STAT_KEY and
 * clears the store only after a successful HTTP response.
 */
package tracking;

import android.content.Context;

import com.renriren.track.data.TrackPointBatchRequest;
import com.renriren.track.data.TrackPointItem;
import com.renriren.track.net.TrackApi;
import com.renriren.track.storage.SharedPrefsTrackStorage;
import com.teldebex.game.TrafficApp;
import com.zentalor.network.BackendUrl;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Counts track points (module type, module name, point) in the pending store and uploads them in
 * one batch to "track/point/batch"; the store is cleared once the upload is accepted.
 */
public final class Tracker {
    public static final int APP_TYPE = 1;
    public static final String STAT_KEY = "renriren-stat";

    private Tracker() {
    }

    public static void record(String moduleType, String moduleName, String pointName) {
        // Uses the TrafficApp instance as its context, so that instance must be set before this is
        // called.
        record(TrafficApp.instance, moduleType, moduleName, pointName);
    }

    /**
     * Synchronized on the class, so two records cannot interleave their load and save and lose an
     * increment.
     */
    public static synchronized void record(Context context, String moduleType, String moduleName, String pointName) {
        SharedPrefsTrackStorage storage = new SharedPrefsTrackStorage(context);
        List<TrackPointItem> items = storage.load();
        TrackPointItem add = new TrackPointItem(moduleType, moduleName, pointName, 1);
        boolean merged = false;
        for (TrackPointItem i : items) {
            // Items are matched by equal key(), and a match has its count raised by one instead of
            // a duplicate being added.
            if (i.key().equals(add.key())) {
                i.count++;
                merged = true;
            }
        }
        if (!merged) items.add(add);
        storage.save(items);
    }

    public static void upload(Context context) {
        final SharedPrefsTrackStorage storage = new SharedPrefsTrackStorage(context);
        List<TrackPointItem> items = storage.load();
        // An empty store sends no request.
        if (items.isEmpty()) return;
        // A new Retrofit instance and API object are built on every upload call.
        TrackApi api = new Retrofit.Builder().baseUrl(BackendUrl.of("https://stat.renriren.example/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(TrackApi.class);
        api.uploadBatch(STAT_KEY, new TrackPointBatchRequest(APP_TYPE, items)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a 2xx response clears the store; any other status keeps the items for a
                // later upload.
                if (response.isSuccessful()) storage.clear();
            }

            // A network failure is ignored and leaves the stored items in place.
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }
}
