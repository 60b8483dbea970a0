/*
 * Robolectric tests of the login page's agreement check, password login against the backend, and
 * LoginGate's success and cancel callbacks. Each test starts logged out from
 * SocialTestSupport.fresh(), and the @After step waits out in-flight calls so late replies stay in
 * their own test. Repeat clicks go through tick() to pass the double-tap guard, and network
 * results are awaited with waitFor, which spins the main looper the replies are posted to.
 */
package com.zentalor.social;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zentalor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import account.LoginGate;
import session.UserSessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;

    @Before
    public void setUp() {
        app = SocialTestSupport.fresh();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        SocialTestSupport.settle();
    }

    /** The agreement must be ticked; then the password button opens password login. */
    @Test
    public void loginPageNeedsAgreementThenOpensPasswordLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnPwdLogin).performClick();
        // Without the agreement ticked, the password button starts nothing and only shows a toast.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("请先阅读并勾选同意《服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.cbAgree).performClick();
        // Each further click first waits out the double-tap guard, or it would be dropped.
        SocialTestSupport.tick();
        // No client app is installed in the test environment, so this button shows a toast instead
        // of starting a login.
        login.findViewById(R.id.btnWxLogin).performClick();
        // the WeChat stand-in has no WeChat app
        assertEquals("未安装微信，无法使用微信登录", ShadowToast.getTextOfLatestToast());
        SocialTestSupport.tick();
        login.findViewById(R.id.btnPwdLogin).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The backend checks the stored password; a good one logs in and closes the page. */
    @Test
    public void passwordLoginChecksPassword() throws Exception {
        AccountLoginActivity page = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.etMobile)).setText(SocialTestSupport.MOBILE_A);
        ((EditText) page.findViewById(R.id.etPassword)).setText("wrong1");
        page.findViewById(R.id.btnLogin).performClick();
        // The answer to the bad password is handled on the main looper, so the test spins it until
        // the error toast shows.
        SocialTestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        ((EditText) page.findViewById(R.id.etPassword)).setText(SocialTestSupport.PWD);
        page.findViewById(R.id.btnLogin).performClick();
        // A good password finishes the page and stores the session for user 10001.
        SocialTestSupport.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
        assertEquals(10001L, UserSessionManager.getInstance().getUserId());
    }

    /** Login gate: logged out opens the login page; the action runs after login, cancel when the page closes. */
    @Test
    public void loginGateRunsActionAfterLoginOrCancel() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // runs[0] counts action runs and runs[1] counts cancel runs.
        int[] runs = {0, 0};
        LoginGate.requireLogin(host, () -> runs[0]++, () -> runs[1]++);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> loginPage = Robolectric.buildActivity(LoginActivity.class, next).setup();
        // Closing the login page without logging in fires the cancel once and never the action.
        loginPage.pause().stop().destroy();
        assertEquals(1, runs[1]);
        assertEquals(0, runs[0]);

        LoginGate.requireLogin(host, () -> runs[0]++, () -> runs[1]++);
        // No login page is built this time; logging the session in directly must be enough to run
        // the pending action.
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        assertEquals(1, runs[0]);
        // Already logged in, so runIfLoggedIn runs at once and the cancel count stays at 1.
        LoginGate.runIfLoggedIn(host, () -> runs[0]++);
        assertEquals(2, runs[0]);
        assertEquals(1, runs[1]);
    }
}
