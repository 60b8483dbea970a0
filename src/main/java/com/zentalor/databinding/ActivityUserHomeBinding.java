/*
 * Binds the user home screen's layout to typed references for its header, stats, tab buttons,
 * pager and top-bar controls. inflate builds the activity_user_home view tree and hands the root
 * to bind. bind finds every required view by id beneath that root, in a fixed order, and stops at
 * the first one it cannot find by throwing with that id's resource name. The outermost view is a
 * StretchSwipeRefreshLayout, stored both as rootView and as swipeRefresh. The CoordinatorLayout
 * holding the app bar and pager is a descendant found by id, not the root.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentalor.R;
import com.zentalor.widget.AvatarRingView;
import com.zentalor.widget.StretchSwipeRefreshLayout;

public final class ActivityUserHomeBinding implements ViewBinding {
  /**
   * This is the outermost view of the layout. bind requires it to be a StretchSwipeRefreshLayout
   * and puts the same object into swipeRefresh.
   */
  @NonNull
  public final StretchSwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AvatarRingView avatarRing;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnEditProfile;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final TextView btnTabExhibition;

  @NonNull
  public final TextView btnTabGallery;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  /**
   * Unlike the root coordinators of the gallery screen, this one is found by id as a descendant,
   * so it sits somewhere inside the refresh layout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorUserHome;

  @NonNull
  public final FloatingActionButton fabToTop;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPinnedTabs;

  @NonNull
  public final LinearLayout layoutStats;

  @NonNull
  public final LinearLayout layoutStatsRow;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final LinearLayout layoutUserBase;

  /**
   * Reading this field or rootView gives the same view, so anything set through either one applies
   * to the single refresh layout.
   */
  @NonNull
  public final StretchSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvImpressionEntry;

  @NonNull
  public final TextView tvLevelBadge;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrivateMessageEntry;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so bind accepts a view of any type under this id.
   */
  @NonNull
  public final View viewBgMask;

  @NonNull
  public final ViewPager2 viewPagerContent;

  /**
   * The constructor only assigns. The NonNull annotations are not checked at runtime, so a caller
   * other than bind must supply real views itself.
   */
  public ActivityUserHomeBinding(@NonNull StretchSwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AvatarRingView avatarRing,
      @NonNull ImageButton btnBack, @NonNull TextView btnEditProfile, @NonNull TextView btnFollow,
      @NonNull ImageButton btnMore, @NonNull TextView btnTabExhibition,
      @NonNull TextView btnTabGallery, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull CoordinatorLayout coordinatorUserHome, @NonNull FloatingActionButton fabToTop,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBackground,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutPinnedTabs,
      @NonNull LinearLayout layoutStats, @NonNull LinearLayout layoutStatsRow,
      @NonNull RelativeLayout layoutTopBar, @NonNull LinearLayout layoutUserBase,
      @NonNull StretchSwipeRefreshLayout swipeRefresh, @NonNull TextView tvFansCount,
      @NonNull TextView tvFollowCount, @NonNull TextView tvImpressionEntry,
      @NonNull TextView tvLevelBadge, @NonNull TextView tvLikeCount, @NonNull TextView tvLocation,
      @NonNull TextView tvNickname, @NonNull TextView tvPrivateMessageEntry,
      @NonNull TextView tvSex, @NonNull TextView tvSignature, @NonNull TextView tvTitle,
      @NonNull View viewBgMask, @NonNull ViewPager2 viewPagerContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarRing = avatarRing;
    this.btnBack = btnBack;
    this.btnEditProfile = btnEditProfile;
    this.btnFollow = btnFollow;
    this.btnMore = btnMore;
    this.btnTabExhibition = btnTabExhibition;
    this.btnTabGallery = btnTabGallery;
    this.collapsing = collapsing;
    this.coordinatorUserHome = coordinatorUserHome;
    this.fabToTop = fabToTop;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.layoutHeader = layoutHeader;
    this.layoutPinnedTabs = layoutPinnedTabs;
    this.layoutStats = layoutStats;
    this.layoutStatsRow = layoutStatsRow;
    this.layoutTopBar = layoutTopBar;
    this.layoutUserBase = layoutUserBase;
    this.swipeRefresh = swipeRefresh;
    this.tvFansCount = tvFansCount;
    this.tvFollowCount = tvFollowCount;
    this.tvImpressionEntry = tvImpressionEntry;
    this.tvLevelBadge = tvLevelBadge;
    this.tvLikeCount = tvLikeCount;
    this.tvLocation = tvLocation;
    this.tvNickname = tvNickname;
    this.tvPrivateMessageEntry = tvPrivateMessageEntry;
    this.tvSex = tvSex;
    this.tvSignature = tvSignature;
    this.tvTitle = tvTitle;
    this.viewBgMask = viewBgMask;
    this.viewPagerContent = viewPagerContent;
  }

  @Override
  @NonNull
  public StretchSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root gets layout params that fit that
    // parent. A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order. When several views are missing, only the
      // first one in this order is named in the exception, and fixing it may reveal the next.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatarRing;
      AvatarRingView avatarRing = ViewBindings.findChildViewById(rootView, id);
      if (avatarRing == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      TextView btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnTabExhibition;
      TextView btnTabExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnTabExhibition == null) {
        break missingId;
      }

      id = R.id.btnTabGallery;
      TextView btnTabGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnTabGallery == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.coordinatorUserHome;
      // A view that has this id but is not a CoordinatorLayout fails at this assignment with
      // ClassCastException instead of the missing-view error. The same holds for every typed
      // lookup here.
      CoordinatorLayout coordinatorUserHome = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorUserHome == null) {
        break missingId;
      }

      id = R.id.fabToTop;
      FloatingActionButton fabToTop = ViewBindings.findChildViewById(rootView, id);
      if (fabToTop == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutPinnedTabs;
      LinearLayout layoutPinnedTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinnedTabs == null) {
        break missingId;
      }

      id = R.id.layoutStats;
      LinearLayout layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = R.id.layoutStatsRow;
      LinearLayout layoutStatsRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatsRow == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.layoutUserBase;
      LinearLayout layoutUserBase = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserBase == null) {
        break missingId;
      }

      // The cast comes after the nineteen lookups above. So if the root has the wrong type and an
      // earlier view is missing, the missing-view error is thrown, not the ClassCastException.
      StretchSwipeRefreshLayout swipeRefresh = (StretchSwipeRefreshLayout) rootView;

      id = R.id.tvFansCount;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tvFollowCount;
      TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tvImpressionEntry;
      TextView tvImpressionEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvImpressionEntry == null) {
        break missingId;
      }

      id = R.id.tvLevelBadge;
      TextView tvLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelBadge == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPrivateMessageEntry;
      TextView tvPrivateMessageEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateMessageEntry == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBgMask;
      // Any view carrying this id satisfies the check, since only null is rejected.
      View viewBgMask = ViewBindings.findChildViewById(rootView, id);
      if (viewBgMask == null) {
        break missingId;
      }

      id = R.id.viewPagerContent;
      ViewPager2 viewPagerContent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContent == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through the cast local swipeRefresh,
      // which fills the constructor's first and twenty-first parameters.
      return new ActivityUserHomeBinding((StretchSwipeRefreshLayout) rootView, appBar, avatarRing,
          btnBack, btnEditProfile, btnFollow, btnMore, btnTabExhibition, btnTabGallery, collapsing,
          coordinatorUserHome, fabToTop, ivAvatar, ivBackground, layoutHeader, layoutPinnedTabs,
          layoutStats, layoutStatsRow, layoutTopBar, layoutUserBase, swipeRefresh, tvFansCount,
          tvFollowCount, tvImpressionEntry, tvLevelBadge, tvLikeCount, tvLocation, tvNickname,
          tvPrivateMessageEntry, tvSex, tvSignature, tvTitle, viewBgMask, viewPagerContent);
    }
    // Example: if tvSex is absent, id still holds R.id.tvSex here, and the exception message ends
    // with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
