/*
 * Writes the current drawing to a new JPEG on a background thread, has the media scanner index it,
 * and then, on the UI thread, either opens preview mode or closes the activity. saveDrawing opens
 * the loading dialog first, and the catch branch, the preview branch and the finish branch each
 * close it again.
 */
package com.dorlebex.drawpaintlib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.teldebex.game.TrafficApp;
import com.zentalor.R;
import com.zentalor.business.common.ads.AdManager;

import java.io.File;
import java.io.FileOutputStream;

class PainterActivityStar$SaveImageTask implements Runnable {

    final PainterActivityStar activity;
    final boolean showPreview;

    PainterActivityStar$SaveImageTask(PainterActivityStar parent, boolean showPreview) {
        activity = parent;
        this.showPreview = showPreview;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        String pendingCode =  TrafficApp.instance.getChannelCode()!=null ? "_kId_" + TrafficApp.instance.getChannelCode() + "_" : "" ;
        activity.savedFile = new File(DrawingStorage.getDrawingsDirectory(activity.getApplicationContext()), "IMG_" + System.currentTimeMillis() +pendingCode+ (activity.painterView.getIsColoringPage() ? "C.jpg" : "I.jpg"));
        Bitmap bmp = activity.painterView.getImageForSaving();
        if (activity.savedFile.exists()) {
            activity.savedFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(activity.savedFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // The scan starts only after the stream is closed, so the indexed file is complete;
            // its callback decides what happens next.
            MediaScannerConnection.scanFile(activity, new String[]{activity.savedFile
                    .toString()}, null, new SaveScanListener());
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new CloseDialogRunnable());
        }
    }

    class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {


        @Override
        public void onScanCompleted(String path, Uri uri) {
            // isSaved is set before the UI work, so from now on handleExitRequest finishes without
            // asking.
            activity.isSaved = true;
            if (showPreview) {
                activity.runOnUiThread(new ShowSavedRunnable());
                activity.runOnUiThread(new DismissDialogRunnable());
            } else {
                activity.runOnUiThread(new ClosePanelAndFinishRunnable());
            }
        }
    }

    class CloseDialogRunnable implements Runnable {
        @Override
        public void run() {
            activity.loadingDialog.closeDialog();
        }
    }

    class ShowSavedRunnable implements Runnable {
        @Override
        public void run() {
            activity.showPreviewAt(-1, true);
            activity.showPreviewMode();
            Toast.makeText(activity,
                    activity.getString(R.string.drawing_has_been_saved),
                    Toast.LENGTH_SHORT).show();
            AdManager.INSTANCE.showInterstitialAlt(activity);
        }
    }

    class DismissDialogRunnable implements Runnable {
        @Override
        public void run() {
            activity.loadingDialog.closeDialog();
        }
    }

    class ClosePanelAndFinishRunnable implements Runnable {
        @Override
        public void run() {
            activity.loadingDialog.closeDialog();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
