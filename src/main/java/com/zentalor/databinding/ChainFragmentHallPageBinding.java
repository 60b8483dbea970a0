/*
 * Binds the hall page layout, a FrameLayout root holding a RecyclerView, a SwipeRefreshLayout and
 * a FrameLayout used as a loading view. inflate builds the layout and calls bind. bind resolves
 * the three children by id in a fixed order and either returns a complete binding or throws naming
 * the first missing id.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/** ViewBinding class for reusable layout R.layout.chain_fragment_hall_page. */
public final class ChainFragmentHallPageBinding implements ViewBinding {
  @NonNull public final FrameLayout rootLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final SwipeRefreshLayout refreshLayout;

  @NonNull public final FrameLayout loadingView;

  public ChainFragmentHallPageBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull FrameLayout loadingView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChainFragmentHallPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainFragmentHallPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent while
    // keeping it detached, so bind receives the page root rather than parent.
    View root = inflater.inflate(R.layout.chain_fragment_hall_page, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainFragmentHallPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The id R.id.viewLoading fills the loadingView field; the local and field names differ but
      // refer to the same view.
      id = R.id.viewLoading;
      FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only after all three lookups pass, and it throws
      // ClassCastException if the layout root has another type.
      return new ChainFragmentHallPageBinding((FrameLayout) rootView, recyclerView, refreshLayout,
          viewLoading);
    }
    // getResourceName turns the numeric id that failed into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
