/*
 * Exposes the views of the review detail layout as typed fields, so callers reach them without
 * their own id lookups. Both inflate methods build the view tree and then pass it to bind, and
 * bind can also take a tree inflated elsewhere. bind finds each required view by id and hands all
 * of them to the constructor. If any one view is missing, bind throws a NullPointerException
 * naming it, so a returned binding has every field filled. Apart from these final references the
 * object keeps no state.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * Binding for ka_admin_activity_review_detail.xml.
 */
public final class KaAdminActivityReviewDetailBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the given root to ScrollView, so a root of another class fails
   * with ClassCastException before any binding object exists.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnFeature;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView btnTrace;

  @NonNull
  public final ImageView ivOwnerLogo;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout layoutOwner;

  @NonNull
  public final TextView tvIntro;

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
  public final TextView tvVote;

  /**
   * Stores each reference as given without checking it; the non-null promise rests on bind, which
   * throws before reaching this call when a view is absent.
   */
  public KaAdminActivityReviewDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnApprove, @NonNull ImageButton btnBack, @NonNull TextView btnFeature,
      @NonNull TextView btnReject, @NonNull TextView btnTrace, @NonNull ImageView ivOwnerLogo,
      @NonNull ImageView ivPreview, @NonNull LinearLayout layoutOwner, @NonNull TextView tvIntro,
      @NonNull TextView tvMeta, @NonNull TextView tvName, @NonNull TextView tvOwnerNickname,
      @NonNull TextView tvRemark, @NonNull TextView tvStatus, @NonNull TextView tvVote) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnBack = btnBack;
    this.btnFeature = btnFeature;
    this.btnReject = btnReject;
    this.btnTrace = btnTrace;
    this.ivOwnerLogo = ivOwnerLogo;
    this.ivPreview = ivPreview;
    this.layoutOwner = layoutOwner;
    this.tvIntro = tvIntro;
    this.tvMeta = tvMeta;
    this.tvName = tvName;
    this.tvOwnerNickname = tvOwnerNickname;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvVote = tvVote;
  }

  /**
   * Narrows the View that ViewBinding returns to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminActivityReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent from which to build layout parameters for the
    // root view, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminActivityReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent rather than the new view, and bind needs the new view; passing parent still gives
    // the root layout parameters that suit it.
    View root = inflater.inflate(R.layout.ka_admin_activity_review_detail, parent, false);
    // A true flag requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminActivityReviewDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call and falling through
    // to the throw with id still set to the view that was not found.
    missingId: {
      id = R.id.btnApprove;
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      // Lookups run in field order: if btnApprove is found but btnBack is not, id holds
      // R.id.btnBack and only that view is named, even when later views are missing as well.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.btnTrace;
      TextView btnTrace = ViewBindings.findChildViewById(rootView, id);
      if (btnTrace == null) {
        break missingId;
      }

      id = R.id.ivOwnerLogo;
      ImageView ivOwnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivOwnerLogo == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layoutOwner;
      LinearLayout layoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (layoutOwner == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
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

      id = R.id.tvVote;
      TextView tvVote = ViewBindings.findChildViewById(rootView, id);
      if (tvVote == null) {
        break missingId;
      }

      return new KaAdminActivityReviewDetailBinding((ScrollView) rootView, btnApprove, btnBack,
          btnFeature, btnReject, btnTrace, ivOwnerLogo, ivPreview, layoutOwner, tvIntro, tvMeta,
          tvName, tvOwnerNickname, tvRemark, tvStatus, tvVote);
    }
    // getResourceName gives the readable package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
