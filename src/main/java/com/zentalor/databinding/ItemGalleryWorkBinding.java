/*
 * Wraps an inflated gallery-work item whose root is a CardView and gives typed access to its
 * bottom bar, cover image and time text. Both inflate overloads end in bind, and bind can also be
 * called directly on a view already in hand. bind resolves every required child before building
 * the object, so a returned binding always has all four fields set. A layout that lacks any of
 * them raises a NullPointerException naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ItemGalleryWorkBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTime;

  public ItemGalleryWorkBinding(@NonNull CardView root, @NonNull LinearLayout bottomBar,
      @NonNull ImageView ivCover, @NonNull TextView tvTime) {
    this.root = root;
    this.bottomBar = bottomBar;
    this.ivCover = ivCover;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemGalleryWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. Attaching stays
    // false here and is done by addView below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_gallery_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryWorkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException here.
      return new ItemGalleryWorkBinding((CardView) rootView, bottomBar, ivCover, tvTime);
    }
    // getResourceName turns the numeric id left in id into its full resource name. For example, if
    // bottomBar and ivCover are found but tvTime is not, id holds R.id.tvTime when the loop exits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
