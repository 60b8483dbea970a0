/*
 * Answers login state through UserSessionManager, giving that shared session this checker's
 * context before each query.
 */
package auth;

import android.content.Context;

import session.UserSessionManager;

/**
 * Whether a user is logged in on this device (the shared session).
 */
public class AuthChecker {
    private final Context context;

    public AuthChecker(Context context) {
        this.context = context;
    }

    /**
     * Nothing is cached: each call asks the session again, so a login made in another screen shows
     * up on the next call.
     */
    public boolean isLoggedIn() {
        UserSessionManager session = UserSessionManager.getInstance();
        session.init(context);
        return session.isLoggedIn();
    }
}
