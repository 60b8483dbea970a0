/*
 * Runs an action only for a logged-in user. requireLogin asks the shared UserSessionManager and
 * runs the action at once when a session exists. Otherwise it parks the action and its cancel
 * callback in static fields and opens LoginActivity. The parked pair ends one of two ways:
 * onLoggedIn runs the action after a successful login, or a lifecycle callback on the Application
 * runs the cancel when the login screen is destroyed while still logged out. Only one request
 * waits at a time, so a newer call replaces the older pair.
 */
package account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zentalor.social.LoginActivity;

import session.UserSessionManager;

/**
 * 登录拦截：已登录立即执行动作；未登录则打开登录页，登录成功后执行动作，
 * 未登录就关闭登录页时执行 onCancel（可为 null）。
 * runIfLoggedIn / requireLogin / checkLogin / showLoginPrompt / promptLogin 是同一个操作。
 */
public final class LoginGate {

    /**
     * Single slot: a second requireLogin before the first one ends overwrites it, and the first
     * action is then never run.
     */
    private static Runnable pendingAction;
    private static Runnable pendingCancel;
    /**
     * The Application the lifecycle callback was registered on, kept so the callback is added once
     * per Application rather than once per call.
     */
    private static Application watchedApp;

    private LoginGate() {
    }

    public static void runIfLoggedIn(Activity activity, Runnable action) {
        requireLogin(activity, action, null);
    }

    public static void requireLogin(Activity activity, Runnable action) {
        requireLogin(activity, action, null);
    }

    public static void checkLogin(Activity activity, Runnable action, Runnable onCancel) {
        requireLogin(activity, action, onCancel);
    }

    public static void showLoginPrompt(Activity activity, Runnable action, Runnable onCancel) {
        requireLogin(activity, action, onCancel);
    }

    public static void promptLogin(Activity activity, Runnable action, Runnable onCancel) {
        requireLogin(activity, action, onCancel);
    }

    public static void requireLogin(Activity activity, Runnable action, Runnable onCancel) {
        UserSessionManager session = UserSessionManager.getInstance();
        session.init(activity);
        if (session.isLoggedIn()) {
            if (action != null) action.run();
            return;
        }
        // Both slots are filled before the login screen starts, so either outcome finds them; a
        // null onCancel means closing the screen only clears the slots.
        pendingAction = action;
        pendingCancel = onCancel;
        // Registered before startActivity, so the destroy of the LoginActivity about to open is
        // already observed.
        watchLoginScreen(activity.getApplication());
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /** Drops the actions waiting for a login. */
    public static void clearPending() {
        pendingAction = null;
        pendingCancel = null;
    }

    /** UserSessionManager.login 成功后调用：执行等待中的动作 */
    public static void onLoggedIn() {
        // The slots are read and cleared before the action runs, so an action that itself calls
        // requireLogin or onLoggedIn sees fresh slots and is not run twice.
        Runnable action = pendingAction;
        pendingAction = null;
        pendingCancel = null;
        if (action != null) action.run();
    }

    private static void watchLoginScreen(Application app) {
        // A null Application is skipped, which leaves the cancel unheard; the same Application is
        // never registered twice.
        if (app == null || app == watchedApp) return;
        watchedApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                // 登录页关闭且仍未登录：视为取消
                if (!(a instanceof LoginActivity) || a.isChangingConfigurations()) return;
                // Reaching here means a LoginActivity closed for good, since a recreate for a
                // configuration change returned above; if the session is logged in by now, nothing
                // is cancelled.
                if (UserSessionManager.getInstance().isLoggedIn()) return;
                // The slots are cleared before cancel runs, as in onLoggedIn; any LoginActivity
                // closed while logged out lands here, even with no pending request, and then finds
                // empty slots.
                Runnable cancel = pendingCancel;
                pendingAction = null;
                pendingCancel = null;
                if (cancel != null) cancel.run();
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }
}
