package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentalor.R;

/**
 * 本类为 {@code ka_fragment_award_result_list.xml} 布局提供类型安全的 View 访问。
 */
public final class KaFragmentAwardResultListBinding implements ViewBinding {

    /**
     * 此布局的根视图。
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final ProgressBar progressLoadingDialog;

    @NonNull
    public final ProgressBar progressLoadingDialog2;

    @NonNull
    public final RecyclerView recyclerView;

    /** 刷新布局（SmartRefreshLayout）。 */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout rlFooterRefresh;

    @NonNull
    public final RelativeLayout rlHeaderRefresh;

    /**
     * 本构造函数由 bind(...) 调用，用于按 id 将实际的子视图实例赋值到对应字段。
     * <p>
     * 注意：此方法不执行 inflate。
     */
    public KaFragmentAwardResultListBinding(@NonNull FrameLayout root,
            @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar progressLoadingDialog,
            @NonNull ProgressBar progressLoadingDialog2, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlFooterRefresh,
            @NonNull RelativeLayout rlHeaderRefresh) {
        // Stores the views as given. The two ProgressBars and the two RelativeLayouts share types,
        // so swapping either pair compiles but binds the wrong views.
        this.root = root;
        this.layoutEmpty = layoutEmpty;
        this.progressLoadingDialog = progressLoadingDialog;
        this.progressLoadingDialog2 = progressLoadingDialog2;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rlFooterRefresh = rlFooterRefresh;
        this.rlHeaderRefresh = rlHeaderRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // 返回绑定对应的根视图引用
        return root;
    }

    /**
     * Inflates nested views from resource {@code ka_fragment_award_result_list.xml}.
     *
     * @param inflater 用于展开布局所需的 {@link android.view.LayoutInflater} 实例。不得为 {@code null}。
     * @return 支持对此布局树进行访问的生成的 {@link KaFragmentAwardResultListBinding} 实例。
     */
    @NonNull
    public static KaFragmentAwardResultListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout params from the layout's outer element are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates nested views from resource {@code ka_fragment_award_result_list.xml}, and optionally attaches them to root.
     *
     * @param inflater 用于展开布局所需的 {@link android.view.LayoutInflater} 实例。不得为 {@code null}。
     * @param root 当 attachToRoot 为 true 时，新展开的视图将被添加到此父视图。
     * @param attachToRoot 是否将新视图添加到 root 中。
     * @return 支持对此布局树进行访问的生成的 {@link KaFragmentAwardResultListBinding} 实例。
     */
    @NonNull
    public static KaFragmentAwardResultListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root only supplies layout params here; the view is attached below only when attachToRoot
        // is true.
        View rootView = inflater.inflate(R.layout.ka_fragment_award_result_list, root, false);
        if (attachToRoot) {
            // 把新展开的视图添加到传入的 root 中（root 必须非空）
            root.addView(rootView);
        }
        // 返回基于展开视图构造的 binding 实例，后续通过 binding 访问子 View
        return bind(rootView);
    }

    /**
     * Binds the provided {@code root} view to the generated binding class.
     *
     * <p>
     * 如果缺少必需的子视图 id，则会抛出 {@link NullPointerException}，消息中包含资源名。
     *
     * @param rootView The root view of the existing view hierarchy. Must not be {@code null}.
     * @return 支持对已存在视图层级进行访问的生成的 {@link KaFragmentAwardResultListBinding} 实例。
     */
    @NonNull
    public static KaFragmentAwardResultListBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so after a break the exception names the first missing
        // view in this order.
        int id;
        missingId: {
            // 依次查找每个必须存在的子视图（通过资源 id），如果任一找不到则跳出到 missingId 标签并根据缺失的 id 抛出异常
            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            // The layout id is snake_case while the field is camelCase. Renaming the id in the
            // layout means changing this constant, not the field.
            id = R.id.progress_loading_dialog;
            ProgressBar progressLoadingDialog = ViewBindings.findChildViewById(rootView, id);
            if (progressLoadingDialog == null) {
                break missingId;
            }

            id = R.id.progress_loading_dialog2;
            ProgressBar progressLoadingDialog2 = ViewBindings.findChildViewById(rootView, id);
            if (progressLoadingDialog2 == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            // The view with this id must be a SmartRefreshLayout or a subclass, else the
            // assignment throws ClassCastException.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_footer_refresh;
            RelativeLayout rlFooterRefresh = ViewBindings.findChildViewById(rootView, id);
            if (rlFooterRefresh == null) {
                break missingId;
            }

            id = R.id.rl_header_refresh;
            RelativeLayout rlHeaderRefresh = ViewBindings.findChildViewById(rootView, id);
            if (rlHeaderRefresh == null) {
                break missingId;
            }

            // 当所有必需视图均已找到，构造并返回 binding，将各引用保存下来
            return new KaFragmentAwardResultListBinding((FrameLayout) rootView, layoutEmpty,
                    progressLoadingDialog, progressLoadingDialog2, recyclerView, refreshLayout,
                    rlFooterRefresh, rlHeaderRefresh);
        }
        // 如果有 id 未能在层级中找到，构造描述性错误信息并抛出
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break; the message holds the full package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
