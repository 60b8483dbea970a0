/*
 * Runs a drawing upload as a fixed chain of HTTP calls on one background thread and reports each
 * step back on the Android main thread. startUpload queues runUpload, which sends the optional stk
 * file, then the main image, then an optional thumbnail, each as a multipart POST through
 * uploadFile. It then posts the returned URLs and ids as a form to the release endpoint with
 * postForm. A shared cancelled flag is checked between steps and inside the byte copy loop, so
 * cancel() takes effect at the next check. Every UploadListener callback goes through the
 * main-thread handler.
 */
package com.zentalor.upload;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.zentalor.network.BackendUrl;

import logging.AppLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadWorkClient {
    /**
     * One worker thread, so a second startUpload waits until the current run ends instead of
     * running beside it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Listener calls are queued here, so they run on the main thread and arrive some time after
     * the worker has already moved on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every run on the executor; startUpload clears it when it queues a task, so calling
     * startUpload again also clears a cancel already set for the run in progress.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final Gson gson = new Gson();

    public enum Stage {
        PREPARE,
        UPLOAD_STK,      // 上传 stk 原文件（可选）
        UPLOAD_IMAGE,    // 上传主图
        MAKE_THUMB,      // 生成缩略图
        UPLOAD_THUMB,    // 上传缩略图（可由 uploadThumb 控制）
        RELEASE          // 发布到服务端
    }

    /**
     * Read by runUpload on the worker thread after startUpload returns, with no copy taken.
     * filePath is needed even for the stk and thumb steps, because their upload names are built
     * from it.
     */
    public static class Request {
        // local paths
        public String filePath;     // 主图
        public String stkPath;      // stk 原文件（可选）

        // upload switches
        public boolean uploadThumb = true;
        public boolean uploadStk = true;

        // network
        public String token;
        /**
         * Both URLs pass through BackendUrl.of when a Request is built; token goes out as a Bearer
         * value on every call.
         */
        public String uploadUrl = BackendUrl.of("https://api.example/drawapi/upload/image");
        public String releaseUrl = BackendUrl.of("https://api.example/drawapi/draw/trends/release");

        // post fields
        public String title;
        public String content;
        public int tags = 40;
        public String imagesWh;
        public long userId;

        public String splitChar = ",";
    }

    /**
     * All methods here are called on the main thread through the handler, never directly from the
     * worker.
     */
    public interface UploadListener {
        void onStage(Stage stage);
        void onStageProgress(Stage stage, int percent); // 0..100
        void onError(String message, Throwable t);
        void onSuccess(String responseBody);
        void onCancelled();
    }

    public void cancel() {
        cancelled.set(true);
    }

    /**
     * Returns at once; the whole run happens on the executor.
     */
    public void startUpload(Request req, UploadListener listener) {
        cancelled.set(false);
        executor.execute(() -> runUpload(listener, req));
    }

    /**
     * A required step that yields no data posts onError and returns early. Once attempted, the stk
     * and main image steps are required, and the thumbnail is not. When uploadFile sees a cancel
     * it returns null, so the checkCancelled right after each upload is what turns a cancel into
     * onCancelled rather than an upload-failed error.
     */
    public final void runUpload(UploadListener listener, Request req) {
        try {
            checkCancelled(listener);

            // Stage 1: Prepare
            postStage(listener, Stage.PREPARE);

            // Stage 2: Upload STK (optional)
            String stkImages = "";
            String stkImagesIds = "";
            // When switched off, unset or absent, the stk step is skipped without any callback,
            // and both stk fields stay empty strings in the release form.
            if (req.uploadStk && req.stkPath != null && new File(req.stkPath).exists()) {
                postStage(listener, Stage.UPLOAD_STK);
                // The stk upload is named after the main image, e.g. filePath /a/pic.png gives
                // stk_pic.png, regardless of stkPath's own name.
                String stkName = "stk_" + new File(req.filePath).getName();
                BaseResult<ImageUploadResponse> r = uploadFile(
                        req.uploadUrl,
                        req.stkPath,
                        stkName,
                        req.token,
                        (p) -> reportStkProgress(listener, p)
                );
                checkCancelled(listener);
                // A null result covers a missing file, a non-200 reply, a network error or a
                // cancel inside uploadFile; a parsed body whose data is null also counts as
                // failure.
                if (r == null || r.data == null) {
                    postError(listener, "stk upload failed", null);
                    return;
                } else {
                    stkImages = r.data.imageUrl;
                    stkImagesIds = r.data.fieldId;
                }
            }

            // Stage 3: Upload main image (required)
            postStage(listener, Stage.UPLOAD_IMAGE);
            String imageFilename = new File(req.filePath).getName();
            BaseResult<ImageUploadResponse> imageResp = uploadFile(
                    req.uploadUrl,
                    req.filePath,
                    imageFilename,
                    req.token,
                    (p) -> reportImageProgress(listener, p)
            );
            checkCancelled(listener);
            if (imageResp == null || imageResp.data == null) {
                postError(listener, "image upload failed", null);
                return;
            }

            String imageUrl = imageResp.data.imageUrl;
            String imageIds = imageResp.data.fieldId;

            // Stage 4: Make thumbnail (optional)
            String thumbUrl = "";
            String thumbIds = "";
            if (req.uploadThumb) {
                postStage(listener, Stage.MAKE_THUMB);
                // Any exception other than a cancel while making or uploading the thumbnail is only
                // logged, and the release goes on with empty thumb fields.
                try {
                    // The thumbnail is built from the main image file, not from the stk file.
                    File thumbFile = ImageThumbUtil.makeThumbUnder200KB(req.filePath, 1080, 200);
                    checkCancelled(listener);

                    // Stage 5: Upload thumbnail
                    postStage(listener, Stage.UPLOAD_THUMB);
                    BaseResult<ImageUploadResponse> thumbResp = uploadFile(
                            req.uploadUrl,
                            thumbFile.getAbsolutePath(),
                            "thumb_" + imageFilename,
                            req.token,
                            (p) -> reportThumbProgress(listener, p)
                    );
                    checkCancelled(listener);
                    if (thumbResp == null || thumbResp.data == null) {
                        AppLog.warn("UploadWorkClient", "thumb upload failed, continue without it");
                    } else {
                        thumbUrl = thumbResp.data.imageUrl;
                        thumbIds = thumbResp.data.fieldId;
                        AppLog.info("UploadWorkClient", "thumb upload success, "+thumbUrl+" "+thumbIds);
                    }
                } catch (InterruptedException e) {
                    throw e;
                } catch (Exception e) {
                    AppLog.warn("UploadWorkClient", "make/upload thumb error: " + e.getMessage());
                }
            }

            // Stage 6: Release to server
            postStage(listener, Stage.RELEASE);
            Map<String, Object> params = new HashMap<>();
            // Blank content gets a random line from PraiseMessages, and a blank title gets a
            // millisecond timestamp plus a fixed suffix, so the release never posts either one
            // empty.
            params.put("content", defaultIfBlank(req.content, PraiseMessages.randomPraise()));
            params.put("title", defaultIfBlank(req.title,
                    System.currentTimeMillis() + "号的自由创作"));
            // The thumb and stk values are empty strings when those steps were skipped or failed;
            // imagesWh may be null, which postForm sends as an empty value.
            params.put("images", imageUrl);
            params.put("imagesIds", imageIds);
            params.put("imagesThumb", thumbUrl);
            params.put("imagesThumbIds", thumbIds);
            params.put("stkImages", stkImages);
            params.put("stkImagesIds", stkImagesIds);
            params.put("imagesWh", req.imagesWh);
            params.put("tags", req.tags);
            params.put("userId", req.userId);

            String releaseResp = postForm(req.releaseUrl, params, req.token);
            checkCancelled(listener);

            // Success means the body contains the text success anywhere. A null body means
            // postForm hit an exception, including the one HttpURLConnection throws when reading
            // an error status.
            if (releaseResp == null || !releaseResp.contains("success")) {
                postError(listener, "release failed", null);
                return;
            }

            postSuccess(listener, releaseResp);

        } catch (Exception e) {
            // This also catches the InterruptedException from checkCancelled, so a cancel ends
            // with onError carrying the message cancelled, posted after onCancelled.
            postError(listener, e.getMessage(), e);
        }
    }

    // ====== Utils ======
    public static String defaultIfBlank(String val, String def) {
        // Whitespace-only counts as blank: "  " returns def, while " a " is returned untrimmed.
        return (val == null || val.trim().isEmpty()) ? def : val;
    }

    /**
     * Posts onCancelled and then throws, so the caller stops at this point; with a null listener
     * it only throws.
     */
    public final void checkCancelled(UploadListener l) throws InterruptedException {
        if (cancelled.get()) {
            if (l != null) handler.post(l::onCancelled);
            throw new InterruptedException("cancelled");
        }
    }

    /**
     * Like the other post helpers, this drops the call when the listener is null, so a run can go
     * without one.
     */
    public final void postStage(UploadListener l, Stage s) {
        if (l == null) return;
        handler.post(() -> l.onStage(s));
    }

    public final void postProgress(UploadListener l, Stage s, int p) {
        if (l == null) return;
        handler.post(() -> l.onStageProgress(s, p));
    }

    public final void postError(UploadListener l, String msg, Throwable t) {
        if (l == null) return;
        handler.post(() -> l.onError(msg, t));
    }

    public final void postSuccess(UploadListener l, String body) {
        if (l == null) return;
        handler.post(() -> l.onSuccess(body));
    }

    /**
     * Called from uploadFile on the worker thread; each report helper tags the percent with its
     * stage and hands it to postProgress.
     */
    public final void reportStkProgress(UploadListener l, int p) {
        postProgress(l, Stage.UPLOAD_STK, p);
    }

    public final void reportImageProgress(UploadListener l, int p) {
        postProgress(l, Stage.UPLOAD_IMAGE, p);
    }

    public final void reportThumbProgress(UploadListener l, int p) {
        postProgress(l, Stage.UPLOAD_THUMB, p);
    }

    // ====== Network Core ======
    public final BaseResult<ImageUploadResponse> uploadFile(String actionUrl, String filePath, String fileName,
                                                       String token, ProgressListener progressListener) {
        // The boundary uses the current time to keep it distinct from the file bytes; the same
        // string opens and closes the body.
        String BOUNDARY = "----AndroidFormBoundary" + System.currentTimeMillis();
        String LINE_END = "\r\n";
        String PREFIX = "--";
        File file = new File(filePath);
        // Missing paths and directories return null before any connection opens.
        if (!file.isFile()) return null;

        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        FileInputStream fis = null;
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("ENCTYPE", "multipart/form-data");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Besides the form part, the file name is sent as a request header named file, and the
            // token is sent under the Authentication header.
            conn.setRequestProperty("file", fileName);
            conn.setRequestProperty("Authentication", "Bearer " + token);

            dos = new DataOutputStream(conn.getOutputStream());
            // Multipart layout: the boundary line, the part headers, a blank line, the raw bytes,
            // CRLF, then the boundary followed by -- to close the body.
            dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + LINE_END);
            dos.writeBytes("Content-Type: application/octet-stream" + LINE_END);
            dos.writeBytes(LINE_END);

            fis = new FileInputStream(file);
            long total = file.length();
            byte[] buffer = new byte[64 * 1024];
            int len;
            long uploaded = 0;
            int lastPercent = -1;

            while ((len = fis.read(buffer)) != -1) {
                // Checked before each 64 KB write, so a cancel stops within one buffer; the catch
                // below turns it into a null return.
                if (cancelled.get()) throw new InterruptedException("cancelled");
                dos.write(buffer, 0, len);
                uploaded += len;

                // Percent comes from bytes sent, e.g. 65536 of 200000 gives 32. Math.max keeps an
                // empty file from dividing by zero, but then the loop never runs and no progress
                // is reported. Only changed values are passed on.
                int percent = (int) ((uploaded * 100) / Math.max(1, total));
                if (percent != lastPercent) {
                    if (progressListener != null) progressListener.onProgress(percent);
                    lastPercent = percent;
                }
            }

            dos.writeBytes(LINE_END);
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            dos.flush();

            // getResponseCode waits for the server's reply. Only 200 is parsed; any other code
            // returns null even when the server sent a body.
            int code = conn.getResponseCode();
            String resp = readResponse(conn);
            if (code == 200) {
                // Gson fills BaseResult by matching the JSON names code, msg and data; the
                // anonymous TypeToken keeps the ImageUploadResponse type argument at runtime.
                return gson.fromJson(resp, new TypeToken<BaseResult<ImageUploadResponse>>() {}.getType());
            }
            return null;
        } catch (InterruptedException e) {
            return null;
        } catch (Exception e) {
            AppLog.error("UploadWorkClient", "upload error: " + e.getMessage(), e);
            return null;
        } finally {
            // Each close is guarded on its own, so a failure closing the file still lets the
            // stream close and the connection disconnect.
            try { if (fis != null) fis.close(); } catch (Exception ignored) {}
            try { if (dos != null) dos.close(); } catch (Exception ignored) {}
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Joins params as key=value pairs with & in HashMap iteration order. Keys are appended raw,
     * values are URL-encoded as UTF-8, and null values become empty. Returns the response lines
     * joined without newlines, or null on any exception.
     */
    public static String postForm(String actionUrl, Map<String, Object> params, String token) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authentication", "Bearer " + token);
            conn.setDoOutput(true);

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // values are form-encoded so that '&' or '=' in user text cannot add fields
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? ""
                        : URLEncoder.encode(e.getValue().toString(), StandardCharsets.UTF_8.name()));
            }
            byte[] data = sb.toString().getBytes(StandardCharsets.UTF_8);
            conn.getOutputStream().write(data);
            conn.getOutputStream().flush();

            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                StringBuilder resp = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) resp.append(line);
                return resp.toString();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Returns null on any error, including the IOException HttpURLConnection raises from
     * getInputStream for an error status; line breaks are dropped when joining.
     */
    public static String readResponse(HttpURLConnection conn) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            StringBuilder resp = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) resp.append(line);
            return resp.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // ====== DTO ======
    public static class BaseResult<T> {
        /**
         * Gson fills these fields by reflection; runUpload reads only data and never checks code
         * or msg.
         */
        int code;
        String msg;
        T data;
    }

    public static class ImageUploadResponse {
        /**
         * fieldId feeds the release fields ending in Ids, and imageUrl feeds the matching URL
         * fields.
         */
        String fieldId;
        String imageUrl;
    }

    // ====== Progress callback ======
    public interface ProgressListener {
        /**
         * Called on the worker thread from uploadFile's copy loop with values from 0 to 100.
         */
        void onProgress(int percent);
    }

    /**
     * Supplies the release content when the request's content is blank.
     */
    public static class PraiseMessages {
        public static final String[] praises = {
                "喜欢这个作品？点赞支持一下吧！👍",
                "觉得这个作品不错吗？给个赞吧！😊",
                "喜欢就点个赞，支持创作者！🌟",
                "点赞是对创作者最好的鼓励！👏",
                "喜欢就动动手指点个赞吧！👍",
                "你的赞是我们创作的动力！😃",
                "喜欢就别吝啬点个赞哦！👍",
                "觉得有意思就点个赞支持一下！👏",
                "点赞不用多，心意到就好！❤️",
                "点个赞是对创作者的认可！🌟",
                "赞是最好的鼓励，动动手指点赞吧！👍",
                "喜欢就不要吝啬你的赞哦！👏",
                "每个赞都是对作者的肯定！😊",
                "喜欢这个作品的话，点赞是最好的支持！👍",
                "赞是对创作者最大的鼓励！🌟",
                "你的赞是对我们努力的认可！😃",
                "点赞是最棒的支持方式！👍",
                "喜欢就点个赞，谢谢你的支持！👏",
                "一点小赞，一大鼓励！🌟",
                "喜欢就点个赞吧，支持一下作者！👍",
                "你的鼓励是我们创作的动力！😊",
                "点个赞，分享你的喜悦！👍",
                "一键点赞，支持有爱作品！❤️",
                "喜欢就不妨点个赞哦！👏",
                "喜欢就点个赞吧，支持创作！🌟",
                "赞是对创作者最好的鼓励！😃",
                "点个赞，表达你的喜爱！👍",
                "喜欢就点赞，传递正能量！🌟",
                "点个赞，感谢你的喜欢与支持！😊"
        };

        public static String randomPraise() {
            // Math.random is in [0,1), so the index runs from 0 to praises.length - 1.
            return praises[(int) (Math.random() * praises.length)];
        }
    }
}
