/*
 * Shows a loading screen and then opens one of several destinations, chosen by the integer intent
 * extra "type". Type 0 opens the words app, 1 the galaxy game and 2 the car menu; any other value
 * just closes the screen. onCreate sets up the layout, the gradient background and a looping
 * progress animation, then starts a background thread. For types 0 and 1, that thread polls
 * Display2.currentActivity once a second until it is null or finishing. It then switches to the UI
 * thread to hide the spinner, record the page, initialise that module, start the target activity
 * and finish itself. The static helpers take the activity as an argument and forward to its
 * instance methods.
 */
package com.zentalor;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.core.widget.ContentLoadingProgressBar;

import com.teldebex.game.GameMenuActivity;
import com.renriren.engine.Display2;
import com.renriren.galaxy.GameActivity;
import com.renriren.galaxy.GameState;
import com.renriren.words.WordsApp;
import com.renriren.words.activities.MainActivity;

import analytics.AnalyticsHelper;
import helpers.StatusBarHelper;
import helpers.WechatShareHelper;

import fennelor.kidspaint.common.BaseActivity;

public class LoadingActivity extends BaseActivity {

    public ProgressBar progressBar;
    public ContentLoadingProgressBar contentProgressBar;

    /**
     * Read once in onCreate; it selects the branch in startLoading.
     */
    public int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        WechatShareHelper.register(this, "YOUR_WECHAT_APP_ID");
        StatusBarHelper.setup(this, true);

        // If the extra is missing, the value is 0, which takes the words path.
        type = getIntent().getIntExtra("type", 0);

        progressBar = findViewById(R.id.progressBar);
        contentProgressBar = findViewById(R.id.contentLoadingProgressBar);

        applyGradientBackground();
        animateProgress();
        startLoading();
    }

    public final void applyGradientBackground() {
        int startColor = getResources().getColor(R.color.colorStart);
        int endColor = getResources().getColor(R.color.colorEnd);

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        findViewById(R.id.loadingLayout).setBackground(gradientDrawable);
    }

    public final void startLoading() {
        // Shown before the thread starts. Every branch later hides it or finishes the activity on
        // the UI thread.
        contentProgressBar.show();

        // The await methods sleep in a loop, so they run off the main thread to keep the UI
        // responsive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    requestWords(LoadingActivity.this);
                } else if (type == 1) {
                    requestGame(LoadingActivity.this);
                } else if (type == 2) {
                    requestCarMenu(LoadingActivity.this);
                } else {
                    // Hiding views and finishing must happen on the UI thread.
                    runOnUiThread(() -> finishLoading());
                }
            }
        }).start();
    }

    public static void requestCarMenu(LoadingActivity activity) {
        activity.postCarMenu();
    }

    /**
     * Gives the anonymous Runnable in awaitGame access to the spinner.
     */
    public static ContentLoadingProgressBar getContentProgressBar(LoadingActivity loadingActivity) {
        return loadingActivity.contentProgressBar;
    }

    public static int getType(LoadingActivity loadingActivity) {
        return loadingActivity.type;
    }

    public static void requestWords(LoadingActivity loadingActivity) {
        loadingActivity.awaitWords();
    }

    public static void requestGame(LoadingActivity loadingActivity) {
        loadingActivity.awaitGame();
    }

    public final void postCarMenu() {
        // Unlike the other two paths, the car menu opens at once without waiting for
        // Display2.currentActivity.
        runOnUiThread(() -> showCarMenu());
    }

    /**
     * Blocks its thread, polling once a second. An interrupt is only printed and the loop
     * continues, so the only way out is that the watched activity is null or finishing.
     */
    public final void awaitGame() {
        // Wait until the engine's current activity is gone or finishing
        while (true) {
            // The field is read again on every pass, so a change made elsewhere is seen within
            // about one second.
            Activity activity = Display2.currentActivity;
            if (activity == null || activity.isFinishing()) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getContentProgressBar(LoadingActivity.this).hide();
                AnalyticsHelper.trackPage("galaxy");
                // The game state is initialised before GameActivity starts, so the game has its
                // state when it opens.
                GameState.getInstance().init(getApplication());
                startActivity(new Intent(LoadingActivity.this, GameActivity.class));
                // Finishing removes the loading screen from the back stack once the target has
                // started.
                finish();
            }
        });
    }

    public final void showCarMenu() {
        contentProgressBar.hide();
        AnalyticsHelper.trackPage("car");
        startActivity(new Intent(this, GameMenuActivity.class));
        finish();
    }

    public final void showWords() {
        contentProgressBar.hide();
        AnalyticsHelper.trackPage("words");
        // WordsApp is initialised before its MainActivity starts, matching the order used on the
        // game path.
        WordsApp.getInstance().init(getApplication());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void finishLoading() {
        contentProgressBar.hide();
        finish();
    }

    public final void animateProgress() {
        // Runs the bar from 0 to 100 every second and restarts without end. It shows no real
        // progress and is not tied to the loading work.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Uses the same polling loop as awaitGame but ends in showWords.
     */
    public final void awaitWords() {
        // Wait until the engine's current activity is gone or finishing
        while (true) {
            Activity activity = Display2.currentActivity;
            if (activity == null || activity.isFinishing()) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        runOnUiThread(() -> showWords());
    }
}
