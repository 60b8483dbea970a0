/*
 * Both launch paths follow the same order. onStart runs on the caller's thread, the files download
 * on a new background thread through a shared OkHttpClient, and then a task posted to the main
 * looper builds an Intent for ChainPlusDrawActivity, starts it and calls onSuccess. Any
 * IOException or RuntimeException on the worker becomes onError on the main thread, and no screen
 * is started. launchEnterDraw fetches the previous baton's image and trace; launchTrace fetches
 * one trace, reads an optional base image URL from it and opens replay-only mode.
 */
package trace;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landador.app.ui.ChainPlusDrawActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a baton's files into the cache and opens the draw screen: either to draw the next baton
 * on top of the previous one (launchEnterDraw), or to replay one baton's strokes (launchTrace).
 * Files go to cache/magic_chain/chain_&lt;id&gt;/.
 */
public final class TraceLauncher {

    /**
     * Callbacks come as onStart, then exactly one of onSuccess or onError, except that launchTrace
     * calls onError alone when traceUrl is empty. The two onSuccess strings differ by method:
     * chain id and step number from launchEnterDraw, preview URL and trace URL from launchTrace.
     */
    public interface TraceLaunchCallback {
        void onStart();

        void onSuccess(String a, String b);

        void onError(String msg);
    }

