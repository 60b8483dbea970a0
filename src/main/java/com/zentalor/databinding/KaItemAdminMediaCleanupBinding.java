/*
 * Binds the ka_item_admin_media_cleanup layout, whose root is a CardView, to four text views.
 * inflate builds the tree and calls bind. bind finds each text view by id in a fixed order and
 * builds the binding only when all four are present; otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class KaItemAdminMediaCleanupBinding implements ViewBinding {
  /**
   * The CardView root that getRoot returns. It comes from casting rootView in bind, not from an id
   * lookup.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTitle;

  public KaItemAdminMediaCleanupBinding(@NonNull CardView rootCard, @NonNull TextView tvAction,
      @NonNull TextView tvMessage, @NonNull TextView tvSub, @NonNull TextView tvTitle) {
    this.rootCard = rootCard;
    this.tvAction = tvAction;
    this.tvMessage = tvMessage;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static KaItemAdminMediaCleanupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaItemAdminMediaCleanupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that inflate returns this layout's root for bind. Attaching, when asked
    // for, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.ka_item_admin_media_cleanup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaItemAdminMediaCleanupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break exits with id naming the failed lookup. Because success returns inside the block,
    // the statements after it handle only the missing-view case.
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

      // Casting rootView to CardView is the only check on the root's type; a different root throws
      // ClassCastException here.
      return new KaItemAdminMediaCleanupBinding((CardView) rootView, tvAction, tvMessage, tvSub,
          tvTitle);
    }
    // Builds the message from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
