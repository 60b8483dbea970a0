/*
 * Builds the settings hub: a set of tiles, each given a title and an icon and then a click
 * handler. Eight of the twelve bound handlers open their screen only after LoginGate allows it.
 * onCreate finds and labels the views before binding clicks, and it also sets up an app-id label
 * whose click opens an admin entry. While the page is resumed, it listens to UnreadCountManager
 * for the private-message count, refreshes that count badge and the my-messages dot in onResume,
 * and removes the listener in onPause. Two dialogs are offered: a rating prompt that opens the
 * store page, and a cache dialog that measures and deletes the cache on background threads,
 * posting results back with runOnUiThread.
 */
package com.zentalor.social.setting;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import unread.UnreadCountManager;

import com.zentalor.R;
import com.zentalor.social.user.MyAuditListActivity;
import com.zentalor.social.user.MyMessageListActivity;
import com.zentalor.social.user.SocialMessageCenter;
import com.zentalor.social.user.UserHomeActivity;
import com.zentalor.widget.CoolBadgeDotView;

import admin.ViewClickHelper;

import auth.AuthChecker;

import badge.BadgeUtils;

import account.LoginGate;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;

public class SettingMainActivity extends BaseActivity {

    public View clearCacheTile;
    public ImageButton backButton;
    public TextView titleView;
    /**
     * Every use checks this view for null, so the page still works when R.id.appid is absent from
     * the layout.
     */
    public TextView appIdView;

    public View profileTile;
    public View accountTile;
    public View privacyTile;
    public View marketRateTile;
    public View feedbackTile;
    public View aboutTile;

    public View auditListTile;
    public View myHomeTile;
    public View myMessagesTile;
    public View privateMessageTile;
    /**
     * Count badge inside the private-message tile; it is null when that tile is missing.
     */
    public TextView countBadgeView;

    /**
     * Uses a plain explicit intent with no extras, since the page reads nothing from its intent.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);
        findViews();
        bindTileClicks();

        // The label text is set here, but its visibility is decided in onResume.
        if (appIdView != null) {
            String appid = ViewClickHelper.getAppId(this);
            appIdView.setText("APPID：" + appid);
            appIdView.setOnClickListener(this::onAppIdClick);
        }
    }

    /**
     * Returns true when ViewClickHelper allows this context; otherwise it falls back to
     * AuthChecker's login state, which is only checked when the first test fails.
     */
    private boolean isAuthorized() {
        if (ViewClickHelper.isAllowed(this)) return true;
        AuthChecker authChecker = new AuthChecker(this);
        return authChecker.isLoggedIn();
    }


    /**
     * Held in a field so that onPause removes the same instance onResume added; a new lambda each
     * time would not match.
     */
    public final UnreadCountManager.UnreadListener badgeListener =
            unreadCount -> {
                updateCacheBadge(unreadCount);
            };

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so unread changes made while the page was hidden show up when it
        // returns.
        refreshMessageBadges();

        if (appIdView != null) {
            boolean authorized = isAuthorized();
            // 授权用户不显示，未授权显示
            appIdView.setVisibility(authorized ? View.GONE : View.VISIBLE);
        }

        // Added on every resume and removed on every pause, so count updates arrive only while the
        // page is in the foreground.
        UnreadCountManager.getInstance().addListener(badgeListener);
        UnreadCountManager.getInstance().bindLifecycle(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UnreadCountManager.getInstance().removeListener(badgeListener);
    }