    /**
     * One client is shared by all downloads, so calls reuse its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private TraceLauncher() {
    }

    public static void launchEnterDraw(Activity activity, long chainId, boolean firstStep, int totalSteps, int stepNo,
                                       String theme, String taskTitle, String taskDesc, String baseDetailUrl,
                                       String baseTraceUrl, String prevTitle, String prevDesc, String prevOwner,
                                       String prevFinishedAt, TraceLaunchCallback callback) {
        callback.onStart();
        // Main-looper handler, so the Intent is started and the later callbacks run on the UI
        // thread, whichever thread called this.
        Handler main = new Handler(Looper.getMainLooper());
        // Downloads block, so they run on their own thread for each launch rather than on the main
        // thread.
        new Thread(() -> {
            try {
                File dir = chainDir(activity, chainId);
                File base = null;
                File prevTrace = null;
                // The previous baton's files are stored under its number: for stepNo 3 the image
                // goes to base_2.png and the trace to trace_2.json. Each stays null when firstStep
                // is true or its URL is empty.
                if (!firstStep && !TextUtils.isEmpty(baseDetailUrl)) {
                    base = download(baseDetailUrl, new File(dir, "base_" + (stepNo - 1) + ".png"));
                }
                if (!firstStep && !TextUtils.isEmpty(baseTraceUrl)) {
                    prevTrace = download(baseTraceUrl, new File(dir, "trace_" + (stepNo - 1) + ".json"));
                }
                // Effectively-final copies, so the main-thread lambda can capture them.
                final File baseFile = base;
                final File traceFile = prevTrace;
                main.post(() -> {
                    Intent intent = new Intent(activity, ChainPlusDrawActivity.class);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_CHAIN_ID, chainId);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_THEME_TEXT, theme);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_TOTAL_STEP_COUNT, totalSteps);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_STEP_NO, stepNo);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_TASK_TITLE, taskTitle);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_TASK_DESC, taskDesc);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_IS_FIRST_BATON, firstStep);
                    // Relative cache path matching the folder that chainDir writes to.
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_PATH, "magic_chain/chain_" + chainId);
                    // A null path is put when nothing was downloaded, while the base image URL is
                    // sent as given either way.
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_BASE_IMAGE, baseFile == null ? null : baseFile.getAbsolutePath());
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_BASE_IMAGE_URL, baseDetailUrl);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_TRACE_PATH, traceFile == null ? null : traceFile.getAbsolutePath());
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_PREV_TITLE, prevTitle);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_PREV_DESC, prevDesc);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_PREV_OWNER, prevOwner);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_PREV_FINISHED_AT, prevFinishedAt);
                    activity.startActivity(intent);
                    callback.onSuccess(String.valueOf(chainId), String.valueOf(stepNo));
                });
            } catch (IOException | RuntimeException e) {
                // A failed download of either file aborts the whole launch, and any file already
                // written stays in the cache.
                main.post(() -> callback.onError("上一棒资源下载失败，请稍后重试"));
            }
        }).start();
    }

    public static void launchTrace(Activity activity, long chainId, int totalSteps, int stepNo, String theme,
                                   String subtitle, String taskInfo, String previewImageUrl, String traceUrl,
                                   TraceLaunchCallback callback) {
        // With no trace URL there is nothing to replay, so this reports onError at once, without
        // onStart and without starting a thread.
        if (TextUtils.isEmpty(traceUrl)) {
            callback.onError("轨迹准备中");
            return;
        }
        callback.onStart();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File dir = chainDir(activity, chainId);
                // The replay trace for step n is saved as play_n.json, under a different name from
                // the trace_ files of launchEnterDraw, so the two paths never overwrite each
                // other's copies.
                File trace = download(traceUrl, new File(dir, "play_" + stepNo + ".json"));
                // A baton is drawn over the previous one; its trace names that base image.
                JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(trace.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                // A missing "base" field gives an empty URL and so no base image. JSON that is not
                // an object, or a non-string base, throws a runtime exception that is reported as
                // a failure below.
                String baseUrl = json.has("base") ? json.get("base").getAsString() : "";
                // For example, stepNo 4 with a base URL downloads to play_base_4.png.
                File base = TextUtils.isEmpty(baseUrl) ? null : download(baseUrl, new File(dir, "play_base_" + stepNo + ".png"));
                main.post(() -> {
                    Intent intent = new Intent(activity, ChainPlusDrawActivity.class);
                    // Replay-only flag. Unlike launchEnterDraw, no first-baton flag, PATH extra or
                    // previous-baton details are sent.
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_ONLY_MOVIE, true);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_CHAIN_ID, chainId);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_THEME_TEXT, theme);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_TOTAL_STEP_COUNT, totalSteps);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_STEP_NO, stepNo);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_TASK_TITLE, subtitle);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_TASK_DESC, taskInfo);
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_TRACE_PATH, trace.getAbsolutePath());
                    intent.putExtra(ChainPlusDrawActivity.EXTRA_BASE_IMAGE, base == null ? null : base.getAbsolutePath());
                    activity.startActivity(intent);
                    // Reports the two URLs passed in, not the local file paths.
                    callback.onSuccess(previewImageUrl, traceUrl);
                });
            } catch (IOException | RuntimeException e) {
                // Covers failed downloads, unreadable files and malformed trace JSON alike.
                main.post(() -> callback.onError("轨迹打开失败"));
            }
        }).start();
    }

    /**
     * Same as launchTrace with identical arguments.
     */
    public static void launch(Activity activity, long chainId, int totalSteps, int stepNo, String theme,
                              String subtitle, String taskInfo, String previewImageUrl, String traceUrl,
                              TraceLaunchCallback callback) {
        launchTrace(activity, chainId, totalSteps, stepNo, theme, subtitle, taskInfo, previewImageUrl, traceUrl, callback);
    }

    /**
     * If the folder cannot be made, opening a file in it later throws, and the callers report that
     * through onError.
     */
    private static File chainDir(Activity activity, long chainId) {
        File dir = new File(activity.getCacheDir(), "magic_chain/chain_" + chainId);
        dir.mkdirs();
        return dir;
    }

    /**
     * Blocking GET. A non-2xx status or a missing body throws an IOException carrying the status
     * code before the target is opened. Otherwise the whole body is read into memory and written
     * over any earlier file of the same name.
     */
    private static File download(String url, File target) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(response.body().bytes());
            }
        }
        return target;
    }
}
