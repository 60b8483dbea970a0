package com.zentalor.click;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zentalor.R;
import com.zentalor.dialog.MarketHelper;

public abstract class AbstractThrottledClickListener implements View.OnClickListener {

    private Activity activity;

    public AbstractThrottledClickListener(Activity context) {
        this.activity = context;
    }

    public void clickTrigger(View v) {
        onClickX(v);
    }

    public abstract void onClickX(View view);

    @Override
    public void onClick(View view) {
        // Ad opens at most once, only after 60 s past the start time; setting the flag first
        // blocks repeats.
        if( !MarketHelper.INSTANCE.isAdShown() && (Long) (System.currentTimeMillis() - MarketHelper.INSTANCE.getStartTime()) > 60000 ){
            MarketHelper.INSTANCE.setAdShown(true);
            MarketHelper.INSTANCE.setAdOpen(activity, true);
        }
        SoundPlayer.getInstance().playClick();
        ParticleEffect.getInstance().emitParticles(activity, R.drawable.ic_main_click, view, 20, 300, 12);
        // Feedback starts immediately; onClickX is deferred 100 ms via this thread's looper.
        new Handler().postDelayed(new ThrottledClickRunnable(this, view), 100L);
    }
}
