/*
 * Wraps the simple user-list item layout rooted at a RelativeLayout and gives typed access to a
 * follow text, an avatar, a centre container, two text views and a container reference. bind looks
 * up five children by id. The container reference, rlContainer, is not looked up: it is the root
 * view itself. Both inflate overloads end in bind, which throws a NullPointerException naming the
 * first child id it fails to find.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ItemUserListSimpleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutCenter;

  /**
   * The same object as rootView, so it never fails a lookup and never appears in a missing-view
   * message.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSignature;

  public ItemUserListSimpleBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnFollow,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout layoutCenter,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvNickname,
      @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivAvatar = ivAvatar;
    this.layoutCenter = layoutCenter;
    this.rlContainer = rlContainer;
    this.tvNickname = tvNickname;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserListSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserListSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is deferred to addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_list_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserListSimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.btnFollow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutCenter;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      // The root is reused directly instead of being searched for; if the root is not a
      // RelativeLayout, the cast throws ClassCastException before tvNickname is checked.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // Both rootView and rlContainer receive the same RelativeLayout, so the binding holds that
      // view under two names.
      return new ItemUserListSimpleBinding((RelativeLayout) rootView, btnFollow, ivAvatar,
          layoutCenter, rlContainer, tvNickname, tvSignature);
    }
    // Only the five looked-up ids can reach this point. For example, with btnFollow, ivAvatar and
    // layoutCenter present but tvNickname absent, the message names tvNickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
