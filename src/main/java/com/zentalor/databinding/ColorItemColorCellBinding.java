/*
 * Wraps the inflated color cell layout and holds typed references to its FrameLayout root and
 * three child views, so callers don't repeat lookups. inflate builds the view tree from the layout
 * resource and passes the root to bind. bind resolves each child by id in a fixed order and either
 * returns a new instance or throws naming the first missing view. bind can also be called on a
 * view inflated elsewhere, and each field is final and set once by the constructor.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ColorItemColorCellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView tvFixedMark;

  @NonNull
  public final View viewColor;

  @NonNull
  public final View viewSelectedRing;

  public ColorItemColorCellBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootContainer,
      @NonNull TextView tvFixedMark, @NonNull View viewColor, @NonNull View viewSelectedRing) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.tvFixedMark = tvFixedMark;
    this.viewColor = viewColor;
    this.viewSelectedRing = viewSelectedRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemColorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemColorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the new root; attachToParent is
    // false here so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.color_item_color_cell, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemColorCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootContainer is the same object as rootView. A root that is not a FrameLayout fails here
      // with ClassCastException, before any child lookup.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.tvFixedMark;
      TextView tvFixedMark = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedMark == null) {
        break missingId;
      }

      id = R.id.viewColor;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      id = R.id.viewSelectedRing;
      View viewSelectedRing = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedRing == null) {
        break missingId;
      }

      return new ColorItemColorCellBinding((FrameLayout) rootView, rootContainer, tvFixedMark,
          viewColor, viewSelectedRing);
    }
    // Reached only through a break, with id still holding the last id tried. For example, a layout
    // without viewColor produces "Missing required view with ID: " followed by a name such as
    // <package>:id/viewColor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
