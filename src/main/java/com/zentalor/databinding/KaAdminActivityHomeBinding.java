/*
 * Gives typed access to the views of a layout whose root is a `ScrollView`, holding one final
 * field per view. `inflate` builds the view tree and passes its root to `bind`. `bind` looks up
 * eighteen child views by ID, one after another, and only when all are found calls the constructor
 * with the root cast to `ScrollView`. The lookup order is fixed, and the first ID that cannot be
 * found ends the bind with an exception naming it. No state is kept between calls, and each
 * `inflate` or `bind` returns a fresh instance over the given tree.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * 管理后台主页视图绑定类。
 * <p>
 * 对应布局 ka_admin_activity_home.xml，
 * 提供类型安全的视图访问，替代 findViewById 调用。
 */
public final class KaAdminActivityHomeBinding implements ViewBinding {

    /** 根布局，即布局 XML 中的第一个元素，此处为 ScrollView */
    @NonNull
    public final ScrollView rootView;

    /** 返回按钮（ID: btnBack） */
    @NonNull
    public final ImageButton btnBack;

    /** 批量投票发放按钮（ID: btnBatchVoteGrant） */
    @NonNull
    public final TextView btnBatchVoteGrant;

    /** 打开审核按钮（ID: btnOpenReview） */
    @NonNull
    public final TextView btnOpenReview;

    /** 打开奖励按钮（ID: btnOpenReward） */
    @NonNull
    public final TextView btnOpenReward;

    /** 批量投票工具卡片（ID: cardBatchVoteTool） */
    @NonNull
    public final LinearLayout cardBatchVoteTool;

    /** 链上管理卡片（ID: cardChainAdmin） */
    @NonNull
    public final LinearLayout cardChainAdmin;

    /** 仪表盘卡片（ID: cardDashboard） */
    @NonNull
    public final LinearLayout cardDashboard;

    /** 展会卡片（ID: cardExhibition） */
    @NonNull
    public final LinearLayout cardExhibition;

    /** 媒体清理卡片（ID: cardMediaCleanup） */
    @NonNull
    public final LinearLayout cardMediaCleanup;

    /** 审核卡片（ID: cardReview） */
    @NonNull
    public final LinearLayout cardReview;

    /** 奖励卡片（ID: cardReward） */
    @NonNull
    public final LinearLayout cardReward;

    /** 投票卡片（ID: cardVote） */
    @NonNull
    public final LinearLayout cardVote;

    /** 批量投票数量输入框（ID: etBatchVoteCount） */
    @NonNull
    public final EditText etBatchVoteCount;

    /** 批量投票目标文本（ID: tvBatchVoteTarget） */
    @NonNull
    public final TextView tvBatchVoteTarget;

    /** 批量投票提示文本（ID: tvBatchVoteTip） */
    @NonNull
    public final TextView tvBatchVoteTip;

    /** 当前展会文本（ID: tvCurrentExhibition） */
    @NonNull
    public final TextView tvCurrentExhibition;

    /** 当前摘要文本（ID: tvCurrentSummary） */
    @NonNull
    public final TextView tvCurrentSummary;

    /** 快捷提示文本（ID: tvQuickTip） */
    @NonNull
    public final TextView tvQuickTip;

