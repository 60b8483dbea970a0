/*
 * Holds direct references to the views of the award candidate list item layout, so callers can
 * read and set them without looking them up again. Both inflate overloads build the view tree and
 * pass it to bind. bind finds each required child by id, stops at the first one that is absent,
 * and throws with that id's resource name. Only a complete set of views reaches the constructor,
 * and the root must be a CardView.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * Every field is final and set once by the constructor, so an instance keeps pointing at the views
 * it was bound to.
 */
public final class KaAdminItemAwardCandidateBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind searches below it for every other
   * field.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnAdvanced;

  @NonNull
  public final TextView btnColor;

  @NonNull
  public final TextView btnCreative;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvName;

  public KaAdminItemAwardCandidateBinding(@NonNull CardView rootView,
      @NonNull TextView btnAdvanced, @NonNull TextView btnColor, @NonNull TextView btnCreative,
      @NonNull ImageView ivCover, @NonNull TextView tvAward, @NonNull TextView tvHot,
      @NonNull TextView tvMeta, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAdvanced = btnAdvanced;
    this.btnColor = btnColor;
    this.btnCreative = btnCreative;
    this.ivCover = ivCover;
    this.tvAward = tvAward;
    this.tvHot = tvHot;
    this.tvMeta = tvMeta;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminItemAwardCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminItemAwardCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, so the parent only supplies layout params and attaching
    // happens below; an attachToParent of true therefore needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.ka_admin_item_award_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminItemAwardCandidateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in a fixed order, so when several children are missing the exception names the
    // first in this sequence: btnAdvanced before btnColor, and so on down to tvName.
    missingId: {
      id = R.id.btnAdvanced;
      TextView btnAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvanced == null) {
        break missingId;
      }

      id = R.id.btnColor;
      TextView btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnCreative;
      TextView btnCreative = ViewBindings.findChildViewById(rootView, id);
      if (btnCreative == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvAward;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tvHot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a CardView throws
      // ClassCastException rather than the missing-view error.
      return new KaAdminItemAwardCandidateBinding((CardView) rootView, btnAdvanced, btnColor,
          btnCreative, ivCover, tvAward, tvHot, tvMeta, tvName);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
