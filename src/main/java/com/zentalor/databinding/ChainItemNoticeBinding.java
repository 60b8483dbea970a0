/*
 * Binds the notice item layout, a MaterialCardView holding one ImageView and five TextViews, to
 * typed fields. Both inflate overloads create the tree from chain_item_notice and hand it to bind.
 * bind runs six lookups from ivThumb to tvUnread, and the first null one aborts with a
 * NullPointerException naming that id, so a half-filled binding is never returned.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zentalor.R;

/**
 * 通知 item 布局视图绑定
 */
public final class ChainItemNoticeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the inflated root to MaterialCardView to fill it.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvChain;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnread;

  public ChainItemNoticeBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivThumb,
      @NonNull TextView tvChain, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvChain = tvChain;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that match the parent
    // type without adding it to the parent.
    View root = inflater.inflate(R.layout.chain_item_notice, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemNoticeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivThumb;
      // The ImageView type is checked by the assignment cast, so a different view type under
      // ivThumb throws ClassCastException rather than breaking out.
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvChain;
      TextView tvChain = ViewBindings.findChildViewById(rootView, id);
      if (tvChain == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // All six views were found; a root that is not a MaterialCardView still fails at this cast.
      return new ChainItemNoticeBinding((MaterialCardView) rootView, ivThumb, tvChain, tvContent,
          tvTime, tvTitle, tvUnread);
    }
    // The id is the last one assigned before the break, e.g. com.zentalor:id/tvUnread.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
