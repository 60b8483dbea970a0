/*
 * Binds the chain_activity_detail layout to a typed object with twenty required views, among them
 * a NestedScrollView, a RecyclerView and a second FrameLayout next to the root. Calls flow from
 * inflate into bind. bind looks up each id under the root in a fixed order and passes the results
 * to the constructor. If any view is missing, bind throws and names the first absent id instead of
 * building a partial binding. The finished object holds nothing but these final view references
 * from a single tree.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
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

/**
 * Instances are meant to come from bind, directly or through inflate. The constructor itself never
 * checks that the views exist or belong together.
 */
public final class ChainActivityDetailBinding implements ViewBinding {
  /**
   * The outer FrameLayout of the layout. It is a different view from loadingOverlay, which is
   * looked up by id beneath it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnInviteFriend;

  @NonNull
  public final TextView btnJoinBaton;

  @NonNull
  public final ImageButton btnReport;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView ivTopPreview;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout participantContainer;

  @NonNull
  public final HorizontalScrollView participantScrollView;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView tvStepCountHint;

  @NonNull
  public final TextView tvStepProgress;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each parameter to its matching field without checking. Several parameters have the
   * same type, so the order bind passes them in is the only thing keeping each field paired with
   * the right view.
   */
  public ChainActivityDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageButton btnBack,
      @NonNull TextView btnInviteFriend, @NonNull TextView btnJoinBaton,
      @NonNull ImageButton btnReport, @NonNull LinearLayout emptyLayout,
      @NonNull ImageView ivTopPreview, @NonNull FrameLayout loadingOverlay,
      @NonNull TextView loadingText, @NonNull LinearLayout participantContainer,
      @NonNull HorizontalScrollView participantScrollView, @NonNull RecyclerView rvSteps,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout topLinearLayout,
      @NonNull TextView tvStepCountHint, @NonNull TextView tvStepProgress,
      @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskTitle, @NonNull TextView tvTheme,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnInviteFriend = btnInviteFriend;
    this.btnJoinBaton = btnJoinBaton;
    this.btnReport = btnReport;
    this.emptyLayout = emptyLayout;
    this.ivTopPreview = ivTopPreview;
    this.loadingOverlay = loadingOverlay;
    this.loadingText = loadingText;
    this.participantContainer = participantContainer;
    this.participantScrollView = participantScrollView;
    this.rvSteps = rvSteps;
    this.scrollView = scrollView;
    this.topLinearLayout = topLinearLayout;
    this.tvStepCountHint = tvStepCountHint;
    this.tvStepProgress = tvStepProgress;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTheme = tvTheme;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored root, with the return type narrowed to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attach.
   */
  @NonNull
  public static ChainActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params. Leaving attach false
    // makes inflate return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.chain_activity_detail, parent, false);
    // The caller's attach request is carried out here. A true flag with a null parent makes
    // addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if bind throws, the root has already joined the parent.
    return bind(root);
  }

  /**
   * Needs a FrameLayout root with every required id somewhere beneath it. Works on trees inflated
   * by other code as well.
   */
  @NonNull
  public static ChainActivityDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null result breaks out of this labeled block and skips the constructor. id still holds
    // the value that failed, and the code below reports it.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first absence. With bottomBar and tvTitle both missing, only bottomBar
      // is named, because everything after it is skipped.
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnInviteFriend;
      TextView btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      id = R.id.btnJoinBaton;
      TextView btnJoinBaton = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinBaton == null) {
        break missingId;
      }

      id = R.id.btnReport;
      ImageButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ivTopPreview;
      ImageView ivTopPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTopPreview == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.participantContainer;
      LinearLayout participantContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantContainer == null) {
        break missingId;
      }

      id = R.id.participantScrollView;
      HorizontalScrollView participantScrollView = ViewBindings.findChildViewById(rootView, id);
      if (participantScrollView == null) {
        break missingId;
      }

      id = R.id.rvSteps;
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The generic lookup casts to the declared type. A view with this id that is not a
      // NestedScrollView throws ClassCastException here instead of being reported as missing.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.tvStepCountHint;
      TextView tvStepCountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCountHint == null) {
        break missingId;
      }

      id = R.id.tvStepProgress;
      TextView tvStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvStepProgress == null) {
        break missingId;
      }

      id = R.id.tvTaskDesc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty views were found. If the root itself is not a FrameLayout,
      // this cast throws ClassCastException.
      return new ChainActivityDetailBinding((FrameLayout) rootView, bottomBar, btnBack,
          btnInviteFriend, btnJoinBaton, btnReport, emptyLayout, ivTopPreview, loadingOverlay,
          loadingText, participantContainer, participantScrollView, rvSteps, scrollView,
          topLinearLayout, tvStepCountHint, tvStepProgress, tvTaskDesc, tvTaskTitle, tvTheme,
          tvTitle);
    }
    // getResourceName gives the package:type/entry form of the failed id. It throws
    // Resources.NotFoundException if these resources do not define the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException whose message ends with that resource name, so
    // callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
