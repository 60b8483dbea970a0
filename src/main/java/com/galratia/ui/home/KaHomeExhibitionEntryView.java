/*
 * Builds a home-screen exhibition card from an inflated layout, with a two-column staggered grid
 * of works fed by `KaEntranceWorksAdapter`. A tap on a work opens `KaArtworkDetailActivity` with
 * the work's share code. `bindDetail` fills the texts with fallbacks, sets the phase buttons and a
 * month background, and sets `resultMode`. `resultMode` decides which of two stored listeners the
 * "mine" area calls and whether the flower badge may show. Listener setters can run before or
 * after `bindDetail`, because both paths call `refreshClickListeners` on the current mode.
 * `updateMineBadge`, however, reads `resultMode`, so it reflects the mode only when called after
 * `bindDetail`.
 */
package com.galratia.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galratia.common.model.KaCommonModels;
import com.galratia.ui.exhibition.KaArtworkDetailActivity;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fennelor.kidspaint.common.SafeClickListener;

public class KaHomeExhibitionEntryView extends FrameLayout {
    public final LinearLayout cardView;
    public final TextView themeView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final TextView phaseDescView;
    public final TextView submitTimeView;
    public final TextView voteTimeView;
    public final TextView reviewTimeView;
    public final TextView resultTimeView;
    public final TextView joinButton;
    public final TextView hallButton;
    public final FrameLayout mineContainer;
    public final TextView mineButton;
    public final LinearLayout mineFlowerBadge;
    public final TextView mineFlowerText;
    public final TextView selectedTitleView;
    public final RecyclerView worksRecycler;
    public final KaEntranceWorksAdapter worksAdapter;
    public final StaggeredGridLayoutManager layoutManager;

    /**
     * Used by the "mine" area while `resultMode` is false.
     */
    @Nullable
    public OnClickListener mineClickListener;
    /**
     * Used by the "mine" area instead of `mineClickListener` while `resultMode` is true.
     */
    @Nullable
    public OnClickListener resultClickListener;

    /**
     * Set only by `bindDetail`; it drives the mine button text, the listener choice and whether
     * the badge may show.
     */
    public boolean resultMode = false;

    public KaHomeExhibitionEntryView(Context context) {
        this(context, null);
    }

    public KaHomeExhibitionEntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with `attachToRoot` true, so the `findViewById` calls below find
        // children of this view.
        LayoutInflater.from(context).inflate(R.layout.ka_view_home_exhibition_entry, this, true);

        cardView = findViewById(R.id.cardMain);
        themeView = findViewById(R.id.tvTheme);
        subtitleView = findViewById(R.id.tvSub);
        statusView = findViewById(R.id.tvStatus);
        phaseDescView = findViewById(R.id.tvPhaseDesc);
        submitTimeView = findViewById(R.id.tvSubmitTime);
        voteTimeView = findViewById(R.id.tvVoteTime);
        reviewTimeView = findViewById(R.id.tvReviewTime);
        resultTimeView = findViewById(R.id.tvResultTime);
        joinButton = findViewById(R.id.btnJoin);
        hallButton = findViewById(R.id.btnHall);
        mineContainer = findViewById(R.id.mineContainer);
        mineButton = findViewById(R.id.btnMine);
        mineFlowerBadge = findViewById(R.id.layoutMineFlowerBadge);
        mineFlowerText = findViewById(R.id.tvMineFlowerBadge);
        selectedTitleView = findViewById(R.id.tvSelectedTitle);
        worksRecycler = findViewById(R.id.recyclerWorks);

