/*
 * Binds the square color item layout: a FrameLayout root with an image view and a ColorPanelView.
 * inflate creates the views from cpv_color_item_square and bind resolves both children by id. The
 * ids are the same ones the circle bindings use, so code holding any of these bindings reaches the
 * same two fields.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;
import com.zentalor.colorpicker.ColorPanelView;

public final class CpvColorItemSquareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView colorImageView;

  @NonNull
  public final ColorPanelView colorPanelView;

  public CpvColorItemSquareBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView colorImageView, @NonNull ColorPanelView colorPanelView) {
    this.rootView = rootView;
    this.colorImageView = colorImageView;
    this.colorPanelView = colorPanelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpvColorItemSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpvColorItemSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the item itself and the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.cpv_color_item_square, parent, false);
    // Callers asking to attach must pass a parent, because addView is called on it without a null
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpvColorItemSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id first, so the catch-all throw below knows which child was
      // missing.
      id = R.id.cpv_color_image_view;
      ImageView colorImageView = ViewBindings.findChildViewById(rootView, id);
      if (colorImageView == null) {
        break missingId;
      }

      id = R.id.cpv_color_panel_view;
      ColorPanelView colorPanelView = ViewBindings.findChildViewById(rootView, id);
      if (colorPanelView == null) {
        break missingId;
      }

      // Both children exist at this point. Only the FrameLayout cast of the root can still fail.
      return new CpvColorItemSquareBinding((FrameLayout) rootView, colorImageView, colorPanelView);
    }
    // Builds the message from the resource name of the missing id rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
