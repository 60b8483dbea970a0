/*
 * Builds an about screen that shows the app version, a filing number, the signed-in user ID, a
 * device ID and a distribution channel. Taps open web pages, bottom sheets, clipboard copies or an
 * admin screen. The fields versionName, channel and deviceId are filled during loading and later
 * read by click handlers and the backend check. The admin entry starts hidden and is shown only
 * when an asynchronous backend call reports admin access for this device.
 */
package com.zentalor.social.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.admin.ui.KaAdminHomeActivity;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;
import com.zentalor.web.WebPageActivity;

import device.DeviceUtils;

import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;
import api.KidsArtServices;

/**
 * 关于页：集中展示产品信息、联系方式、协议链接以及当前用户的 ID、设备号和渠道。
 */
public class AboutActivity extends BaseActivity {
    public static final String USER_PROTOCOL_TITLE = "用户协议";
    public static final String PRIVACY_TITLE = "隐私政策";
    public static final String USER_PROTOCOL_URL = "https://app.example/draw/web/help/userprotocol.html";
    public static final String PRIVACY_URL = "https://app.example/draw/web/help/privacy.html";
    public static final String ICP_LICENSE_TEXT = "苏ICP备00000000号-1";
    public static final String ICP_BEIAN_URL = "https://beian.miit.gov.cn/";
    public static final String WECHAT_ID = "demo_support";

    /**
     * Shown in a bottom sheet from the product intro row, with its line breaks rendered as
     * written.
     */
    public static final String PRODUCT_INTRO_TEXT =
            "魔术画画是一个为画画爱好者打造的轻松创作社区。\n\n"
                    + "在这里，你可以：\n"
                    + "· 发布和分享自己的绘画作品，记录灵感和进步；\n"
                    + "· 参与有趣的画画接龙，一笔一划完成接力创作；\n"
                    + "· 加入各种主题活动和绘画比赛，解锁勋章和成就感；\n"
                    + "· 认识更多同样热爱画画的小伙伴，一起交流、互相鼓励。\n\n"
                    + "希望魔术画画，能陪你把“爱画画”这件事坚持得更久一些。";

    /**
     * Built once when the class loads by concatenating WECHAT_ID, so changing that constant also
     * changes the text shown by the support row.
     */
    public static final String SUPPORT_TEXT =
            "如果你在使用魔术画画的过程中遇到问题，\n"
                    + "或者有任何功能建议、合作想法，欢迎联系微信客服：\n\n"
                    + "    微信号：" + WECHAT_ID + "\n\n"
                    + "添加好友时可以备注“魔术画画反馈”，\n"
                    + "我们会在工作时间尽快回复你。";

    public ImageButton backButton;
    public TextView titleView;
    public TextView versionText;
    public TextView beianText;
    public LinearLayout userProtocolRow;
    public LinearLayout privacyRow;
    public LinearLayout productIntroRow;
    public LinearLayout kefuRow;
    public LinearLayout userIdRow;
    public LinearLayout deviceIdRow;
    public LinearLayout channelRow;

    public TextView userIdText;
    public TextView deviceIdText;
    public TextView channelText;
    public TextView adminEntryText;

    /**
     * These start as empty strings, but getChannelFromMetaData can later set channel to null, so
     * readers of channel check for null.
     */
    public String versionName = "";
    public String channel = "";
    public String deviceId = "";
    /**
     * Obtained in onCreate; when it is null, loadAdminEntryVisibility skips the network call and
     * keeps the entry hidden.
     */
    public KaAdminGalraTiaService adminService;

    /**
     * 初始化 UI 引用和页面基础文本。
     */
    private void initViews() {
        // Each lookup expects the id to exist in activity_about; a missing id leaves the field
        // null, and the later setText or setOnClickListener throws.
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("关于我们");

        versionText = findViewById(R.id.tvVersion);
        beianText = findViewById(R.id.tvBeian);

        userProtocolRow = findViewById(R.id.rowUserProtocol);
        privacyRow = findViewById(R.id.rowPrivacy);
        productIntroRow = findViewById(R.id.rowProductIntro);
        kefuRow = findViewById(R.id.rowKefu);
        userIdRow = findViewById(R.id.rowUserId);
        deviceIdRow = findViewById(R.id.rowDeviceId);
        channelRow = findViewById(R.id.rowChannel);

        userIdText = findViewById(R.id.tvUserId);
        deviceIdText = findViewById(R.id.tvDeviceId);
        channelText = findViewById(R.id.tvChannel);
        adminEntryText = findViewById(R.id.tvAdminEntry);
    }

    /**
     * 加载版本、账号、设备和渠道信息，并先隐藏后台入口。
     */
    private void initData() {
        // Any failure falls back to an empty name, so the label then reads "版本 " with nothing
        // after it.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            versionName = "";
        }
        versionText.setText("版本 " + versionName);

        beianText.setText(ICP_LICENSE_TEXT);

        long userId = UserSessionManager.getInstance().getUserId();
        // A user ID of zero or below is treated as signed out, so the row shows the not-logged-in
        // label instead of the number.
        if (userId > 0) {
            userIdText.setText("用户ID：" + userId);
        } else {
            userIdText.setText("用户ID：未登录");
        }

        deviceId = DeviceUtils.getDeviceId();
        // When the cached ID is empty, it is initialized once from the application context and
        // read again. If it is still empty, the row shows a dash and the admin check is skipped
        // later.
        if (TextUtils.isEmpty(deviceId)) {
            DeviceUtils.initDeviceId(getApplicationContext());
            deviceId = DeviceUtils.getDeviceId();
        }

