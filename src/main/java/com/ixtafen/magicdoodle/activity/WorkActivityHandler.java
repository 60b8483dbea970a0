package com.ixtafen.magicdoodle.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs on the looper of the thread that created it. Message 0 toggles playback, 2 completes a save
 * that stays on this screen, 3 reports a failed save, and others are ignored.
 */
class WorkActivityHandler extends Handler {

    final NewWorkActivityStar activity;

    WorkActivityHandler(NewWorkActivityStar activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.paintingCanvas.togglePlayPause();
                return;
            case 1:
            default:
                return;
            case 2:
                activity.paintingCanvas.reset();
                ProgressDialog saveProgress = activity.saveProgress;
                // The dialog may never have been created or may already be closed, so it is
                // checked before dismissing.
                if (saveProgress != null && saveProgress.isShowing()) {
                    activity.saveProgress.dismiss();
                    return;
                }
                return;
            case 3:
                activity.saveProgress.dismiss();
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
