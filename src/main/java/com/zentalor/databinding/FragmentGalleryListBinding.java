/*
 * Holds typed references to the views declared in the fragment_gallery_list layout, so callers
 * don't need repeated lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds six required children by ID and stores them, with the
 * FrameLayout root, in one instance whose fields never change. A caller can inflate through this
 * class or hand an already inflated root straight to bind. Either way, one absent child stops
 * construction with an exception that names its ID.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentalor.R;

public final class FragmentGalleryListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to FrameLayout, so the layout's top element
   * has to be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView createNowButton;

  @NonNull
  public final LinearLayout emptyWorksLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  public FragmentGalleryListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView createNowButton, @NonNull LinearLayout emptyWorksLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView emptySubtitle, @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.createNowButton = createNowButton;
    this.emptyWorksLayout = emptyWorksLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and false leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because the inflater would then return
    // the parent instead of the layout's own root. Attaching is done separately by addView, so
    // bind always receives the fragment_gallery_list root.
    View root = inflater.inflate(R.layout.fragment_gallery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that just
      // failed. The lookups run in this fixed order, so only the first absent view is reported.
      id = R.id.btnCreateNow;
      TextView createNowButton = ViewBindings.findChildViewById(rootView, id);
      if (createNowButton == null) {
        break missingId;
      }

      id = R.id.layoutEmptyWorks;
      LinearLayout emptyWorksLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyWorksLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentGalleryListBinding((FrameLayout) rootView, createNowButton,
          emptyWorksLayout, recyclerView, refreshLayout, emptySubtitle, emptyTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, an
    // absent btnCreateNow is reported with a name ending in id/btnCreateNow rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
