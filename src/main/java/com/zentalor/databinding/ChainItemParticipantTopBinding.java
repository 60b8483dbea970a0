/*
 * Binds the participant top item layout, a LinearLayout holding a FrameLayout, an ImageView and a
 * TextView, to typed fields. inflate builds chain_item_participant_top and defers to bind. bind
 * checks avatarWrap, ivAvatar and tvNick in that order and throws for the first one not found.
 */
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
 * 参与用户 top item 布局视图绑定
 */
public final class ChainItemParticipantTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarWrap;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNick;

  public ChainItemParticipantTopBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout avatarWrap, @NonNull ImageView ivAvatar, @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.avatarWrap = avatarWrap;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemParticipantTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemParticipantTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attachToParent check decides whether the root is
    // added.
    View root = inflater.inflate(R.layout.chain_item_participant_top, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemParticipantTopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatarWrap;
      FrameLayout avatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (avatarWrap == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // ivAvatar is searched from the root, not from inside avatarWrap, so it is found wherever it
      // sits below the root.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types throw ClassCastException.
      return new ChainItemParticipantTopBinding((LinearLayout) rootView, avatarWrap, ivAvatar,
          tvNick);
    }
    // The name of the first missing id goes into the message, e.g. com.zentalor:id/tvNick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
