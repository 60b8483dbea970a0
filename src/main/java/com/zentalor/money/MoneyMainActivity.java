/*
 * Shows a user's earnings and lets them set a payout account, withdraw, watch a reward ad and
 * optionally jump to another activity. onCreate binds views and listeners, then refreshData loads
 * money info and a remark text. Network calls run on the AppServices background executor and each
 * result is handed back through its ui executor before any view is touched. withdrawableMoney,
 * filled by showMoneyInfo, gates and sizes withdrawals, and the static ApiHelper.dailyLimitReached
 * flag, set by RewardCallback, limits ad use.
 */
package com.zentalor.money;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonSyntaxException;
import com.zentalor.R;
import com.zentalor.base.StarBaseActivity;
import com.zentalor.money.bean.BaseResult;
import com.zentalor.money.bean.ConfigBean;
import com.zentalor.money.bean.MoneyResult;

import ad.RewardAd;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import com.google.gson.Gson;

import app.AppServices;
import app.ScreenType;

import dialog.Dialogs;

import api.ApiHelper;

public class MoneyMainActivity extends StarBaseActivity {
    public TextView totalMoneyView;
    public TextView hintView;
    public TextView accountView;
    public TextView appIdView;
    public TextView remarkView;
    public Button withdrawButton;
    public Button setAccountButton;
    public Button adButton;
    public Button jumpButton;
    /**
     * Null until the first money info arrives; confirmWithdraw rejects withdrawal until then.
     */
    public BigDecimal withdrawableMoney;
    public RewardAd rewardAd;
    /**
     * Fully qualified activity name from the "className" extra; may be null or empty, which hides
     * the jump button.
     */
    public String targetClassName;

    // ================== 启动入口 ==================
    public static void start(Context context, String className) {
        // The extra key "className" must match the one read in onCreate; the caller's Context
        // starts the activity.
        Intent intent = new Intent();
        intent.putExtra("className", className);
        intent.setClass(context, MoneyMainActivity.class);
        context.startActivity(intent);
    }

    // ================== 生命周期 ==================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_main);

        targetClassName = getIntent().getStringExtra("className");
        initViews();
        setupJumpVisibility();
        setupClickListeners();

        // Runs after views exist because its results write into them.
        refreshData();

