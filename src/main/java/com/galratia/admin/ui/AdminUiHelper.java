/*
 * Stateless static helpers that admin screens call while binding rows and buttons. Clicks go
 * through SafeClickListener bound to the activity, so one method decides debouncing for all three
 * click aliases. The text builders join model fields with separators and put "-" in every empty
 * field through orPlaceholder. Label and background lookups come in pairs keyed by the same status
 * code, so a row's text and colour agree. The input dialog hands the typed text to a callback and
 * keeps no reference once it closes.
 */
package com.galratia.admin.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.function.Consumer;

import fennelor.kidspaint.common.SafeClickListener;

/**
 * Shared bits of the admin screens: debounced clicks, selected styles of tabs and filters, the
 * status texts and badges (publishStatus 1 published; reviewStatus 0/1/2 pending/approved/rejected;
 * voteStatus 2 suspicious, 3 blocked) and a one-line input dialog.
 */
public final class AdminUiHelper {

    private AdminUiHelper() {
    }

    /**
     * A null view is skipped quietly, so callers may pass optional views; the action itself must
     * not be null, because it is only run on a debounced click.
     */
    public static void bindClick(Activity activity, View view, Runnable action) {
        if (view == null) return;
        view.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                action.run();
            }
        });
    }

    /**
     * setOnClick and setClickAction are plain aliases of bindClick and share its null handling and
     * debouncing.
     */
    public static void setOnClick(Activity activity, View view, Runnable action) {
        bindClick(activity, view, action);
    }

    public static void setClickAction(Activity activity, View view, Runnable action) {
        bindClick(activity, view, action);
    }

    public static void setTabSelected(TextView view, boolean selected) {
        view.setSelected(selected);
        // Background and text colour switch together: selected gets the primary button with white
        // text, unselected the outline chip with the dark text colour; setFilterSelected reuses
        // this exact look.
        view.setBackgroundResource(selected ? R.drawable.ka_admin_bg_primary_button : R.drawable.ka_admin_bg_outline_chip);
        view.setTextColor(selected ? 0xFFFFFFFF : 0xFF43354A);
    }

    public static void setFilterSelected(TextView view, boolean selected) {
        setTabSelected(view, selected);
    }

    /**
     * Builds three lines: code and publish status, then the phase (phaseDesc when present, else
     * the raw phase), then the two time lines from formatTime.
     */
    public static String buildExhibitionSummary(KaCommonModels.ExhibitionItem item) {
        return "编码：" + orPlaceholder(item.exhibitionCode)
                + " · " + getStatusText(item.publishStatus)
                + "\n阶段：" + orPlaceholder(item.phaseDesc != null ? item.phaseDesc : item.phase)
                + "\n" + formatTime(item);
    }

    public static String formatTime(KaCommonModels.ExhibitionItem item) {
        return "征集：" + orPlaceholder(item.submitStartTime) + " ~ " + orPlaceholder(item.submitEndTime)
                + "\n公布：" + orPlaceholder(item.resultPublishTime);
    }

    public static String getStatusText(int publishStatus) {
        return publishStatus == 1 ? "已上架" : "草稿/下架";
    }

    public static int getStatusBackground(int publishStatus) {
        return publishStatus == 1 ? R.drawable.ka_admin_bg_status_green : R.drawable.ka_admin_bg_status_gray;
    }

    /**
     * sourceType 2 reads as a photo upload and every other value as an album work; the vote count
     * is printed as is, so 0 shows as 0 and not "-".
     */
    public static String formatWorkMeta(KaCommonModels.WorkItem item) {
        return orPlaceholder(item.ageGroupName) + " · " + orPlaceholder(item.categoryName)
                + " · " + (item.sourceType == 2 ? "拍照上传" : "画册作品")
                + "\n小红花 " + item.validVoteCount + " · " + orPlaceholder(item.createdAt);
    }

    public static String reviewStatusLabel(int reviewStatus) {
        switch (reviewStatus) {
            case 0: return "待审核";
            case 1: return "已通过";
            case 2: return "已驳回";
            // Codes other than 0, 1 and 2 fall back to an unknown label, matching the gray
            // background in reviewStatusBackground.
            default: return "未知";
        }
    }

    public static String statusText(int reviewStatus) {
        return reviewStatusLabel(reviewStatus);
    }

    public static int reviewStatusBackground(int reviewStatus) {
        switch (reviewStatus) {
            case 0: return R.drawable.ka_admin_bg_status_orange;
            case 1: return R.drawable.ka_admin_bg_status_green;
            case 2: return R.drawable.ka_admin_bg_status_red;
            default: return R.drawable.ka_admin_bg_status_gray;
        }
    }

    public static int statusBackgroundRes(int reviewStatus) {
        return reviewStatusBackground(reviewStatus);
    }

    public static String voteStatusLabel(int voteStatus) {
        switch (voteStatus) {
            case 2: return "可疑";
            case 3: return "已冻结";
            // Only 2 and 3 are special; any other vote status, including 0 or a negative value,
            // counts as valid and gets the green background below.
            default: return "有效";
        }
    }

    public static int voteStatusBackground(int voteStatus) {
        switch (voteStatus) {
            case 2: return R.drawable.ka_admin_bg_status_orange;
            case 3: return R.drawable.ka_admin_bg_status_red;
            default: return R.drawable.ka_admin_bg_status_green;
        }
    }

    public static String orPlaceholder(String text) {
        // TextUtils.isEmpty treats both null and "" as empty, but whitespace-only text is shown
        // unchanged.
        return TextUtils.isEmpty(text) ? "-" : text;
    }

    public static String displayText(String text) {
        return orPlaceholder(text);
    }

    /** The first 6 and last 4 characters of a long device id. */
    public static String formatDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return "-";
        // Ids of 12 characters or fewer are shown whole; a 13-character id "abcdefghijklm" becomes
        // "abcdef…jklm" (first 6, an ellipsis, last 4).
        return deviceId.length() <= 12 ? deviceId : deviceId.substring(0, 6) + "…" + deviceId.substring(deviceId.length() - 4);
    }

    /**
     * Cancel just closes the dialog; confirm passes the EditText content untrimmed, which may be
     * empty, so onConfirm must validate it.
     */
    public static void showInputDialog(Activity activity, String title, String hint, String initial, Consumer<String> onConfirm) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        input.setText(initial);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> onConfirm.accept(input.getText().toString()))
                .show();
    }
}
