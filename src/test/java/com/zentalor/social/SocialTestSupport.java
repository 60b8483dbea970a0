package com.zentalor.social;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.network.model.UserProfileDto;
import com.zentalor.social.model.SocialUser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;
import retrofit2.Response;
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

    /** Runs the main looper until the condition holds (network replies post back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock pass the double-tap guard of SafeClickListener. */
    public static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
