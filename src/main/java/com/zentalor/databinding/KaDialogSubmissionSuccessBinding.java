/*
 * Gives typed access to the views of the submission-success dialog layout. Both inflate overloads
 * end in bind, which looks up twelve child views by resource id in a fixed order and then builds
 * the binding with the root view cast to FrameLayout. If any child is missing, bind stops at the
 * first absent id and throws a NullPointerException naming it, so a binding that is returned
 * always holds all thirteen references.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratia.ui.common.KaConfettiView;
import com.zentalor.R;

/**
 * 本类为 {@code ka_dialog_submission_success.xml} 布局提供类型安全的 View 访问。
 */
public final class KaDialogSubmissionSuccessBinding implements ViewBinding {

    /**
     * 根视图，即最外层的 {@link FrameLayout}。
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView btnOkay;

    @NonNull
    public final KaConfettiView confettiView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvFooterSign;

    @NonNull
    public final TextView tvLetterTitle;

    @NonNull
    public final TextView tvParagraph1;

    @NonNull
    public final TextView tvParagraph2;

    @NonNull
    public final TextView tvParagraph3;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvThemeName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWorkName;

    /**
     * Stores the given references without checking them; bind is the path that guarantees each one
     * was actually found in the hierarchy.
     */
    public KaDialogSubmissionSuccessBinding(@NonNull FrameLayout root, @NonNull TextView btnOkay,
            @NonNull KaConfettiView confettiView, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvFooterSign, @NonNull TextView tvLetterTitle,
            @NonNull TextView tvParagraph1, @NonNull TextView tvParagraph2,
            @NonNull TextView tvParagraph3, @NonNull TextView tvSubTitle,
            @NonNull TextView tvThemeName, @NonNull TextView tvTitle,
            @NonNull TextView tvWorkName) {
        this.root = root;
        this.btnOkay = btnOkay;
        this.confettiView = confettiView;
        this.scrollView = scrollView;
        this.tvFooterSign = tvFooterSign;
        this.tvLetterTitle = tvLetterTitle;
        this.tvParagraph1 = tvParagraph1;
        this.tvParagraph2 = tvParagraph2;
        this.tvParagraph3 = tvParagraph3;
        this.tvSubTitle = tvSubTitle;
        this.tvThemeName = tvThemeName;
        this.tvTitle = tvTitle;
        this.tvWorkName = tvWorkName;
    }

    /**
     * 返回此 binding 所关联的根视图。
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout passed to the constructor, which bind takes from the
        // rootView argument.
        return root;
    }

    /**
     * 展开布局并返回 binding，不附加到任何父视图。
     */
    @NonNull
    public static KaDialogSubmissionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflater has no parent to build the root's layout
        // params from and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * 展开布局；当 attachToRoot 为 true 时将新视图添加到 root 中。
     */
    @NonNull
    public static KaDialogSubmissionSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes false so the inflater returns the layout's own root rather than the parent;
        // attachment is done separately below, and bind receives that root.
        View rootView = inflater.inflate(R.layout.ka_dialog_submission_success, root, false);
        if (attachToRoot) {
            // The caller must pass a non-null root whenever attachToRoot is true, because this
            // call dereferences it.
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * 将已存在的根视图与 binding 绑定；缺少任一必需子视图时抛出 {@link NullPointerException}。
     */
    @NonNull
    public static KaDialogSubmissionSuccessBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break the code below the block knows
        // which view was missing.
        int id;
        missingId: {
            // 依次按资源 id 查找子视图，任一缺失则跳出并抛出带资源名的异常
            id = R.id.btnOkay;
            TextView btnOkay = ViewBindings.findChildViewById(rootView, id);
            if (btnOkay == null) {
                // Breaking here skips every later lookup, so only the first missing view is
                // reported; for example, if confettiView is absent, id stays R.id.confettiView and
                // the message names that resource even when later views are also missing.
                break missingId;
            }

            id = R.id.confettiView;
            KaConfettiView confettiView = ViewBindings.findChildViewById(rootView, id);
            if (confettiView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvFooterSign;
            TextView tvFooterSign = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterSign == null) {
                break missingId;
            }

            id = R.id.tvLetterTitle;
            TextView tvLetterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLetterTitle == null) {
                break missingId;
            }

            id = R.id.tvParagraph1;
            TextView tvParagraph1 = ViewBindings.findChildViewById(rootView, id);
            if (tvParagraph1 == null) {
                break missingId;
            }

            id = R.id.tvParagraph2;
            TextView tvParagraph2 = ViewBindings.findChildViewById(rootView, id);
            if (tvParagraph2 == null) {
                break missingId;
            }

            id = R.id.tvParagraph3;
            TextView tvParagraph3 = ViewBindings.findChildViewById(rootView, id);
            if (tvParagraph3 == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvThemeName;
            TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
            if (tvThemeName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvWorkName;
            TextView tvWorkName = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkName == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; binding any other kind of
            // root view throws ClassCastException here instead of the missing-view error.
            return new KaDialogSubmissionSuccessBinding((FrameLayout) rootView, btnOkay, confettiView,
                    scrollView, tvFooterSign, tvLetterTitle, tvParagraph1, tvParagraph2, tvParagraph3,
                    tvSubTitle, tvThemeName, tvTitle, tvWorkName);
        }
        // Reached only through a break, because the block's last statement returns;
        // getResourceName turns the int id into its readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
