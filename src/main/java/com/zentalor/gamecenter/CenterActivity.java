/*
 * Shows a menu of game buttons over a full-screen firework view, starts the matching activity on
 * each tap and routes exit through a dialog. onCreate copies two ad switches from the launching
 * intent into static flags, then inflates the layout and wires the firework view and buttons. It
 * reveals the button layout after a delay. Pause, resume and destroy are forwarded to the firework
 * view, so its animation and touch handling stop while paused and its resources are freed on
 * destroy.
 */
package com.zentalor.gamecenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.zentalor.base.StarBaseActivity;
import com.zentalor.gamecenter.firework.GameView;
import com.zentalor.memory.activity.PlayActivity;
import com.zentalor.muqin.MuqinMainActivity;
import com.zentalor.paopao.PaoMainActivity;
import com.zentalor.piano.PianoMainActivity;
import com.ralbezo.mybabyfirework.FireworkActivityStar;
import com.teldebex.game.GameMenuActivity;
import com.zentalor.R;

import ff.AdFlags;
import app.ScreenType;
import dialog.Dialogs;
import qe.Analytics;

/**
 * 娱乐中心
 */
public class CenterActivity extends StarBaseActivity implements GameView.TouchCallback {
    public GameView gameView;

    public final void bindButtons() {
        findViewById(R.id.btn_run_car).setOnClickListener(this::openGameMenu);
        findViewById(R.id.btn_memory).setOnClickListener(this::openPlay);
        findViewById(R.id.btn_piano).setOnClickListener(this::openPiano);
        findViewById(R.id.btn_paopao).setOnClickListener(this::openPaoPao);
        findViewById(R.id.btn_yanhua).setOnClickListener(this::openYanhua);
        findViewById(R.id.btn_muqin).setOnClickListener(this::openMuqin);
        findViewById(R.id.btn_exit).setOnClickListener(this::exitGame);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both switches default to true when the extra is absent, and they are written to AdFlags
        // before the layout is inflated.
        boolean baiduAd = intent.getBooleanExtra("baiduAd", true);
        boolean txAd = intent.getBooleanExtra("txAd", true);

        AdFlags.baiduAd = baiduAd;
        AdFlags.txAd = txAd;

        setContentView(R.layout.activity_center);
        Analytics.init(this);
        gameView = findViewById(R.id.game_view);
        gameView.setTouchCallBack(this);
        bindButtons();
        // A Handler built with no argument uses the current thread's looper, which is the main
        // thread in onCreate. So showGameView runs on the UI thread 1200 ms after creation.
        new Handler().postDelayed(this::showGameView, 1200);
    }

    @Override
    public void onDestroy() {
        gameView.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        gameView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts the firework view's redraw loop and touch listener, and also gives the view its
        // first drawer before it first draws.
        gameView.resume();
        super.onResume();
    }

    /**
     * Required by GameView.TouchCallback; taps on the firework view need no extra handling here.
     */
    @Override
    public void onTouched() {

    }

    private void openGameMenu(View v) {
        startActivity(new Intent(this, GameMenuActivity.class));
    }

    private void openPlay(View v) {
        startActivity(new Intent(this, PlayActivity.class));
    }

    private void openPiano(View v) {
        startActivity(new Intent(this, PianoMainActivity.class));
    }

    private void openPaoPao(View v) {
        startActivity(new Intent(this, PaoMainActivity.class));
    }

    private void openYanhua(View v) {
        startActivity(new Intent(this, FireworkActivityStar.class));
    }


    private void openMuqin(View v) {
        startActivity(new Intent(this, MuqinMainActivity.class));
    }

    private void exitGame(View v) {
        // finish is handed to the exit dialog as its callback rather than called directly.
        Dialogs.show(this::finish, this, "", ScreenType.EXIT);
    }

    private void showGameView() {
        findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
    }
}