    /**
     * Must run before bindTileClicks, which reads these fields. Missing tiles stay null, and
     * bindTile and bindClick skip them.
     */
    private void findViews() {
        appIdView = findViewById(R.id.appid);
        //清理缓存
        clearCacheTile = findViewById(R.id.tileClearCache);
        auditListTile = findViewById(R.id.tileAuditList);
        myHomeTile = findViewById(R.id.tileMyHome);
        myMessagesTile = findViewById(R.id.tileMyMessages);
        privateMessageTile = findViewById(R.id.tilePrivateMessage);

        //头部
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("设置中心");

        //个人资料
        profileTile = findViewById(R.id.tileProfile);
        //账号管理
        accountTile = findViewById(R.id.tileAccountManage);
        //隐私设置
        privacyTile = findViewById(R.id.tilePrivacy);
        //市场评价
        marketRateTile = findViewById(R.id.tileMarketRate);
        //问题建议
        feedbackTile = findViewById(R.id.tileFeedback);
        //关于我们
        aboutTile = findViewById(R.id.tileAbout);

        // Searched within the tile, as bindTile does for tvTitle and ivIcon, because those ids
        // repeat across the tiles and the header.
        countBadgeView = privateMessageTile == null ? null : privateMessageTile.findViewById(R.id.tvCountBadge);

        bindTile(clearCacheTile, "清理缓存", R.drawable.setting_ic_clear_cache);

        bindTile(profileTile, "个人资料", R.drawable.setting_ic_profile);
        bindTile(accountTile, "账号管理", R.drawable.setting_ic_account);
        bindTile(privacyTile, "隐私设置", R.drawable.setting_ic_privacy);
        bindTile(marketRateTile, "市场评价", R.drawable.setting_ic_rate);
        bindTile(feedbackTile, "问题建议", R.drawable.setting_ic_feedback);
        bindTile(aboutTile, "关于我们", R.drawable.setting_ic_about);


        bindTile(auditListTile, "待审核列表", R.drawable.setting_ic_audit_list);
        bindTile(myHomeTile, "个人主页", R.drawable.setting_ic_my_home);
        bindTile(myMessagesTile, "我的消息", R.drawable.setting_ic_my_message);
        bindTile(privateMessageTile, "私信", R.drawable.setting_ic_private_message);
        // Starts the badge at 0; the refreshMessageBadges call that follows replaces it with the
        // current total.
        BadgeUtils.setBadgeCount(countBadgeView, 0);
        refreshMessageBadges();
    }

    private void bindTileClicks() {
        bindClick(clearCacheTile, this::onClearCacheClick);

        bindClick(backButton, this::closePage);
        bindClick(profileTile, this::onProfileClick);
        bindClick(accountTile, this::onAccountClick);

        bindClick(feedbackTile, this::onFeedbackClick);

        bindClick(auditListTile, this::onAuditListClick);
        bindClick(myHomeTile, this::onMyHomeClick);
        bindClick(myMessagesTile, this::onMyMessagesClick);
        bindClick(privateMessageTile, this::onPrivateMessageClick);


        bindClick(privacyTile, this::onPrivacyClick);
        bindClick(marketRateTile, this::onMarketRateClick);
        bindClick(aboutTile, this::openAbout);
    }

