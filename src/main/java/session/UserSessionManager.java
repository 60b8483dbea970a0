/*
 * Holds the single signed-in user in memory and mirrors it as JSON in a private prefs file. On
 * each call, getInstance binds the instance to the process's Application. init reloads the stored
 * user only when the bound context changes, and clears LoginGate's pending actions at the same
 * time. Readers copy currentUser once, while login, saveUser and clearSession replace it and
 * persist through apply().
 */
package session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentalor.social.model.SocialUser;

/**
 * 登录会话：保存当前登录的用户（含 token）到 SharedPreferences。
 * 唯一的一份会话存储；其它包名下的引用（account./q5.UserSessionManager）都指向这里。
 */
public class UserSessionManager {

    private static final String PREFS = "user_session";
    private static final String KEY_USER = "user_json";

    /**
     * Eager singleton that holds only an application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static final UserSessionManager INSTANCE = new UserSessionManager();

    private final Gson gson = new Gson();
    private Context appContext;
    private SocialUser currentUser;

    public static UserSessionManager getInstance() {
        // 不依赖 init：取当前进程的 Application（同一个 Application 时 init 不做任何事）
        try {
            // If the reflection call fails, the exception is swallowed and the instance is
            // returned with whatever context it already had.
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) INSTANCE.init((Context) app);
        } catch (Exception ignored) {
        }
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // With the same Application as before nothing is reloaded, so repeated getInstance calls
        // keep the in-memory user.
        if (app == appContext) return;
        appContext = app;
        currentUser = null;
        // a new application (process): actions waiting for a login belong to the old one
        account.LoginGate.clearPending();
        // A missing or empty entry leaves the user null. JSON that fails to parse also gives null
        // instead of throwing.
        String json = prefs().getString(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                currentUser = gson.fromJson(json, SocialUser.class);
            } catch (Exception e) {
                currentUser = null;
            }
        }
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // Reads the field once, so the null check and the token read see the same object even if
        // another thread replaces it.
        SocialUser u = currentUser;
        return u != null && !TextUtils.isEmpty(u.getToken());
    }

    public long getUserId() {
        SocialUser u = currentUser;
        // Returns 0 when there is no user or the user has no id.
        return u == null || u.getUserId() == null ? 0L : u.getUserId();
    }

    public long getCurrentUserId() {
        return getUserId();
    }

    public SocialUser getCurrentUser() {
        return currentUser;
    }

    public SocialUser getUser() {
        return currentUser;
    }

    public String getToken() {
        SocialUser u = currentUser;
        return u == null ? null : u.getToken();
    }

    public String getAvatar() {
        SocialUser u = currentUser;
        return u == null ? null : u.getUserLogo();
    }

    /** 登录成功：保存登录接口返回的用户（带 token），并执行等待登录的动作 */
    public void login(Context context, SocialUser user, boolean keepToken) {
        saveUser(context, user, keepToken);
        // Pending actions run only if the saved user really carries a token.
        if (isLoggedIn()) account.LoginGate.onLoggedIn();
    }

    /**
     * 保存用户信息。keepToken 为 true 时，新数据没有 token 则沿用当前会话的 token
     * （资料接口返回的用户不带 token）。
     */
    public synchronized void saveUser(Context context, SocialUser user, boolean keepToken) {
        init(context);
        if (user == null) return;
        SocialUser old = currentUser;
        // Applies only when the new user's token is empty, e.g. a profile refresh with keepToken
        // true keeps the old token and its expiry. A new non-empty token always wins.
        if (keepToken && old != null && TextUtils.isEmpty(user.getToken())) {
            user.setToken(old.getToken());
            user.setTokenExpired(old.getTokenExpired());
        }
        currentUser = user;
        // appContext stays null only if no context was ever bound; the user is then kept in memory
        // but not written.
        if (appContext != null) prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public void saveUserInfo(Context context, SocialUser user, boolean keepToken) {
        saveUser(context, user, keepToken);
    }

    /** 退出登录/注销：清除会话 */
    public synchronized void clearSession(Context context) {
        init(context);
        currentUser = null;
        if (appContext != null) prefs().edit().remove(KEY_USER).apply();
    }
}
