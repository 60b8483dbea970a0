/*
 * Binds the chain_admin_item_inspect layout: a LinearLayout root with a thumbnail ImageView and
 * five TextViews for meta, quick close, stats, theme and time. Callers get an instance from
 * inflate or bind. bind performs all six lookups against the root, and the result keeps those same
 * view objects in final fields, so later reads of a field need no further lookup.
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

public final class ChainAdminItemInspectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvQuickClose;

  @NonNull
  public final TextView tvStats;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTime;

  /**
   * No null or type checks happen here; callers that skip bind must pass matching views
   * themselves.
   */
  public ChainAdminItemInspectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumb,
      @NonNull TextView tvMeta, @NonNull TextView tvQuickClose, @NonNull TextView tvStats,
      @NonNull TextView tvTheme, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvMeta = tvMeta;
    this.tvQuickClose = tvQuickClose;
    this.tvStats = tvStats;
    this.tvTheme = tvTheme;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainAdminItemInspectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainAdminItemInspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; false keeps the returned
    // view the layout root for bind.
    View root = inflater.inflate(R.layout.chain_admin_item_inspect, parent, false);
    if (attachToParent) {
      // Attaching before bind means the view is already in the parent when the lookups run; a null
      // parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainAdminItemInspectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivThumb, tvMeta, tvQuickClose, tvStats, tvTheme, tvTime. If both tvStats and
    // tvTime are absent, only tvStats is reported, because the first null breaks out.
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

      id = R.id.tvStats;
      TextView tvStats = ViewBindings.findChildViewById(rootView, id);
      if (tvStats == null) {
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

      return new ChainAdminItemInspectBinding((LinearLayout) rootView, ivThumb, tvMeta, tvQuickClose,
          tvStats, tvTheme, tvTime);
    }
    // Builds the message from the resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
