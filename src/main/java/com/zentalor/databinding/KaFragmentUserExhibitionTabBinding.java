/*
 * Binds the ka_fragment_user_exhibition_tab layout, whose root is a LinearLayout, to three sort
 * labels and a ViewPager2. inflate creates the tree without attaching, optionally adds it to the
 * parent, then calls bind. bind finds the four children by id in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

public final class KaFragmentUserExhibitionTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView btnSortFeatured;

  @NonNull
  public final TextView btnSortHot;

  @NonNull
  public final TextView btnSortLatest;

  /**
   * A ViewPager2 from androidx.viewpager2. bind assigns the lookup result to this type, so any
   * other view type under this id throws ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public KaFragmentUserExhibitionTabBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView btnSortFeatured, @NonNull TextView btnSortHot,
      @NonNull TextView btnSortLatest, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.btnSortFeatured = btnSortFeatured;
    this.btnSortHot = btnSortHot;
    this.btnSortLatest = btnSortLatest;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static KaFragmentUserExhibitionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaFragmentUserExhibitionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the returned view is the layout root that bind
    // expects. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.ka_fragment_user_exhibition_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaFragmentUserExhibitionTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that just failed. Only the return inside the block
    // skips the error code below.
    missingId: {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast after all four
      // children are found.
      return new KaFragmentUserExhibitionTabBinding((LinearLayout) rootView, btnSortFeatured,
          btnSortHot, btnSortLatest, viewPager);
    }
    // Only reached when a lookup returned null. The resource name of that id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
