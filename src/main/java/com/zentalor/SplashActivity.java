/*
 * Launch screen that routes the user and, when enabled, shows a splash ad before the home screen.
 * onCreate holds back until privacy consent is recorded, goes straight home when getOtherStatus is
 * false, and otherwise shows a spinning placeholder while the ad SDK fetches an ad into
 * adContainer. The ad callbacks hide the placeholder, update the skip countdown and, on dismissal
 * or failure, open HomeActivityStar unless need_start_demo_list was false. canFinish, toggled by
 * onPause, onResume and finishSplash, keeps the screen from closing while it is in the background.
 */
package com.zentalor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zentalor.business.HomeActivityStar;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.MarketHelper;

public class SplashActivity extends Activity implements SplashADListener {

    private ViewGroup adContainer;
    /**
     * Cleared on pause and set on resume; a dismissal while paused only sets it, so the next
     * onResume performs the deferred finish. For example, tapping the ad pauses the screen, the ad
     * is dismissed meanwhile, and on return onResume sees true and opens home.
     */
    public boolean canFinish = false;
    private boolean startDemoList = true;
    private int minDisplayMillis = 3 * 1000; // 设置开屏最短展示 3 秒
    private boolean adLoaded = false;
    private TextView skipView;
    private ImageView splashHolder;
    /**
     * Set by loadAd and used by onNoAD to hold the splash for at least minDisplayMillis.
     */
    private long startTime = 0l;
    private Handler handler = new Handler(Looper.getMainLooper());
    private String getPosId() {
        String posId = getIntent().getStringExtra("pos_id");
        // An absent or empty pos_id extra falls back to the built-in placement id.
        if (TextUtils.isEmpty(posId)) {
            posId = "YOUR_SPLASH_POS_ID";
        }
        return posId;
    }

    private boolean allPermissionsGranted(int[] grantResults) {
        int[] results = grantResults;
        int length = grantResults.length;

        for(int index = 0; index < length; ++index) {
            // -1 is PackageManager.PERMISSION_DENIED; an empty result array counts as all granted.
            if (results[index] == -1) {
                return false;
            }
        }

        return true;
    }

    private void finishSplash() {
        if (canFinish) {
            if (startDemoList) {
                startActivity(new Intent(this, HomeActivityStar.class));
            }
            this.finish();
        } else {
            canFinish = true;
        }
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        finishSplash();
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
        splashHolder.clearAnimation();
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Seconds are rounded, so 2400 ms shows 2 and 2600 ms shows 3.
        this.skipView.setText(String.format("点击跳过 %d", Math.round((float)millisUntilFinished / 1000.0F)));
    }

    @Override
    public void onADExposure() {
        splashHolder.clearAnimation();
        splashHolder.setVisibility(View.INVISIBLE);
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTime) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        super.onCreate(bundle);
        MarketHelper.INSTANCE.setAdShown(MarketHelper.INSTANCE.isAdOpen(this));
        // A first start asks for consent before anything else; its confirm opens the home screen.
        if (!DialogHelper.instance.getPrivacyStatus(this)) {
            startActivity(new Intent(this, PrivacyEnterActivity.class));
            finish();
            return;
        }
        boolean isOther = DialogHelper.instance.getOtherStatus(this);
        if (!isOther) {
            startActivity(new Intent(this, HomeActivityStar.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        this.adContainer = this.findViewById(R.id.splash_container);
        this.skipView = this.findViewById(R.id.skip_view);
        this.splashHolder = this.findViewById(R.id.splash_holder);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        splashHolder.startAnimation(loadAnimation);
        boolean needLogo = this.getIntent().getBooleanExtra("need_logo", true);
        // need_logo and need_start_demo_list default to true when absent.
        this.startDemoList = this.getIntent().getBooleanExtra("need_start_demo_list", true);
        if (!needLogo) {
            this.findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        loadAd(this, adContainer, skipView, "YOUR_GDT_APP_ID", getPosId(), this, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending onNoAD navigation so it cannot start the home screen after this activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed here; every other key goes to the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        long elapsedTime = System.currentTimeMillis() - this.startTime;
        // Waits out the rest of the minimum display time: after 1200 ms elapsed the delay is 1800
        // ms, and past 3000 ms it is 0.
        final long delayTime = (elapsedTime > minDisplayMillis) ? 0 : (minDisplayMillis - elapsedTime);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (startDemoList) {
                    startActivity(new Intent(SplashActivity.this, HomeActivityStar.class));
                }
                finish();
            }
        }, delayTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.canFinish = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every permission granted retries the ad; any other outcome
        // shows a message, opens this app's settings page and closes the splash.
        if (requestCode == 1024 && this.allPermissionsGranted(grantResults)) {
            loadAd(this, this.adContainer, this.skipView, "YOUR_GDT_APP_ID", getPosId(), this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.setData(Uri.parse("package:" + this.getPackageName()));
            this.startActivity(settingsIntent);
            this.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canFinish is still false; it is true here only when finishSplash ran
        // while the screen was paused.
        if (this.canFinish) {
            this.finishSplash();
        }

        this.canFinish = true;
    }

    private void loadAd(Activity activity, ViewGroup containerView, View skipContainerView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        // startTime is reset on each load, including the retry after permissions.
        startTime = System.currentTimeMillis();
        new SplashAD(activity, skipContainerView, posId, listener, fetchDelay).fetchAndShowIn(containerView);
    }
}
