/*
 * Binds the review work list item layout, the largest of these item bindings, to eighteen typed
 * fields. These cover three action buttons, a selection checkbox, two images, two LinearLayout
 * containers and eight text views, plus the root, which is also exposed as cardView. The inflate
 * overloads create the views and call bind. bind finds sixteen children by id in a fixed order and
 * takes cardView from the root by a cast. The first missing child ends the process with a
 * NullPointerException naming its id, so a returned binding always has every field non-null.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaAdminItemReviewWorkBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final TextView btnFeature;

  @NonNull
  public final TextView btnReject;

  /**
   * The root view again, not a separate child: bind assigns it by casting rootView, so cardView
   * and rootView hold the same object.
   */
  @NonNull
  public final CardView cardView;

  /**
   * A CheckBox, unlike the other item bindings here; it must be present like any other child, or
   * bind throws.
   */
  @NonNull
  public final CheckBox checkSelect;

  @NonNull
  public final ImageView ivOwnerLogo;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Both LinearLayout fields are required children too, so they must exist in the layout even when
   * a screen hides or ignores their contents.
   */
  @NonNull
  public final LinearLayout layoutActionButtons;

  @NonNull
  public final LinearLayout layoutOwner;

  @NonNull
  public final TextView tvBatchHint;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOwnerNickname;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTraceTag;

  @NonNull
  public final TextView tvVotes;

  public KaAdminItemReviewWorkBinding(@NonNull CardView rootView, @NonNull TextView btnApprove,
      @NonNull TextView btnFeature, @NonNull TextView btnReject, @NonNull CardView cardView,
      @NonNull CheckBox checkSelect, @NonNull ImageView ivOwnerLogo, @NonNull ImageView ivThumb,
      @NonNull LinearLayout layoutActionButtons, @NonNull LinearLayout layoutOwner,
      @NonNull TextView tvBatchHint, @NonNull TextView tvMeta, @NonNull TextView tvName,
      @NonNull TextView tvOwnerNickname, @NonNull TextView tvRemark, @NonNull TextView tvStatus,
      @NonNull TextView tvTraceTag, @NonNull TextView tvVotes) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnFeature = btnFeature;
    this.btnReject = btnReject;
    this.cardView = cardView;
    this.checkSelect = checkSelect;
    this.ivOwnerLogo = ivOwnerLogo;
    this.ivThumb = ivThumb;
    this.layoutActionButtons = layoutActionButtons;
    this.layoutOwner = layoutOwner;
    this.tvBatchHint = tvBatchHint;
    this.tvMeta = tvMeta;
    this.tvName = tvName;
    this.tvOwnerNickname = tvOwnerNickname;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvTraceTag = tvTraceTag;
    this.tvVotes = tvVotes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminItemReviewWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached root with no parent layout params, suited to callers that attach or measure it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminItemReviewWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params; addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ka_admin_item_review_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminItemReviewWorkBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // The sixteen id lookups run in declaration order, from btnApprove to tvVotes, and the first
    // null leaves its id in id for the error message.
    missingId: {
      id = R.id.btnApprove;
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnFeature;
      TextView btnFeature = ViewBindings.findChildViewById(rootView, id);
      if (btnFeature == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // This cast runs after the three button lookups but before checkSelect, so a non-CardView
      // root with missing later children throws ClassCastException instead of the missing-view
      // error.
      CardView cardView = (CardView) rootView;

      id = R.id.checkSelect;
      CheckBox checkSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkSelect == null) {
        break missingId;
      }

      id = R.id.ivOwnerLogo;
      ImageView ivOwnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivOwnerLogo == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.layoutActionButtons;
      LinearLayout layoutActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionButtons == null) {
        break missingId;
      }

      id = R.id.layoutOwner;
      LinearLayout layoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (layoutOwner == null) {
        break missingId;
      }

      id = R.id.tvBatchHint;
      TextView tvBatchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchHint == null) {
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

      id = R.id.tvOwnerNickname;
      TextView tvOwnerNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerNickname == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTraceTag;
      TextView tvTraceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceTag == null) {
        break missingId;
      }

      id = R.id.tvVotes;
      TextView tvVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvVotes == null) {
        break missingId;
      }

      // rootView is cast a second time and passed next to cardView, so the constructor receives
      // the same root object twice.
      return new KaAdminItemReviewWorkBinding((CardView) rootView, btnApprove, btnFeature, btnReject,
          cardView, checkSelect, ivOwnerLogo, ivThumb, layoutActionButtons, layoutOwner,
          tvBatchHint, tvMeta, tvName, tvOwnerNickname, tvRemark, tvStatus, tvTraceTag, tvVotes);
    }
    // getResourceName gives the id as package:type/name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
