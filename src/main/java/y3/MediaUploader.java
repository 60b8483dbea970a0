/*
 * Chains three asynchronous calls per file: a Retrofit request for an upload credential, an OkHttp
 * POST of the raw file to the VOD endpoint with that credential's signature, and a Retrofit
 * confirm carrying the returned fileId and mediaUrl plus length, dimensions and MD5. Each step
 * starts in the previous step's success callback, so an upload reports progress and then ends in
 * one onUploaded or one onError. Every call is kept in calls so that release can cancel it.
 * Several uploads may run on one instance and share that list and the released flag.
 */
package y3;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentalor.network.BackendUrl;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import api.KidsArtServices;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads one image of a work in three steps: ask the kid-art server for an upload credential
 * (VOD style: signature, appId, subAppId, region), send the file to the video-on-demand store
 * with that signature, then confirm the stored file with the server, which answers the
 * MediaAsset. Callbacks arrive on the main thread; after release() none arrives.
 */
public class MediaUploader {
    /** The cloud store's upload endpoint (the VOD upload of the credential's region). */
    public static final String VOD_UPLOAD_URL = "https://vod.kidart.example/upload";

    /**
     * All methods are called on the main thread, progress before each step.
     */
    public interface UploadCallback {
        void onProgress(String message);

        void onUploaded(KaCommonModels.MediaAsset asset);

        void onError(String message);
    }

    private final Activity activity;
    private final KaAppGalraTiaService service;
    /**
     * Used only for the VOD step; the server calls go through service.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds Retrofit and OkHttp calls together, which have no common type, hence Object.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Read in every callback; only release sets it, and nothing clears it again.
     */
    private boolean released;

    public MediaUploader(Activity activity) {
        this.activity = activity;
        this.service = KidsArtServices.getAppService(activity);
    }

