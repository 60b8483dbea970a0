/*
 * Binds the chain_item_private_empty layout to typed fields for a LinearLayout root and three
 * TextViews. inflate creates the layout, optionally adds it to the parent and calls bind. bind
 * looks up btnEmptyAction, tvEmptyDesc and tvEmptyTitle in order and either returns the binding or
 * throws with the first missing id.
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

public final class ChainItemPrivateEmptyBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to LinearLayout and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnEmptyAction;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  public ChainItemPrivateEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEmptyAction, @NonNull TextView tvEmptyDesc,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.btnEmptyAction = btnEmptyAction;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemPrivateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no container params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemPrivateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root, which is what bind needs.
    View root = inflater.inflate(R.layout.chain_item_private_empty, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemPrivateEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnEmptyAction;
      TextView btnEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyAction == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded; a non-LinearLayout root throws
      // ClassCastException here.
      return new ChainItemPrivateEmptyBinding((LinearLayout) rootView, btnEmptyAction, tvEmptyDesc,
          tvEmptyTitle);
    }
    // The message carries the full resource name, e.g. com.zentalor:id/btnEmptyAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
