/*
 * Gives typed access to the views in the chain_activity_notice layout. The inflate overloads turn
 * the layout into a view tree and delegate to bind. bind locates each required child by id and
 * throws with the missing id's resource name if any lookup fails. The binding keeps final
 * references to the root and each located view.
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
 * All fields are final and assigned once, so each binding is fixed to the tree that bind or the
 * constructor received.
 */
public final class ChainActivityNoticeBinding implements ViewBinding {
  /**
   * bind casts its argument to CoordinatorLayout, so the layout's outermost element must be of
   * that type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnReadAll;

  @NonNull
  public final TextView btnUnread;

  @NonNull
  public final LinearLayout headerSummaryLayout;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Copies each view into its field with no null or tree checks. Only bind guarantees that the
   * views came from one root.
   */
  public ChainActivityNoticeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnAll, @NonNull ImageButton btnBack,
      @NonNull TextView btnReadAll, @NonNull TextView btnUnread,
      @NonNull LinearLayout headerSummaryLayout, @NonNull LinearLayout topLinearLayout,
      @NonNull TextView tvTitle, @NonNull TextView tvUnreadCount, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAll = btnAll;
    this.btnBack = btnBack;
    this.btnReadAll = btnReadAll;
    this.btnUnread = btnUnread;
    this.headerSummaryLayout = headerSummaryLayout;
    this.topLinearLayout = topLinearLayout;
    this.tvTitle = tvTitle;
    this.tvUnreadCount = tvUnreadCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, giving a standalone tree.
   */
  @NonNull
  public static ChainActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. The optional parent only supplies layout params. When
   * attachToParent is true, the root is added with addView, which requires parent to be non-null.
   */
  @NonNull
  public static ChainActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chain_activity_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids under rootView one at a time in this order, stopping at the first one that is
   * absent.
   */
  @NonNull
  public static ChainActivityNoticeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnAll;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnReadAll;
      TextView btnReadAll = ViewBindings.findChildViewById(rootView, id);
      if (btnReadAll == null) {
        break missingId;
      }

      id = R.id.btnUnread;
      TextView btnUnread = ViewBindings.findChildViewById(rootView, id);
      if (btnUnread == null) {
        break missingId;
      }

      id = R.id.headerSummaryLayout;
      LinearLayout headerSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerSummaryLayout == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast throws ClassCastException if rootView is
      // not a CoordinatorLayout.
      return new ChainActivityNoticeBinding((CoordinatorLayout) rootView, appBarLayout, btnAll,
          btnBack, btnReadAll, btnUnread, headerSummaryLayout, topLinearLayout, tvTitle,
          tvUnreadCount, viewPager);
    }
    // The resource name, for example package:id/btnReadAll, identifies the missing view in the
    // message instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
