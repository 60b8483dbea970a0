/*
 * Holds typed references to the views of a layout rooted in a `ConstraintLayout`, one final field
 * per view. `inflate` builds the tree from the layout resource without attaching it, optionally
 * adds it to a parent, and then calls `bind`. `bind` looks up fifteen child views by ID in a fixed
 * order. Only if every lookup finds a view does it call the constructor, casting the root to
 * `ConstraintLayout`. The first missing ID aborts with an exception that names it. Nothing is
 * cached: every call makes a new instance over the given tree.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * 媒体清理页视图绑定类。
 * <p>
 * 对应布局 ka_admin_activity_media_cleanup.xml，
 * 提供类型安全的视图访问，替代 findViewById 调用。
 */
public final class KaAdminActivityMediaCleanupBinding implements ViewBinding {

    /** 根布局，即布局 XML 中的第一个元素，此处为 ConstraintLayout */
    @NonNull
    public final ConstraintLayout rootView;

    /** 返回按钮（ID: btnBack） */
    @NonNull
    public final ImageButton btnBack;

    /** 自动清理按钮（ID: btnCleanupAuto） */
    @NonNull
    public final TextView btnCleanupAuto;

    /** 手动清理按钮（ID: btnCleanupManual） */
    @NonNull
    public final TextView btnCleanupManual;

    /** 操作卡片容器（ID: cardAction） */
    @NonNull
    public final LinearLayout cardAction;

    /** 概览卡片容器（ID: cardSummary） */
    @NonNull
    public final LinearLayout cardSummary;

    /** 数量限制输入框（ID: etLimit） */
    @NonNull
    public final EditText etLimit;

    /** 目标 ID 输入框（ID: etTargetIds） */
    @NonNull
    public final EditText etTargetIds;

    /** 列表 RecyclerView（ID: recyclerView） */
    @NonNull
    public final RecyclerView recyclerView;

    /** 媒体 Tab（ID: tabMedia） */
    @NonNull
    public final TextView tabMedia;

    /** 驳回作品 Tab（ID: tabRejectedWork） */
    @NonNull
    public final TextView tabRejectedWork;

    /** 顶部标题栏（ID: topBar） */
    @NonNull
    public final LinearLayout topBar;

    /** 卡片标题（ID: tvCardTitle） */
    @NonNull
    public final TextView tvCardTitle;

    /** 输入区标签（ID: tvInputLabel） */
    @NonNull
    public final TextView tvInputLabel;

    /** 概览文字（ID: tvSummary） */
    @NonNull
    public final TextView tvSummary;

    /** 提示文字（ID: tvTip） */
    @NonNull
    public final TextView tvTip;

