package com.zentalor.shell;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.pay.PayManager;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.MarketHelper;
import com.zentalor.social.SocialTestSupport;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the shell tests: backend, consent as a returning user has it, ads on and not bought. */
public final class ShellTestSupport {
    private ShellTestSupport() {
    }

    public static Context fresh() {
        // The app's crash handler restarts the app (killing this JVM) when no platform handler is
        // behind it, as on the JVM; a test reports a background crash instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        backend.BackendServer.start();
        backend.AppServiceBackend.reset();
        Context app = RuntimeEnvironment.getApplication();
        DialogHelper.instance.setPrivacyStatus(app, true);
        MarketHelper.INSTANCE.setAdShown(true);
        AdManager.INSTANCE.setAdEnabledLevel(1);
        AdManager.INSTANCE.setAdConfig(null); // a home's ad status reply sets it: waitFor(getAdConfig() != null) waits for that reply
        new File(MarketHelper.INSTANCE.getStorageDir(app) + ".payad").delete();
        PayManager.INSTANCE.setAdStatus(app, false);
        PayManager.INSTANCE.setChecking(false);
        return app;
    }

    /** Runs the main looper (and lets background calls finish) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SocialTestSupport.waitFor(condition);
    }

    /** Waits until the app has no work of its own in flight (see SocialTestSupport.settle). */
    public static void finishCalls() throws InterruptedException {
        SocialTestSupport.settle();
    }

    /** Passes the 100 ms click delay of the app's click listeners. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
