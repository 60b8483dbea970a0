package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * 本类为 {@code ka_dialog_submit_select_artwork.xml} 布局提供类型安全的 View 访问。
 */
public final class KaDialogSubmitSelectArtworkBinding implements ViewBinding {

    /**
     * 根视图，即最外层的 {@link FrameLayout}。
     */
    @NonNull
    public final FrameLayout root;

    /**
     * 对应布局中的 id: {@code btnCancel}
     */
    @NonNull
    public final TextView btnCancel;

    /**
     * 对应布局中的 id: {@code btnClose}
     */
    @NonNull
    public final ImageView btnClose;

    /**
     * 对应布局中的 id: {@code btnConfirm}
     */
    @NonNull
    public final TextView btnConfirm;

    /**
     * 对应布局中的 id: {@code ivPreview}
     */
    @NonNull
    public final ImageView ivPreview;

    /**
     * 对应布局中的 id: {@code panelLayout}
     */
    @NonNull
    public final LinearLayout panelLayout;

    /**
     * 对应布局中的 id: {@code tvDesc}
     */
    @NonNull
    public final TextView tvDesc;

    /**
     * 对应布局中的 id: {@code tvTitle}
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * 对应布局中的 id: {@code vDismissArea}
     */
    @NonNull
    public final View vDismissArea;

    /**
     * 将已查找到的子视图赋值给对应字段，不执行 inflate。
     */
    public KaDialogSubmitSelectArtworkBinding(@NonNull FrameLayout root, @NonNull TextView btnCancel,
            @NonNull ImageView btnClose, @NonNull TextView btnConfirm, @NonNull ImageView ivPreview,
            @NonNull LinearLayout panelLayout, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
            @NonNull View vDismissArea) {
        // Stores the views as given. btnCancel, btnConfirm, tvDesc and tvTitle are all TextView,
        // and btnClose and ivPreview are both ImageView, so swapped arguments compile and bind the
        // wrong views.
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.ivPreview = ivPreview;
        this.panelLayout = panelLayout;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.vDismissArea = vDismissArea;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // 返回此 binding 持有的根视图引用
        return root;
    }

    /**
     * 展开布局并返回 binding，不附加到任何父视图。
     */
    @NonNull
    public static KaDialogSubmitSelectArtworkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the layout's outer layout_ attributes are not turned into layout
        // params here.
        return inflate(inflater, null, false);
    }

    /**
     * 展开布局；当 attachToRoot 为 true 时将新视图添加到 root 中。
     */
    @NonNull
    public static KaDialogSubmitSelectArtworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root is used only to build matching layout params; attaching is done separately below.
        View rootView = inflater.inflate(R.layout.ka_dialog_submit_select_artwork, root, false);
        /**
         * 当 attachToRoot 为 true 时，将展开的视图 attach 到父 ViewGroup。
         * 如果 root 为 null，addView 会抛出 NPE。
         */
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * bind 方法用于将已有的 root {@link View} 与对应的 ViewBinding 实例绑定。
     * <p>
     * 此方法不负责 inflate 布局；如果任何一个必需的 id 丢失，会抛出 {@link NullPointerException}。
     *
     * @param rootView 已展开或挂载的根视图。不得为 {@code null}。
     * @return 与 rootView 对应的 binding 实例。
     */
    @NonNull
    public static KaDialogSubmitSelectArtworkBinding bind(@NonNull View rootView) {
        // id keeps the id of the current lookup, so the exception names the first one missing in
        // this order.
        int id;
        missingId: {
            // 以 resource id 依次查找每个子 View（如果找不到则 break，最后根据 id 抛出可读的异常信息）
            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.panelLayout;
            LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vDismissArea;
            // Typed as plain View, so a widget of any type with this id satisfies the lookup. The
            // typed lookups above throw ClassCastException if the layout uses another type.
            View vDismissArea = ViewBindings.findChildViewById(rootView, id);
            if (vDismissArea == null) {
                break missingId;
            }

            // 所有视图都成功查找到后，创建并返回绑定实例
            return new KaDialogSubmitSelectArtworkBinding((FrameLayout) rootView, btnCancel, btnClose,
                    btnConfirm, ivPreview, panelLayout, tvDesc, tvTitle, vDismissArea);
        }
        // 如果某个必需 id 找不到，构造包含资源名的异常消息
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break; the message carries the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
