/*
 * Activity that builds its view in code and runs a single path: onCreate calls loadTrace, which
 * resolves a trace file (local extra, cached download or fresh download) and always ends in
 * showTrace, even with null. showTrace picks what to display and starts replay, a fade-in that a
 * tap on the picture restarts. The download runs on a plain thread and posts its result back
 * through the main-looper handler, so the views are touched only on the UI thread. Nothing is
 * cancelled when the activity closes; the isFinishing check drops late results instead.
 */
package com.galratia.ui.exhibition;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import fennelor.kidspaint.common.BaseActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Creation-trace viewer of a kid-art work: replays how the picture appeared. The trace data comes
 * from the local path when given, else it is downloaded from the trace URL into
 * cache/ka_trace. A trace that is itself an image (a track picture) is revealed; otherwise the
 * finished picture is revealed over the replay time.
 */
public class KaTraceViewerActivity extends BaseActivity {
    public static final String EXTRA_PREVIEW_URL = "extra_preview_url";
    public static final String EXTRA_TRACE_URL = "extra_trace_url";
    public static final String EXTRA_TRACE_MODE = "extra_trace_mode";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_LOCAL_PATH = "extra_local_path";
    /**
     * Length of one fade-in replay; each replay resets alpha to 0 and animates to 1 over this
     * time.
     */
    private static final long REPLAY_MILLIS = 2400L;

    private ImageView canvasView;
    private TextView statusView;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFF8EC);
        TextView titleView = new TextView(this);
        titleView.setTextSize(20);
        titleView.setTextColor(0xFF43354A);
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        statusView = new TextView(this);
        statusView.setTextColor(0xFF7A6A80);
        statusView.setText("正在准备创作轨迹...");
        canvasView = new ImageView(this);
        canvasView.setAdjustViewBounds(true);
        // A tap restarts the fade from transparent, whatever image is shown.
        canvasView.setOnClickListener(v -> replay());
        root.addView(titleView);
        root.addView(statusView);
        root.addView(canvasView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        loadTrace();
    }

    private void loadTrace() {
        String localPath = getIntent().getStringExtra(EXTRA_LOCAL_PATH);
        // A local path is used only if the file exists; a stale path falls through to the URL
        // instead of showing nothing.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            showTrace(new File(localPath));
            return;
        }
        String traceUrl = getIntent().getStringExtra(EXTRA_TRACE_URL);
        if (TextUtils.isEmpty(traceUrl)) {
            showTrace(null);
            return;
        }
        File dir = new File(getCacheDir(), "ka_trace");
        dir.mkdirs();
        // The cache name comes from the URL's hashCode in hex, so the same URL reuses one file; a
        // hash of -1, for example, gives "url_ffffffff.dat".
        File target = new File(dir, "url_" + Integer.toHexString(traceUrl.hashCode()) + ".dat");
        // An empty file is not reused as a cache hit, so a zero-length leftover leads to a new
        // download.
        if (target.exists() && target.length() > 0) {
            showTrace(target);
            return;
        }
        new Thread(() -> {
            File result = null;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(traceUrl).build()).execute()) {
                // An unsuccessful status leaves result null without writing the file, so the
                // viewer falls back to the preview picture.
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    }
                    result = target;
                }
            } catch (Exception ignored) {
                // Removes a partly written file so the length check above does not later mistake
                // it for a complete trace.
                target.delete();
                // shown as "no trace" below
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            File file = result;
            main.post(() -> {
                // The result arrives after the network call, so it is dropped if the activity is
                // already finishing.
                if (!isFinishing()) showTrace(file);
            });
        }).start();
    }

    private void showTrace(@Nullable File traceFile) {
        // A file that does not decode as a bitmap gives null here, and the preview URL is loaded
        // instead, yet the status text still reports a replay because the file was not null.
        Bitmap traceImage = traceFile == null ? null : BitmapFactory.decodeFile(traceFile.getAbsolutePath());
        if (traceImage != null) {
            canvasView.setImageBitmap(traceImage);
        } else {
            Glide.with(this).load(getIntent().getStringExtra(EXTRA_PREVIEW_URL)).fitCenter().into(canvasView);
        }
        statusView.setText(traceFile == null ? "暂时拿不到轨迹，先看看完成的作品吧" : "轨迹回放中，点一下画面可以再看一遍");
        replay();
    }

    private void replay() {
        // Alpha goes to 0 first so every call, including the first from showTrace, replays from
        // invisible.
        canvasView.setAlpha(0f);
        canvasView.animate().alpha(1f).setDuration(REPLAY_MILLIS).start();
    }
}
