/*
 * Binds the loading layout, which exposes only its FrameLayout root and looks up no child views.
 * inflate builds the layout and passes it to bind, which checks for null and then casts.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentalor.R;

/** ViewBinding class for reusable layout R.layout.chain_include_loading. */
public final class ChainIncludeLoadingBinding implements ViewBinding {
  @NonNull public final FrameLayout rootLayout;

  public ChainIncludeLoadingBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChainIncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainIncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chain_include_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainIncludeLoadingBinding bind(@NonNull View rootView) {
    // An explicit null check, because no lookup runs here that would otherwise stop on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ChainIncludeLoadingBinding((FrameLayout) rootView);
  }
}
