/*
 * Wraps the views of the chain_activity_my_list layout in one object with a typed field per view.
 * inflate creates the tree from the layout resource and then hands the root to bind. bind resolves
 * every required id beneath that root, in order. A single absent view makes bind throw with that
 * view's resource name, so a returned binding never holds a null. The root is typed as a
 * CoordinatorLayout, and bind's cast relies on the layout's top element being one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.zentalor.R;

/**
 * Immutable holder: all references are final and fixed at construction, so the binding describes
 * one inflated tree for its whole life.
 */
public final class ChainActivityMyListBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts its argument to CoordinatorLayout
   * before storing it here.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout cardCompleted;

  @NonNull
  public final LinearLayout cardJoined;

  @NonNull
  public final LinearLayout cardStarted;

  @NonNull
  public final LinearLayout headerSummaryLayout;

  @NonNull
  public final LinearLayout stickyTabContainer;

  @NonNull
  public final LinearLayout tabCapsule;

  @NonNull
  public final TextView tabCompleted;

  @NonNull
  public final TextView tabJoined;

  @NonNull
  public final TextView tabStarted;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView tvCountCompleted;

  @NonNull
  public final TextView tvCountJoined;

  @NonNull
  public final TextView tvCountStarted;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns each argument to its field with no validation. The parameter order must match the
   * argument order in bind's return statement.
   */
  public ChainActivityMyListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton btnBack,
      @NonNull LinearLayout cardCompleted, @NonNull LinearLayout cardJoined,
      @NonNull LinearLayout cardStarted, @NonNull LinearLayout headerSummaryLayout,
      @NonNull LinearLayout stickyTabContainer, @NonNull LinearLayout tabCapsule,
      @NonNull TextView tabCompleted, @NonNull TextView tabJoined, @NonNull TextView tabStarted,
      @NonNull LinearLayout topLinearLayout, @NonNull TextView tvCountCompleted,
      @NonNull TextView tvCountJoined, @NonNull TextView tvCountStarted, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.cardCompleted = cardCompleted;
    this.cardJoined = cardJoined;
    this.cardStarted = cardStarted;
    this.headerSummaryLayout = headerSummaryLayout;
    this.stickyTabContainer = stickyTabContainer;
    this.tabCapsule = tabCapsule;
    this.tabCompleted = tabCompleted;
    this.tabJoined = tabJoined;
    this.tabStarted = tabStarted;
    this.topLinearLayout = topLinearLayout;
    this.tvCountCompleted = tvCountCompleted;
    this.tvCountJoined = tvCountJoined;
    this.tvCountStarted = tvCountStarted;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the stored root under its concrete CoordinatorLayout type, which callers can use
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false. The result is a detached
   * tree whose root has no parent-derived layout params.
   */
  @NonNull
  public static ChainActivityMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. Attaching is done separately with addView, which
   * needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ChainActivityMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chain_activity_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its id before searching. Whichever lookup fails first decides the id in
   * the exception, so the order below also sets the reported id when more than one view is
   * missing.
   */
  @NonNull
  public static ChainActivityMyListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardCompleted;
      LinearLayout cardCompleted = ViewBindings.findChildViewById(rootView, id);
      if (cardCompleted == null) {
        break missingId;
      }

      id = R.id.cardJoined;
      LinearLayout cardJoined = ViewBindings.findChildViewById(rootView, id);
      if (cardJoined == null) {
        break missingId;
      }

      id = R.id.cardStarted;
      LinearLayout cardStarted = ViewBindings.findChildViewById(rootView, id);
      if (cardStarted == null) {
        break missingId;
      }

      id = R.id.headerSummaryLayout;
      LinearLayout headerSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerSummaryLayout == null) {
        break missingId;
      }

      id = R.id.stickyTabContainer;
      LinearLayout stickyTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyTabContainer == null) {
        break missingId;
      }

      id = R.id.tabCapsule;
      LinearLayout tabCapsule = ViewBindings.findChildViewById(rootView, id);
      if (tabCapsule == null) {
        break missingId;
      }

      id = R.id.tabCompleted;
      TextView tabCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tabCompleted == null) {
        break missingId;
      }

      id = R.id.tabJoined;
      TextView tabJoined = ViewBindings.findChildViewById(rootView, id);
      if (tabJoined == null) {
        break missingId;
      }

      id = R.id.tabStarted;
      TextView tabStarted = ViewBindings.findChildViewById(rootView, id);
      if (tabStarted == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.tvCountCompleted;
      TextView tvCountCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCountCompleted == null) {
        break missingId;
      }

      id = R.id.tvCountJoined;
      TextView tvCountJoined = ViewBindings.findChildViewById(rootView, id);
      if (tvCountJoined == null) {
        break missingId;
      }

      id = R.id.tvCountStarted;
      TextView tvCountStarted = ViewBindings.findChildViewById(rootView, id);
      if (tvCountStarted == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when none of the lookups broke out of the block. A root that is not a
      // CoordinatorLayout makes this cast throw ClassCastException.
      return new ChainActivityMyListBinding((CoordinatorLayout) rootView, appBarLayout, btnBack,
          cardCompleted, cardJoined, cardStarted, headerSummaryLayout, stickyTabContainer, tabCapsule,
          tabCompleted, tabJoined, tabStarted, topLinearLayout, tvCountCompleted, tvCountJoined,
          tvCountStarted, tvTitle, viewPager);
    }
    // Converts the id recorded at the failing lookup into its resource name, for example
    // package:id/viewPager when only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps a half-filled binding from ever reaching callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
