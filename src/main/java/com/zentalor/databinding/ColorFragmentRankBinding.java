/*
 * Binds the color_fragment_rank layout: a ConstraintLayout root with ten children found by id.
 * These include a SwipeRefreshLayout, a NestedScrollView, a RecyclerView, a LinearLayout, a
 * FrameLayout and five TextViews. Both inflate overloads inflate the tree and then call bind,
 * which also works on a view inflated elsewhere. bind looks up the children one at a time in
 * declaration order. It builds the binding only once all ten are found; otherwise it throws a
 * NullPointerException naming the first id that was missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ColorFragmentRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnInviteChallenge;

  /**
   * Typed as LinearLayout, so the layout view with this id must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * Bound as a separate field, so it can be reached directly whether or not it sits inside
   * swipeRefreshLayout; the lookup searches the whole subtree below the root.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvRank;

  /**
   * Comes from the AndroidX swiperefreshlayout library. Only the view is bound here, so refresh
   * listeners have to be attached elsewhere.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvMyLevel;

  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyRank;

  @NonNull
  public final TextView tvMyStep;

  public ColorFragmentRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnInviteChallenge, @NonNull LinearLayout layoutEmpty,
      @NonNull FrameLayout loadingOverlay, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvRank, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvMyLevel, @NonNull TextView tvMyName, @NonNull TextView tvMyRank,
      @NonNull TextView tvMyStep) {
    this.rootView = rootView;
    this.btnInviteChallenge = btnInviteChallenge;
    this.layoutEmpty = layoutEmpty;
    this.loadingOverlay = loadingOverlay;
    this.nestedScrollView = nestedScrollView;
    this.rvRank = rvRank;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvMyLevel = tvMyLevel;
    this.tvMyName = tvMyName;
    this.tvMyRank = tvMyRank;
    this.tvMyStep = tvMyStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type, so callers get the concrete root without a cast.
    return rootView;
  }

  @NonNull
  public static ColorFragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params; the addView that
    // follows attaches the view and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.color_fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentRankBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Assigning id before each lookup keeps it pointing at the view being searched, so the throw
    // after the block always reports the lookup that failed. If rvRank is missing, id is
    // R.id.rvRank, and the five lookups after it are skipped.
    missingId: {
      id = R.id.btnInviteChallenge;
      TextView btnInviteChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteChallenge == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The target type comes from the variable declaration. A view of a different class under
      // this id throws ClassCastException at this assignment, not the missing-view exception.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvRank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // Looked up below the root like the other children, so the root itself is never a
      // SwipeRefreshLayout in this binding.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvMyLevel;
      TextView tvMyLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLevel == null) {
        break missingId;
      }

      id = R.id.tvMyName;
      TextView tvMyName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyName == null) {
        break missingId;
      }

      id = R.id.tvMyRank;
      TextView tvMyRank = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRank == null) {
        break missingId;
      }

      id = R.id.tvMyStep;
      TextView tvMyStep = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStep == null) {
        break missingId;
      }

      // All ten children were null-checked above. Only the root cast can still fail, and it throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ColorFragmentRankBinding((ConstraintLayout) rootView, btnInviteChallenge,
          layoutEmpty, loadingOverlay, nestedScrollView, rvRank, swipeRefreshLayout, tvMyLevel,
          tvMyName, tvMyRank, tvMyStep);
    }
    // getResourceName expands the numeric id into its package:id/entry name, and that name is
    // appended to the message, for example one ending in id/tvMyStep when tvMyStep is the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