    /**
     * Wraps each listener in SafeClickListener. A null view is skipped, and a null listener leaves
     * clicks doing nothing.
     */
    public final void bindClick(View v, ViewClickListener listener) {
        if (v == null) return;
        v.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                if (listener != null) {
                    listener.onViewClick(view);
                }
            }
        });
    }

    /**
     * Fills the tvTitle and ivIcon of the shared tile layout; a tile lacking either keeps its
     * layout default for that part.
     */
    public final void bindTile(View tile, String title, int iconRes) {
        if (tile == null) return;

        TextView t = tile.findViewById(R.id.tvTitle);
        ImageView iv = tile.findViewById(R.id.ivIcon);

        if (t != null) t.setText(title);
        if (iv != null) iv.setImageResource(iconRes);
    }

    /* -------------------- 跳转 -------------------- */

    public final void openProfile() {
        Intent intent = new Intent(this, UserProfileActivity.class);
        startActivity(intent);
    }

    public final void openAccountManage() {
        Intent intent = new Intent(this, AccountManageActivity.class);
        startActivity(intent);
    }

    public final void openPrivacySettings() {
        Intent intent = new Intent(this, PrivacySettingActivity.class);
        startActivity(intent);
    }

    public final void openFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);

        startActivity(intent);
    }

    public final void openAbout(View v) {
        Intent intent = new Intent(this, AboutActivity.class);

        startActivity(intent);
    }

    public final void closePage(View v) {
        finish();
    }

    public final void onProfileClick(View v) {
        LoginGate.runIfLoggedIn(this, this::openProfile);
    }

    public final void onAccountClick(View v) {
        LoginGate.runIfLoggedIn(this, this::openAccountManage);
    }

    public final void onPrivacyClick(View v) {
        // 隐私设置
        LoginGate.runIfLoggedIn(this, this::openPrivacySettings);
    }

    public final void onClearCacheClick(View v) {
        showClearCacheDialog();
    }

    public final void onMarketRateClick(View v) {
        openMarketRateDialog();
    }

    public final void onFeedbackClick(View v) {
        // 反馈建议
        LoginGate.runIfLoggedIn(this, this::openFeedback);
    }

    public final void onAuditListClick(View v) {
        LoginGate.runIfLoggedIn(this, this::openAuditList);
    }

    public final void onMyHomeClick(View v) {
        LoginGate.runIfLoggedIn(this, this::openMyHome);
    }

    public final void onMyMessagesClick(View v) {
        LoginGate.runIfLoggedIn(this, this::openMyMessages);
    }

    public final void onPrivateMessageClick(View v) {
        LoginGate.runIfLoggedIn(this, this::openPrivateMessages);
    }

    /* -------------------- 小工具 -------------------- */

    private void setBadgeVisible(View badge, boolean visible) {
        if (badge == null) return;

        badge.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Only CoolBadgeDotView animates: the pulse starts when the dot is shown and stops when it
        // is hidden, so a hidden dot does not keep pulsing.
        if (badge instanceof CoolBadgeDotView) {
            CoolBadgeDotView dotBadge = (CoolBadgeDotView) badge;
            if (visible) {
                dotBadge.startPulse();
            } else {
                dotBadge.stopPulse();
            }
        }
    }

    /**
     * Opens the store listing through a market URI built from getPackageName(). If no installed
     * app handles it, a toast asks the user to search the store instead.
     */
    public final void openMarketPage() {
        String pkg = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "去应用市场搜索魔术画画评价哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback shape taken by bindClick; method references such as this::onProfileClick and
     * lambdas over a View match it.
     */
    public interface ViewClickListener {
        void onViewClick(View v);
    }

    /* -------------------- 去评论弹窗 -------------------- */

    public final void openMarketRateDialog() {

        // Both dialogs use the CustomDialog style and close on back or on a touch outside.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_market_rate, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvDesc = dialogView.findViewById(R.id.tvDesc);
        TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
        TextView btnGo = dialogView.findViewById(R.id.btnGo);


        tvTitle.setText("去应用市场评价");
        tvDesc.setText(
                "尊敬的用户，如果你愿意，欢迎去应用市场写下你的使用感受哦。\n" +
                        "你的反馈会帮助我们持续改进魔术画画的产品体验。"
        );

        bindClick(btnCancel, view -> dialog.dismiss());
        bindClick(btnGo, view -> onRateConfirm(dialog, view));

        dialog.show();

        // Hides the system bars in the dialog's own window after it is shown.
        ImmersiveWindowHelper.hideSystemBars(dialog.getWindow());
    }

    /**
     * Dismisses first, so the dialog is not left open behind the store app or the fallback toast.
     */
    public final void onRateConfirm(Dialog dialog, View view) {
        dialog.dismiss();
        openMarketPage();
    }

    public final void openAuditList() {
        Intent intent = new Intent(this, MyAuditListActivity.class);
        startActivity(intent);
    }

    public final void openMyHome() {
        UserHomeActivity.startSelf(this);
    }

    public final void openMyMessages() {
        Intent intent = new Intent(this, MyMessageListActivity.class);
        startActivity(intent);
    }

    public final void openPrivateMessages() {
        BadgeUtils.openMessages(this);
    }

    /**
     * The dot reflects whether SocialMessageCenter reports any unread message, and the count badge
     * shows UnreadCountManager's total. Each part is skipped when its view is missing.
     */
    public final void refreshMessageBadges() {
        if (myMessagesTile != null) {
            View dotBadge = myMessagesTile.findViewById(R.id.dotBadge);
            if (dotBadge != null) {
                setBadgeVisible(dotBadge, SocialMessageCenter.hasUnread(this));
            }
        }
        if (countBadgeView != null) {
            int total = UnreadCountManager.getInstance().getUnreadCount();
            BadgeUtils.setBadgeCount(countBadgeView, total);
        }
    }


    /* -------------------- 清理缓存 -------------------- */

    private void onAppIdClick(View v) {

        ViewClickHelper.openAdminEntry(this);

    }


    /**
     * Sets the private-message count badge to the count pushed by UnreadCountManager's listener.
     */
    private void updateCacheBadge(int unreadCount) {
        BadgeUtils.setBadgeCount(countBadgeView, unreadCount);
    }

    public final void showClearCacheDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_clear_cache, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvSize = dialogView.findViewById(R.id.tvSize);
        TextView tvDesc = dialogView.findViewById(R.id.tvDesc);
        TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
        TextView btnClear = dialogView.findViewById(R.id.btnClear);

        tvTitle.setText("清理缓存");
        tvDesc.setText(
                "清理后，作品封面与星球画廊的视频资源可能需要重新下载，首次打开会变慢一些。\n" +
                        "如果你最近遇到存储空间紧张，再建议清理。"
        );
        // Placeholder text until calcCacheSize finishes on its own thread and posts the real size
        // back.
        tvSize.setText("正在计算缓存大小…");
        new Thread(() -> calcCacheSize(tvSize), "calc-cache-size").start();
        bindClick(btnCancel, view -> dismissClearCacheDialog(dialog, view));
        bindClick(btnClear, view -> startClearCache(btnClear, dialog, view));
        dialog.show();

        ImmersiveWindowHelper.hideSystemBars(dialog.getWindow());
        try {
            Window win = dialog.getWindow();
            if (win != null) {
                // Width is 90% of the screen, for example 1080 px gives 972 px, and the height
                // wraps content. Any failure here is ignored and the dialog keeps its default
                // size.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
                win.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Disabling the button before the thread starts stops repeat taps from starting a second
     * deletion; onCacheCleared enables it again.
     */
    public final void startClearCache(TextView btnClear, Dialog dialog, View view) {
        btnClear.setEnabled(false);
        btnClear.setText("正在清理…");
        new Thread(() -> clearCacheInBackground(btnClear, dialog), "clear-cache").start();
    }

    public static void dismissClearCacheDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Runs on the calc-cache-size thread; only the text update goes back to the UI thread.
     */
    public final void calcCacheSize(TextView tvSize) {
        CacheUtils.CacheSize size = CacheUtils.getCacheSize(getApplicationContext());
        runOnUiThread(() -> showCacheSize(tvSize, size));
    }

    public static void showCacheSize(TextView tvSize, CacheUtils.CacheSize size) {
        tvSize.setText("当前缓存占用：" + CacheUtils.formatSize(size.bytes));
    }

    /**
     * Deletes files on the clear-cache thread, then hands off to onCacheCleared on the UI thread.
     */
    public final void clearCacheInBackground(TextView btnClear, Dialog dialog) {
        CacheUtils.deleteCacheFiles(getApplicationContext());
        runOnUiThread(() -> onCacheCleared(btnClear, dialog));
    }

    public final void onCacheCleared(TextView btnClear, Dialog dialog) {
        // Resets the CacheUtils state on the UI thread after deletion, before the button text is
        // restored and the dialog is closed.
        CacheUtils.resetCacheState(getApplicationContext());

        btnClear.setEnabled(true);
        btnClear.setText("立即清理");
        dialog.dismiss();
        // Uses the application context, so the toast does not depend on the dialog dismissed just
        // above.
        Toast.makeText(getApplicationContext(), "缓存已清理完成", Toast.LENGTH_SHORT).show();
    }
}
