/*
 * Binds the risk vote list item layout to typed fields: block and valid buttons and five text
 * views inside a CardView root. The inflate overloads inflate the layout and pass the root to
 * bind. bind resolves each child by id in a fixed order, stops at the first missing one, and
 * throws a NullPointerException with that id's resource name. Only when all seven are found is the
 * binding constructed.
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

public final class KaAdminItemRiskVoteBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnBlock;

  @NonNull
  public final TextView btnValid;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRisk;

  @NonNull
  public final TextView tvTitle;

  public KaAdminItemRiskVoteBinding(@NonNull CardView rootView, @NonNull TextView btnBlock,
      @NonNull TextView btnValid, @NonNull TextView tvCounter, @NonNull TextView tvMeta,
      @NonNull TextView tvReason, @NonNull TextView tvRisk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnValid = btnValid;
    this.tvCounter = tvCounter;
    this.tvMeta = tvMeta;
    this.tvReason = tvReason;
    this.tvRisk = tvRisk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminItemRiskVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminItemRiskVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; the parent only supplies layout params, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ka_admin_item_risk_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminItemRiskVoteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // Lookups go btnBlock, btnValid, tvCounter, tvMeta, tvReason, tvRisk, tvTitle; if btnValid and
    // tvTitle are both missing, the error names btnValid, because the first break ends the block.
    missingId: {
      id = R.id.btnBlock;
      TextView btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnValid;
      TextView btnValid = ViewBindings.findChildViewById(rootView, id);
      if (btnValid == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvRisk;
      TextView tvRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvRisk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all seven children are found, so a root of another
      // type fails here with ClassCastException.
      return new KaAdminItemRiskVoteBinding((CardView) rootView, btnBlock, btnValid, tvCounter,
          tvMeta, tvReason, tvRisk, tvTitle);
    }
    // The numeric id is turned into package:type/name text so the message shows which required
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
