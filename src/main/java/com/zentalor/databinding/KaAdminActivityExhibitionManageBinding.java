/*
 * Wraps the views of one inflated layout in an object with one final field per view, so callers
 * reach them as typed fields instead of searching by ID each time. `inflate` builds the view tree
 * from the layout resource and hands its root to `bind`. `bind` looks up six child views by ID in
 * a fixed order and passes them, with the root cast to `LinearLayout`, to the constructor. Each
 * call to `inflate` or `bind` makes a new instance, and an instance holds nothing beyond these
 * references. A missing ID stops the whole bind with an exception that names that ID.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * 展会管理页视图绑定类。
 * <p>
 * 对应布局 ka_admin_activity_exhibition_manage.xml，
 * 提供类型安全的视图访问，替代 findViewById 调用。
 */
public final class KaAdminActivityExhibitionManageBinding implements ViewBinding {

    /** 根布局，即布局 XML 中的第一个元素，此处为 LinearLayout */
    @NonNull
    public final LinearLayout rootView;

    /** “全部”按钮（ID: btnAll） */
    @NonNull
    public final TextView btnAll;

    /** 返回按钮（ID: btnBack） */
    @NonNull
    public final ImageButton btnBack;

    /** 创建按钮（ID: btnCreate） */
    @NonNull
    public final TextView btnCreate;

    /** 草稿按钮（ID: btnDraft） */
    @NonNull
    public final TextView btnDraft;

    /** 已发布按钮（ID: btnPublished） */
    @NonNull
    public final TextView btnPublished;

    /** 列表 RecyclerView（ID: recyclerView） */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * 持有所有绑定视图的构造方法，通常通过静态 {@link #bind(View)} 或
     * {@link #inflate(LayoutInflater)} 创建实例。
     */
    public KaAdminActivityExhibitionManageBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnAll,
            @NonNull ImageButton btnBack,
            @NonNull TextView btnCreate,
            @NonNull TextView btnDraft,
            @NonNull TextView btnPublished,
            @NonNull RecyclerView recyclerView
    ) {
        // The `@NonNull` marks are not checked at run time, so a direct caller could store null
        // here; `bind` only calls this constructor after every lookup has returned a view. Four
        // parameters are `TextView`s, so swapping two of them in a call would still compile but
        // wire the wrong views.
        this.rootView = rootView;
        this.btnAll = btnAll;
        this.btnBack = btnBack;
        this.btnCreate = btnCreate;
        this.btnDraft = btnDraft;
        this.btnPublished = btnPublished;
        this.recyclerView = recyclerView;
    }

    /**
     * 获取绑定的根布局视图。
     *
     * @return 根 {@link LinearLayout}，不为空
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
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
    public static KaAdminActivityExhibitionManageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout's root element has no parent to build its layout
        // parameters from, and the returned root is not yet part of any hierarchy.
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
    public static KaAdminActivityExhibitionManageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // `false` is always passed to the inflater so that it returns the layout's own root rather
        // than `parent`; `bind` needs that root. When given, the parent still shapes the root's
        // layout parameters.
        View root = inflater.inflate(R.layout.ka_admin_activity_exhibition_manage, parent, false);
        // When `attachToParent` is true, `parent` must be non-null, or `addView` throws
        // `NullPointerException`.
        if (attachToParent) {
            parent.addView(root);
        }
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
    public static KaAdminActivityExhibitionManageBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup jumps out of this labeled block straight to the throw below; the only
        // exit that does not throw is the return once all six views are found.
        missingId:
        {
            // `id` is set before each lookup, so when a lookup returns null it still holds the ID
            // that failed; lookups stop at the first missing ID, and later IDs are not checked.
            id = R.id.btnAll;
            TextView btnAll = ViewBindings.findChildViewById(rootView, id);
            if (btnAll != null) {
                id = R.id.btnBack;
                ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
                if (btnBack != null) {
                    id = R.id.btnCreate;
                    TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
                    if (btnCreate != null) {
                        id = R.id.btnDraft;
                        TextView btnDraft = ViewBindings.findChildViewById(rootView, id);
                        if (btnDraft != null) {
                            id = R.id.btnPublished;
                            TextView btnPublished = ViewBindings.findChildViewById(rootView, id);
                            if (btnPublished != null) {
                                id = R.id.recyclerView;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    // The cast runs only after all six lookups succeed, so a root
                                    // that is not a `LinearLayout` fails with `ClassCastException`
                                    // rather than the missing-view message.
                                    return new KaAdminActivityExhibitionManageBinding((LinearLayout) rootView,
                                            btnAll, btnBack, btnCreate, btnDraft, btnPublished, recyclerView);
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
        // `getResourceName` gives a "package:type/entry" string. For example, if `btnDraft` is
        // absent, the first three lookups succeed, `id` is `R.id.btnDraft`, and the message ends
        // in ":id/btnDraft".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