    public void uploadFile(File file, int bizType, UploadCallback callback) {
        // A missing file fails at once, synchronously, before any progress message.
        if (file == null || !file.exists()) {
            callback.onError("要上传的图片不见了");
            return;
        }
        callback.onProgress("正在领取上传小门票");
        Call<BaseResponse<KaAppModels.UploadCredentialRes>> call = service.getUploadCredential(
                new KaAppModels.UploadCredentialReq(bizType, KaAppModels.MEDIA_TYPE_IMAGE));
        calls.add(call);
        call.enqueue(new Callback<BaseResponse<KaAppModels.UploadCredentialRes>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<KaAppModels.UploadCredentialRes>> c,
                                   @NonNull Response<BaseResponse<KaAppModels.UploadCredentialRes>> response) {
                // Retrofit delivers on the main thread, so unlike the OkHttp step no post is
                // needed.
                if (released) return;
                BaseResponse<KaAppModels.UploadCredentialRes> body = response.body();
                // The server's own message is used only when a body came back; a null body gets
                // the generic text.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    callback.onError(body == null ? "获取上传凭证失败" : body.getErrorMessage());
                    return;
                }
                callback.onProgress("图片正在飞往画展");
                uploadToVod(file, bizType, body.getData(), callback);
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<KaAppModels.UploadCredentialRes>> c, @NonNull Throwable t) {
                // A call cancelled by release also ends here, and the flag keeps it silent.
                if (!released) callback.onError("获取上传凭证失败：" + t.getMessage());
            }
        });
    }

    private void uploadToVod(File file, int bizType, KaAppModels.UploadCredentialRes credential, UploadCallback callback) {
        String ext = extension(file);
        // subAppId and ext go into the query and the signature into a header, sent empty when the
        // credential has none.
        Request request = new Request.Builder()
                .url(BackendUrl.of(VOD_UPLOAD_URL) + "?subAppId=" + credential.subAppId + "&ext=" + ext)
                .header("X-Vod-Signature", credential.signature == null ? "" : credential.signature)
                .post(RequestBody.create(MediaType.parse(mimeType(ext)), file))
                .build();
        // Tracked like the Retrofit calls, so release also cancels the transfer.
        okhttp3.Call call = client.newCall(request);
        calls.add(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call c, @NonNull IOException e) {
                // OkHttp calls back on its own thread, so the result is posted to the main thread
                // before the callback is touched.
                main.post(() -> {
                    if (!released) callback.onError("图片上传失败：" + e.getMessage());
                });
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call c, @NonNull okhttp3.Response response) throws IOException {
                // The body is read here, on OkHttp's thread and before posting, since string()
                // consumes it and does blocking I/O.
                String text = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                main.post(() -> {
                    if (released) return;
                    if (!ok) {
                        // E.g. a 403 reply reports the failure message followed by (403).
                        callback.onError("图片上传失败（" + response.code() + "）");
                        return;
                    }
                    String fileId;
                    String mediaUrl;
                    try {
                        // Expects a JSON object with string fields fileId and mediaUrl; non-object
                        // text, a missing field or a null value throws a RuntimeException, which
                        // is caught below.
                        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                        fileId = json.get("fileId").getAsString();
                        mediaUrl = json.get("mediaUrl").getAsString();
                    } catch (RuntimeException e) {
                        callback.onError("图片上传失败：" + e.getMessage());
                        return;
                    }
                    // Runs on the main thread, where confirm's Retrofit callbacks arrive as well.
                    confirm(file, bizType, ext, fileId, mediaUrl, callback);
                });
            }
        });
    }

    private void confirm(File file, int bizType, String ext, String fileId, String mediaUrl, UploadCallback callback) {
        callback.onProgress("马上就到画展啦");
        // Decoding only the bounds gives width and height without loading pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            ImageFileHelper.decode(file, bounds);
        } catch (IOException ignored) {
            // sizes stay 0
        }
        // Math.max turns the -1 that BitmapFactory sets for an undecodable image into 0.
        KaAppModels.CommitMediaReq req = new KaAppModels.CommitMediaReq(bizType, KaAppModels.MEDIA_TYPE_IMAGE,
                fileId, mediaUrl, mediaUrl, ext, mimeType(ext), file.length(), 0,
                Math.max(0, bounds.outWidth), Math.max(0, bounds.outHeight), md5(file));
        Call<BaseResponse<KaCommonModels.MediaAsset>> call = service.confirmMedia(req);
        calls.add(call);
        call.enqueue(new Callback<BaseResponse<KaCommonModels.MediaAsset>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<KaCommonModels.MediaAsset>> c,
                                   @NonNull Response<BaseResponse<KaCommonModels.MediaAsset>> response) {
                if (released) return;
                BaseResponse<KaCommonModels.MediaAsset> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    callback.onError(body == null ? "图片登记失败" : body.getErrorMessage());
                    return;
                }
                callback.onUploaded(body.getData());
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<KaCommonModels.MediaAsset>> c, @NonNull Throwable t) {
                if (!released) callback.onError("图片登记失败：" + t.getMessage());
            }
        });
    }

    /** Cancels what is in flight; no callback arrives afterwards. */
    public void release() {
        // The flag is set first, so a callback already queued on the main thread stays silent even
        // when its call can no longer be cancelled.
        released = true;
        for (Object call : calls) {
            if (call instanceof Call) ((Call<?>) call).cancel();
            else if (call instanceof okhttp3.Call) ((okhttp3.Call) call).cancel();
        }
        // released stays true, so this instance reports nothing from then on.
        calls.clear();
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // E.g. Photo.JPG gives jpg; a name without a dot gives dat.
        return dot < 0 ? "dat" : name.substring(dot + 1).toLowerCase();
    }

    private static String mimeType(String ext) {
        // Any other extension, dat included, is sent as application/octet-stream.
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            default:
                return "application/octet-stream";
        }
    }

    private static String md5(File file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            // %032x pads with leading zeros to the full 32 hex digits, which BigInteger alone
            // would drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A read or digest failure sends an empty hash instead of stopping the upload.
            return "";
        }
    }
}
