/*
 * Binds the exhibition list item layout to typed fields: btnEdit, btnToggle and five text views,
 * plus the root card. The inflate overloads create the views and call bind. bind looks up each
 * child by id in a fixed order and throws on the first one missing. The cardView field is not
 * looked up by id; it is the root itself, cast to CardView.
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

public final class KaAdminItemExhibitionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnToggle;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by an id
   * lookup, so the layout needs no separate child for it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTime;

  public KaAdminItemExhibitionBinding(@NonNull CardView rootView, @NonNull TextView btnEdit,
      @NonNull TextView btnToggle, @NonNull CardView cardView, @NonNull TextView tvCode,
      @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull TextView tvTheme,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnToggle = btnToggle;
    this.cardView = cardView;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTheme = tvTheme;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminItemExhibitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminItemExhibitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the view while still applying the parent's
    // layout params; addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ka_admin_item_exhibition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminItemExhibitionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // The first null lookup breaks out with its id still in id, so only that one view is named
    // even if later ones are missing too.
    missingId: {
      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      TextView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      // This cast runs before tvCode and the later lookups, so a root that is not a CardView
      // throws ClassCastException even when those children are also absent.
      CardView cardView = (CardView) rootView;

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView and cardView are given the same root object, so both fields refer to one view.
      return new KaAdminItemExhibitionBinding((CardView) rootView, btnEdit, btnToggle, cardView,
          tvCode, tvName, tvStatus, tvTheme, tvTime);
    }
    // The message names the child that stopped the lookups, as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
