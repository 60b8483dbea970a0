/*
 * Wraps the chain_item_tag_chip layout, whose root is itself a Chip, so the binding has no child
 * views and bind only checks and casts that root.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.zentalor.R;

public final class ChainItemTagChipBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public ChainItemTagChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemTagChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemTagChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the chip rather than the parent, which only supplies
    // layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.chain_item_tag_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemTagChipBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with a null root could be built;
    // the check fails at once instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChainItemTagChipBinding((Chip) rootView);
  }
}
