/*
 * Binds the chain_activity_placeholder layout's root and its two text views to typed fields.
 * inflate builds the tree and passes it to bind, which requires both views. A missing view makes
 * bind throw with its resource name.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * Final fields fix the binding to one view tree.
 */
public final class ChainActivityPlaceholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPlaceholderDesc;

  @NonNull
  public final TextView tvPlaceholderTitle;

  public ChainActivityPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPlaceholderDesc, @NonNull TextView tvPlaceholderTitle) {
    this.rootView = rootView;
    this.tvPlaceholderDesc = tvPlaceholderDesc;
    this.tvPlaceholderTitle = tvPlaceholderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainActivityPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainActivityPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Attaching happens only through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chain_activity_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainActivityPlaceholderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a failed lookup leaves its id here for the exception
    // message.
    int id;
    missingId: {
      id = R.id.tvPlaceholderDesc;
      TextView tvPlaceholderDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderDesc == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderTitle;
      TextView tvPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ChainActivityPlaceholderBinding((LinearLayout) rootView, tvPlaceholderDesc,
          tvPlaceholderTitle);
    }
    // With both views missing, only tvPlaceholderDesc is named, because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
