/*
 * Binds the circular color item layout: a FrameLayout root holding an image view and a
 * ColorPanelView. inflate creates the views from cpv_color_item_circle and passes them to bind,
 * which resolves the two children by id. The same two ids are looked up by the other color item
 * bindings, so these classes differ only in which layout resource they inflate.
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

public final class CpvColorItemCircleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView colorImageView;

  @NonNull
  public final ColorPanelView colorPanelView;

  public CpvColorItemCircleBinding(@NonNull FrameLayout rootView,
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
  public static CpvColorItemCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpvColorItemCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached at inflation, so bind always receives the item's FrameLayout root.
    View root = inflater.inflate(R.layout.cpv_color_item_circle, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpvColorItemCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image view is looked up first. If both children are missing, only cpv_color_image_view
      // is reported.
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

      // The root is cast only here, after both lookups. A root that is not a FrameLayout throws
      // ClassCastException at this point.
      return new CpvColorItemCircleBinding((FrameLayout) rootView, colorImageView, colorPanelView);
    }
    // id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
