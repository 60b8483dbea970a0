package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * 本类为 {@code ka_fragment_exhibition_hall_page.xml} 布局提供类型安全的 View 访问。
 */
public final class KaFragmentExhibitionHallPageBinding implements ViewBinding {

    /**
     * 此布局的根视图，也可通过 {@link #getRoot()} 获取。
     */
    @NonNull
    public final FrameLayout root;

    /**
     * ID: {@code emptyContentContainer}
     */
    @NonNull
    public final FrameLayout emptyContentContainer;

    /**
     * ID: {@code emptyScrollView}
     */
    @NonNull
    public final NestedScrollView emptyScrollView;

    /**
     * ID: {@code ivEmpty}
     */
    @NonNull
    public final ImageView ivEmpty;

    /**
     * ID: {@code layoutEmpty}
     */
    @NonNull
    public final LinearLayout layoutEmpty;

    /**
     * ID: {@code layoutLoading}
     */
    @NonNull
    public final LinearLayout layoutLoading;

    /**
     * ID: {@code progressBar}
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * ID: {@code recyclerView}
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * ID: {@code tvEmptyTitle}
     */
    @NonNull
    public final TextView tvEmptyTitle;

    /**
     * ID: {@code tvEmptyDesc}
     */
    @NonNull
    public final TextView tvEmptyDesc;

    /**
     * 构造函数：将布局中的各个子 View 分别赋值给对应的字段。
     */
    public KaFragmentExhibitionHallPageBinding(@NonNull FrameLayout root,
            @NonNull FrameLayout emptyContentContainer, @NonNull NestedScrollView emptyScrollView,
            @NonNull ImageView ivEmpty, @NonNull LinearLayout layoutEmpty,
            @NonNull LinearLayout layoutLoading, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvEmptyDesc,
            @NonNull TextView tvEmptyTitle) {
        // tvEmptyDesc comes before tvEmptyTitle in the parameters, the reverse of the field order.
        // Both are TextView, so swapped arguments compile and show title and description in each
        // other's fields.
        this.root = root;
        this.emptyContentContainer = emptyContentContainer;
        this.emptyScrollView = emptyScrollView;
        this.ivEmpty = ivEmpty;
        this.layoutEmpty = layoutEmpty;
        this.layoutLoading = layoutLoading;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvEmptyDesc = tvEmptyDesc;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates nested views from resource {@code ka_fragment_exhibition_hall_page.xml}.
     *
     * @param inflater 用于展开布局所需的 {@link android.view.LayoutInflater} 实例。不得为 {@code null}。
     * @return 支持对此布局树进行访问的生成的 {@link KaFragmentExhibitionHallPageBinding} 实例。
     */
    @NonNull
    public static KaFragmentExhibitionHallPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the layout's outer layout_ attributes are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates nested views from resource {@code ka_fragment_exhibition_hall_page.xml}, and optionally attaches them to root.
     *
     * @param inflater 用于展开布局所需的 {@link android.view.LayoutInflater} 实例。不得为 {@code null}。
     * @param root 当 attachToRoot 为 true 时，新展开的视图将被添加到此父视图。
     * @param attachToRoot 是否将新视图添加到 root 中。
     * @return 支持对此布局树进行访问的生成的 {@link KaFragmentExhibitionHallPageBinding} 实例。
     */
    @NonNull
    public static KaFragmentExhibitionHallPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // 使用传入的 LayoutInflater 对布局资源进行展开，返回展开后的根 View
        View rootView = inflater.inflate(R.layout.ka_fragment_exhibition_hall_page, root, false);
        // 若 attachToRoot 为 true，将展开的视图添加到 root 下
        if (attachToRoot) {
            // root may be null only when attachToRoot is false; otherwise this throws
            // NullPointerException.
            root.addView(rootView);
        }
        // 根据展开后的根视图创建对应的绑定实例
        return bind(rootView);
    }

    /**
     * Binds the provided {@code root} view to the generated binding class.
     *
     * <p>
     * 如果无法找到某个必需的子视图，方法会抛出 {@link NullPointerException}，消息中包含资源名。
     *
     * @param rootView The root view of the existing view hierarchy. Must not be {@code null}.
     * @return 支持对已存在视图层级进行访问的生成的 {@link KaFragmentExhibitionHallPageBinding} 实例。
     */
    @NonNull
    public static KaFragmentExhibitionHallPageBinding bind(@NonNull View rootView) {
        // id holds the id of the current lookup, so the exception reports the first missing view
        // in this order.
        int id;
        missingId: {
            // 按资源 id 查找子视图，一旦找不到某个 id 则跳到 missingId 标签并抛出异常
            id = R.id.emptyContentContainer;
            // The lookup searches only below rootView, so the root FrameLayout is never returned
            // here even though it has the same type.
            FrameLayout emptyContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContentContainer == null) {
                break missingId;
            }

            id = R.id.emptyScrollView;
            NestedScrollView emptyScrollView = ViewBindings.findChildViewById(rootView, id);
            if (emptyScrollView == null) {
                break missingId;
            }

            id = R.id.ivEmpty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvEmptyDesc;
            TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDesc == null) {
                break missingId;
            }

            // Looked up after tvEmptyDesc, so when both are missing the exception names
            // tvEmptyDesc.
            id = R.id.tvEmptyTitle;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a FrameLayout, even when every child
            // was found.
            return new KaFragmentExhibitionHallPageBinding((FrameLayout) rootView,
                    emptyContentContainer, emptyScrollView, ivEmpty, layoutEmpty, layoutLoading,
                    progressBar, recyclerView, tvEmptyDesc, tvEmptyTitle);
        }
        // 如果某个特定 id 未找到，抛出带有 id 名称的 NPE 以提示缺失
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break; getResourceName turns the failed id into its full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
