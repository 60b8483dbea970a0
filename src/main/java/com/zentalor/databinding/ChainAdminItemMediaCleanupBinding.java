/*
 * Binds the chain_admin_item_media_cleanup layout, whose root is a CardView holding four TextViews
 * for action, message, subtitle and title. inflate builds the tree and passes its root to bind.
 * bind resolves the four ids and returns a binding only when all of them are found.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainAdminItemMediaCleanupBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTitle;

  public ChainAdminItemMediaCleanupBinding(@NonNull CardView rootView, @NonNull TextView tvAction,
      @NonNull TextView tvMessage, @NonNull TextView tvSub, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAction = tvAction;
    this.tvMessage = tvMessage;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root typed as CardView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ChainAdminItemMediaCleanupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainAdminItemMediaCleanupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the CardView root even when a parent is supplied.
    View root = inflater.inflate(R.layout.chain_admin_item_media_cleanup, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainAdminItemMediaCleanupBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on break it holds the id of the first missing view.
    // For example, a missing tvSub after tvAction and tvMessage are found leaves R.id.tvSub in id.
    missingId: {
      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a CardView.
      return new ChainAdminItemMediaCleanupBinding((CardView) rootView, tvAction, tvMessage, tvSub,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
