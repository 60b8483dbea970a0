/*
 * Binds the chain_admin_item_report layout: a LinearLayout root with a thumbnail ImageView and six
 * TextViews for meta, quick close, reason, remark, theme and time. inflate creates the tree,
 * optionally attaches it, and hands the root to bind. bind checks seven ids in a fixed order and
 * passes the found views to the constructor. The instance then exposes them only through final
 * fields and getRoot.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainAdminItemReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvQuickClose;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTime;

  /**
   * Keeps the arguments as they are; bind is the path that checks each one exists before calling
   * this.
   */
  public ChainAdminItemReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumb,
      @NonNull TextView tvMeta, @NonNull TextView tvQuickClose, @NonNull TextView tvReason,
      @NonNull TextView tvRemark, @NonNull TextView tvTheme, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvMeta = tvMeta;
    this.tvQuickClose = tvQuickClose;
    this.tvReason = tvReason;
    this.tvRemark = tvRemark;
    this.tvTheme = tvTheme;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainAdminItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainAdminItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the root itself; with true it would return the
    // parent, and bind would then search and cast the parent instead.
    View root = inflater.inflate(R.layout.chain_admin_item_report, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainAdminItemReportBinding bind(@NonNull View rootView) {
    int id;
    // Trace: ivThumb, tvMeta and tvQuickClose are found and tvReason is null, so id stays
    // R.id.tvReason. The break skips tvRemark, tvTheme and tvTime, and the message names tvReason.
    missingId: {
      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvQuickClose;
      TextView tvQuickClose = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickClose == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new ChainAdminItemReportBinding((LinearLayout) rootView, ivThumb, tvMeta, tvQuickClose,
          tvReason, tvRemark, tvTheme, tvTime);
    }
    // getResourceName maps the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
