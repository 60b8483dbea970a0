/*
 * Binds the user list screen's layout. inflate builds the activity_user_list view tree, and bind
 * collects ten child views from it by id, throwing with the resource name of the first missing
 * one. The root RelativeLayout is exposed both as rootView and as rootUserList, and every other
 * field is found by id beneath it.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ActivityUserListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutTopBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object as rootView: bind casts the root into it instead of looking up an id.
   */
  @NonNull
  public final RelativeLayout rootUserList;

  /**
   * This field is found by id as a descendant, so here the refresh layout is not the root. The
   * root is the RelativeLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmptySub;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so a view of any type under this id passes bind.
   */
  @NonNull
  public final View viewTopLine;

  /**
   * The constructor only assigns. The NonNull annotations are not enforced at runtime, so callers
   * other than bind must pass real views.
   */
  public ActivityUserListBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutTopBar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rootUserList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmptySub,
      @NonNull TextView tvEmptyTitle, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutEmpty = layoutEmpty;
    this.layoutTopBar = layoutTopBar;
    this.recyclerView = recyclerView;
    this.rootUserList = rootUserList;
    this.swipeRefresh = swipeRefresh;
    this.tvEmptySub = tvEmptySub;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but the root is attached only when asked. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order, so when several views are missing, the
      // exception names only the first of them.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      LinearLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs after the first four lookups. A root that is not a RelativeLayout fails here
      // with ClassCastException, unless one of those views was already reported missing.
      RelativeLayout rootUserList = (RelativeLayout) rootView;

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmptySub;
      TextView tvEmptySub = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySub == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTopLine;
      View viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      // rootView is passed both as the root and as rootUserList, so the two fields always refer to
      // one view.
      return new ActivityUserListBinding((RelativeLayout) rootView, btnBack, layoutEmpty,
          layoutTopBar, recyclerView, rootUserList, swipeRefresh, tvEmptySub, tvEmptyTitle,
          tvSubTitle, tvTitle, viewTopLine);
    }
    // Example: with recyclerView absent, id holds R.id.recyclerView here, and the message ends
    // with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
