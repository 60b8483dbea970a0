/*
 * Hosts the puzzle board and counts swaps. Each onStep from GamePintuLayout increments the shown
 * step count. Each onPass compares that count with the best one stored in SharedPreferences, saves
 * a lower count and shows a star animation for five seconds. onCreate loads the stored best, wires
 * the callback and, depending on the select_type extra, starts picking an image or requests camera
 * permission; a loaded image arrives in onBitmapLoaded and restarts the board with it.
 */
package com.zentalor.business.pingtu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zentalor.BaseDrawActivity;
import com.zentalor.R;
import com.zentalor.business.common.HealthSignInStarAnimView;
import com.zentalor.business.common.ads.AdManager;

public class PingTuActivity extends BaseDrawActivity implements GamePintuLayout.PassCallback {
    private TextView realTimeRecordText, bestRecordText;
    private GamePintuLayout puzzleView;
    private HealthSignInStarAnimView starView;
    /**
     * bestStep holds 100000 when no record has been saved, so any real count beats it.
     */
    private int bestStep = 0, currentStep = 0;

    /**
     * Writes the count under key "step" in the private "BEST_RECORD" preferences; apply writes
     * asynchronously.
     */
    private void saveBestStep(Context context, int Step) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("BEST_RECORD", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("step", Step);
            editor.apply();
        }
    }

    /**
     * Returns 0 for a null context, otherwise the saved count, or 100000 when none is saved.
     */
    private int loadBestStep(Context context) {
        int Step = 0;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("BEST_RECORD", Context.MODE_PRIVATE);
            Step = sharedPreferences.getInt("step", 100000);
        }
        return Step;
    }

    @Override
    public void onStep() {
        currentStep++;
        realTimeRecordText.setText(currentStep + " 步");
    }

    @Override
    public void onPass() {
        // Only a strictly smaller count replaces the record; with a best of 40, finishing in 35
        // saves 35, while finishing in 40 saves nothing.
        if (currentStep < bestStep) {
            bestStep = currentStep;
            saveBestStep(this, currentStep);
            bestRecordText.setText("最高记录：" + bestStep + "步");
        }
        starView.startSpawning();
        starView.setVisibility(View.VISIBLE);
        Toast.makeText(PingTuActivity.this, "继续挑战下一关，加油！", Toast.LENGTH_LONG).show();
        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // the star view is hidden there after 5000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                starView.stopSpawning();
                starView.setVisibility(View.GONE);
            }
        }, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingtu);
        realTimeRecordText = findViewById(R.id.realTimeRecordTxt);
        bestRecordText = findViewById(R.id.bestRecordTxt);
        bestStep = loadBestStep(this);
        // 100000 is the default from loadBestStep and means there is no record yet.
        if (bestStep == 100000) {
            bestRecordText.setText("暂无最高记录，加油！");
        } else {
            bestRecordText.setText("最高记录：" + bestStep + "步");
        }
        realTimeRecordText.setText(currentStep + " 步");
        bestStep = loadBestStep(this);
        puzzleView = findViewById(R.id.mainView);
        puzzleView.setPassCallBack(this);
        starView = findViewById(R.id.sanhuaView);
        findViewById(R.id.texit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // select_type 0 picks an image; any other value goes through the camera permission
        // request.
        if (getIntent().getIntExtra("select_type", 0) == 0) {
            pickImage();
        } else {
            requestCameraPermission();
        }
        AdManager.INSTANCE.showBanner(this, (ViewGroup) findViewById(R.id.bootomLayout), 0);
    }

    @Override
    public void onBitmapLoaded(Bitmap image) {
        // Replaces the default image; the board restarts at its current grid size.
        puzzleView.startGame(image);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context; type becomes the
     * select_type extra.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra("select_type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, PingTuActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onImagePathSelected(String path) {
        super.onImagePathSelected(path);
    }
}
