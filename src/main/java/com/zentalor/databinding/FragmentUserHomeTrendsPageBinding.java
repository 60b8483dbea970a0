/*
 * Binds the fragment_user_home_trends_page layout, which holds a list, a loading panel and an
 * empty-state panel with an image, title, subtitle and create button. Inflation goes through the
 * inflate overloads into bind. bind resolves nine required children in declaration order and
 * passes them, with the FrameLayout root, to the constructor. The instance is only an immutable
 * holder, and callers decide which panel is visible through its fields. If one child is absent,
 * bind throws instead of returning a partial binding, naming the first ID it could not find.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class FragmentUserHomeTrendsPageBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, cast from the inflated view in bind, and it is what getRoot hands
   * back for setting as the fragment's content.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView createNowButton;

  /**
   * A second FrameLayout, separate from rootView. bind finds it under rootView by its own
   * emptyContentContainer ID rather than taking the root.
   */
  @NonNull
  public final FrameLayout emptyContentContainer;

  @NonNull
  public final NestedScrollView emptyScrollView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  public FragmentUserHomeTrendsPageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView createNowButton, @NonNull FrameLayout emptyContentContainer,
      @NonNull NestedScrollView emptyScrollView, @NonNull ImageView emptyImage,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout loadingLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptySubtitle,
      @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.createNowButton = createNowButton;
    this.emptyContentContainer = emptyContentContainer;
    this.emptyScrollView = emptyScrollView;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserHomeTrendsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, then binds the result the same way the
    // three-argument overload does.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserHomeTrendsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root so bind can cast it. parent only
    // supplies layout params until addView attaches the root below.
    View root = inflater.inflate(R.layout.fragment_user_home_trends_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserHomeTrendsPageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its ID.
    int id;
    missingId: {
      // id is set before every lookup, so when a lookup fails the break carries the failing ID out
      // to the message code after the block.
      id = R.id.btnCreateNow;
      TextView createNowButton = ViewBindings.findChildViewById(rootView, id);
      if (createNowButton == null) {
        break missingId;
      }

      id = R.id.emptyContentContainer;
      FrameLayout emptyContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentContainer == null) {
        break missingId;
      }

      id = R.id.emptyScrollView;
      NestedScrollView emptyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emptyScrollView == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // recyclerView is an ID name that other bindings in this package also use. bind searches
      // only within this rootView, so it resolves to this layout's list.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmptySub;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // Only reachable when all nine children were found. The constructor stores each reference as
      // given, and the root cast throws ClassCastException if the layout's top element is not a
      // FrameLayout.
      return new FragmentUserHomeTrendsPageBinding((FrameLayout) rootView, createNowButton,
          emptyContentContainer, emptyScrollView, emptyImage, emptyLayout, loadingLayout,
          recyclerView, emptySubtitle, emptyTitle);
    }
    // getResourceName makes the message readable. For example, an absent ivEmpty yields a message
    // ending in id/ivEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
