/*
 * Binds the color_dialog_rank_share layout: a FrameLayout root holding seventeen child views found
 * by id. These are TextViews, two LinearLayouts, a CardView and a RecyclerView. The inflate
 * overloads build the view tree and then call bind, which can also be applied to an already
 * inflated view. bind looks up the children in declaration order and builds the binding only after
 * every one has been found. The first child it cannot find ends the search and is named in the
 * thrown exception, so a single call never reports more than one missing id.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ColorDialogRankShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnShareMore;

  @NonNull
  public final TextView btnShareTimeline;

  @NonNull
  public final TextView btnShareWx;

  /**
   * Typed as LinearLayout, so bind requires the view with this id to be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout layoutAnswerBoard;

  /**
   * Found by id like the other children. It does not have to be a direct child of the root,
   * because the lookup searches the whole subtree.
   */
  @NonNull
  public final CardView posterCard;

  @NonNull
  public final LinearLayout posterRoot;

  /**
   * Only the RecyclerView itself is bound here; the adapter and layout manager have to be set
   * elsewhere before it can show any rows.
   */
  @NonNull
  public final RecyclerView rvAnswerBoard;

  @NonNull
  public final TextView tvAnswerTip;

  @NonNull
  public final TextView tvPosterCenterSub;

  @NonNull
  public final TextView tvPosterCenterTitle;

  @NonNull
  public final TextView tvPosterLevel;

  @NonNull
  public final TextView tvPosterRule;

  @NonNull
  public final TextView tvPosterStep;

  @NonNull
  public final TextView tvPosterSub;

  @NonNull
  public final TextView tvPosterTitle;

  @NonNull
  public final TextView tvPrepareTip;

  public ColorDialogRankShareBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnShareMore, @NonNull TextView btnShareTimeline,
      @NonNull TextView btnShareWx, @NonNull LinearLayout layoutAnswerBoard,
      @NonNull CardView posterCard, @NonNull LinearLayout posterRoot,
      @NonNull RecyclerView rvAnswerBoard, @NonNull TextView tvAnswerTip,
      @NonNull TextView tvPosterCenterSub, @NonNull TextView tvPosterCenterTitle,
      @NonNull TextView tvPosterLevel, @NonNull TextView tvPosterRule,
      @NonNull TextView tvPosterStep, @NonNull TextView tvPosterSub,
      @NonNull TextView tvPosterTitle, @NonNull TextView tvPrepareTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnShareMore = btnShareMore;
    this.btnShareTimeline = btnShareTimeline;
    this.btnShareWx = btnShareWx;
    this.layoutAnswerBoard = layoutAnswerBoard;
    this.posterCard = posterCard;
    this.posterRoot = posterRoot;
    this.rvAnswerBoard = rvAnswerBoard;
    this.tvAnswerTip = tvAnswerTip;
    this.tvPosterCenterSub = tvPosterCenterSub;
    this.tvPosterCenterTitle = tvPosterCenterTitle;
    this.tvPosterLevel = tvPosterLevel;
    this.tvPosterRule = tvPosterRule;
    this.tvPosterStep = tvPosterStep;
    this.tvPosterSub = tvPosterSub;
    this.tvPosterTitle = tvPosterTitle;
    this.tvPrepareTip = tvPrepareTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorDialogRankShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorDialogRankShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while it still builds layout params from
    // parent. The addView below does the attaching and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.color_dialog_rank_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorDialogRankShareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block works as an early exit: any break skips the constructor call and falls
    // through to the throw with id still set. With seventeen lookups, a missing tvPrepareTip is
    // found only after the sixteen views before it have been located.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnShareMore;
      TextView btnShareMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMore == null) {
        break missingId;
      }

      id = R.id.btnShareTimeline;
      TextView btnShareTimeline = ViewBindings.findChildViewById(rootView, id);
      if (btnShareTimeline == null) {
        break missingId;
      }

      id = R.id.btnShareWx;
      TextView btnShareWx = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWx == null) {
        break missingId;
      }

      id = R.id.layoutAnswerBoard;
      // The generic return type is inferred from the variable, so a view of the wrong class under
      // this id fails with ClassCastException here, not with the missing-view message.
      LinearLayout layoutAnswerBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswerBoard == null) {
        break missingId;
      }

      id = R.id.posterCard;
      CardView posterCard = ViewBindings.findChildViewById(rootView, id);
      if (posterCard == null) {
        break missingId;
      }

      id = R.id.posterRoot;
      LinearLayout posterRoot = ViewBindings.findChildViewById(rootView, id);
      if (posterRoot == null) {
        break missingId;
      }

      id = R.id.rvAnswerBoard;
      // RecyclerView lives in a separate AndroidX library, but it is looked up the same way as the
      // framework widgets.
      RecyclerView rvAnswerBoard = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswerBoard == null) {
        break missingId;
      }

      id = R.id.tvAnswerTip;
      TextView tvAnswerTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerTip == null) {
        break missingId;
      }

      id = R.id.tvPosterCenterSub;
      TextView tvPosterCenterSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterCenterSub == null) {
        break missingId;
      }

      id = R.id.tvPosterCenterTitle;
      TextView tvPosterCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterCenterTitle == null) {
        break missingId;
      }

      id = R.id.tvPosterLevel;
      TextView tvPosterLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterLevel == null) {
        break missingId;
      }

      id = R.id.tvPosterRule;
      TextView tvPosterRule = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterRule == null) {
        break missingId;
      }

      id = R.id.tvPosterStep;
      TextView tvPosterStep = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterStep == null) {
        break missingId;
      }

      id = R.id.tvPosterSub;
      TextView tvPosterSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterSub == null) {
        break missingId;
      }

      id = R.id.tvPosterTitle;
      TextView tvPosterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterTitle == null) {
        break missingId;
      }

      id = R.id.tvPrepareTip;
      TextView tvPrepareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareTip == null) {
        break missingId;
      }

      // Every argument was checked for null above, so the binding built here holds all seventeen
      // children. The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ColorDialogRankShareBinding((FrameLayout) rootView, btnClose, btnShareMore,
          btnShareTimeline, btnShareWx, layoutAnswerBoard, posterCard, posterRoot, rvAnswerBoard,
          tvAnswerTip, tvPosterCenterSub, tvPosterCenterTitle, tvPosterLevel, tvPosterRule,
          tvPosterStep, tvPosterSub, tvPosterTitle, tvPrepareTip);
    }
    // getResourceName turns the numeric id into its full name, package:id/entry, so the message
    // identifies the view by name instead of by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
