package com.landador;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.galratia.KaTestSupport;
import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.landador.app.service.ChainAppMediaService;
import com.zentalor.network.BackendUrl;
import com.zentalor.social.model.SocialUser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.ChainBackend;
import network.ChainServiceFactory;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import session.UserSessionManager;

/** Shared steps of the chain tests: backend, sign-in, and chains built through the app's own clients. */
public final class ChainTestSupport {

    private ChainTestSupport() {
    }

    public static Context ctx() {
        BackendServer.start();
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in the user that owns the token (the backend's id for it). */
    public static long login(String token) {
        Context ctx = ctx();
        SocialUser user = new SocialUser();
        user.setUserId(ChainBackend.userIdOf(token));
        user.setToken(token);
        user.setNickname("画友" + token);
        UserSessionManager.getInstance().login(ctx, user, false);
        return user.getUserId();
    }

    public static ChainAppChainService service() {
        return ChainServiceFactory.create(ctx());
    }

    public static long createChain(String theme, int total) throws IOException {
        ChainAppModels.CreateChainReq req = new ChainAppModels.CreateChainReq();
        req.themeText = theme;
        req.totalStepCount = total;
        return service().createChain(req).execute().body().getData().chainId;
    }

    /** The signed-in user draws the next baton: lock, upload picture/thumbnail/trace, submit. */
    public static ChainAppModels.SubmitStepRes addBaton(long chainId) throws IOException {
        String lock = service().lockChain(chainId, new ChainAppModels.LockReq()).execute().body().getData().lockToken;
        Long thumb = upload("thumb".getBytes(), "png");
        Long detail = upload("detail".getBytes(), "png");
        Long trace = upload("{\"base\":\"\",\"strokes\":[{\"c\":-16777216,\"s\":0.02,\"p\":[0.1,0.1,0.9,0.9]}]}".getBytes(), "json");
        return service().submitStep(chainId, new ChainAppModels.SubmitStepReq(lock, thumb, detail, trace))
                .execute().body().getData();
    }

    public static Long upload(byte[] bytes, String ext) throws IOException {
        ChainAppMediaService media = ChainServiceFactory.createMediaService(ctx());
        ChainAppModels.MediaUploadCredentialRes c = media.uploadCredential(new ChainAppModels.MediaUploadCredentialReq(
                12, 1, ChainAppModels.BIZ_LINE_CHAIN)).execute().body().getData();
        String url = BackendUrl.of("https://" + c.bucket + "." + c.region + ".cloud.example/" + c.uploadPath + System.nanoTime() + "." + ext);
        new OkHttpClient().newCall(new Request.Builder().url(url).header("x-upload-token", c.sessionToken)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build()).execute().close();
        return media.confirm(new ChainAppModels.MediaCommitReq(12, 1, ChainAppModels.BIZ_LINE_CHAIN, null, url, null,
                ext, null, (long) bytes.length, null, null, null, null)).execute().body().getData().id;
    }

    /**
     * Runs the main looper until the app's chain client has no call running or queued and the main
     * looper has run what their replies posted (a reply may start the next call).
     */
    public static void settle() {
        KaTestSupport.awaitCalls(ChainServiceFactory.retrofit(ctx()).callFactory());
    }

    /** Runs the main looper until the condition holds; fails after 60 s. */
    public static void waitFor(BooleanSupplier condition) {
        KaTestSupport.waitFor(condition);
    }
}
