/*
 * Shows a menu screen with a falling-snow view and five tiles, each of which starts a different
 * activity when tapped, plus a close button that finishes this screen. onCreate inflates the
 * layout, then bindViews looks up every view and wires the tiles, and bindCloseButton wires the
 * close button. All of these clicks go through setOnClickCallback, which wraps a ClickCallback in
 * a SafeClickListener. The snow runs only while the screen is in the foreground: onResume starts
 * it and onPause stops it.
 */
package com.zentalor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zentalor.common.snow.SnowView;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class CenterActivity extends BaseActivity {

    public SnowView snowView;
    public View closeButton;
    public LinearLayout paoLayout;
    public LinearLayout pianoLayout;
    public LinearLayout flowerLayout;
    public LinearLayout qinLayout;
    public LinearLayout memoryLayout;

    private void bindCloseButton() {
        setOnClickCallback(closeButton, view -> CenterActivity.this.onCloseClicked(view));
    }

    private void bindViews() {
        snowView = findViewById(R.id.snow);
        closeButton = findViewById(R.id.btnClose);
        paoLayout = findViewById(R.id.tpao);
        pianoLayout = findViewById(R.id.tpiano);
        flowerLayout = findViewById(R.id.tyanhua);
        qinLayout = findViewById(R.id.tmuqin);
        memoryLayout = findViewById(R.id.tmemory);
        // Each tile lambda passes a fixed activity class to openActivity; a tile missing from the
        // layout is null and is skipped by setOnClickCallback.
        setOnClickCallback(paoLayout, v -> openActivity(com.zentalor.paopao.PaoMainActivity.class));
        setOnClickCallback(pianoLayout, v -> openActivity(com.zentalor.piano.PianoMainActivity.class));
        setOnClickCallback(flowerLayout, v -> openActivity(com.ralbezo.mybabyfirework.FireworkActivityStar.class));
        setOnClickCallback(qinLayout, v -> openActivity(com.zentalor.muqin.MuqinMainActivity.class));
        setOnClickCallback(memoryLayout, v -> openActivity(com.zentalor.memory.activity.PlayActivity.class));
    }

    public final void openActivity(Class<?> targetClass) {
        try {
            // Any Throwable from startActivity, such as an activity absent from the manifest, is
            // swallowed, so the tap then does nothing.
            startActivity(new Intent(this, targetClass));
        } catch (Throwable exception) {
        }
    }

    public final void startSnow() {
        if (snowView == null) {
            return;
        }
        snowView.setVisibility(View.VISIBLE);
        snowView.start();
        snowView.invalidate();
    }

    public final void stopSnow() {
        if (snowView == null) {
            return;
        }
        try {
            // The view is hidden only when stop throws; after a normal stop its visibility is left
            // as is, and startSnow makes it visible again either way.
            snowView.stop();
        } catch (Throwable throwable) {
            snowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_activity);

        bindViews();
        bindCloseButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSnow();
    }

    @Override
    public void onResume() {
        super.onResume();
        startSnow();
    }

    public final void onCloseClicked(View v) {
        finish();
    }

    public final void setOnClickCallback(View targetView, CenterActivity.ClickCallback callback) {
        if (targetView == null) {
            return;
        }
        targetView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View clickedView) {
                callback.onClick(clickedView);
            }
        });
    }

    public interface ClickCallback {
        void onClick(View clickedView);
    }
}
