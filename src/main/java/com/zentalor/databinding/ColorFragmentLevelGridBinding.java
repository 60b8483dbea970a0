/*
 * Binds the color_fragment_level_grid layout: a CoordinatorLayout root holding an AppBarLayout,
 * two CardViews, a FrameLayout, a RecyclerView and a TextView. The inflate overloads inflate the
 * tree and pass it to bind, which also accepts a view that has already been inflated. bind finds
 * all six children by id before building the binding, and throws, naming the first missing child,
 * if any lookup fails. The returned binding exposes the CoordinatorLayout through getRoot.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zentalor.R;

public final class ColorFragmentLevelGridBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * AppBarLayout comes from the Material Components library; bind requires the view under this id
   * to be of that type.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardHeader;

  @NonNull
  public final CardView listCard;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final RecyclerView rvLevels;

  @NonNull
  public final TextView tvProgress;

  public ColorFragmentLevelGridBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardHeader, @NonNull CardView listCard,
      @NonNull FrameLayout loadingOverlay, @NonNull RecyclerView rvLevels,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardHeader = cardHeader;
    this.listCard = listCard;
    this.loadingOverlay = loadingOverlay;
    this.rvLevels = rvLevels;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows the return type to CoordinatorLayout, so callers get the concrete root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ColorFragmentLevelGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentLevelGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot means parent is used only for layout params; the addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.color_fragment_level_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentLevelGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The lookups run in field order. If loadingOverlay is missing, the three views before it are
    // found, then the break leaves id equal to R.id.loadingOverlay, and rvLevels and tvProgress
    // are never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardHeader;
      CardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.listCard;
      CardView listCard = ViewBindings.findChildViewById(rootView, id);
      if (listCard == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      // findChildViewById searches only below rootView, so this id has to belong to a descendant,
      // not to the root.
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.rvLevels;
      RecyclerView rvLevels = ViewBindings.findChildViewById(rootView, id);
      if (rvLevels == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root throws
      // ClassCastException even when every child was found.
      return new ColorFragmentLevelGridBinding((CoordinatorLayout) rootView, appBarLayout,
          cardHeader, listCard, loadingOverlay, rvLevels, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
