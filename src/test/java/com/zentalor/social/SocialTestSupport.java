package com.zentalor.social;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.zentalor.network.ApiClient;
import com.zentalor.network.RetrofitHolder;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.network.model.UserProfileDto;
import com.zentalor.social.model.SocialUser;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.KidsArtServices;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import session.UserSessionManager;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the community tests: backend, a fresh session, logging in, waiting for replies. */
public final class SocialTestSupport {
    public static final String MOBILE_A = "13800000001";
    public static final String MOBILE_B = "13800000002";
    public static final String PWD = "123456";

    private SocialTestSupport() {
    }

    /** Starts the backend stand-in and gives the session this test's application, logged out. */
    public static Application fresh() {
        backend.BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        UserSessionManager.getInstance().init(app);
        UserSessionManager.getInstance().clearSession(app);
        return app;
    }

    /** Logs in through the app's own client and session, as AccountLoginActivity does. */
    public static SocialUser login(String mobile) throws Exception {
        Response<ApiResult<SocialUser>> r = NetworkGlobalObjects.INSTANCE.getSocialNetworkService()
                .loginMobilePwd(mobile, PWD).execute();
        SocialUser user = r.body().getData();
        UserSessionManager.getInstance().login(RuntimeEnvironment.getApplication(), user, false);
        return user;
    }

    /** Gives the logged-in user an avatar (a work's picture) and keeps the rest of the profile. */
    public static void giveAvatar() throws Exception {
        SocialNetworkService service = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();
        UserProfileDto me = service.getUserInfo().execute().body().getData();
        String logo = service.getTrendsListCategory(0, 1, 3, 0, 0, "", 0).execute().body().getData().get(0).getImages();
        service.updateProfile(null, null, logo, null, me.getNickname(), me.getSignature(), me.getProvince(), me.getCity(),
                me.getBirthday(), me.getSex(), null, null, null, me.getReadme(), null, null).execute();
    }

    /** Runs the main looper until the condition holds (network replies post back to it); fails after 60 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) throw new AssertionError("timed out waiting for " + condition);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock pass the double-tap guard of SafeClickListener. */
    public static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Waits until the app has no work of its own in flight: its background threads have run what was
     * queued on them, no call of its HTTP clients is running or queued, and the main looper has run
     * what they posted back. Fails after 60 s.
     */
    public static void settle() throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        while (true) {
            drain(ApiClient.INSTANCE.backgroundExecutor());
            drain(RetrofitHolder.INSTANCE.getRepository().backgroundExecutor());
            if (callsDone() && shadowOf(Looper.getMainLooper()).isIdle()) return;
            if (System.nanoTime() > deadline) throw new AssertionError("timed out waiting for the app's calls to finish");
            waitFor(SocialTestSupport::callsDone); // runs what they posted back, which may start more work
        }
    }

    /** Waits until the single-thread executor has run every task queued on it before this call. */
    private static void drain(Executor executor) throws InterruptedException {
        CountDownLatch reached = new CountDownLatch(1);
        executor.execute(reached::countDown);
        if (!reached.await(60, TimeUnit.SECONDS)) throw new AssertionError("timed out waiting for " + executor);
    }

    /** No call of the community, app-service or kid-art client is running or queued. */
    private static boolean callsDone() {
        Retrofit kidArt = ReflectionHelpers.getStaticField(KidsArtServices.class, "retrofit");
        return done(NetworkGlobalObjects.INSTANCE.getOkHttpClient())
                && done(retrofitBehind(RetrofitHolder.INSTANCE.getNetworkService()).callFactory())
                && (kidArt == null || done(kidArt.callFactory()));
    }

    private static boolean done(Object client) {
        Dispatcher calls = ((OkHttpClient) client).dispatcher();
        return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0;
    }

    /** The Retrofit a service was made by (RetrofitHolder keeps only the service, behind its proxy). */
    private static Retrofit retrofitBehind(Object service) {
        Object handler = Proxy.getInvocationHandler(service);
        for (Field field : handler.getClass().getDeclaredFields()) {
            if (field.getType() == Retrofit.class) return ReflectionHelpers.getField(handler, field.getName());
        }
        throw new IllegalStateException("no Retrofit behind " + service);
    }
}
