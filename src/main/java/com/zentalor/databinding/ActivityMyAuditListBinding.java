/*
 * Binds the activity_my_audit_list layout. inflate builds the tree and passes its root to bind,
 * which resolves nine children by id and passes them, with the root, to the constructor. Every
 * returned binding therefore has all ten fields set, and a missing child makes bind throw. The
 * children include a SwipeRefreshLayout and a RecyclerView, each reachable as its own field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ActivityMyAuditListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as TextView, so bind accepts any TextView or subclass found under this id.
   */
  @NonNull
  public final TextView btnCreateNow;

  @NonNull
  public final LinearLayout layoutEmptyWorks;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvEmptySub;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views as given without null checks; bind is the path that ensures each one was
   * found.
   */
  public ActivityMyAuditListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView btnCreateNow,
      @NonNull LinearLayout layoutEmptyWorks, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RelativeLayout topBar,
      @NonNull TextView tvEmptySub, @NonNull TextView tvEmptyTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateNow = btnCreateNow;
    this.layoutEmptyWorks = layoutEmptyWorks;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.topBar = topBar;
    this.tvEmptySub = tvEmptySub;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAuditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAuditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so the root gets layout params suited to parent without being
    // attached. bind then receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_my_audit_list, parent, false);
    // A null parent with attachToParent set to true fails here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAuditListBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    // Any failed lookup breaks out to the error path below. id always holds the id of the last
    // lookup tried.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateNow;
      TextView btnCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNow == null) {
        break missingId;
      }

      id = R.id.layoutEmptyWorks;
      LinearLayout layoutEmptyWorks = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyWorks == null) {
        break missingId;
      }

      // The search covers every descendant of rootView, so recyclerView is found even when it sits
      // inside swipeRefresh.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout, and the argument order must match the constructor.
      return new ActivityMyAuditListBinding((ConstraintLayout) rootView, btnBack, btnCreateNow,
          layoutEmptyWorks, recyclerView, swipeRefresh, topBar, tvEmptySub, tvEmptyTitle, tvTitle);
    }
    // Only the first missing id is reported, turned into its package:type/entry name, for example
    // a name ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
