/*
 * Binds the color_activity_level_select layout to typed fields: a ConstraintLayout root with a
 * back image, a tab bar with two tab labels and two indicator views, a top bar and a ViewPager2.
 * Both inflate methods create the root and pass it to bind. bind resolves the eight children in a
 * fixed order and throws a NullPointerException naming the first missing id. Only then does it
 * cast the root and build the binding.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

public final class ColorActivityLevelSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout tabBar;

  /**
   * The two indicators are plain View fields, so only View methods are available on them through
   * the binding.
   */
  @NonNull
  public final View tabIndicatorLeft;

  @NonNull
  public final View tabIndicatorRight;

  @NonNull
  public final TextView tabLevel;

  @NonNull
  public final TextView tabRank;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views as given, with no lookups or checks; bind is the path that verifies them
   * against a real tree.
   */
  public ColorActivityLevelSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout tabBar, @NonNull View tabIndicatorLeft,
      @NonNull View tabIndicatorRight, @NonNull TextView tabLevel, @NonNull TextView tabRank,
      @NonNull LinearLayout topBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tabBar = tabBar;
    this.tabIndicatorLeft = tabIndicatorLeft;
    this.tabIndicatorRight = tabIndicatorRight;
    this.tabLevel = tabLevel;
    this.tabRank = tabRank;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorActivityLevelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivityLevelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind casts; attachToParent true
    // needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.color_activity_level_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivityLevelSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The reported id depends on this order: with tabRank and viewPager both missing, id holds
    // tabRank's id at the break.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tabBar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tabIndicatorLeft;
      View tabIndicatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorLeft == null) {
        break missingId;
      }

      id = R.id.tabIndicatorRight;
      View tabIndicatorRight = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorRight == null) {
        break missingId;
      }

      id = R.id.tabLevel;
      TextView tabLevel = ViewBindings.findChildViewById(rootView, id);
      if (tabLevel == null) {
        break missingId;
      }

      id = R.id.tabRank;
      TextView tabRank = ViewBindings.findChildViewById(rootView, id);
      if (tabRank == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ColorActivityLevelSelectBinding((ConstraintLayout) rootView, btnBack, tabBar,
          tabIndicatorLeft, tabIndicatorRight, tabLevel, tabRank, topBar, viewPager);
    }
    // getResourceName gives the package-qualified name, so the text ends in id/ followed by the
    // missing entry, such as id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
