/*
 * Binds the fragment_trends_gallery_tab layout: a FrameLayout root plus seven required children,
 * covering a swipe-to-refresh list, two progress bars, a load-more row and a button. inflate
 * creates the view tree and always ends in bind. bind can also be called on its own with a root
 * inflated elsewhere. bind checks each child in a fixed order before building the instance, so a
 * returned binding has every field set and none can be null. If a lookup comes back empty, no
 * binding is created and the caller gets a NullPointerException carrying that view's resource
 * name.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class FragmentTrendsGalleryTabBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the only field that is not found by ID, because bind receives
   * it directly and casts it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton toTopButton;

  @NonNull
  public final LinearLayout loadMoreLayout;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView loadMoreText;

  public FragmentTrendsGalleryTabBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton toTopButton, @NonNull LinearLayout loadMoreLayout,
      @NonNull ProgressBar loadMoreProgress, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.toTopButton = toTopButton;
    this.loadMoreLayout = loadMoreLayout;
    this.loadMoreProgress = loadMoreProgress;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendsGalleryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers that have no container, such as a detached view. It
    // inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendsGalleryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout root itself. When
    // attachToParent is true, addView appends that root as parent's last child. That case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_trends_gallery_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendsGalleryTabBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its ID.
    int id;
    missingId: {
      // Each lookup records its ID in id first. If the lookup returns null, the break leaves the
      // block with id naming exactly that view.
      id = R.id.btnToTop;
      ImageButton toTopButton = ViewBindings.findChildViewById(rootView, id);
      if (toTopButton == null) {
        break missingId;
      }

      id = R.id.layoutLoadMore;
      LinearLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      // pbLoadMore and progressBar are separate IDs and both must be present. The first fills
      // loadMoreProgress and the second fills progressBar.
      id = R.id.pbLoadMore;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The swipeRefreshLayout ID is stored under the field name swipeRefresh, so the field and ID
      // names differ here.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvLoadMore;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      // Runs only after all seven children were found. The root cast to FrameLayout happens last,
      // so an absent child is reported before any wrong root type is.
      return new FragmentTrendsGalleryTabBinding((FrameLayout) rootView, toTopButton,
          loadMoreLayout, loadMoreProgress, progressBar, recyclerView, swipeRefresh, loadMoreText);
    }
    // The lookup failure is turned into a readable message: the int ID becomes its full resource
    // name and is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