    /**
     * 持有所有绑定视图的构造方法，通常通过静态 {@link #bind(View)} 或
     * {@link #inflate(LayoutInflater)} 创建实例。
     */
    public KaAdminActivityMediaCleanupBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnBack,
            @NonNull TextView btnCleanupAuto,
            @NonNull TextView btnCleanupManual,
            @NonNull LinearLayout cardAction,
            @NonNull LinearLayout cardSummary,
            @NonNull EditText etLimit,
            @NonNull EditText etTargetIds,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView tabMedia,
            @NonNull TextView tabRejectedWork,
            @NonNull LinearLayout topBar,
            @NonNull TextView tvCardTitle,
            @NonNull TextView tvInputLabel,
            @NonNull TextView tvSummary,
            @NonNull TextView tvTip
    ) {
        // The `@NonNull` marks are annotations only, not run-time checks; `bind` reaches this
        // constructor only once every view is found. Eight parameters are `TextView`s, three are
        // `LinearLayout`s and two are `EditText`s, so swapping two of the same type would compile
        // and bind the wrong views.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCleanupAuto = btnCleanupAuto;
        this.btnCleanupManual = btnCleanupManual;
        this.cardAction = cardAction;
        this.cardSummary = cardSummary;
        this.etLimit = etLimit;
        this.etTargetIds = etTargetIds;
        this.recyclerView = recyclerView;
        this.tabMedia = tabMedia;
        this.tabRejectedWork = tabRejectedWork;
        this.topBar = topBar;
        this.tvCardTitle = tvCardTitle;
        this.tvInputLabel = tvInputLabel;
        this.tvSummary = tvSummary;
        // After construction no field can be reassigned, so an instance keeps pointing at the same
        // views for its whole life.
        this.tvTip = tvTip;
    }

    /**
     * 获取绑定的根布局视图。
     *
     * @return 根 {@link ConstraintLayout}，不为空
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view passed to `bind`, which after `inflate` is the layout's top
        // element rather than any parent.
        return rootView;
    }

    /**
     * 从 XML 布局中填充并创建绑定实例，不附加到父容器。
     * <p>
     * 等价于 {@code inflate(inflater, null, false)}。
     *
     * @param inflater 布局填充器
     * @return 新创建的绑定实例
     */
    @NonNull
    public static KaAdminActivityMediaCleanupBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached here, so the caller has to put `getRoot()` into a view hierarchy
        // before the views are shown.
        return inflate(inflater, null, false);
    }

    /**
     * 从 XML 布局中填充并创建绑定实例。
     *
     * @param inflater 布局填充器
     * @param parent   父容器，可为 {@code null}
     * @param attachToParent 是否将填充的视图附加到 {@code parent}
     * @return 新创建的绑定实例
     */
    @NonNull
    public static KaAdminActivityMediaCleanupBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater always gets `false` for attaching, so it returns the layout root instead of
        // the parent. A non-null `parent` still lets the inflater build the root's layout
        // parameters from that parent.
        View root = inflater.inflate(R.layout.ka_admin_activity_media_cleanup, parent, false);
        // `parent` must be non-null whenever `attachToParent` is true; otherwise `addView` throws
        // `NullPointerException` before `bind` runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // `bind` searches only under `root`, so adding it to a parent first does not change what
        // is found.
        return bind(root);
    }

    /**
     * 将现有的视图树绑定到绑定实例。
     * <p>
     * 此为核心绑定逻辑，通过 {@link ViewBindings#findChildViewById} 按 ID
     * 查找每个子视图并缓存引用。
     *
     * @param rootView 已填充的布局根视图
     * @return 绑定实例
     * @throws NullPointerException 当任何 ID 对应的视图不存在时抛出
     */
    @NonNull
    public static KaAdminActivityMediaCleanupBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the single throw below; the
        // return inside is the only non-throwing way out.
        missingId:
        {
            // `id` is assigned before each lookup so that the throw can report the ID that was not
            // found. Lookups run in the order shown, and none after the first failure are
            // attempted.
            id = R.id.btnBack;
            // `findChildViewById` looks through the children of `rootView` and their subtrees but
            // does not match `rootView` itself. Its generic result is cast on assignment, so a
            // view of the wrong type under this ID throws `ClassCastException` instead of
            // returning null.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack != null) {
                id = R.id.btnCleanupAuto;
                TextView btnCleanupAuto = ViewBindings.findChildViewById(rootView, id);
                if (btnCleanupAuto != null) {
                    id = R.id.btnCleanupManual;
                    TextView btnCleanupManual = ViewBindings.findChildViewById(rootView, id);
                    if (btnCleanupManual != null) {
                        // `cardAction`, `cardSummary` and `topBar` must be `LinearLayout`s;
                        // another view type under one of these IDs fails with `ClassCastException`
                        // at that lookup.
                        id = R.id.cardAction;
                        LinearLayout cardAction = ViewBindings.findChildViewById(rootView, id);
                        if (cardAction != null) {
                            id = R.id.cardSummary;
                            LinearLayout cardSummary = ViewBindings.findChildViewById(rootView, id);
                            if (cardSummary != null) {
                                // The two `EditText` lookups, `etLimit` and `etTargetIds`, are the
                                // only ones typed narrower than `TextView` among the text-like
                                // views.
                                id = R.id.etLimit;
                                EditText etLimit = ViewBindings.findChildViewById(rootView, id);
                                if (etLimit != null) {
                                    id = R.id.etTargetIds;
                                    EditText etTargetIds = ViewBindings.findChildViewById(rootView, id);
                                    if (etTargetIds != null) {
                                        id = R.id.recyclerView;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            // Worked case: if `tabMedia` is absent, the eight
                                            // lookups before it succeed, `id` becomes
                                            // `R.id.tabMedia`, this returns null, and the matching
                                            // break sends control to the throw.
                                            id = R.id.tabMedia;
                                            TextView tabMedia = ViewBindings.findChildViewById(rootView, id);
                                            if (tabMedia != null) {
                                                id = R.id.tabRejectedWork;
                                                TextView tabRejectedWork = ViewBindings.findChildViewById(rootView, id);
                                                if (tabRejectedWork != null) {
                                                    id = R.id.topBar;
                                                    LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
                                                    if (topBar != null) {
                                                        id = R.id.tvCardTitle;
                                                        TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvCardTitle != null) {
                                                            id = R.id.tvInputLabel;
                                                            TextView tvInputLabel = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvInputLabel != null) {
                                                                id = R.id.tvSummary;
                                                                TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvSummary != null) {
                                                                    id = R.id.tvTip;
                                                                    TextView tvTip = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvTip != null) {
                                                                        // The cast to `ConstraintLayout` runs only after all
                                                                        // fifteen lookups succeed; a root of any other type
                                                                        // fails here with `ClassCastException`.
                                                                        return new KaAdminActivityMediaCleanupBinding((ConstraintLayout) rootView,
                                                                                btnBack, btnCleanupAuto, btnCleanupManual, cardAction, cardSummary,
                                                                                etLimit, etTargetIds, recyclerView, tabMedia, tabRejectedWork,
                                                                                topBar, tvCardTitle, tvInputLabel, tvSummary, tvTip);
                                                                    }
                                                                    // All breaks in this ladder target the same label,
                                                                    // so whichever lookup fails, control reaches the
                                                                    // throw with `id` still set to that lookup's ID.
                                                                    break missingId;
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Reached only when the first lookup, `btnBack`, returns null, so the message names
            // `btnBack`.
            break missingId;
        }
        // `getResourceName` formats the ID as "package:type/entry"; a missing `tvTip`, for
        // example, gives a message ending in ":id/tvTip".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
