/*
 * Exposes the views of the review management layout, rooted in a CoordinatorLayout, as typed final
 * fields. Callers get a binding by inflating the layout through either inflate method or by
 * passing an existing tree to bind. Every path ends in bind, which looks up all fifteen required
 * child views by id and then calls the constructor. The first view not found ends binding with a
 * NullPointerException naming its resource, so no partly filled binding is ever returned. The
 * binding holds references only and does no work after construction.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zentalor.R;

/**
 * Binding for ka_admin_activity_review_manage.xml.
 */
public final class KaAdminActivityReviewManageBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so a layout whose root is of another class throws
   * ClassCastException there, after every child lookup has already succeeded.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnApproved;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnBatchReject;

  @NonNull
  public final TextView btnCancelBatch;

  @NonNull
  public final TextView btnEnterBatchReject;

  @NonNull
  public final TextView btnPending;

  @NonNull
  public final TextView btnRejected;

  @NonNull
  public final TextView btnSelectAllPage;

  @NonNull
  public final LinearLayout layoutBatchBar;

  @NonNull
  public final LinearLayout layoutTabs;

  /**
   * The binding holds the list reference only and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBatchSelectedCount;

  @NonNull
  public final TextView tvCurrentExhibition;

  @NonNull
  public final TextView tvQuickSummary;

  /**
   * Copies the root and fifteen child references into final fields with no checks of its own; only
   * bind verifies that each child exists before calling it.
   */
  public KaAdminActivityReviewManageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnApproved,
      @NonNull ImageButton btnBack, @NonNull TextView btnBatchReject,
      @NonNull TextView btnCancelBatch, @NonNull TextView btnEnterBatchReject,
      @NonNull TextView btnPending, @NonNull TextView btnRejected,
      @NonNull TextView btnSelectAllPage, @NonNull LinearLayout layoutBatchBar,
      @NonNull LinearLayout layoutTabs, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBatchSelectedCount, @NonNull TextView tvCurrentExhibition,
      @NonNull TextView tvQuickSummary) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnApproved = btnApproved;
    this.btnBack = btnBack;
    this.btnBatchReject = btnBatchReject;
    this.btnCancelBatch = btnCancelBatch;
    this.btnEnterBatchReject = btnEnterBatchReject;
    this.btnPending = btnPending;
    this.btnRejected = btnRejected;
    this.btnSelectAllPage = btnSelectAllPage;
    this.layoutBatchBar = layoutBatchBar;
    this.layoutTabs = layoutTabs;
    this.recyclerView = recyclerView;
    this.tvBatchSelectedCount = tvBatchSelectedCount;
    this.tvCurrentExhibition = tvCurrentExhibition;
    this.tvQuickSummary = tvQuickSummary;
  }

  /**
   * Returns the root typed as CoordinatorLayout rather than the plain View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminActivityReviewManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminActivityReviewManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since it would then return parent instead of the
    // inflated root; parent is still passed so the root gets layout parameters of the parent's
    // type. The addView below does the attaching, and needs parent to be non-null when the flag is
    // true.
    View root = inflater.inflate(R.layout.ka_admin_activity_review_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminActivityReviewManageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each break leaves this block early, so the return inside it is skipped and execution reaches
    // the throw with id naming the lookup that failed.
    missingId: {
      // The order of these lookups decides which id is reported: with appBarLayout present and
      // btnApproved absent, id ends as R.id.btnApproved, and views further down are never
      // searched.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnApproved;
      TextView btnApproved = ViewBindings.findChildViewById(rootView, id);
      if (btnApproved == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBatchReject;
      TextView btnBatchReject = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchReject == null) {
        break missingId;
      }

      id = R.id.btnCancelBatch;
      TextView btnCancelBatch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelBatch == null) {
        break missingId;
      }

      id = R.id.btnEnterBatchReject;
      TextView btnEnterBatchReject = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterBatchReject == null) {
        break missingId;
      }

      id = R.id.btnPending;
      TextView btnPending = ViewBindings.findChildViewById(rootView, id);
      if (btnPending == null) {
        break missingId;
      }

      id = R.id.btnRejected;
      TextView btnRejected = ViewBindings.findChildViewById(rootView, id);
      if (btnRejected == null) {
        break missingId;
      }

      id = R.id.btnSelectAllPage;
      TextView btnSelectAllPage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAllPage == null) {
        break missingId;
      }

      id = R.id.layoutBatchBar;
      LinearLayout layoutBatchBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBatchBar == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvBatchSelectedCount;
      TextView tvBatchSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchSelectedCount == null) {
        break missingId;
      }

      id = R.id.tvCurrentExhibition;
      TextView tvCurrentExhibition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentExhibition == null) {
        break missingId;
      }

      id = R.id.tvQuickSummary;
      TextView tvQuickSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickSummary == null) {
        break missingId;
      }

      return new KaAdminActivityReviewManageBinding((CoordinatorLayout) rootView, appBarLayout,
          btnApproved, btnBack, btnBatchReject, btnCancelBatch, btnEnterBatchReject, btnPending,
          btnRejected, btnSelectAllPage, layoutBatchBar, layoutTabs, recyclerView,
          tvBatchSelectedCount, tvCurrentExhibition, tvQuickSummary);
    }
    // Converts the numeric id into its package:type/name form so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
