/*
 * Shows and edits how the signed-in account is linked to a phone number and to WeChat, and handles
 * logout and account deletion. Each onResume fetches the bind map from SocialNetworkService into
 * four fields (mobileBound, wxBound, passwordSet, mobileNum). refreshBindStatus renders those
 * fields, and the row click handlers read them to choose a dialog. Binding a phone runs two
 * requests in order, updateMobile then bindMobilePwd, and changing a password calls bindMobilePwd
 * again with the stored number. Logout and a confirmed deletion both clear UserSessionManager and
 * restart the task at HomeActivityStar.
 */
package com.zentalor.social.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentalor.business.HomeActivityStar;
import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.network.model.BindMapResp;
import com.zentalor.social.model.SocialUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

/**
 * 账号管理页面
 */
public class AccountManageActivity extends BaseActivity {

    /**
     * The logout listener is attached only when findViewById returned a view for this row.
     */
    private View logoutRow;
    private ImageButton backButton;
    private TextView titleView;
    private View mobileRow;
    private View wxRow;
    private View revokeRow;

    /**
     * These status views are written only by refreshBindStatus.
     */
    private TextView mobileStatusView;
    private TextView mobileDescView;
    private TextView wxStatusView;

    /**
     * The service is fetched once in onCreate, and every request on this screen goes through it.
     */
    private SocialNetworkService socialService;

    /**
     * Bind state mirrored from the server. These defaults hold until loadBindMap answers, so a tap
     * on the phone row before then opens the bind dialog. Successful bind and password calls also
     * update the fields locally.
     */
    private boolean mobileBound = false;
    private boolean wxBound = false;
    private boolean passwordSet = false;
    /**
     * changePassword refuses to send while this is empty or null, and refreshBindStatus shows it
     * masked. Local variables and parameters named mobileNum shadow it throughout the bind flow.
     */
    private String mobileNum = "";

