/*
 * Binds the empty placeholder layout, a FrameLayout root containing one TextView found by id.
 * inflate builds the layout and calls bind, and bind throws if the TextView is absent.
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

/** ViewBinding class for reusable layout R.layout.chain_include_empty. */
public final class ChainIncludeEmptyBinding implements ViewBinding {
  @NonNull public final FrameLayout rootLayout;

  @NonNull public final TextView emptyTextView;

  public ChainIncludeEmptyBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView emptyTextView) {
    this.rootLayout = rootLayout;
    this.emptyTextView = emptyTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChainIncludeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainIncludeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chain_include_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainIncludeEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup decides success. On a miss, id still holds R.id.tvEmptyText for the
      // error message.
      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it must be a FrameLayout or a ClassCastException is
      // thrown.
      return new ChainIncludeEmptyBinding((FrameLayout) rootView, tvEmptyText);
    }
    // This is reached only on the missing-TextView path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