    /**
     * 持有所有绑定视图的构造方法，通常通过静态 {@link #bind(View)} 或
     * {@link #inflate(LayoutInflater)} 创建实例。
     */
    public KaAdminActivityHomeBinding(
            @NonNull ScrollView rootView,
            @NonNull ImageButton btnBack,
            @NonNull TextView btnBatchVoteGrant,
            @NonNull TextView btnOpenReview,
            @NonNull TextView btnOpenReward,
            @NonNull LinearLayout cardBatchVoteTool,
            @NonNull LinearLayout cardChainAdmin,
            @NonNull LinearLayout cardDashboard,
            @NonNull LinearLayout cardExhibition,
            @NonNull LinearLayout cardMediaCleanup,
            @NonNull LinearLayout cardReview,
            @NonNull LinearLayout cardReward,
            @NonNull LinearLayout cardVote,
            @NonNull EditText etBatchVoteCount,
            @NonNull TextView tvBatchVoteTarget,
            @NonNull TextView tvBatchVoteTip,
            @NonNull TextView tvCurrentExhibition,
            @NonNull TextView tvCurrentSummary,
            @NonNull TextView tvQuickTip
    ) {
        // The `@NonNull` marks are not enforced at run time; `bind` is the path that guarantees
        // every argument is a found view. Eight parameters are `TextView`s and eight are
        // `LinearLayout`s, so two of the same type swapped in a call would compile and silently
        // bind the wrong views.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnBatchVoteGrant = btnBatchVoteGrant;
        this.btnOpenReview = btnOpenReview;
        this.btnOpenReward = btnOpenReward;
        this.cardBatchVoteTool = cardBatchVoteTool;
        this.cardChainAdmin = cardChainAdmin;
        this.cardDashboard = cardDashboard;
        this.cardExhibition = cardExhibition;
        this.cardMediaCleanup = cardMediaCleanup;
        this.cardReview = cardReview;
        this.cardReward = cardReward;
        this.cardVote = cardVote;
        this.etBatchVoteCount = etBatchVoteCount;
        this.tvBatchVoteTarget = tvBatchVoteTarget;
        this.tvBatchVoteTip = tvBatchVoteTip;
        this.tvCurrentExhibition = tvCurrentExhibition;
        this.tvCurrentSummary = tvCurrentSummary;
        // All fields are final and set once, so an instance always points at the same view
        // objects, though those views' own state, such as text or visibility, can still change.
        this.tvQuickTip = tvQuickTip;
    }

