/*
 * Gives buttons a shared tap response that may first raise a one-time MarketHelper ad flag, then
 * plays the click sound and a particle burst on the view. After 100 ms it hands the view to the
 * subclass's onClickX through ThrottledClickTriggerRunnable, and no tap is ever dropped.
 */
package com.zentalor.click;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zentalor.R;
import com.zentalor.dialog.MarketHelper;

public abstract class AbstractClickListener implements View.OnClickListener {

    private Activity activity;

    public AbstractClickListener(Activity context) {
        this.activity = context;
    }

    public void clickTrigger(View v) {
        onClickX(v);
    }

    public abstract void onClickX(View view);

    @Override
    public void onClick(View view) {
        // This runs only when more than 60 000 ms have passed since getStartTime, and setting
        // adShown first keeps later taps from calling setAdOpen again.
        if( !MarketHelper.INSTANCE.isAdShown() && (Long) (System.currentTimeMillis() - MarketHelper.INSTANCE.getStartTime()) > 60000 ){
            MarketHelper.INSTANCE.setAdShown(true);
            MarketHelper.INSTANCE.setAdOpen(activity, true);
        }
        SoundPlayer.getInstance().playClick();
        ParticleEffect.getInstance().emitParticles(activity, R.drawable.ic_main_click, view, 20, 300, 12);
        new Handler().postDelayed(new ThrottledClickTriggerRunnable(this, view), 100L);
    }
}
