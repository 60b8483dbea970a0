/*
 * Binds the item_frame_option layout, rooted at a FrameLayout, into typed fields. inflate creates
 * the view and passes its root to bind. bind resolves three child ids in order and throws a
 * NullPointerException naming the first one that is absent, so the constructor is reached only
 * when all three are found.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ItemFrameOptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imgFrame;

  @NonNull
  public final TextView tvNone;

  /**
   * Declared as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewCheck;

  public ItemFrameOptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgFrame,
      @NonNull TextView tvNone, @NonNull View viewCheck) {
    this.rootView = rootView;
    this.imgFrame = imgFrame;
    this.tvNone = tvNone;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrameOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrameOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies its layout params, and attaching happens
    // next. That step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_frame_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrameOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // If imgFrame exists but tvNone does not, id equals R.id.tvNone when the block exits, and
    // viewCheck is never looked up.
    missingId: {
      id = R.id.imgFrame;
      ImageView imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.viewCheck;
      View viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all three lookups succeed.
      return new ItemFrameOptionBinding((FrameLayout) rootView, imgFrame, tvNone, viewCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
