/*
 * Binds the chain_item_home_my_entry layout, a CardView root with three text views for the entry
 * count, description and title. Both inflate overloads inflate without attaching, add the root to
 * the parent only on request, and then call bind. bind finds the three children in order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainItemHomeMyEntryBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvEntryCount;

  @NonNull
  public final TextView tvEntryDesc;

  @NonNull
  public final TextView tvEntryTitle;

  public ChainItemHomeMyEntryBinding(@NonNull CardView rootView, @NonNull TextView tvEntryCount,
      @NonNull TextView tvEntryDesc, @NonNull TextView tvEntryTitle) {
    this.rootView = rootView;
    this.tvEntryCount = tvEntryCount;
    this.tvEntryDesc = tvEntryDesc;
    this.tvEntryTitle = tvEntryTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemHomeMyEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemHomeMyEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the CardView root that bind expects.
    // The addView call that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.chain_item_home_my_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemHomeMyEntryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The checks run tvEntryCount, then tvEntryDesc, then tvEntryTitle. For example, a layout
      // lacking only tvEntryTitle passes two lookups before it fails.
      id = R.id.tvEntryCount;
      TextView tvEntryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryCount == null) {
        break missingId;
      }

      id = R.id.tvEntryDesc;
      TextView tvEntryDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryDesc == null) {
        break missingId;
      }

      id = R.id.tvEntryTitle;
      TextView tvEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryTitle == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws a ClassCastException.
      return new ChainItemHomeMyEntryBinding((CardView) rootView, tvEntryCount, tvEntryDesc,
          tvEntryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
