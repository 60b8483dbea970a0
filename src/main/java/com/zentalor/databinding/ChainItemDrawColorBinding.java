/*
 * Binds the chain_item_draw_color layout, a FrameLayout root with one child view, vColorFill.
 * inflate creates the layout and passes its root to bind. bind looks up the single child and
 * throws a NullPointerException naming its id when it is absent.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainItemDrawColorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View vColorFill;

  public ChainItemDrawColorBinding(@NonNull FrameLayout rootView, @NonNull View vColorFill) {
    this.rootView = rootView;
    this.vColorFill = vColorFill;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemDrawColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemDrawColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps bind working on the
    // layout's own root rather than on the parent. A null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.chain_item_draw_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemDrawColorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.vColorFill;
      View vColorFill = ViewBindings.findChildViewById(rootView, id);
      if (vColorFill == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws a ClassCastException.
      return new ChainItemDrawColorBinding((FrameLayout) rootView, vColorFill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
