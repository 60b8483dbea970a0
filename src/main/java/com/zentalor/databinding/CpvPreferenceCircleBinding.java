/*
 * Binds the cpv_preference_circle layout, whose root is the color panel itself. inflate builds the
 * tree and bind wraps that root without any child lookups. As a result, rootView and colorPanel
 * always refer to the same ColorPanelView.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentalor.R;
import com.zentalor.colorpicker.ColorPanelView;

public final class CpvPreferenceCircleBinding implements ViewBinding {
  @NonNull
  public final ColorPanelView rootView;

  @NonNull
  public final ColorPanelView colorPanel;

  public CpvPreferenceCircleBinding(@NonNull ColorPanelView rootView,
      @NonNull ColorPanelView colorPanel) {
    this.rootView = rootView;
    this.colorPanel = colorPanel;
  }

  @Override
  @NonNull
  public ColorPanelView getRoot() {
    return rootView;
  }

  @NonNull
  public static CpvPreferenceCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpvPreferenceCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cpv_preference_circle, parent, false);
    // addView is called directly on parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpvPreferenceCircleBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast instead of searched. A layout whose root is not a ColorPanelView throws
    // ClassCastException here.
    ColorPanelView colorPanel = (ColorPanelView) rootView;

    return new CpvPreferenceCircleBinding((ColorPanelView) rootView, colorPanel);
  }
}
