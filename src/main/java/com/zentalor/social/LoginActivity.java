/*
 * Entry login screen that offers WeChat authorisation or a jump to AccountLoginActivity, both
 * gated on the agreement checkbox. It receives no login result directly: onResume asks
 * UserSessionManager, and once a user is logged in it routes by returnPage and finishes. That
 * covers a return from the password page and a return from WeChat. wxLoginPending, written only
 * through setWxLoading, blocks repeat WeChat requests until the next onResume clears it. Clicks
 * are wired through bindClick, which skips views missing from the layout.
 */
package com.zentalor.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;
import com.zentalor.web.WebPageActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import analytics.AdManager;

import session.UserSessionManager;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

/**
 * 登录页。
 * <p>
 * 功能：
 * <ul>
 *     <li>微信登录：调起微信 SDK 授权</li>
 *     <li>账号密码登录：跳转页面级登录页 {@link AccountLoginActivity}</li>
 *     <li>头部关闭：关闭登录页并回到上一级页面</li>
 *     <li>登录成功后根据 returnPage 跳转；为 user_home_self 时跳转到我的主页 ({@link UserHomeActivity#startSelf})</li>
 * </ul>
 */
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra key that carries returnPage; USER_HOME_SELF_PAGE is the only value
     * navigateToReturnPage acts on.
     */
    public static final String RETURN_PAGE_EXTRA = "extra_return_page";
    public static final String USER_HOME_SELF_PAGE = "user_home_self";
    /**
     * If this is empty, registerWxApi skips registration and wxApi stays null.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public TextView titleView;
    public ImageButton closeButton;
    public Button wxLoginButton;
    public View wxLoadingView;
    public View pwdLoginButton;
    public CheckBox agreeCheckBox;
    public TextView serviceLinkView;
    public TextView privacyLinkView;

    /** 微信登录按钮初始文字（进入非加载态时恢复）*/
    public CharSequence wxLoginLabel;

    /** 登录成功后要回跳的页面标记，目前仅支持 user_home_self（返回我的主页） */
    public String returnPage;

    /**
     * Null until registerWxApi runs; startWxLogin checks for this and shows a toast instead of
     * sending.
     */
    public IWXAPI wxApi;
    /** 微信授权进行中标记，防止重复点击 */
    public boolean wxLoginPending = false;

    /** 启动登录页，登录成功后回到我的主页 */
    public static void start(Context context) {
        // Every caller of start gets USER_HOME_SELF_PAGE, so a login completed from here continues
        // to the user's own home page.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(RETURN_PAGE_EXTRA, USER_HOME_SELF_PAGE);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, returnPage is null, and a completed login only finishes this page.
        returnPage = getIntent() == null ? null : getIntent().getStringExtra(RETURN_PAGE_EXTRA);
        UserSessionManager.getInstance().init(getApplicationContext());
        // Registered before the layout is set, so wxApi is ready before any click can arrive.
        registerWxApi();
        setContentView(R.layout.activity_login);

        titleView = findViewById(R.id.tvTitle);
        closeButton = findViewById(R.id.btnClose);
        wxLoginButton = findViewById(R.id.btnWxLogin);
        wxLoadingView = findViewById(R.id.pbWxLogin);
        // Captured once, before any loading state, so that setWxLoading(false) can restore the
        // original label; the fallback text is used only when the button is missing.
        wxLoginLabel = wxLoginButton != null ? wxLoginButton.getText() : "微信登录 / 注册";
        pwdLoginButton = findViewById(R.id.btnPwdLogin);
        agreeCheckBox = findViewById(R.id.cbAgree);
        serviceLinkView = findViewById(R.id.tvServiceLink);
        privacyLinkView = findViewById(R.id.tvPrivacyLink);

        titleView.setText("登录 魔术画画");

        // bindClick ignores null views, so these lines do nothing for any button the layout lacks.
        bindClick(closeButton, this::onCloseClicked);
        bindClick(wxLoginButton, this::onWxLoginClicked);
        bindClick(pwdLoginButton, this::onPwdLoginClicked);
        bindClick(serviceLinkView, this::onServiceAgreementClicked);
        bindClick(privacyLinkView, this::onPrivacyPolicyClicked);

        // 埋点：进入登录页
        AdManager.track("0003", "登录", "开始");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已登录时，按 returnPage 跳转并关闭登录页
        if (UserSessionManager.getInstance().isLoggedIn()) {
            // Also reached on the first resume if a user is already logged in, so the page then
            // closes at once.
            navigateToReturnPage();
            finish();
            return;
        }
        // Coming back from the WeChat app resumes this page whatever the outcome, so the pending
        // state is cleared here; a completed login has already been handled by the branch above.
        if (wxLoginPending) {
            // 微信登录授权结束（无论成功/取消/失败），关闭加载表现
            setWxLoading(false);
        }
    }

    // ==================== 事件 ====================

    private void onCloseClicked(View v) {
        finish();
    }

    private void onWxLoginClicked(View v) {
        startWxLogin();
        // 埋点：点击微信登录
        AdManager.track("0003", "登录", "微信登录");
    }

    /**
     * Opens the password page only after agreement; that page finishes itself on success, and this
     * page's onResume then does the routing.
     */
    public final void onPwdLoginClicked(View v) {
        // 勾选是否已同意
        if (!isAgreementChecked()) return;
        Intent intent = new Intent(this, AccountLoginActivity.class);
        startActivity(intent);
    }

    private void onServiceAgreementClicked(View v) {
        WebPageActivity.launch(this, "服务协议", "https://studio.example/draw/web/help/userprotocol.html");
    }

    private void onPrivacyPolicyClicked(View v) {
        WebPageActivity.launch(this, "隐私政策", "https://studio.example/draw/web/help/privacy.html");
    }

    public final boolean isAgreementChecked() {
        // A layout without the checkbox counts as agreed. An unchecked box shows the prompt and
        // returns false, and every caller simply returns on false.
        if (agreeCheckBox == null) return true;
        if (agreeCheckBox.isChecked()) return true;
        Toast.makeText(this, "请先阅读并勾选同意《服务协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
        return false;
    }

    // ==================== 微信 ====================

    public final void registerWxApi() {
        // An empty app id means no registration, so wxApi stays null.
        if (TextUtils.isEmpty(WX_APP_ID)) return;
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /** 调起微信登录授权 */
    public final void startWxLogin() {
        // Guards run in order: already pending, agreement, SDK registered, WeChat installed. Each
        // failing guard returns before the loading state is touched.
        if (wxLoginPending) return;
        if (!isAgreementChecked()) return;
        if (wxApi == null) {
            Toast.makeText(this, "微信初始化失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信，无法使用微信登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Loading is set before sendReq, so a second tap during the hand-off hits the pending
        // check.
        setWxLoading(true);
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info authorisation; state is a fixed string set on every request.
        req.scope = "snsapi_userinfo";
        req.state = "zentalor_login";
        boolean ok = wxApi.sendReq(req);
        // When sendReq returns false WeChat was not opened, so no resume will follow to clear the
        // pending state; it is undone here instead.
        if (!ok) {
            setWxLoading(false);
            Toast.makeText(this, "拉起微信失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    // ==================== 跳转/状态 ====================

    /** 根据 returnPage 标记跳回上一级页面 */
    public final void navigateToReturnPage() {
        // Calling equals on the constant keeps a null returnPage from throwing. Any other value
        // navigates nowhere, and the caller's finish() then returns to the previous page.
        if (USER_HOME_SELF_PAGE.equals(returnPage)) {
            UserHomeActivity.startSelf(this);
        }
    }

    /** 微信登录按钮加载态 */
    public final void setWxLoading(boolean loading) {
        // This is the only write to wxLoginPending, so the flag and the button state always agree.
        wxLoginPending = loading;
        if (wxLoginButton != null) {
            wxLoginButton.setEnabled(!loading);
            wxLoginButton.setAlpha(loading ? 0.85f : 1f);
            // Going out of loading restores wxLoginLabel, the text captured in onCreate.
            wxLoginButton.setText(loading ? "正在打开微信…" : wxLoginLabel);
        }
        if (wxLoadingView != null) {
            wxLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    // ==================== 工具 ====================

    /**
     * 给 View 绑定点击事件，交由 handler 处理。
     */
    public final void bindClick(View target, ViewClickHandler handler) {
        // Null targets and null handlers are ignored. The handler runs from
        // SafeClickListener.onSafeClick, not from a plain OnClickListener.
        if (target == null) return;
        target.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                if (handler != null) handler.onClick(v);
            }
        });
    }

    /** 简单的点击消费接口 */
    public interface ViewClickHandler { void onClick(View v); }

}
