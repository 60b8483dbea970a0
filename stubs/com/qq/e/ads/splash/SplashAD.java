// Stand-in for the GDT ad SDK (com.qq.e, served by no registry): shows nothing and reports what
// the SDK reports for an ad that loaded and was watched to the end, on the main thread.
// The splash "plays" for DURATION ms, ticking each second, then is dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    public static final long DURATION = 3000L;

    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            // A fixed expiry half an hour ahead.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            listener.onADPresent();
            listener.onADExposure();
        });
        // Ticks 3000, 2000 and 1000 at 0, 1000 and 2000 ms, then dismissal at 3000.
        for (long left = DURATION; left > 0; left -= 1000L) {
            final long remaining = left;
            handler.postDelayed(() -> listener.onADTick(remaining), DURATION - left);
        }
        handler.postDelayed(listener::onADDismissed, DURATION);
    }
}