        rewardAd = new RewardAd(this);
        // Hides the ad button if the reward was already claimed, otherwise starts its attention
        // animation.
        updateAdButtonState();
    }

    // ================== 初始化 ==================
    private void initViews() {
        totalMoneyView = findViewById(R.id.total_money);
        hintView = findViewById(R.id.waiting_hint);
        accountView = findViewById(R.id.zfb_account);
        appIdView = findViewById(R.id.app_id);
        remarkView = findViewById(R.id.remark);
        withdrawButton = findViewById(R.id.withdraw);
        setAccountButton = findViewById(R.id.set_account);
        adButton = findViewById(R.id.watch_ad);
        jumpButton = findViewById(R.id.jump);
    }

    private void setupJumpVisibility() {
        if (targetClassName == null || targetClassName.equals("")) {
            jumpButton.setVisibility(View.GONE);
        }
    }

    public final void refreshData() {
        // Money info is only requested once an appId exists; the remark config loads regardless.
        if (!ApiHelper.getAppId(this).equals("")) {
            requestMoneyInfo(0);
        }
        loadConfigAsync();
    }

    // ================== 点击事件绑定 ==================
    public final void setupClickListeners() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        withdrawButton.setOnClickListener(this::onWithdrawClick);
        setAccountButton.setOnClickListener(this::onSetAccountClick);
        adButton.setOnClickListener(this::onAdClick);
        jumpButton.setOnClickListener(this::onJumpClick);
    }

    // ================== 点击事件处理 ==================
    private void onBackClick(View v) {
        // Passes finish as the callback to Dialogs.show instead of calling it directly.
        Dialogs.show(this::finish, this, "", ScreenType.FINISH);
    }

    private void onWithdrawClick(View v) {
        confirmWithdraw();
    }

    private void onSetAccountClick(View v) {
        AccountInputDialog.show(this, "设置支付宝账号", account -> submitAccount(account));
    }

    private void onAdClick(View v) {
        // Static flag shared by all instances; RewardCallback sets it after a successful reward.
        if (ApiHelper.dailyLimitReached) {
            Toast.makeText(this, "今日1次机会用完了", Toast.LENGTH_SHORT).show();
            return;
        }
        rewardAd.show("YOUR_REWARD_AD_SLOT_ID", new RewardCallback(this));
    }

    private void onJumpClick(View v) {
        jumpToTargetActivity();
    }

    // ================== 逻辑方法 ==================
    public final void confirmWithdraw() {
        // Null means money info has not loaded yet; zero or negative means nothing to withdraw.
        if (withdrawableMoney == null || withdrawableMoney.doubleValue() <= 0) {
            Toast.makeText(this, "暂无收益", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认支付宝账号")
                .setMessage("请仔细确认支付宝账号是否正确，现金会转入到支付宝账号中")
                .setPositiveButton("确认提现", this::onConfirmWithdraw)
                .setNegativeButton("再确认下", MoneyMainActivity::onCancelWithdraw);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onConfirmWithdraw(DialogInterface dialogInterface, int i) {
        startWithdraw();
    }

    /**
     * Static because it needs no activity state; it only closes the dialog.
     */
    public static void onCancelWithdraw(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public final void startWithdraw() {
        // withdrawCash does network I/O, so it runs off the UI thread.
        AppServices.executors.get().background().execute(this::withdrawCash);
    }

    public final void loadConfigAsync() {
        AppServices.executors.get().background().execute(this::fetchConfig);
    }

    private void fetchConfig() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", "moneyTip");
            String response = ApiHelper.post("/config/name", map);
            // An empty response leaves the remark unchanged.
            if (response.equals("")) {
                return;
            }
            Type dataType = new ConfigTypeToken(this).getType();
            BaseResult<ConfigBean> result = new Gson().fromJson(response, dataType);
            ConfigBean bean = result.getData();
            // bean is captured for the UI executor since views may only be set on the main thread.
            AppServices.executors.get().ui().execute(() -> showRemark(bean));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void showRemark(ConfigBean config) {
        remarkView.setText(config.getRemark());
    }

    private void showMoneyInfo(MoneyResult result) {
        if (result == null) {
            Toast.makeText(this, "系统异常，请稍后查看", Toast.LENGTH_SHORT).show();
            return;
        }

        withdrawableMoney = result.getTotalMoney();
        totalMoneyView.setText(String.format("%s元", withdrawableMoney));

        // Estimates a range of 0.02 to 0.3 per waiting count, each rounded to two decimals: a
        // count of 7 gives 0.14 and 2.1, shown as "7次激励\n预估0.14-2.1元".
        Double minEstimate = roundToTwoDecimals(result.getWaitingCount() * 0.02);
        Double maxEstimate = roundToTwoDecimals(result.getWaitingCount() * 0.3);
        hintView.setText(String.format("%s次激励\n预估%s-%s元", result.getWaitingCount(), minEstimate, maxEstimate));

        // An empty account is shown as "---".
        accountView.setText("".equals(result.getZfbAccount()) ? "---" : result.getZfbAccount());
        appIdView.setText(result.getAppId());
    }

    public final void submitAccount(String account) {
        // Both checks run on the UI thread so their Toasts can show before any background work
        // starts.
        if (account == null || account.equals("")) {
            Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
            return;
        }
        String appId = ApiHelper.getAppId(this);
        if (appId.equals("")) {
            Toast.makeText(this, "请先产生收益", Toast.LENGTH_SHORT).show();
            return;
        }
        // appId and account are captured now so the background task does not reread them.
        AppServices.executors.get().background().execute(() -> bindAccountRemote(appId, account));
    }

    private void bindAccountRemote(String appId, String account) {
        boolean success;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("appId", appId);
            map.put("zfbAccount", account);
            String response = ApiHelper.post("/money/kids/bind/zfb", map);
            Type dataType = new BooleanTypeToken(this).getType();
            BaseResult<Boolean> result = new Gson().fromJson(response, dataType);
            // Only an explicit TRUE counts as success; a null result, null data or FALSE all fall
            // to the failure Toast.
            success = result != null && Boolean.TRUE.equals(result.getData());
        } catch (JsonSyntaxException e) {
            success = false;
        }
        if (success) {
            AppServices.executors.get().ui().execute(() -> onBindSuccess(account));
        } else {
            AppServices.executors.get().ui().execute(this::onBindFailure);
        }
    }

    private void onBindSuccess(String account) {
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
        accountView.setText(account);
    }

    private void onBindFailure() {
        Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * adCount is forwarded unchanged: refreshes pass 0 and RewardCallback passes 1 after a reward;
     * showMoneyInfo receives the result and handles a null one with an error Toast.
     */
    public final void requestMoneyInfo(int adCount) {
        String appId = ApiHelper.getAppId(this);
        ApiHelper.queryMoney(this, appId, adCount, this::showMoneyInfo);
    }

    private void withdrawCash() {
        // Default message shown whenever parsing fails or the result is null.
        String responseText = "数据解析异常";
        try {

            HashMap<String, Object> map = new HashMap<>();
            map.put("appId", ApiHelper.getAppId(this));
            // Sends the whole withdrawable balance last loaded by showMoneyInfo; confirmWithdraw
            // has already required it to be positive.
            map.put("withdrawMoney", withdrawableMoney.doubleValue());
            String response = ApiHelper.post("/money/kids/withdraw/cash", map);

            Type dataType = new StringTypeToken(this).getType();
            BaseResult<String> result = new Gson().fromJson(response, dataType);
            if (result != null) {
                responseText = result.getData();
            }
        } catch (JsonSyntaxException ignored) {
        }

        // Copied to an effectively final local because the lambda cannot capture responseText,
        // which is reassigned.
        String finalResponseText = responseText;
        AppServices.executors.get().ui().execute(() -> onWithdrawResult(finalResponseText));
    }

    private void onWithdrawResult(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Reloads money info so the displayed balance reflects the withdrawal.
        requestMoneyInfo(0);
    }

    private void updateAdButtonState() {
        if (ApiHelper.dailyLimitReached) {
            adButton.setVisibility(View.GONE);
        } else {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.ad_button);
            adButton.startAnimation(anim);
        }
    }

    public final void jumpToTargetActivity() {
        try {
            Intent intent = new Intent();
            // Loaded by name via reflection; on ClassNotFoundException the error is printed and
            // this activity stays open.
            intent.setClass(this, Class.forName(targetClassName));
            startActivity(intent);
            // Closes this screen only after the target activity has been started.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // ================== 工具方法 ==================
    public final double roundToTwoDecimals(double value) {
        // Locale.ROOT forces '.' as the decimal separator so Double.parseDouble can read the text
        // back; "#.##" keeps at most two decimals with DecimalFormat's default HALF_EVEN rounding,
        // so 0.125 becomes 0.12 and 1.0 becomes 1.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(df.format(value));
    }

    /**
     * Static accessors let RewardCallback reload money and reach the ad button.
     */
    public static void reloadMoney(MoneyMainActivity activity, int adCount) {
        activity.requestMoneyInfo(adCount);
    }

    public static Button getAdButton(MoneyMainActivity activity) {
        return activity.adButton;
    }

}
