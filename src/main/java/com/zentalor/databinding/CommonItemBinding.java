/*
 * Binds the common item layout: a ConstraintLayout root holding a panel, a description label and
 * an icon. inflate produces the tree and bind resolves the three children by id, throwing if any
 * is absent. Field names differ from the resource ids, with main_panel, mdescription and micon
 * feeding mainPanel, mDescription and mIcon.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class CommonItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mainPanel;

  @NonNull
  public final TextView mDescription;

  @NonNull
  public final ImageView mIcon;

  public CommonItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout mainPanel,
      @NonNull TextView mDescription, @NonNull ImageView mIcon) {
    this.rootView = rootView;
    this.mainPanel = mainPanel;
    this.mDescription = mDescription;
    this.mIcon = mIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so bind always gets the ConstraintLayout root
    // from the layout.
    View root = inflater.inflate(R.layout.common_item, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the card bindings, nothing casts the root before the lookups. A missing child is
      // therefore reported even when the root has the wrong type.
      id = R.id.main_panel;
      LinearLayout mainPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainPanel == null) {
        break missingId;
      }

      id = R.id.mdescription;
      TextView mDescription = ViewBindings.findChildViewById(rootView, id);
      if (mDescription == null) {
        break missingId;
      }

      id = R.id.micon;
      ImageView mIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIcon == null) {
        break missingId;
      }

      // This is the only cast of the root. It throws ClassCastException if the layout root is not
      // a ConstraintLayout, and only after all three children were found.
      return new CommonItemBinding((ConstraintLayout) rootView, mainPanel, mDescription, mIcon);
    }
    // The message uses the resource name, not the field name. A missing icon shows as id/micon,
    // not mIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
