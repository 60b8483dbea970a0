/*
 * Gives the same tap response as AbstractClickListener, but first applies a 500 ms guard based on
 * SystemClock.elapsedRealtime, a clock that wall-clock changes do not move. The guard runs before
 * any ad check, sound or effect, and accepted taps reach onClickX 100 ms later through
 * ThrottledClickRunnable.
 */
package com.zentalor.click;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.zentalor.R;
import com.zentalor.dialog.MarketHelper;

public abstract class AbstractThrottledClickListener implements View.OnClickListener {

    private static final long THROTTLE_MS = 500L;

    private Activity activity;
    /**
     * Starting at half of Long.MIN_VALUE makes the first tap's now - lastClickTime a huge positive
     * number. Starting at Long.MIN_VALUE itself would overflow to a negative value and drop that
     * tap.
     */
    private long lastClickTime = Long.MIN_VALUE / 2;

    public AbstractThrottledClickListener(Activity context) {
        this.activity = context;
    }

    public void clickTrigger(View v) {
        onClickX(v);
    }

    public abstract void onClickX(View view);

    @Override
    public void onClick(View view) {
        // A second tap within THROTTLE_MS of the last one is dropped, so a double tap starts once.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < THROTTLE_MS) {
            return;
        }
        // Only accepted taps update this, so taps at 1000, 1300 and 1600 ms run the first and
        // third, since 1600 - 1000 = 600.
        lastClickTime = now;
        if( !MarketHelper.INSTANCE.isAdShown() && (Long) (System.currentTimeMillis() - MarketHelper.INSTANCE.getStartTime()) > 60000 ){
            MarketHelper.INSTANCE.setAdShown(true);
            MarketHelper.INSTANCE.setAdOpen(activity, true);
        }
        SoundPlayer.getInstance().playClick();
        ParticleEffect.getInstance().emitParticles(activity, R.drawable.ic_main_click, view, 20, 300, 12);
        new Handler().postDelayed(new ThrottledClickRunnable(this, view), 100L);
    }
}
