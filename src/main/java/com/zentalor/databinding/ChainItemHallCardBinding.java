/*
 * Binds the chain_item_hall_card layout, a MaterialCardView root holding one ImageView and eight
 * TextViews, to final public fields. Either inflate overload inflates the layout without attaching
 * it, adds the root to the parent if asked, and then calls bind. Callers can also call bind on an
 * existing root. bind finds the nine children in a fixed order and creates the binding only when
 * all of them are present.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zentalor.R;

public final class ChainItemHallCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvBadgeNear;

  @NonNull
  public final TextView tvBadgeUpdate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTheme;

  public ChainItemHallCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnAction,
      @NonNull ImageView ivPreview, @NonNull TextView tvBadgeNear, @NonNull TextView tvBadgeUpdate,
      @NonNull TextView tvHint, @NonNull TextView tvMeta, @NonNull TextView tvRemain,
      @NonNull TextView tvStep, @NonNull TextView tvTheme) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivPreview = ivPreview;
    this.tvBadgeNear = tvBadgeNear;
    this.tvBadgeUpdate = tvBadgeUpdate;
    this.tvHint = tvHint;
    this.tvMeta = tvMeta;
    this.tvRemain = tvRemain;
    this.tvStep = tvStep;
    this.tvTheme = tvTheme;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemHallCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card root has no container layout parameters until something adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemHallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a null parent makes addView throw a NullPointerException. The
    // root is added after inflation so that bind receives the card and not the parent.
    View root = inflater.inflate(R.layout.chain_item_hall_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemHallCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks run in the order btnAction, ivPreview, tvBadgeNear, tvBadgeUpdate, tvHint,
    // tvMeta, tvRemain, tvStep, tvTheme. A layout missing both tvHint and tvTheme reports only
    // tvHint, because the first null leaves the block with id holding that view's id.
    missingId: {
      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      // The generic result of findChildViewById is cast to ImageView at this assignment. A view
      // with this id but of another type therefore throws a ClassCastException.
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvBadgeNear;
      TextView tvBadgeNear = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeNear == null) {
        break missingId;
      }

      id = R.id.tvBadgeUpdate;
      TextView tvBadgeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeUpdate == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvRemain;
      TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new ChainItemHallCardBinding((MaterialCardView) rootView, btnAction, ivPreview,
          tvBadgeNear, tvBadgeUpdate, tvHint, tvMeta, tvRemain, tvStep, tvTheme);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
