/*
 * Prepares a folder for saved pictures and a media-scanner connection for them. The constructor
 * checks that external storage is writable, creates the MarketHelper storage directory if it is
 * missing, and builds a MediaScannerConnection whose MediaScanClient reads this object's public
 * filePath, scanner and callback and calls dismissProgress. release drops the activity and scanner
 * references.
 */
package com.midavex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.zentalor.dialog.MarketHelper;

import java.io.File;

public class ImageSaver {

    private static String TAG = "ImageManager";

    private Activity activity;

    private boolean storageAvailable;

    public String rootDirectory;
    private File directory;

    public Uri savedUri;

    private boolean enabled = true;
    public ScanCallback callback = null;

    private static String directoryPath;

    public MediaScannerConnection scanner = null;

    public String filePath;

    private Bitmap bitmap = null;

    ProgressDialog progressDialog;

    public void dismissProgress() {
        // progressDialog has to be assigned before this is called.
        this.progressDialog.dismiss();
    }

    public ImageSaver(Activity activity) {
        this.activity = activity;
        // Storage counts only when a real probe file can be created; without that the directory is
        // neither set nor created.
        this.storageAvailable = isStorageAvailable(true);
        this.rootDirectory = MarketHelper.INSTANCE.getStorageDir(activity);
        if (this.storageAvailable) {
            this.directory = new File(this.rootDirectory);
            if (!this.directory.exists()) {
                // mkdir creates only the last path segment, so the parent has to exist already.
                this.directory.mkdir();
            }
        }
        if (this.scanner == null) {
            this.scanner = new MediaScannerConnection(this.activity, new MediaScanClient(this));
        }
    }

    /**
     * Mounted: read-only requests get true, and the write probe decides otherwise. Mounted
     * read-only: true only when readWrite is false. Any other state: false.
     */
    public static boolean isStorageAvailable(boolean readWrite) {
        String rs = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(rs)) {
            if (!readWrite) {
                return true;
            }
            return canWriteProbe();
        } else if (readWrite || !Environment.MEDIA_MOUNTED_READ_ONLY.equals(rs)) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean canWriteProbe() {
        // Deleting a leftover probe first lets createNewFile show whether a file can be made now;
        // any exception counts as not writable.
        File file = new File(Environment.getExternalStorageDirectory().toString(), ".probe");
        try {
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                file.delete();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void release() {
        this.activity = null;
        this.scanner = null;
    }
}