    // 微信 OpenSDK
    private IWXAPI wxApi;
    /**
     * The same id is used to create the API object and to register it in onCreate.
     */
    private static final String wxAppId = "WX_APP_ID_PLACEHOLDER";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        socialService = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();
        // The third argument asks the SDK to check the WeChat app signature. registerApp is called
        // right after, so the object is ready when requestWechatAuth calls sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.registerApp(wxAppId);
        // Views must be looked up first, because bindClickListeners dereferences them.
        bindViews();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from WeChat or from another screen, so the rows
        // follow server state rather than only local updates.
        loadBindMap();
    }

    private void bindViews() {
        logoutRow = findViewById(R.id.rowLogout);
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("账号管理");

        mobileRow = findViewById(R.id.rowMobile);
        wxRow = findViewById(R.id.rowWx);
        revokeRow = findViewById(R.id.rowRevoke);

        mobileStatusView = findViewById(R.id.tvMobileStatus);
        mobileDescView = findViewById(R.id.tvMobileDesc);
        wxStatusView = findViewById(R.id.tvWxStatus);
    }

    private void bindClickListeners() {
        if (logoutRow != null) {
            logoutRow.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    logout();
                }
            });
        }
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        // 手机号绑定 / 修改密码
        mobileRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // mobileBound picks the dialog: unbound opens the combined phone and password
                // form, bound opens the password change.
                if (!mobileBound) {
                    // 弹绑定手机号 + 设置密码弹窗
                    showBindMobileDialog();
                } else {
                    // 弹修改密码弹窗
                    showChangePasswordDialog();
                }
            }
        });
        // 微信绑定
        wxRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // A bound account only gets a toast; this screen offers no unbind action.
                if (!wxBound) {
                    requestWechatAuth();
                } else {
                    Toast.makeText(AccountManageActivity.this, "微信已绑定", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 账号注销
        revokeRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                showRevokeDialog();
            }
        });
    }

    // 绑定手机号 + 设置密码弹窗
    private void showBindMobileDialog() {
        // Inflated with a null parent because the AlertDialog supplies the container.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bind_mobile, null);
        EditText etMobile = dialogView.findViewById(R.id.etMobile);
        EditText etPwd = dialogView.findViewById(R.id.etPwd);
        EditText etPwdAgain = dialogView.findViewById(R.id.etPwdAgain);
        TextView tvTip = dialogView.findViewById(R.id.tvTip);
        tvTip.setText("手机号将作为你的重要账号凭证，绑定后无法自行更换，如需修改需要人工处理，请谨慎填写。");

        // Not cancelable, so back presses and outside taps are ignored. Only btnCancel or a
        // completed bind closes it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.btnConfirm).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // This local mobileNum shadows the field. It is trimmed, but the passwords are
                // not, so spaces count as password characters.
                String mobileNum = etMobile.getText().toString().trim();
                String pwd = etPwd.getText().toString();
                String pwdAgain = etPwdAgain.getText().toString();
                // Only length is checked: exactly 11 characters after trimming. For example,
                // "13812345678" passes and a 10-character entry is rejected.
                if (TextUtils.isEmpty(mobileNum) || mobileNum.length() != 11) {
                    Toast.makeText(AccountManageActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Minimum of 6 characters; no upper limit is enforced here.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                    Toast.makeText(AccountManageActivity.this, "密码至少 6 位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // After this check, a second confirmation shows the masked number. Its positive
                // button passes the outer dialog to updateMobile, so that dialog closes only after
                // both requests succeed. "再想想" returns to the form with its input intact.
                if (!TextUtils.equals(pwd, pwdAgain)) {
                    Toast.makeText(AccountManageActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 再次确认

                new AlertDialog.Builder(AccountManageActivity.this)
                        .setTitle("再次确认")
                        .setMessage("确认绑定手机号 " + maskMobile(mobileNum) + " 吗？绑定后将无法在设置中自行更换。")
                        .setNegativeButton("再想想", null)
                        .setPositiveButton("确认绑定", (d, w) ->
                                updateMobile(mobileNum, pwd, dialog))
                        .show();
            }
        });
        dialog.show();
        ImmersiveWindowHelper.applyImmersive(dialog.getWindow());
    }

    /**
     * First of two chained requests. It sends only the number and saves the returned user into the
     * session, then starts bindMobilePwd with the password. Any failure here stops the chain and
     * leaves the dialog open for another try.
     */
    private void updateMobile(String mobileNum, String pwd, AlertDialog dialog) {
        String password = pwd;
        Call<ApiResult<SocialUser>> call = socialService.updateMobile(mobileNum);
        call.enqueue(new Callback<ApiResult<SocialUser>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<SocialUser>> call,
                                   @NonNull Response<ApiResult<SocialUser>> response) {
                // A body whose isSuccess is false is handled like an HTTP error, with a generic
                // message instead of the server's.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    Toast.makeText(AccountManageActivity.this,
                            "绑定手机号失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                SocialUser updated = response.body().getData();
                // A successful response with null data skips the session save but still goes on to
                // set the password.
                if (updated != null) {
                    // 保存最新的用户信息
                    UserSessionManager.getInstance().saveUserInfo(getApplicationContext(), updated, true);
                }
                bindMobilePwd(mobileNum, password, dialog);
            }
            @Override
            public void onFailure(@NonNull Call<ApiResult<SocialUser>> call, @NonNull Throwable t) {
                Toast.makeText(AccountManageActivity.this,
                        "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The third argument is the old password. changePassword fills it, and this call leaves it
     * empty.
     */
    private void bindMobilePwd(String mobileNum, String pwd, AlertDialog alertDialog) {
        Call<ApiResult<Boolean>> call = socialService.bindMobilePwd(mobileNum, pwd, "");
        call.enqueue(new Callback<ApiResult<Boolean>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<Boolean>> call,
                                   @NonNull Response<ApiResult<Boolean>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AccountManageActivity.this,
                            "设置密码失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiResult<Boolean> res = response.body();
                // A server rejection shows the server's own message and keeps the dialog open.
                if (!res.isSuccess()) {
                    Toast.makeText(AccountManageActivity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(AccountManageActivity.this, "手机号绑定成功", Toast.LENGTH_SHORT).show();
                // Local state is updated directly, so the row flips to bound at once. The next
                // onResume overwrites it with server data.
                mobileBound = true;
                passwordSet = true;
                // The write is qualified because the parameter shadows the field. Without it, the
                // field would stay stale and changePassword would refuse to run.
                AccountManageActivity.this.mobileNum = mobileNum;
                refreshBindStatus();
                // The dialog may already be gone, so it is dismissed only while still showing.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<Boolean>> call, @NonNull Throwable t) {
                Toast.makeText(AccountManageActivity.this,
                        "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 修改密码弹窗
    private void showChangePasswordDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_change_password, null);
        EditText etOldPwd = dialogView.findViewById(R.id.etOldPwd);
        EditText etNewPwd = dialogView.findViewById(R.id.etNewPwd);
        EditText etNewPwdAgain = dialogView.findViewById(R.id.etNewPwdAgain);
        // 未设置过密码时无需原密码
        etOldPwd.setVisibility(passwordSet ? View.VISIBLE : View.GONE);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.btnConfirm).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String newPwdAgain = etNewPwdAgain.getText().toString();
                if (passwordSet && TextUtils.isEmpty(oldPwd)) {
                    Toast.makeText(AccountManageActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
                    Toast.makeText(AccountManageActivity.this, "新密码至少 6 位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.equals(newPwd, newPwdAgain)) {
                    Toast.makeText(AccountManageActivity.this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is passed on so it closes only on success. Failures keep it open with
                // the typed values.
                changePassword(oldPwd, newPwd, dialog);
            }
        });
        dialog.show();
        ImmersiveWindowHelper.applyImmersive(dialog.getWindow());
    }

    /**
     * Uses the bindMobilePwd endpoint with the stored number, the new password and the old one.
     */
    private void changePassword(String oldPwd, String newPwd, AlertDialog dialog) {
        // mobileNum comes from loadBindMap or a finished bind. If the bind map has not loaded or
        // carried no number, nothing is sent.
        if (TextUtils.isEmpty(mobileNum)) {
            Toast.makeText(this, "手机号为空，请重新进入页面", Toast.LENGTH_SHORT).show();
            return;
        }
        Call<ApiResult<Boolean>> call =
                socialService.bindMobilePwd(mobileNum, newPwd, oldPwd);
        call.enqueue(new Callback<ApiResult<Boolean>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<Boolean>> call,
                                   @NonNull Response<ApiResult<Boolean>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AccountManageActivity.this,
                            "修改密码失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiResult<Boolean> res = response.body();
                if (!res.isSuccess()) {
                    Toast.makeText(AccountManageActivity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(AccountManageActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                // With a password now set, the next change dialog shows and requires the
                // old-password field.
                passwordSet = true;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<Boolean>> call, @NonNull Throwable t) {
                Toast.makeText(AccountManageActivity.this,
                        "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Signs out locally without any network call: it clears the session, then starts the home
     * screen as the root of a fresh task.
     */
    private void logout() {
        // 清空登录信息
        UserSessionManager.getInstance().clearSession(getApplicationContext());
        Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();

        // 回到首页
        Intent intent = new Intent(this, HomeActivityStar.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. Dropping either flag would leave
        // earlier screens on the back stack, and finishAffinity also finishes this activity and
        // those below it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity(); // 结束当前 Task 所有 Activity
    }



    // 账号注销流程
    private void showRevokeDialog() {
        // The first of two confirmations. "继续注销" only opens the typed check, and nothing is sent
        // yet.
        new AlertDialog.Builder(this)
                .setTitle("注销账号前请确认")
                .setMessage("1. 注销后，你的绘画作品、关注关系等数据将被清理，无法找回。\n" +
                        "2. 账号一旦注销，将无法登录本账号。\n" +
                        "3. 如有未完成的订单或权益，可能一并清空。\n\n" +
                        "如果仍然希望继续，请点击“继续注销”。")
                .setNegativeButton("我再想想", null)
                .setPositiveButton("继续注销", (dialog, which) -> showRevokeVerifyDialog())
                .show();
    }

    private void showRevokeVerifyDialog() {
        final EditText editText = new EditText(this);
        editText.setHint("请输入“注销”二字以确认");
        // At most 4 characters can be typed.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        new AlertDialog.Builder(this)
                .setTitle("二次验证")
                .setMessage("为安全考虑，请手动输入“注销”二字确认操作。")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认注销", (dialog, which) -> {
                    // The input is trimmed and then compared exactly, so " 注销 " passes and "注销吧"
                    // fails. The dialog closes on either button, so a wrong entry means starting
                    // again from showRevokeDialog.
                    String input = editText.getText().toString().trim();

                    if (!"注销".contentEquals(input)) {
                        Toast.makeText(AccountManageActivity.this, "输入不正确，已取消操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 调后端注销接口
                    revokeAccount();
                })
                .show();
    }

    /**
     * Only a success result signs the user out. HTTP errors, a null body or a server rejection
     * leave the user signed in on this screen.
     */
    private void revokeAccount() {
        Call<ApiResult<Boolean>> call = socialService.revokeAccount();
        call.enqueue(new Callback<ApiResult<Boolean>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<Boolean>> call,
                                   @NonNull Response<ApiResult<Boolean>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AccountManageActivity.this,
                            "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiResult<Boolean> res = response.body();
                if (!res.isSuccess()) {
                    Toast.makeText(AccountManageActivity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 清理本地登录信息
                Toast.makeText(AccountManageActivity.this, "账号已注销", Toast.LENGTH_SHORT).show();
                // Uses the same exit as logout, but only after the server confirms the deletion.
                UserSessionManager.getInstance().clearSession(getApplicationContext());
                Intent intent = new Intent(AccountManageActivity.this, HomeActivityStar.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity();
            }
            @Override
            public void onFailure(@NonNull Call<ApiResult<Boolean>> call, @NonNull Throwable t) {
                Toast.makeText(AccountManageActivity.this,
                        "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Source of all four state fields. Each successful load overwrites whatever local updates set
     * before.
     */
    private void loadBindMap() {
        Call<ApiResult<BindMapResp>> call = socialService.getBindMap();
        call.enqueue(new Callback<ApiResult<BindMapResp>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<BindMapResp>> call,
                                   @NonNull Response<ApiResult<BindMapResp>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AccountManageActivity.this,
                            "获取绑定信息失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiResult<BindMapResp> res = response.body();
                // Null data counts as failure, so the fields keep their previous values.
                if (!res.isSuccess() || res.getData() == null) {
                    Toast.makeText(AccountManageActivity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                BindMapResp data = res.getData();
                mobileBound = data.isMobile();
                wxBound = data.isWx();
                passwordSet = data.isPwd();
                // This may be null; the isEmpty checks in refreshBindStatus and changePassword
                // cover that case.
                mobileNum = data.getMobileNum();

                refreshBindStatus();
            }
            @Override
            public void onFailure(@NonNull Call<ApiResult<BindMapResp>> call, @NonNull Throwable t) {
                Toast.makeText(AccountManageActivity.this,
                        "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". Input
     * shorter than 7 is returned unmasked and null becomes "", so substring never goes out of
     * range. At exactly 7 characters, "1234567" gives "123****4567".
     */
    private String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile == null ? "" : mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Only opens WeChat for authorization and binds nothing itself. The row changes once a later
     * loadBindMap reports wxBound.
     */
    private void requestWechatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";    // 授权信息
        // The state value is echoed back with the auth response, so the receiver can tell this
        // bind request apart.
        req.state = "bind_wechat";        // 自定义标识

        // The toast below shows whatever sendReq returns.
        wxApi.sendReq(req);

        Toast.makeText(this, "正在打开微信，请完成授权", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the state fields without changing them. A true mobileBound with an empty number still
     * renders as unbound.
     */
    private void refreshBindStatus() {
        // 手机号状态
        if (mobileBound && !TextUtils.isEmpty(mobileNum)) {
            mobileStatusView.setText("已绑定");
            mobileDescView.setText(maskMobile(mobileNum));
        } else {
            mobileStatusView.setText("未绑定");
            mobileDescView.setText("绑定手机号后，可以使用手机号登录和找回密码");
        }

        // 微信状态
        wxStatusView.setText(wxBound ? "已绑定" : "未绑定");
    }
}