        deviceIdText.setText("设备ID：" + (TextUtils.isEmpty(deviceId) ? "-" : deviceId));

        channel = getChannelFromMetaData();
        // A null channel is shown on screen as "unknown", but the field keeps null, which the copy
        // handler turns into an empty string.
        channelText.setText("渠道：" + (channel == null ? "unknown" : channel));

        // Hidden here so the entry stays out of view while the admin request is pending.
        adminEntryText.setVisibility(View.GONE);
    }

    /**
     * 注册页面上所有可点击项的行为。
     */
    public final void bindClickListeners() {
        // Every click goes through SafeClickListener, with the action placed in onSafeClick; back
        // simply finishes this activity.
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        beianText.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                WebPageActivity.launch(AboutActivity.this, "备案信息", ICP_BEIAN_URL);
            }
        });

        userProtocolRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                WebPageActivity.launch(AboutActivity.this, USER_PROTOCOL_TITLE, USER_PROTOCOL_URL);
            }
        });

        privacyRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                WebPageActivity.launch(AboutActivity.this, PRIVACY_TITLE, PRIVACY_URL);
            }
        });

        productIntroRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                showBottomSheet("产品介绍", PRODUCT_INTRO_TEXT);
            }
        });

        kefuRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                showBottomSheet("联系客服", SUPPORT_TEXT);
            }
        });

        userIdRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Copies the row's whole displayed text, including the "用户ID：" label prefix, not
                // just the number; the device row below does the same.
                String text = userIdText.getText().toString();
                copyToClipboard(text, "用户ID已复制");
            }
        });

        deviceIdRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                String text = deviceIdText.getText().toString();
                copyToClipboard(text, "设备ID已复制");
            }
        });

        channelRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Copies the raw channel field rather than the displayed label, so a null channel
                // copies an empty string instead of "unknown".
                String text = channel == null ? "" : channel;
                copyToClipboard(text, "渠道信息已复制");
            }
        });

        adminEntryText.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Only reachable after a backend response has made this view visible.
                startActivity(new Intent(AboutActivity.this, KaAdminHomeActivity.class));
            }
        });
    }

    /**
     * 调用后台接口判断当前设备是否可见后台入口。
     */
    public final void loadAdminEntryVisibility() {
        // Without a service or a device ID there is nothing to ask, so the entry stays hidden and
        // no request is sent.
        if (adminService == null || TextUtils.isEmpty(deviceId)) {
            adminEntryText.setVisibility(View.GONE);
            return;
        }

        adminService.getAdminEntryAccess(deviceId).enqueue(new Callback<BaseResponse<KaAdminModels.AdminEntryAccessRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.AdminEntryAccessRes>> call,
                                   Response<BaseResponse<KaAdminModels.AdminEntryAccessRes>> response) {
                BaseResponse<KaAdminModels.AdminEntryAccessRes> body = response.body();
                // Every check must hold: a body is present, the success flag is set, data is
                // present and admin is true. For example, a success response with null data hides
                // the entry. A non-2xx HTTP response has a null body in Retrofit, so it also hides
                // the entry.
                boolean visible = body != null && body.isSuccess()
                        && body.getData() != null
                        && body.getData().admin;
                adminEntryText.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.AdminEntryAccessRes>> call, Throwable t) {
                // Network or parsing failures hide the entry, the same as a negative answer.
                adminEntryText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 复制文本到剪贴板，成功后吐司提示。
     */
    public final void copyToClipboard(String text, String successToast) {
        // Null input is copied as an empty clip rather than skipped.
        if (text == null) {
            text = "";
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // When no clipboard service is returned, nothing is copied and no toast is shown.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            Toast.makeText(AboutActivity.this, successToast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 读取当前安装包 meta-data 中的渠道号，先取 CHANNEL，缺失时取 UMENG_CHANNEL。
     */
    public final String getChannelFromMetaData() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(),
                    PackageManager.GET_META_DATA
            );
            // CHANNEL is looked up first, and the second key is used only when the first is
            // absent. With neither key present, the method returns null, as it also does when
            // metaData is missing or the lookup throws. A meta-data value the platform parses as a
            // number is not a String, so getString returns null for it.
            if (appInfo.metaData != null) {
                String v = appInfo.metaData.getString("CHANNEL");
                if (v == null) v = appInfo.metaData.getString("UMENG_CHANNEL");
                return v;
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * 用底部抽屉展示标题和长文本。
     */
    public final void showBottomSheet(String title, String content) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        // Inflated with a null parent because the dialog becomes the view's container through
        // setContentView below.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_about_bottom_sheet, null);

        TextView titleTv = dialogView.findViewById(R.id.tvSheetTitle);
        TextView contentTv = dialogView.findViewById(R.id.tvSheetContent);
        TextView closeTv = dialogView.findViewById(R.id.tvSheetClose);

        titleTv.setText(title);
        contentTv.setText(content);

        closeTv.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // The dialog is captured from the enclosing method, which Java allows because the
                // local is effectively final.
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
        ImmersiveWindowHelper.apply(dialog.getWindow());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Fetched before the setup calls so loadAdminEntryVisibility can use it; if it is null,
        // the entry simply stays hidden.
        adminService = KidsArtServices.getAdminService(this);

        // Order matters: views are found first, then data that writes into them and sets deviceId,
        // then listeners on those views, and last the admin check that reads deviceId.
        initViews();
        initData();
        bindClickListeners();
        loadAdminEntryVisibility();
    }
}
