/*
 * Binds the item_black_user layout, whose top element is a RelativeLayout, into typed fields.
 * inflate creates the view and calls bind. bind checks six child ids in turn and throws a
 * NullPointerException naming the first missing one. The root itself is exposed twice, as rootView
 * and as container.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ItemBlackUserBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final CardView cardAvatar;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Holds the same object as rootView; bind fills it from a cast of the root rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout layoutCenter;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSignature;

  public ItemBlackUserBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRemove,
      @NonNull CardView cardAvatar, @NonNull ImageView ivAvatar, @NonNull RelativeLayout container,
      @NonNull LinearLayout layoutCenter, @NonNull TextView tvName, @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.cardAvatar = cardAvatar;
    this.ivAvatar = ivAvatar;
    this.container = container;
    this.layoutCenter = layoutCenter;
    this.tvName = tvName;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlackUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlackUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater produce layout params matching it. parent must be non-null
    // when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_black_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlackUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A break leaves id at the failing lookup; for example, a missing tvName ends the block before
    // tvSignature is checked.
    missingId: {
      id = R.id.btnRemove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.cardAvatar;
      CardView cardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Taken from the root itself, because the lookups search the root's children rather than the
      // root. This step cannot break out, but a root that is not a RelativeLayout throws a
      // ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.layoutCenter;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      return new ItemBlackUserBinding((RelativeLayout) rootView, btnRemove, cardAvatar, ivAvatar,
          container, layoutCenter, tvName, tvSignature);
    }
    // The id left from the failed step becomes a package:type/entry resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
