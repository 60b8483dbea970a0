package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * 已颁发奖励列表页视图绑定类。
 * <p>
 * 对应布局 ka_admin_activity_issued_reward_list.xml，
 * 提供类型安全的视图访问，替代 findViewById 调用。
 */
public final class KaAdminActivityIssuedRewardListBinding implements ViewBinding {

    /** 根布局，即布局 XML 中的第一个元素，此处为 LinearLayout */
    @NonNull
    public final LinearLayout rootView;

    /** 返回按钮（ID: btnBack） */
    @NonNull
    public final ImageButton btnBack;

    /** 列表 RecyclerView（ID: recyclerView） */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * 持有所有绑定视图的构造方法，通常通过静态 {@link #bind(View)} 或
     * {@link #inflate(LayoutInflater)} 创建实例。
     */
    public KaAdminActivityIssuedRewardListBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack,
            @NonNull RecyclerView recyclerView
    ) {
        // Fields are stored as passed. Nothing here checks for null; bind guarantees both views
        // exist before calling.
        this.rootView = rootView;
        this.btnBack = btnBack;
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
    public static KaAdminActivityIssuedRewardListBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static KaAdminActivityIssuedRewardListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The attach flag is always false, so the returned view is the LinearLayout root and not
        // parent. Attachment is done separately below.
        View root = inflater.inflate(R.layout.ka_admin_activity_issued_reward_list, parent, false);
        if (attachToParent) {
            // This requires a non-null parent when attachToParent is true; otherwise it throws
            // NullPointerException.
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
    public static KaAdminActivityIssuedRewardListBinding bind(@NonNull View rootView) {
        // id tracks the ID under lookup so the exception can name whichever of the two views is
        // missing first.
        int id;
        missingId:
        {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    // This is reached only when both views exist. The cast requires the root to be
                    // a LinearLayout; any other root type throws ClassCastException.
                    return new KaAdminActivityIssuedRewardListBinding((LinearLayout) rootView,
                            btnBack, recyclerView);
                }
                break missingId;
            }
            break missingId;
        }
        // This is reached by either break. If btnBack is missing, recyclerView is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
