/*
 * Binds the ka_activity_exhibition_hall layout, whose root is a CoordinatorLayout, to fourteen
 * typed children: a back button, three sort buttons, a history button, three scroll views with
 * their containers, two text views and a ViewPager2. inflate creates the tree and passes its root
 * to bind. bind looks up each child by id in alphabetical field order and stops at the first one
 * missing. Only when all fourteen are found does it cast the root and call the constructor, so a
 * returned binding has every field set.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

public final class KaActivityExhibitionHallBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout after all child lookups, so a root of another type
   * throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The age, category and source groups each have a LinearLayout container and a
   * HorizontalScrollView. bind looks up each of these views by its own id, with no check that one
   * sits inside the other.
   */
  @NonNull
  public final LinearLayout ageGroupContainer;

  @NonNull
  public final HorizontalScrollView ageScrollView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Apart from btnBack, which is an ImageButton, the btn-prefixed fields are TextView. The layout
   * elements for these ids must be TextView or a subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final TextView btnHistoryExhibition;

  @NonNull
  public final TextView btnSortFeatured;

  @NonNull
  public final TextView btnSortHot;

  @NonNull
  public final TextView btnSortLatest;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final HorizontalScrollView categoryScrollView;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final HorizontalScrollView sourceScrollView;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns each argument to its field without checks. Non-null fields are ensured only when the
   * binding comes from bind.
   */
  public KaActivityExhibitionHallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout ageGroupContainer, @NonNull HorizontalScrollView ageScrollView,
      @NonNull ImageButton btnBack, @NonNull TextView btnHistoryExhibition,
      @NonNull TextView btnSortFeatured, @NonNull TextView btnSortHot,
      @NonNull TextView btnSortLatest, @NonNull LinearLayout categoryContainer,
      @NonNull HorizontalScrollView categoryScrollView, @NonNull LinearLayout sourceContainer,
      @NonNull HorizontalScrollView sourceScrollView, @NonNull TextView tvSub,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ageGroupContainer = ageGroupContainer;
    this.ageScrollView = ageScrollView;
    this.btnBack = btnBack;
    this.btnHistoryExhibition = btnHistoryExhibition;
    this.btnSortFeatured = btnSortFeatured;
    this.btnSortHot = btnSortHot;
    this.btnSortLatest = btnSortLatest;
    this.categoryContainer = categoryContainer;
    this.categoryScrollView = categoryScrollView;
    this.sourceContainer = sourceContainer;
    this.sourceScrollView = sourceScrollView;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaActivityExhibitionHallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflater has no parent from which to build layout params
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaActivityExhibitionHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is a separate addView call, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ka_activity_exhibition_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaActivityExhibitionHallBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup sets id before searching, so at a break id still names the view that was not
    // found. Views later in the chain are not checked after a failure.
    missingId: {
      id = R.id.ageGroupContainer;
      LinearLayout ageGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupContainer == null) {
        break missingId;
      }

      id = R.id.ageScrollView;
      HorizontalScrollView ageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ageScrollView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHistoryExhibition;
      TextView btnHistoryExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryExhibition == null) {
        break missingId;
      }

      id = R.id.btnSortFeatured;
      TextView btnSortFeatured = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFeatured == null) {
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

      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryScrollView;
      HorizontalScrollView categoryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (categoryScrollView == null) {
        break missingId;
      }

      // Example: with all views through categoryScrollView found and sourceContainer absent, the
      // block exits here. The message names sourceContainer's resource, whether or not the views
      // after it exist.
      id = R.id.sourceContainer;
      LinearLayout sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = R.id.sourceScrollView;
      HorizontalScrollView sourceScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sourceScrollView == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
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

      // Reached only when all fourteen lookups returned non-null.
      return new KaActivityExhibitionHallBinding((CoordinatorLayout) rootView, ageGroupContainer,
          ageScrollView, btnBack, btnHistoryExhibition, btnSortFeatured, btnSortHot, btnSortLatest,
          categoryContainer, categoryScrollView, sourceContainer, sourceScrollView, tvSub, tvTitle,
          viewPager);
    }
    // Builds the exception text from the resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
