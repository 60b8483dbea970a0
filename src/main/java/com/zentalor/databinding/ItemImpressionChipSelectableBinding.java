/*
 * Wraps the selectable chip layout, whose whole content is one TextView, and exposes it as both
 * rootView and label. Both inflate overloads finish in bind, which rejects a null view and casts
 * it. No child search happens, so this binding has no missing-id error path.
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

public final class ItemImpressionChipSelectableBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Holds the identical reference stored in rootView, so text or state set through one shows on
   * the other.
   */
  @NonNull
  public final TextView label;

  public ItemImpressionChipSelectableBinding(@NonNull TextView rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImpressionChipSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImpressionChipSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true the view is added
    // explicitly afterwards, so a null parent cannot be used in that case.
    View root = inflater.inflate(R.layout.item_impression_chip_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImpressionChipSelectableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView label = (TextView) rootView;

    return new ItemImpressionChipSelectableBinding((TextView) rootView, label);
  }
}
