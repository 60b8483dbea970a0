/*
 * Connects an inflated item_user_trend layout to typed fields. The inflate methods build the view
 * tree from the layout resource and hand its root to bind. bind finds the five child views by id
 * and passes them, with the root, to the constructor. A binding is returned only when every child
 * is found, so each field is non-null afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ItemUserTrendBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to CardView, so binding a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvTrendContent;

  @NonNull
  public final TextView tvTrendTitle;

  public ItemUserTrendBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvComment, @NonNull TextView tvLike, @NonNull TextView tvTrendContent,
      @NonNull TextView tvTrendTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvComment = tvComment;
    this.tvLike = tvLike;
    this.tvTrendContent = tvTrendContent;
    this.tvTrendTitle = tvTrendTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflater has no parent from which to build layout params
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTrendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first missing view, which is the only one
    // reported. For example, if ivCover and tvComment are found but tvLike is not, id is
    // R.id.tvLike at the break and the error names tvLike's resource.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvTrendContent;
      TextView tvTrendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendContent == null) {
        break missingId;
      }

      id = R.id.tvTrendTitle;
      TextView tvTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendTitle == null) {
        break missingId;
      }

      return new ItemUserTrendBinding((CardView) rootView, ivCover, tvComment, tvLike,
          tvTrendContent, tvTrendTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
