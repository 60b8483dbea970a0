/*
 * Gives typed access to the views of the issued reward list item layout: a revoke button, a cover
 * image and four text views inside a CardView root. The inflate overloads create the view tree and
 * hand it to bind. bind resolves each child by id in a fixed order, and a missing one ends the
 * lookups with a NullPointerException naming that id.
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

public final class KaAdminItemIssuedRewardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnRevoke;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvName;

  public KaAdminItemIssuedRewardBinding(@NonNull CardView rootView, @NonNull TextView btnRevoke,
      @NonNull ImageView ivCover, @NonNull TextView tvAward, @NonNull TextView tvExtra,
      @NonNull TextView tvMeta, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnRevoke = btnRevoke;
    this.ivCover = ivCover;
    this.tvAward = tvAward;
    this.tvExtra = tvExtra;
    this.tvMeta = tvMeta;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminItemIssuedRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminItemIssuedRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout params, and attaching is
    // done below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ka_admin_item_issued_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminItemIssuedRewardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // Children are checked in the order btnRevoke, ivCover, tvAward, tvExtra, tvMeta, tvName, so
    // with several missing the error reports the earliest of them.
    missingId: {
      id = R.id.btnRevoke;
      TextView btnRevoke = ViewBindings.findChildViewById(rootView, id);
      if (btnRevoke == null) {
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

      id = R.id.tvExtra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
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

      // The CardView cast comes only after all six lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new KaAdminItemIssuedRewardBinding((CardView) rootView, btnRevoke, ivCover, tvAward,
          tvExtra, tvMeta, tvName);
    }
    // Reached only through a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
