/*
 * Gives typed access to the views of the ka_admin_activity_dashboard layout: a ScrollView root,
 * one ImageButton and fifteen TextViews, all held in final fields. inflate produces the tree, and
 * bind locates every descendant by ID before calling the constructor. Callers read the fields
 * afterwards. The class only finds views and writes no text to any TextView, so filling them is
 * left to callers. A descendant that cannot be found makes bind throw instead of returning a
 * partial holder.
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

public final class KaAdminActivityDashboardBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView tvApproveRate;

  @NonNull
  public final TextView tvApprovedWorks;

  @NonNull
  public final TextView tvBlockedVotes;

  @NonNull
  public final TextView tvGrantedRewardCount;

  @NonNull
  public final TextView tvHiddenWorks;

  @NonNull
  public final TextView tvPendingWorks;

  @NonNull
  public final TextView tvPhase;

  @NonNull
  public final TextView tvRejectedWorks;

  @NonNull
  public final TextView tvRewardCount;

  @NonNull
  public final TextView tvShareCount;

  @NonNull
  public final TextView tvSuspiciousVotes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalVotes;

  @NonNull
  public final TextView tvTotalWorks;

  @NonNull
  public final TextView tvValidVotes;

  /**
   * Seventeen references arrive in the order bind passes them; since fifteen share the TextView
   * type, two swapped arguments still compile and silently exchange fields, so call sites must
   * follow the parameter order exactly.
   */
  public KaAdminActivityDashboardBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnBack, @NonNull TextView tvApproveRate, @NonNull TextView tvApprovedWorks,
      @NonNull TextView tvBlockedVotes, @NonNull TextView tvGrantedRewardCount,
      @NonNull TextView tvHiddenWorks, @NonNull TextView tvPendingWorks, @NonNull TextView tvPhase,
      @NonNull TextView tvRejectedWorks, @NonNull TextView tvRewardCount,
      @NonNull TextView tvShareCount, @NonNull TextView tvSuspiciousVotes, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalVotes, @NonNull TextView tvTotalWorks, @NonNull TextView tvValidVotes) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvApproveRate = tvApproveRate;
    this.tvApprovedWorks = tvApprovedWorks;
    this.tvBlockedVotes = tvBlockedVotes;
    this.tvGrantedRewardCount = tvGrantedRewardCount;
    this.tvHiddenWorks = tvHiddenWorks;
    this.tvPendingWorks = tvPendingWorks;
    this.tvPhase = tvPhase;
    this.tvRejectedWorks = tvRejectedWorks;
    this.tvRewardCount = tvRewardCount;
    this.tvShareCount = tvShareCount;
    this.tvSuspiciousVotes = tvSuspiciousVotes;
    this.tvTitle = tvTitle;
    this.tvTotalVotes = tvTotalVotes;
    this.tvTotalWorks = tvTotalWorks;
    this.tvValidVotes = tvValidVotes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no container layout params and no attachment; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root, which bind casts to
    // ScrollView.
    View root = inflater.inflate(R.layout.ka_admin_activity_dashboard, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-name string order: tvApproveRate precedes tvApprovedWorks because, after
   * the shared tvApprove, uppercase R (code 82) sorts before lowercase d (code 100).
   */
  @NonNull
  public static KaAdminActivityDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      // The result is cast to the receiving variable's type, so a view that has this ID but
      // another class throws ClassCastException here rather than the named error below.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvApproveRate;
      TextView tvApproveRate = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveRate == null) {
        break missingId;
      }

      id = R.id.tvApprovedWorks;
      TextView tvApprovedWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedWorks == null) {
        break missingId;
      }

      id = R.id.tvBlockedVotes;
      TextView tvBlockedVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedVotes == null) {
        break missingId;
      }

      id = R.id.tvGrantedRewardCount;
      TextView tvGrantedRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGrantedRewardCount == null) {
        break missingId;
      }

      id = R.id.tvHiddenWorks;
      TextView tvHiddenWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvHiddenWorks == null) {
        break missingId;
      }

      id = R.id.tvPendingWorks;
      TextView tvPendingWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingWorks == null) {
        break missingId;
      }

      id = R.id.tvPhase;
      TextView tvPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase == null) {
        break missingId;
      }

      id = R.id.tvRejectedWorks;
      TextView tvRejectedWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectedWorks == null) {
        break missingId;
      }

      id = R.id.tvRewardCount;
      TextView tvRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCount == null) {
        break missingId;
      }

      id = R.id.tvShareCount;
      TextView tvShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCount == null) {
        break missingId;
      }

      id = R.id.tvSuspiciousVotes;
      TextView tvSuspiciousVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspiciousVotes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalVotes;
      TextView tvTotalVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVotes == null) {
        break missingId;
      }

      id = R.id.tvTotalWorks;
      TextView tvTotalWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWorks == null) {
        break missingId;
      }

      id = R.id.tvValidVotes;
      TextView tvValidVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvValidVotes == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views, so every argument but the cast root
      // is known to be non-null.
      return new KaAdminActivityDashboardBinding((ScrollView) rootView, btnBack, tvApproveRate,
          tvApprovedWorks, tvBlockedVotes, tvGrantedRewardCount, tvHiddenWorks, tvPendingWorks,
          tvPhase, tvRejectedWorks, tvRewardCount, tvShareCount, tvSuspiciousVotes, tvTitle,
          tvTotalVotes, tvTotalWorks, tvValidVotes);
    }
    // getResourceName expands the last assigned id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
