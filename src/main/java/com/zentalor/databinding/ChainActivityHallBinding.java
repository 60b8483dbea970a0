/*
 * Holds typed references to the views of the chain_activity_hall layout, whose top view is a
 * CoordinatorLayout. inflate builds the tree from that layout and passes its root to bind. bind
 * looks up eighteen required children by ID in a fixed order, casts the root, and hands everything
 * to the constructor, which stores each in a public final field. If any lookup returns null,
 * binding stops and throws, so every returned instance has all fields set.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.zentalor.R;

public final class ChainActivityHallBinding implements ViewBinding {
  /**
   * The only field not found by lookup: bind fills it by casting rootView itself, and getRoot
   * returns it.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnMy;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final TextView btnSortHot;

  @NonNull
  public final TextView btnSortLatest;

  @NonNull
  public final TextView btnSortRecommend;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout headerFilterLayout;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final HorizontalScrollView sortScrollView;

  @NonNull
  public final TextView tabCompleted;

  @NonNull
  public final TextView tabRunning;

  @NonNull
  public final HorizontalScrollView tagScrollView;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  public ChainActivityHallBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnMy, @NonNull TextView btnSearch, @NonNull TextView btnSortHot,
      @NonNull TextView btnSortLatest, @NonNull TextView btnSortRecommend,
      @NonNull EditText etSearch, @NonNull LinearLayout headerFilterLayout,
      @NonNull RecyclerView rvTags, @NonNull LinearLayout sortContainer,
      @NonNull HorizontalScrollView sortScrollView, @NonNull TextView tabCompleted,
      @NonNull TextView tabRunning, @NonNull HorizontalScrollView tagScrollView,
      @NonNull LinearLayout topLinearLayout, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.btnMy = btnMy;
    this.btnSearch = btnSearch;
    this.btnSortHot = btnSortHot;
    this.btnSortLatest = btnSortLatest;
    this.btnSortRecommend = btnSortRecommend;
    this.etSearch = etSearch;
    this.headerFilterLayout = headerFilterLayout;
    this.rvTags = rvTags;
    this.sortContainer = sortContainer;
    this.sortScrollView = sortScrollView;
    this.tabCompleted = tabCompleted;
    this.tabRunning = tabRunning;
    this.tagScrollView = tagScrollView;
    this.topLinearLayout = topLinearLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChainActivityHallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainActivityHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root rather than
    // parent, which bind needs; the requested attach is done with addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.chain_activity_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays there.
    return bind(root);
  }

  @NonNull
  public static ChainActivityHallBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still naming the absent view; success
    // always returns inside the block, so the code after it runs only on failure.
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

      id = R.id.btnMy;
      ImageButton btnMy = ViewBindings.findChildViewById(rootView, id);
      if (btnMy == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSortHot;
      TextView btnSortHot = ViewBindings.findChildViewById(rootView, id);
      if (btnSortHot == null) {
        break missingId;
      }

      id = R.id.btnSortLatest;
      TextView btnSortLatest = ViewBindings.findChildViewById(rootView, id);
      if (btnSortLatest == null) {
        break missingId;
      }

      id = R.id.btnSortRecommend;
      TextView btnSortRecommend = ViewBindings.findChildViewById(rootView, id);
      if (btnSortRecommend == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.headerFilterLayout;
      LinearLayout headerFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerFilterLayout == null) {
        break missingId;
      }

      id = R.id.rvTags;
      // RecyclerView and ViewPager2 are bound like any other view; nothing in this class sets
      // their adapters or layout managers.
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.sortContainer;
      LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.sortScrollView;
      HorizontalScrollView sortScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sortScrollView == null) {
        break missingId;
      }

      id = R.id.tabCompleted;
      TextView tabCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tabCompleted == null) {
        break missingId;
      }

      id = R.id.tabRunning;
      TextView tabRunning = ViewBindings.findChildViewById(rootView, id);
      if (tabRunning == null) {
        break missingId;
      }

      id = R.id.tagScrollView;
      HorizontalScrollView tagScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tagScrollView == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after all eighteen lookups succeed, so a root of
      // another type fails with ClassCastException rather than the missing-view error.
      return new ChainActivityHallBinding((CoordinatorLayout) rootView, appBarLayout, btnBack,
          btnMy, btnSearch, btnSortHot, btnSortLatest, btnSortRecommend, etSearch,
          headerFilterLayout, rvTags, sortContainer, sortScrollView, tabCompleted, tabRunning,
          tagScrollView, topLinearLayout, tvTitle, viewPager);
    }
    // id holds the first ID not found in lookup order; getResourceName gives its full resource
    // name, so a missing viewPager produces a message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no partly bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
