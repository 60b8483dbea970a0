/*
 * Binds the cpv_color_item_circle_x layout: a FrameLayout root with an image view and a
 * ColorPanelView. inflate creates the tree and bind finds the two children under the same ids used
 * by the other color item bindings. The structure and lookups match the plain circle binding, and
 * only the layout resource differs.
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

public final class CpvColorItemCircleXBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView colorImageView;

  @NonNull
  public final ColorPanelView colorPanelView;

  public CpvColorItemCircleXBinding(@NonNull FrameLayout rootView,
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
  public static CpvColorItemCircleXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpvColorItemCircleXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching happens below so that bind gets
    // the item root.
    View root = inflater.inflate(R.layout.cpv_color_item_circle_x, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpvColorItemCircleXBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run image first, then panel. The first one that returns null decides which id is
      // reported.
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

      // Runs only when both children were found. The cast fails with ClassCastException if the
      // layout root is not a FrameLayout.
      return new CpvColorItemCircleXBinding((FrameLayout) rootView, colorImageView, colorPanelView);
    }
    // Turns the failing id into its resource name for the exception message, e.g. one ending in
    // id/cpv_color_panel_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
