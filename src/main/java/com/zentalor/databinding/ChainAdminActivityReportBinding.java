/*
 * Wraps the chain_admin_activity_report layout with typed, final references to its back button,
 * two tab labels, title and ViewPager2. Both inflate overloads end in bind. bind resolves each
 * child id once and hands the views to the constructor, so a caller can also bind a root it
 * inflated itself. getRoot returns the LinearLayout that bind received.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

public final class ChainAdminActivityReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView tabClosed;

  @NonNull
  public final TextView tabPending;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views without checking them; only bind verifies that each one was found.
   */
  public ChainAdminActivityReportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView tabClosed, @NonNull TextView tabPending,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tabClosed = tabClosed;
    this.tabPending = tabPending;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainAdminActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainAdminActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout root instead of the parent, which
    // is the view bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.chain_admin_activity_report, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainAdminActivityReportBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the id of the first absent view
    // in id and skips the later lookups.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tabClosed;
      TextView tabClosed = ViewBindings.findChildViewById(rootView, id);
      if (tabClosed == null) {
        break missingId;
      }

      id = R.id.tabPending;
      TextView tabPending = ViewBindings.findChildViewById(rootView, id);
      if (tabPending == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ChainAdminActivityReportBinding((LinearLayout) rootView, btnBack, tabClosed,
          tabPending, tvTitle, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
