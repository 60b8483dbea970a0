/*
 * Binds the private message item layout to typed fields: under a LinearLayout root it holds a left
 * and a right set of views, each with one ImageView, one LinearLayout and three TextViews. Both
 * inflate overloads build chain_item_private_message and call bind. bind needs all ten children,
 * checks them from ivLeftAvatar to tvRightTime, and throws naming the first one absent.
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

/**
 * 私信消息 item（左侧/右侧）布局视图绑定
 */
public final class ChainItemPrivateMessageBinding implements ViewBinding {
  /**
   * Root LinearLayout, distinct from layoutLeft and layoutRight, which are found by id below it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeftAvatar;

  @NonNull
  public final ImageView ivRightAvatar;

  /**
   * Both side containers are required, so a layout holding only one side cannot be bound.
   */
  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final TextView tvLeftContent;

  @NonNull
  public final TextView tvLeftName;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvRightContent;

  @NonNull
  public final TextView tvRightName;

  @NonNull
  public final TextView tvRightTime;

  /**
   * Stores the eleven views without any check; bind is the path that makes sure none are null.
   */
  public ChainItemPrivateMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLeftAvatar, @NonNull ImageView ivRightAvatar,
      @NonNull LinearLayout layoutLeft, @NonNull LinearLayout layoutRight,
      @NonNull TextView tvLeftContent, @NonNull TextView tvLeftName, @NonNull TextView tvLeftTime,
      @NonNull TextView tvRightContent, @NonNull TextView tvRightName,
      @NonNull TextView tvRightTime) {
    this.rootView = rootView;
    this.ivLeftAvatar = ivLeftAvatar;
    this.ivRightAvatar = ivRightAvatar;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.tvLeftContent = tvLeftContent;
    this.tvLeftName = tvLeftName;
    this.tvLeftTime = tvLeftTime;
    this.tvRightContent = tvRightContent;
    this.tvRightName = tvRightName;
    this.tvRightTime = tvRightTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemPrivateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemPrivateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the result is the layout's own root and
    // gets layout params suited to the parent.
    View root = inflater.inflate(R.layout.chain_item_private_message, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemPrivateMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivLeftAvatar;
      // Lookups run in the order the fields are declared, so that order decides which id gets
      // reported when several are absent.
      ImageView ivLeftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftAvatar == null) {
        break missingId;
      }

      id = R.id.ivRightAvatar;
      ImageView ivRightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRightAvatar == null) {
        break missingId;
      }

      id = R.id.layoutLeft;
      // Typed as LinearLayout by the assignment; a different container type under layoutLeft
      // throws ClassCastException.
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layoutRight;
      LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.tvLeftContent;
      TextView tvLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContent == null) {
        break missingId;
      }

      id = R.id.tvLeftName;
      TextView tvLeftName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftName == null) {
        break missingId;
      }

      id = R.id.tvLeftTime;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tvRightContent;
      TextView tvRightContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRightContent == null) {
        break missingId;
      }

      id = R.id.tvRightName;
      TextView tvRightName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightName == null) {
        break missingId;
      }

      id = R.id.tvRightTime;
      TextView tvRightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTime == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root must also be a LinearLayout for this cast.
      return new ChainItemPrivateMessageBinding((LinearLayout) rootView, ivLeftAvatar, ivRightAvatar,
          layoutLeft, layoutRight, tvLeftContent, tvLeftName, tvLeftTime, tvRightContent,
          tvRightName, tvRightTime);
    }
    // The last id assigned is the one that was missing, e.g. com.zentalor:id/tvRightTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
