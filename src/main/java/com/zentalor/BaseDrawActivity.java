/*
 * Base activity for screens that take a photo from the gallery or camera, crop it and hand it to
 * subclasses through onImagePathSelected and then onBitmapLoaded. pickImage asks the gallery to
 * crop straight into cachePath; requestCameraPermission leads to a capture into cameraFile, whose
 * result goes to cropImage, which crops into cropFile. onActivityResult tells the three flows
 * apart by request codes 100, 101 and 102. onCreate must run first, since it builds all three file
 * locations.
 */
package com.zentalor;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.view.View;

import com.zentalor.business.common.FilePaths;
import com.zentalor.business.common.PermissionHelper;
import com.zentalor.dialog.MarketHelper;

import java.io.File;
import java.util.HashMap;

public class BaseDrawActivity extends StarBaseActivity {

    private File cameraFile;
    private File cropFile;
    private final String authority = "com.zentalor.fileprovider";
    private String cachePath;
    private final int cameraRequestCode = 102;
    private final int pickRequestCode = 100;
    private final int cropRequestCode = 101;
    private int aspectMode;

    /**
     * Runs the camera once permission is answered; a granted request creates the photo's parent
     * folder, one level only, before launching the capture.
     */
    public final class CameraPermissionCallback implements PermissionHelper.PermissionCallback {
        @Override
        public void onGranted() {
            File file = cameraFile;
            if (file != null) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdir();
                }
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // From API 24 a file URI cannot be handed to another app, so the output is
                    // shared as a FileProvider content URI, with flags 2 and 1 granting write and
                    // read access to it.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.putExtra("output", FileProvider.getUriForFile(BaseDrawActivity.this.getApplicationContext(), authority, file));
                        intent.addFlags(2);
                        intent.addFlags(1);
                    } else {
                        intent.putExtra("output", Uri.fromFile(file));
                    }
                    BaseDrawActivity.this.startActivityForResult(intent, getCameraRequestCode());
                } catch (ActivityNotFoundException e) {
                    // ignored
                }
            }
        }

        @Override
        public void onDenied() {
            // Denial only shows the camera explanation text; no capture starts.
            String msg = getString(R.string.permission_camera_explain);
            showSnackbar(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode) {
            // The pick flow does not check resultCode; it relies on a returned Intent and on the
            // crop having written cachePath, so a pick that produced no file is dropped.
            if (data != null && new File(cachePath).exists()) {
                onImagePathSelected(cachePath);
                onBitmapLoaded(BitmapFactory.decodeFile(cachePath));
            }
        } else if (requestCode == cropRequestCode) {
            if (data != null && cropFile != null) {
                String absolutePath = cropFile.getAbsolutePath();
                if (absolutePath != null) {
                    try {
                        onImagePathSelected(absolutePath);
                        Bitmap decodeFile = BitmapFactory.decodeFile(absolutePath);
                        onBitmapLoaded(decodeFile);
                    } catch (Exception unused) {
                    }
                }
            }
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // Only a successful capture moves on to cropping; the same cameraFile is shared with
            // the crop app as a content URI from API 24 and as a file URI below it.
            if (Build.VERSION.SDK_INT >= 24) {
                File file = cameraFile;
                if (file != null) {
                    cropImage(FileProvider.getUriForFile(this, authority, file));
                }
            } else {
                cropImage(Uri.fromFile(cameraFile));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // All three names are fixed, so each capture, pick and crop overwrites the previous file
        // in the storage directory.
        cameraFile = new File(MarketHelper.INSTANCE.getStorageDir(this) + "IMAGE_FILE_NAME.jpg");
        cropFile = new File(MarketHelper.INSTANCE.getStorageDir(this) + "PHOTO_FILE_NAME.jpg");
        cachePath = MarketHelper.INSTANCE.getStorageDir(this) + "corp_kids.jpg";
    }

    public final int getCameraRequestCode() {
        return cameraRequestCode;
    }

    public final void pickImage() {
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra("output", Uri.fromFile(new File(cachePath)));
            intent.putExtra("crop", "true");
            // With aspectMode 0 the crop is square, using the height for both sides; otherwise it
            // is height wide by width high, so height 800 and width 600 give an 800 by 600 output.
            if (aspectMode == 0) {
                intent.putExtra("aspectX", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("aspectY", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("outputX", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("outputY", MarketHelper.INSTANCE.getHeight());
            } else {
                intent.putExtra("aspectX", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("aspectY", MarketHelper.INSTANCE.getWidth());
                intent.putExtra("outputX", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("outputY", MarketHelper.INSTANCE.getWidth());
            }
            startActivityForResult(intent, pickRequestCode);
        } catch (ActivityNotFoundException unused) {

        }
    }

    public final void requestCameraPermission() {
        PermissionHelper.getInstance().requestPermissions(this, new String[]{"android.permission.CAMERA"}, R.string.permission_camera_explain, false, new BaseDrawActivity.CameraPermissionCallback());
    }

    /**
     * Hooks for subclasses that do nothing here; onImagePathSelected is called before
     * onBitmapLoaded for the same image.
     */
    public void onBitmapLoaded(Bitmap bitmap) {}

    public void onImagePathSelected(String path) {}

    /**
     * A null URI is ignored. The crop always writes to cropFile; how it and the source are passed
     * depends on the API level.
     */
    public final void cropImage(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri tempCropUri;
            int sdkVersion = Build.VERSION.SDK_INT;
            // From API 24 source and output travel as content URIs; the output is also put in
            // ClipData so the read and write grant flags reach it, not only the data URI.
            if (sdkVersion >= 24) {
                tempCropUri = FileProvider.getUriForFile(this, authority, cropFile);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("output", tempCropUri);
                intent.setClipData(ClipData.newRawUri("output", tempCropUri));
                intent.addFlags(1);
                intent.addFlags(2);
            } else {
                tempCropUri = Uri.fromFile(cropFile);
                // On API 19 to 23 the given URI is resolved to a file path and resent as a file
                // URI; below 19 it is passed unchanged.
                if (sdkVersion >= 19) {
                    String path = FilePaths.getPath(this, uri);
                    intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
                } else {
                    intent.setDataAndType(uri, "image/*");
                }
                intent.putExtra("output", tempCropUri);
            }
            intent.putExtra("crop", "true");
            if (aspectMode == 0) {
                intent.putExtra("aspectX", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("aspectY", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("outputX", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("outputY", MarketHelper.INSTANCE.getHeight());
            } else {
                intent.putExtra("aspectX", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("aspectY", MarketHelper.INSTANCE.getWidth());
                intent.putExtra("outputX", MarketHelper.INSTANCE.getHeight());
                intent.putExtra("outputY", MarketHelper.INSTANCE.getWidth());
            }
            // return-data false makes the crop app write to the output URI instead of returning
            // the bitmap in the result Intent, which is why onActivityResult reads cropFile.
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", "JPEG");
            startActivityForResult(intent, cropRequestCode);
        } catch (ActivityNotFoundException ignored) {

        }
    }

    private HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        // Emptying the map forces later lookups to call findViewById again, for example after the
        // content view changes.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Views found by id are kept in a map created on first use; a lookup that finds nothing
        // stores null, which reads the same as a miss, so it is retried on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