        // Two vertical spans; this gap strategy lets the layout move items between columns to fill
        // gaps left by uneven heights.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(
                StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        );

        worksRecycler.setLayoutManager(layoutManager);
        // Turns off nested scrolling so the grid does not take part in it with an enclosing
        // scrolling parent.
        worksRecycler.setNestedScrollingEnabled(false);
        // No item animator, so full data resets redraw without change animations.
        worksRecycler.setItemAnimator(null);
        worksRecycler.setHasFixedSize(false);

        // `findActivity` returns null when the context chain holds no `Activity`; the adapter gets
        // that value as it is.
        worksAdapter = new KaEntranceWorksAdapter(findActivity(context));
        worksRecycler.setAdapter(worksAdapter);
        worksAdapter.setListener(this::openWork);

        // The mine area and its badge stay hidden until `bindDetail` receives a non-null detail.
        mineContainer.setVisibility(GONE);
        mineFlowerBadge.setVisibility(GONE);
        mineButton.setText("我的画展");

        // Both listeners are still null here, so this call only clears click handling on the mine
        // area.
        refreshClickListeners();
    }

    /**
     * A null detail hides the whole card, including the mine area and its badge.
     */
    public void bindDetail(KaCommonModels.ExhibitionDetail detail) {
        if (detail == null) {
            setVisibility(GONE);
            mineContainer.setVisibility(GONE);
            mineFlowerBadge.setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        mineContainer.setVisibility(VISIBLE);

        String theme = trimOrEmpty(detail.themeTitle);
        String sub = trimOrEmpty(detail.themeSubtitle);
        String phase = trimOrEmpty(detail.phase);
        String phaseDesc = trimOrEmpty(detail.phaseDesc);

        // Every text falls back to a fixed label when the trimmed field is empty.
        themeView.setText(theme.isEmpty() ? "本月主题：魔术画画月度画展" : "本月主题：" + theme);
        subtitleView.setText(sub.isEmpty() ? "让小画家的画被更多人看见" : sub);
        statusView.setText(phase.isEmpty() ? "作品征集中" : phase);
        phaseDescView.setText(phaseDesc.isEmpty() ? "快来参加本期月度画展，投稿或送小红花吧" : phaseDesc);

        // Each line is a fixed prefix plus the output of `formatRange` or `formatResultTime`.
        submitTimeView.setText("征集：" + formatRange(detail.submitStartTime, detail.submitEndTime));
        voteTimeView.setText("助力：" + formatRange(detail.voteStartTime, detail.voteEndTime));
        reviewTimeView.setText("评审：" + formatRange(detail.reviewStartTime, detail.reviewEndTime));
        resultTimeView.setText("公布：" + formatResultTime(detail.resultPublishTime));

        // The mode must be set before `refreshClickListeners` so the mine area gets the listener
        // for the new mode.
        resultMode = isResultPublished(detail);
        mineButton.setText(resultMode ? "查看结果" : "我的画展");
        refreshClickListeners();
        updateActionButtons(detail.phaseCode);
        setMonthBackground(detail.exhibitionCode);
    }

    /**
     * A null list is treated as empty.
     */
    public void setWorks(List<KaCommonModels.WorkItem> works) {
        if (works == null) {
            works = new ArrayList<>();
        }

        worksAdapter.setItems(works);
        // Span reassignment is posted to the view's message queue so it runs after the current
        // call, once the adapter holds the new items.
        worksRecycler.post(this::invalidateSpans);

        // The section title and grid hide together when there are no works.
        boolean hasWorks = !works.isEmpty();
        selectedTitleView.setVisibility(hasWorks ? VISIBLE : GONE);
        worksRecycler.setVisibility(hasWorks ? VISIBLE : GONE);
    }

    /**
     * Join and hall clicks are bound directly and do not depend on `resultMode`.
     */
    public void setOnJoinClickListener(@Nullable OnClickListener l) {
        bindClick(joinButton, l);
    }

    public void setOnHallClickListener(@Nullable OnClickListener l) {
        bindClick(hallButton, l);
    }

    /**
     * The listener is stored and rebound, because the mine area uses it only when not in result
     * mode.
     */
    public void setOnMineClickListener(@Nullable OnClickListener l) {
        mineClickListener = l;
        refreshClickListeners();
    }

    public void setOnResultClickListener(@Nullable OnClickListener l) {
        resultClickListener = l;
        refreshClickListeners();
    }

    /**
     * A null or negative count becomes 0. The badge shows only when `badgeShow` is true, the count
     * is above 0 and the view is not in result mode. For example, true and 150 show the capped
     * "99+" text.
     */
    public void updateMineBadge(@Nullable Boolean badgeShow, @Nullable Integer flowerBadgeCount) {
        int count = flowerBadgeCount == null ? 0 : Math.max(0, flowerBadgeCount);
        boolean show = badgeShow != null && badgeShow && count > 0;

        if (show && !resultMode) {
            mineFlowerBadge.setVisibility(VISIBLE);
            mineFlowerText.setText(formatFlowerCount(count));
        } else {
            mineFlowerBadge.setVisibility(GONE);
        }
    }

    /**
     * The container and the button get the same listener, so a tap on either one does the same
     * thing.
     */
    public final void refreshClickListeners() {
        OnClickListener listener = resultMode ? resultClickListener : mineClickListener;
        bindClick(mineContainer, listener);
        bindClick(mineButton, listener);
    }

    /**
     * A null listener removes any click handling. When an `Activity` can be found, the listener is
     * wrapped in `SafeClickListener`; otherwise it is set unwrapped.
     */
    public final void bindClick(View view, @Nullable OnClickListener l) {
        if (view == null) return;
        if (l == null) {
            view.setOnClickListener(null);
            return;
        }

        Activity activity = findActivity(getContext());
        if (activity != null) {
            view.setOnClickListener(new SafeClickListener(activity) {
                @Override
                public void onSafeClick(View v) {
                    l.onClick(v);
                }
            });
        } else {
            view.setOnClickListener(l);
        }
    }

    /**
     * Phase codes are matched exactly, case included. Only SUBMITTING enables the join button;
     * every other code, unknown ones included, disables it and dims it to 0.75 alpha.
     */
    public final void updateActionButtons(String phaseCode) {
        if ("SUBMITTING".equals(phaseCode)) {
            joinButton.setText("去投稿");
            joinButton.setEnabled(true);
            joinButton.setAlpha(1f);
            hallButton.setText("去送小红花");
        } else if ("VOTING".equals(phaseCode)) {
            joinButton.setText("投稿已截止");
            joinButton.setEnabled(false);
            joinButton.setAlpha(0.75f);
            hallButton.setText("去送小红花");
        } else if ("REVIEWING".equals(phaseCode)) {
            joinButton.setText("评审中");
            joinButton.setEnabled(false);
            joinButton.setAlpha(0.75f);
            hallButton.setText("查看展厅");
        } else if ("RESULT_PUBLISHED".equals(phaseCode)) {
            joinButton.setText("结果已公布");
            joinButton.setEnabled(false);
            joinButton.setAlpha(0.75f);
            hallButton.setText("查看展厅");
        } else {
            joinButton.setText("查看活动");
            joinButton.setEnabled(false);
            joinButton.setAlpha(0.75f);
            hallButton.setText("查看展厅");
        }
    }

    public final void setMonthBackground(String code) {
        // The month is read from characters 4-5 of the exhibition code; March is the fallback.
        int month = 3;
        try {
            // At least six characters are needed for `substring(4, 6)`. A non-numeric pair throws,
            // is caught and leaves March. For example, "EX2411" parses "11" and picks the November
            // drawable.
            if (code != null && code.length() >= 6) {
                month = Integer.parseInt(code.substring(4, 6));
            }
        } catch (Exception ignored) {
        }

        int bg;
        switch (month) {
            case 3:
                bg = R.drawable.ka_bg_card_month_03;
                break;
            case 4:
                bg = R.drawable.ka_bg_card_month_04;
                break;
            case 5:
                bg = R.drawable.ka_bg_card_month_05;
                break;
            case 6:
                bg = R.drawable.ka_bg_card_month_06;
                break;
            case 7:
                bg = R.drawable.ka_bg_card_month_07;
                break;
            case 8:
                bg = R.drawable.ka_bg_card_month_08;
                break;
            case 9:
                bg = R.drawable.ka_bg_card_month_09;
                break;
            case 10:
                bg = R.drawable.ka_bg_card_month_10;
                break;
            case 11:
                bg = R.drawable.ka_bg_card_month_11;
                break;
            case 12:
                bg = R.drawable.ka_bg_card_month_12;
                break;
            // Months outside 3 to 12, such as 1 or 2, also use the March background.
            default:
                bg = R.drawable.ka_bg_card_month_03;
                break;
        }

        cardView.setBackgroundResource(bg);
    }

    /**
     * Both ends are cut to their first 10 characters. Both empty gives the pending label, one
     * empty gives the other end alone, and both present are joined by the range separator.
     */
    public final String formatRange(String start, String end) {
        String s = trimDate(start);
        String e = trimDate(end);

        if (s.isEmpty() && e.isEmpty()) return "待公布";
        if (s.isEmpty()) return e;
        if (e.isEmpty()) return s;

        return s + " 至 " + e;
    }

    /**
     * Null becomes "". Otherwise the value is trimmed and cut to at most 10 characters; shorter
     * text is returned whole.
     */
    public final String trimDate(String value) {
        if (value == null) return "";

        String text = value.trim();
        if (text.length() >= 10) {
            return text.substring(0, 10);
        }

        return text;
    }

    /**
     * Keeps at most the first 16 characters after trimming; null or blank input gives the pending
     * label.
     */
    public final String formatResultTime(String value) {
        if (value == null) return "待公布";

        String text = value.trim();
        if (text.length() >= 16) {
            return text.substring(0, 16);
        }

        return text.isEmpty() ? "待公布" : text;
    }

    /**
     * Counts above 99 are capped, so 150 gives the "99+" form and 7 gives "7" plus the suffix.
     */
    public final String formatFlowerCount(int count) {
        if (count > 99) return "99+朵小红花";
        return count + "朵小红花";
    }

    public final String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * `phaseCode` is matched ignoring case and surrounding spaces, so " result_published " counts
     * as published here. `updateActionButtons` matches exactly, so that same code falls to its
     * last branch. When `phaseCode` does not match, the lowercased `phase` text is checked against
     * three values.
     */
    public final boolean isResultPublished(KaCommonModels.ExhibitionDetail detail) {
        if (detail == null) return false;

        String phaseCode = trimOrEmpty(detail.phaseCode).toUpperCase(Locale.ROOT);
        if ("RESULT_PUBLISHED".equals(phaseCode)) {
            return true;
        }

        String phase = trimOrEmpty(detail.phase).toLowerCase(Locale.ROOT);
        return "result".equals(phase)
                || "result_published".equals(phase)
                || "published".equals(phase);
    }

    /**
     * Unwraps `ContextWrapper` layers through `getBaseContext` until it finds an `Activity`. It
     * returns null when the chain ends at a context that is not a wrapper.
     */
    public final Activity findActivity(Context context) {
        Context current = context;

        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }

            current = ((ContextWrapper) current).getBaseContext();
        }

        return null;
    }

    /**
     * Clears the staggered layout's cached item-to-column assignments so columns are rebuilt for
     * the new items.
     */
    public final void invalidateSpans() {
        if (layoutManager != null) {
            layoutManager.invalidateSpanAssignments();
        }
    }

    /**
     * Taps on items with a null or blank `shareCode` are ignored. Otherwise the trimmed code is
     * passed as an extra to the detail screen, started from this view's context.
     */
    public final void openWork(KaCommonModels.WorkItem item) {
        if (item == null) return;

        String shareCode = trimOrEmpty(item.shareCode);
        if (shareCode.isEmpty()) return;

        Intent intent = new Intent(getContext(), KaArtworkDetailActivity.class);
        intent.putExtra("extra_share_code", shareCode);
        getContext().startActivity(intent);
    }
}
