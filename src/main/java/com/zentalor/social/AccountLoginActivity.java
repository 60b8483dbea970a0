/*
 * Phone-and-password login screen. onCreate binds the views and click handlers, and a tap on the
 * login button runs attemptLogin. attemptLogin checks the trimmed input and sends loginMobilePwd
 * asynchronously through the shared SocialNetworkService. The loading field, kept in step with the
 * button by setLoading, is the guard against a second request while one is in flight. On a
 * successful result the user is handed to UserSessionManager and the page closes; every other
 * outcome leaves the page open with a toast.
 */
package com.zentalor.social;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.SocialUser;

import analytics.AdManager;

import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

/**
 * 账号密码登录页。
 * <p>
 * 输入手机号 + 密码，调用 {@link SocialNetworkService#loginMobilePwd}，成功后
 * 保存登录用户并关闭页面。
 */
public class AccountLoginActivity extends BaseActivity {

    public EditText mobileInput;
    public EditText passwordInput;
    public View loginButton;
    public ImageButton backButton;
    public TextView titleView;

    public SocialNetworkService socialService;

    /** 登录请求进行中，禁止重复提交 */
    public boolean loading = false;
    /** 登录按钮文字 */
    public TextView loginText;
    /** 登录按钮上的小菊花 */
    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session manager is initialised first so that login() in the response callback finds
        // it ready, even if this page is the first to use it.
        UserSessionManager.getInstance().init(getApplicationContext());
        // Assigned before any click can reach attemptLogin, which uses socialService without a
        // null check.
        socialService = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();
        setContentView(R.layout.activity_account_login);

        mobileInput = findViewById(R.id.etMobile);
        passwordInput = findViewById(R.id.etPassword);
        loginButton = findViewById(R.id.btnLogin);
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        loginText = findViewById(R.id.tvLoginText);
        progressBar = findViewById(R.id.pbLogin);

        titleView.setText("账号密码登录");
        backButton.setOnClickListener(this::onBackClicked);
        loginButton.setOnClickListener(this::onLoginClicked);

        // 埋点：进入账号登录页
        AdManager.track("0003", "登录", "账号登录");
    }

    public final void onBackClicked(View view) {
        finish();
    }

    public final void onLoginClicked(View view) {
        attemptLogin();
        // 埋点：点击登录
        AdManager.track("0003", "登录", "账号登录成功");
    }

    /** 校验输入并发起登录 */
    public final void attemptLogin() {
        // Returns early while a request is pending. The button is also disabled then, but this
        // check also covers calls that do not come from the button.
        if (loading) return;

        // Both fields are trimmed, so a password of only spaces becomes empty and is rejected
        // below, and a password with spaces at its ends is sent without them.
        String mobile = mobileInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Loading is set before enqueue, so a fast second tap is already blocked.
        setLoading(true);
        socialService.loginMobilePwd(mobile, password)
                .enqueue(new Callback<ApiResult<SocialUser>>() {
                    @Override
                    public void onResponse(Call<ApiResult<SocialUser>> call,
                                           Response<ApiResult<SocialUser>> response) {
                        // Cleared first in both callbacks, so the button comes back whichever way
                        // the request ends.
                        setLoading(false);
                        // Failure is handled at two levels: an HTTP error or an empty body gives
                        // the generic network toast, while a 2xx body whose isSuccess() is false
                        // shows the server's own msg.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<SocialUser> body = response.body();
                            if (!body.isSuccess()) {
                                Toast.makeText(AccountLoginActivity.this,
                                        body.getMsg(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            SocialUser user = body.getData();
                            // A successful result with null data stops here with no toast, and the
                            // page stays open.
                            if (user != null) {
                                // Saving the user here is what lets LoginActivity see isLoggedIn()
                                // when it resumes and move on.
                                UserSessionManager.getInstance().login(getApplicationContext(), user, false);

                                Toast.makeText(AccountLoginActivity.this,
                                        "登录成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(AccountLoginActivity.this,
                                    "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<SocialUser>> call, Throwable t) {
                        setLoading(false);
                        // Transport failures, such as no connection, a timeout or a body that
                        // cannot be converted, arrive here; the toast appends the throwable's
                        // message.
                        Toast.makeText(AccountLoginActivity.this,
                                "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Keeps the flag and the button in step: the button is disabled and dimmed to 0.75 alpha while
     * loading. progressBar and loginText are null-checked, so a layout without them still works.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        loginButton.setEnabled(!loading);
        loginButton.setAlpha(loading ? 0.75f : 1f);
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (loginText != null) {
            loginText.setText(loading ? "登录中…" : "登录");
        }
    }
}
