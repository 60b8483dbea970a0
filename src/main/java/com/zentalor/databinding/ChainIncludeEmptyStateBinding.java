/*
 * Binds the empty-state layout, whose LinearLayout root holds an ImageView and two TextViews. bind
 * casts the root once and stores it in both rootLayout and containerLayout. It then looks up the
 * three children by id in order and throws on the first one missing. inflate creates the tree and
 * defers to bind.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/** ViewBinding class for reusable layout R.layout.chain_include_empty_state. */
public final class ChainIncludeEmptyStateBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  /**
   * Same object as rootLayout, because bind fills both from the one cast root.
   */
  @NonNull public final LinearLayout containerLayout;

  @NonNull public final ImageView emptyImage;

  @NonNull public final TextView emptyDescText;

  @NonNull public final TextView emptyTitleText;

  public ChainIncludeEmptyStateBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout containerLayout, @NonNull ImageView emptyImage,
      @NonNull TextView emptyDescText, @NonNull TextView emptyTitleText) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.emptyImage = emptyImage;
    this.emptyDescText = emptyDescText;
    this.emptyTitleText = emptyTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChainIncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainIncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chain_include_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainIncludeEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-view check runs.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Lookups run in the order image, description, title. For example, a tree lacking both text
      // views reports R.id.tvEmptyDesc.
      id = R.id.ivEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView emptyDescText = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescText == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView emptyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleText == null) {
        break missingId;
      }

      // The root view is passed twice, once as the root and once as the container.
      return new ChainIncludeEmptyStateBinding((LinearLayout) rootView, containerLayout, emptyImage,
          emptyDescText, emptyTitleText);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
