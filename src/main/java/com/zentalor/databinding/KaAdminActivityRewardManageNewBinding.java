/*
 * Exposes the views of the reward management layout, whose root is a ScrollView, as typed final
 * fields. The two inflate methods inflate that layout and feed the tree to bind, and bind can also
 * wrap a tree inflated elsewhere. bind finds the twelve required children by id in a fixed order
 * and passes them to the constructor. If one is missing, it throws a NullPointerException naming
 * that view instead of returning a binding.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * Binding for ka_admin_activity_reward_manage_new.xml.
 */
public final class KaAdminActivityRewardManageNewBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the root to it; any other root class fails there with
   * ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView btnAdvanced;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnColor;

  @NonNull
  public final TextView btnCreative;

  @NonNull
  public final TextView btnIssuedRewards;

  @NonNull
  public final TextView btnParticipation;

  @NonNull
  public final TextView btnPopular;

  @NonNull
  public final TextView tvApprovedCount;

  @NonNull
  public final TextView tvExhibitionName;

  @NonNull
  public final TextView tvIssueTip;

  @NonNull
  public final TextView tvThemeTitle;

  @NonNull
  public final TextView tvTimeInfo;

  /**
   * Assigns each field once with no checks; the fields are final, so a binding never points at a
   * different view later.
   */
  public KaAdminActivityRewardManageNewBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnAdvanced, @NonNull ImageButton btnBack, @NonNull TextView btnColor,
      @NonNull TextView btnCreative, @NonNull TextView btnIssuedRewards,
      @NonNull TextView btnParticipation, @NonNull TextView btnPopular,
      @NonNull TextView tvApprovedCount, @NonNull TextView tvExhibitionName,
      @NonNull TextView tvIssueTip, @NonNull TextView tvThemeTitle, @NonNull TextView tvTimeInfo) {
    this.rootView = rootView;
    this.btnAdvanced = btnAdvanced;
    this.btnBack = btnBack;
    this.btnColor = btnColor;
    this.btnCreative = btnCreative;
    this.btnIssuedRewards = btnIssuedRewards;
    this.btnParticipation = btnParticipation;
    this.btnPopular = btnPopular;
    this.tvApprovedCount = tvApprovedCount;
    this.tvExhibitionName = tvExhibitionName;
    this.tvIssueTip = tvIssueTip;
    this.tvThemeTitle = tvThemeTitle;
    this.tvTimeInfo = tvTimeInfo;
  }

  /**
   * Returns the same root as a ScrollView instead of the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminActivityRewardManageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminActivityRewardManageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of this call, because LayoutInflater returns the parent when it
    // attaches and bind must receive the inflated root; a true attachToParent then needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.ka_admin_activity_reward_manage_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminActivityRewardManageNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from any failed lookup skips the return at the end of this block and lands on the
    // throw, with id naming the view that was not found.
    missingId: {
      // Checks run top to bottom: if btnAdvanced and btnBack exist but btnColor does not, id is
      // R.id.btnColor and nothing after it is searched.
      id = R.id.btnAdvanced;
      TextView btnAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvanced == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.btnIssuedRewards;
      TextView btnIssuedRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnIssuedRewards == null) {
        break missingId;
      }

      id = R.id.btnParticipation;
      TextView btnParticipation = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipation == null) {
        break missingId;
      }

      id = R.id.btnPopular;
      TextView btnPopular = ViewBindings.findChildViewById(rootView, id);
      if (btnPopular == null) {
        break missingId;
      }

      id = R.id.tvApprovedCount;
      TextView tvApprovedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedCount == null) {
        break missingId;
      }

      id = R.id.tvExhibitionName;
      TextView tvExhibitionName = ViewBindings.findChildViewById(rootView, id);
      if (tvExhibitionName == null) {
        break missingId;
      }

      id = R.id.tvIssueTip;
      TextView tvIssueTip = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueTip == null) {
        break missingId;
      }

      id = R.id.tvThemeTitle;
      TextView tvThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeTitle == null) {
        break missingId;
      }

      id = R.id.tvTimeInfo;
      TextView tvTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeInfo == null) {
        break missingId;
      }

      return new KaAdminActivityRewardManageNewBinding((ScrollView) rootView, btnAdvanced, btnBack,
          btnColor, btnCreative, btnIssuedRewards, btnParticipation, btnPopular, tvApprovedCount,
          tvExhibitionName, tvIssueTip, tvThemeTitle, tvTimeInfo);
    }
    // getResourceName supplies the id's package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
