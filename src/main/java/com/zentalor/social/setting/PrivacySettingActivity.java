/*
 * Shows the privacy settings screen, with a switch for the recommend option and a row that opens
 * the blacklist screen. onCreate gets the social network service first, then runs findViews,
 * initData and bindClicks in that order, because initData and the listeners use the views found
 * first. The int recommendOpen is the shared state. Each toggle flips it, updates the switch at
 * once and sends the new value to the server. A successful reply overwrites it from the returned
 * user and caches that user, while any failure reloads it from the cached session user.
 */
package com.zentalor.social.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.SocialUser;

import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

//隐私设置
public class PrivacySettingActivity extends BaseActivity {

    public ImageButton backButton;
    public TextView titleView;

    public View recommendRow;
    public SwitchCompat recommendSwitch;

    public View blacklistRow;

    /**
     * Server value that the switch shows inverted: 0 shows the switch checked, 1 or more shows it
     * unchecked. It stays 0 when no session user exists.
     */
    public int recommendOpen = 0;

    public SocialNetworkService socialService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_setting);

        socialService = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();

        findViews();
        initData();
        bindClicks();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("隐私设置");

        recommendRow = findViewById(R.id.rowRecommend);
        recommendSwitch = findViewById(R.id.swRecommend);

        blacklistRow = findViewById(R.id.rowBlacklist);
    }

    private void initData() {
        // With no logged-in user the field keeps its default 0, so the switch starts checked.
        SocialUser user = UserSessionManager.getInstance().getCurrentUser();
        if (user != null) {
            recommendOpen = user.getRecommendOpen();
        }
        // 值为 1 及以上时开关为关
        recommendSwitch.setChecked(!(recommendOpen >=1));
    }

    private void bindClicks() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        // 整行点击也触发开关
        recommendRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                submitRecommendToggle();
            }
        });

        // Tapping the switch flips its own checked state first. submitRecommendToggle then sets it
        // explicitly from the new value, so tapping the row or the switch ends in the same state.
        recommendSwitch.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                submitRecommendToggle();
            }
        });

        blacklistRow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                BlacklistActivity.start(PrivacySettingActivity.this);
            }
        });
    }

    /**
     * Optimistic update: for example, 0 becomes 1, the switch turns off at once, and 1 is sent.
     * Any non-zero value, such as 2, becomes 0 and the switch turns on.
     */
    public final void submitRecommendToggle() {
        // 开关状态与提交值相反
        // 在 0 与 1 之间切换
        if(recommendOpen ==0){
            recommendOpen=1;
        }else{
            recommendOpen=0;
        }

        // 先本地立刻刷新
        recommendSwitch.setChecked(!(recommendOpen>=1));

        // Retrofit on Android delivers these callbacks on the main thread, so they touch the views
        // directly.
        socialService.updateRecommendOpen(recommendOpen)
                .enqueue(new Callback<ApiResult<SocialUser>>() {
                    @Override
                    public void onResponse(Call<ApiResult<SocialUser>> call,
                                           Response<ApiResult<SocialUser>> response) {

                        // An HTTP error or an empty body shows a generic message and rolls back to
                        // the cached value.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(PrivacySettingActivity.this, "更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            reloadRecommendState();
                            return;
                        }

                        ApiResult<SocialUser> body = response.body();
                        // The server rejected the change, so the toast shows its own message.
                        if (!body.isSuccess() || body.getData() == null) {
                            Toast.makeText(PrivacySettingActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                            reloadRecommendState();
                            return;
                        }

                        SocialUser u = body.getData();

                        // 回写缓存
                        UserSessionManager.getInstance().saveUser(getApplicationContext(), u,true);

                        // 回读 UI

                        recommendOpen = u.getRecommendOpen();
                        // The server's value wins over the local guess: if it returns 1 after 0
                        // was sent, the switch ends unchecked.
                        recommendSwitch.setChecked(!(recommendOpen>=1));
                    }

                    @Override
                    public void onFailure(Call<ApiResult<SocialUser>> call, Throwable t) {
                        Toast.makeText(PrivacySettingActivity.this, "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        reloadRecommendState();
                    }
                });
    }

    /**
     * Undoes the optimistic flip by reading the session user again. If no user is cached,
     * recommendOpen keeps the flipped value, so the switch stays as the toggle set it.
     */
    public final void reloadRecommendState() {

        SocialUser u = UserSessionManager.getInstance().getCurrentUser();
        if (u != null) {
            recommendOpen = u.getRecommendOpen();
        }
        recommendSwitch.setChecked(!(recommendOpen >=1));
    }

}
