/*
 * Shows a screen of small-game tiles that launch games, a puzzle-source dialog or a market page,
 * using the same launch calls as the home screen's menu. onCreate sets the layout, keeps the
 * rescue-car tile in a field, schedules the snow view and then binds the listeners, which need
 * every view already in place.
 */
package com.zentalor.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.zentalor.R;
import com.zentalor.StarBaseActivity;
import com.zentalor.business.pingtu.PingTuActivity;
import com.zentalor.click.AbstractThrottledClickListener;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.MarketHelper;

public class SmallGameActivity extends StarBaseActivity {
    private LinearLayout rescueCarButton;
    /**
     * Last puzzle-source dialog, kept so its item listener can close it.
     */
    private AlertDialog dialog;

    private void setupClickListeners() {
        findViewById(R.id.tpingtu).setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                DialogInterface.OnClickListener dialogButtonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Single-choice items do not close the dialog on their own, so it is
                        // dismissed here before PingTuActivity starts with the tapped index: 0 for
                        // the album item, 1 for the camera item.
                        if (SmallGameActivity.this.dialog != null && SmallGameActivity.this.dialog.isShowing()) {
                            SmallGameActivity.this.dialog.dismiss();
                        }
                        PingTuActivity.start(SmallGameActivity.this, which);
                    }
                };
                // A new dialog is built on every click with no item preselected (-1) and replaces
                // the field before it is shown.
                SmallGameActivity.this.dialog = new AlertDialog.Builder(SmallGameActivity.this)
                        .setTitle("选择图片")
                        .setIcon(R.drawable.pingtu)
                        .setSingleChoiceItems(new String[]{"从手机相册中选取拼图", "实时拍照拼图"}, -1, dialogButtonListener)
                        .create();
                SmallGameActivity.this.dialog.show();
            }
        });
        findViewById(R.id.tvirtualgl).setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                MarketHelper.INSTANCE.goToMarket(SmallGameActivity.this, "fennelor.kidspaint");
            }
        });
        findViewById(R.id.tanimal).setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                DialogHelper.instance.startGameByFlag(2, SmallGameActivity.this);
            }
        });
        findViewById(R.id.tfirework).setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                DialogHelper.instance.startGameByFlag(3, SmallGameActivity.this);
            }
        });
        findViewById(R.id.tzhaocha).setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                DialogHelper.instance.startFindTheDifference(SmallGameActivity.this);
            }
        });
        // Uses the field set in onCreate, so setupClickListeners must run after that assignment or
        // this line throws.
        rescueCarButton.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                DialogHelper.instance.startGameMenu(SmallGameActivity.this);
            }
        });
        // A plain listener: the exit tile finishes at once, with no throttling or confirmation.
        findViewById(R.id.texit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smallgame);
        rescueCarButton = findViewById(R.id.trescureCar);
        // The snow view appears 1200 ms after creation, posted to the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.snow).setVisibility(View.VISIBLE);
            }
        }, 1200L);
        setupClickListeners();
    }
}