    /**
     * 获取绑定的根布局视图。
     *
     * @return 根 {@link ScrollView}，不为空
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns exactly the view given to `bind`; after `inflate` this is the layout's top
        // element, never the `parent` argument.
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
    public static KaAdminActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root is detached, so the caller must add `getRoot()` to a view hierarchy
        // itself before it is shown.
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
    public static KaAdminActivityHomeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is always told not to attach, so it returns the layout root instead of
        // `parent`; attaching then happens by hand below, which keeps `bind` working on the right
        // view either way.
        View root = inflater.inflate(R.layout.ka_admin_activity_home, parent, false);
        // `parent` is marked nullable, but this branch needs it: `attachToParent` true with a null
        // parent throws `NullPointerException` at `addView`.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups search only under `root`, so whether it was just added to a parent does not
        // change which views `bind` finds.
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
    public static KaAdminActivityHomeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one shared exit to the throw below; the only
        // way out without throwing is the return after all eighteen lookups succeed.
        missingId:
        {
            // `id` is overwritten just before each lookup, so at the throw it holds the one lookup
            // that came back null. Lookups run from `btnBack` to `tvQuickTip`, and any after the
            // first failure are skipped.
            id = R.id.btnBack;
            // `findChildViewById` searches the subtrees of `rootView`'s children and does not
            // match `rootView` itself. Its generic result is cast to the local's type on
            // assignment, so a view of another type under this ID throws `ClassCastException`
            // here.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack != null) {
                id = R.id.btnBatchVoteGrant;
                TextView btnBatchVoteGrant = ViewBindings.findChildViewById(rootView, id);
                if (btnBatchVoteGrant != null) {
                    id = R.id.btnOpenReview;
                    TextView btnOpenReview = ViewBindings.findChildViewById(rootView, id);
                    if (btnOpenReview != null) {
                        id = R.id.btnOpenReward;
                        TextView btnOpenReward = ViewBindings.findChildViewById(rootView, id);
                        if (btnOpenReward != null) {
                            id = R.id.cardBatchVoteTool;
                            // All eight card lookups expect `LinearLayout`. If one of these IDs
                            // names a different view type, the failure is a `ClassCastException`
                            // at that line, not the missing-view message.
                            LinearLayout cardBatchVoteTool = ViewBindings.findChildViewById(rootView, id);
                            if (cardBatchVoteTool != null) {
                                id = R.id.cardChainAdmin;
                                LinearLayout cardChainAdmin = ViewBindings.findChildViewById(rootView, id);
                                if (cardChainAdmin != null) {
                                    id = R.id.cardDashboard;
                                    LinearLayout cardDashboard = ViewBindings.findChildViewById(rootView, id);
                                    if (cardDashboard != null) {
                                        id = R.id.cardExhibition;
                                        LinearLayout cardExhibition = ViewBindings.findChildViewById(rootView, id);
                                        if (cardExhibition != null) {
                                            id = R.id.cardMediaCleanup;
                                            LinearLayout cardMediaCleanup = ViewBindings.findChildViewById(rootView, id);
                                            if (cardMediaCleanup != null) {
                                                id = R.id.cardReview;
                                                LinearLayout cardReview = ViewBindings.findChildViewById(rootView, id);
                                                if (cardReview != null) {
                                                    id = R.id.cardReward;
                                                    LinearLayout cardReward = ViewBindings.findChildViewById(rootView, id);
                                                    if (cardReward != null) {
                                                        id = R.id.cardVote;
                                                        LinearLayout cardVote = ViewBindings.findChildViewById(rootView, id);
                                                        if (cardVote != null) {
                                                            // This is the only `EditText` lookup in the chain;
                                                            // it succeeds only if the view under this ID is an
                                                            // `EditText` or a subclass of it.
                                                            id = R.id.etBatchVoteCount;
                                                            EditText etBatchVoteCount = ViewBindings.findChildViewById(rootView, id);
                                                            if (etBatchVoteCount != null) {
                                                                id = R.id.tvBatchVoteTarget;
                                                                TextView tvBatchVoteTarget = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvBatchVoteTarget != null) {
                                                                    // Worked case: if `tvBatchVoteTip` is absent, the
                                                                    // fifteen earlier lookups succeed, `id` becomes
                                                                    // `R.id.tvBatchVoteTip`, this lookup returns null,
                                                                    // and control breaks out at the matching break to
                                                                    // the throw.
                                                                    id = R.id.tvBatchVoteTip;
                                                                    TextView tvBatchVoteTip = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvBatchVoteTip != null) {
                                                                        id = R.id.tvCurrentExhibition;
                                                                        TextView tvCurrentExhibition = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvCurrentExhibition != null) {
                                                                            id = R.id.tvCurrentSummary;
                                                                            TextView tvCurrentSummary = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvCurrentSummary != null) {
                                                                                id = R.id.tvQuickTip;
                                                                                TextView tvQuickTip = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvQuickTip != null) {
                                                                                    // The cast to `ScrollView` happens only after all
                                                                                    // eighteen views are found; a root of another type
                                                                                    // fails here with `ClassCastException`.
                                                                                    return new KaAdminActivityHomeBinding((ScrollView) rootView,
                                                                                            btnBack, btnBatchVoteGrant, btnOpenReview, btnOpenReward,
                                                                                            cardBatchVoteTool, cardChainAdmin, cardDashboard,
                                                                                            cardExhibition, cardMediaCleanup, cardReview,
                                                                                            cardReward, cardVote, etBatchVoteCount,
                                                                                            tvBatchVoteTarget, tvBatchVoteTip, tvCurrentExhibition,
                                                                                            tvCurrentSummary, tvQuickTip);
                                                                                }
                                                                                // Every break in this ladder targets the same label,
                                                                                // so whichever level fails, control lands on the
                                                                                // throw with `id` unchanged since that failed
                                                                                // lookup.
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
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Reached only when the very first lookup, `btnBack`, returns null, so `id` is still
            // `R.id.btnBack`.
            break missingId;
        }
        // `getResourceName` returns the ID in "package:type/entry" form, so a missing `tvQuickTip`
        // yields a message ending in ":id/tvQuickTip". An ID value with no resource behind it
        // would make `getResourceName` throw instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
