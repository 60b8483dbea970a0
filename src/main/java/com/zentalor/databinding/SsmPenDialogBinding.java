/*
 * Binds the ssm_pen_dialog layout, whose root is a CardView, to typed fields for its close icon,
 * RecyclerView and title. inflate builds the tree and passes the root to bind, which checks each
 * required child by id and throws on the first missing one.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class SsmPenDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView penRecyclerView;

  @NonNull
  public final TextView title;

  public SsmPenDialogBinding(@NonNull CardView rootView, @NonNull ImageView btnClose,
      @NonNull CardView cardView, @NonNull RecyclerView penRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cardView = cardView;
    this.penRecyclerView = penRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsmPenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsmPenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; it is added to parent
    // by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ssm_pen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsmPenDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // cardView is the root itself, so rootView and cardView are one object. The cast runs before
      // penRecyclerView is looked up, so a non-CardView root throws ClassCastException even if
      // later ids are also missing.
      CardView cardView = (CardView) rootView;

      id = R.id.penRecyclerView;
      RecyclerView penRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (penRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SsmPenDialogBinding((CardView) rootView, btnClose, cardView, penRecyclerView,
          title);
    }
    // id still holds whichever of btnClose, penRecyclerView or title failed, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
