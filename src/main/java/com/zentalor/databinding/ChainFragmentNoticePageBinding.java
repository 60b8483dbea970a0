/*
 * Binds the notice page layout, in which the root is a SwipeRefreshLayout containing a
 * RecyclerView. Only the RecyclerView is found by id. The root is cast once and stored in both
 * rootLayout and refreshLayout, so those two fields are one object. Callers use inflate to build
 * the tree, or bind on a tree already inflated from this layout.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/** ViewBinding class for reusable layout R.layout.chain_fragment_notice_page. */
public final class ChainFragmentNoticePageBinding implements ViewBinding {
  @NonNull public final SwipeRefreshLayout rootLayout;

  @NonNull public final RecyclerView recyclerView;

  /**
   * Holds the same view as rootLayout; nothing separate is looked up for it.
   */
  @NonNull public final SwipeRefreshLayout refreshLayout;

  public ChainFragmentNoticePageBinding(@NonNull SwipeRefreshLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChainFragmentNoticePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainFragmentNoticePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root, not parent, comes back for bind to cast. Attachment,
    // when requested, happens through addView.
    View root = inflater.inflate(R.layout.chain_fragment_notice_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainFragmentNoticePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root doubles as the refresh layout. A root of any other type makes this cast throw
      // ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new ChainFragmentNoticePageBinding((SwipeRefreshLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // Only the RecyclerView can be missing here, so the message always names R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
