/*
 * Wraps the chain_item_draw_size layout, whose root is itself a TextView, so there are no child
 * views to look up. Both inflate overloads end in bind, which only checks for null and then casts.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentalor.R;

public final class ChainItemDrawSizeBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ChainItemDrawSizeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemDrawSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemDrawSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chain_item_draw_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemDrawSizeBinding bind(@NonNull View rootView) {
    // A null rootView throws a NullPointerException carrying the message "rootView" at this point
    // instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not a TextView, this cast throws a ClassCastException.
    return new ChainItemDrawSizeBinding((TextView) rootView);
  }
}
