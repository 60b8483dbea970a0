/*
 * Binds the item_canvas_ratio_option layout, rooted at a LinearLayout, into typed fields. bind
 * checks three child ids in turn and fails with a NullPointerException naming the first missing
 * one. The root is stored both as rootView and as root.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ItemCanvasRatioOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, filled from the root cast in bind rather than from a lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvChecked;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vDot;

  public ItemCanvasRatioOptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView tvChecked, @NonNull TextView tvTitle, @NonNull View vDot) {
    this.rootView = rootView;
    this.root = root;
    this.tvChecked = tvChecked;
    this.tvTitle = tvTitle;
    this.vDot = vDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCanvasRatioOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCanvasRatioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_canvas_ratio_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCanvasRatioOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws a ClassCastException before id is
      // first assigned; no path reads id from this step.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvChecked;
      TextView tvChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvChecked == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDot;
      View vDot = ViewBindings.findChildViewById(rootView, id);
      if (vDot == null) {
        break missingId;
      }

      return new ItemCanvasRatioOptionBinding((LinearLayout) rootView, root, tvChecked, tvTitle,
          vDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
