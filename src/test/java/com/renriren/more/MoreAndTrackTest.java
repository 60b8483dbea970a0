/*
 * Checks two things under Robolectric: the promo page lays out at least two cards, and tracking
 * events merge, are stored, are uploaded and are then cleared. Two identical record calls must
 * leave one pending item with a count of 2. After the upload, the test polls the
 * shared-preferences store while pumping the main looper, because the store is cleared only when
 * the reply is handled there.
 */
package com.renriren.more;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.renriren.track.data.TrackPointItem;
import com.renriren.track.storage.SharedPrefsTrackStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import tracking.Tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promo page and tracking. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndTrackTest {

    @Test
    public void morePageShowsThePromoCards() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ViewGroup cards = more.findViewById(R.id.cardContainer);
        assertTrue(cards.getChildCount() >= 2);
    }

    @Test
    public void trackPointsAreCountedStoredAndUploaded() throws Exception {
        // The backend has to be running before the upload so the reply can arrive and the server
        // tally can be read at the end.
        BackendServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        Tracker.record(ctx, "0004", "游戏推广", "分享");
        Tracker.record(ctx, "0004", "游戏推广", "分享");
        List<TrackPointItem> pending = new SharedPrefsTrackStorage(ctx).load();
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).count);

        Tracker.upload(ctx);
        // The store is cleared by the upload's reply, once the backend has taken the batch: a minute at most.
        for (long end = System.nanoTime() + 60_000_000_000L; !new SharedPrefsTrackStorage(ctx).load().isEmpty(); ) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the upload's reply");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(new SharedPrefsTrackStorage(ctx).load().isEmpty());
        // The server's tally for the same app type and keys must be 2, the merged item's count
        // rather than one event.
        assertEquals(2, backend.RenrirenBackendProbe.count(Tracker.APP_TYPE, "0004", "游戏推广", "分享"));
    }
}
