/*
 * Wraps the trend-gallery item layout, whose root is a FrameLayout holding two CardViews and a set
 * of images, texts and containers. inflate creates the view tree with parent-derived layout params
 * and passes its root to bind. bind searches for thirteen children by id in a fixed order and
 * calls the constructor only once every one is found. If any is absent, the first one missing in
 * that order is reported through a NullPointerException. The root itself is never looked up; it
 * comes from the view passed in.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ItemTrendGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * btnShare, btnVote and btnWatch are all TextViews, so the layout must declare TextViews, not
   * Buttons of another class, under these ids.
   */
  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnVote;

  @NonNull
  public final TextView btnWatch;

  /**
   * A CardView found by id inside the FrameLayout root; it is a different view from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final CardView cardRoot;

  /**
   * A second CardView, distinct from cardRoot; each is resolved through its own id.
   */
  @NonNull
  public final CardView coverCard;

  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCoverHint;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSubInfo;

  public ItemTrendGalleryBinding(@NonNull FrameLayout rootView, @NonNull TextView btnShare,
      @NonNull TextView btnVote, @NonNull TextView btnWatch, @NonNull CardView cardRoot,
      @NonNull CardView coverCard, @NonNull FrameLayout coverFrame, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgCover, @NonNull LinearLayout layoutUser, @NonNull TextView tvBadge,
      @NonNull TextView tvCoverHint, @NonNull TextView tvNickname, @NonNull TextView tvSubInfo) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnVote = btnVote;
    this.btnWatch = btnWatch;
    this.cardRoot = cardRoot;
    this.coverCard = coverCard;
    this.coverFrame = coverFrame;
    this.imgAvatar = imgAvatar;
    this.imgCover = imgCover;
    this.layoutUser = layoutUser;
    this.tvBadge = tvBadge;
    this.tvCoverHint = tvCoverHint;
    this.tvNickname = tvNickname;
    this.tvSubInfo = tvSubInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attaching happens through addView
    // below, not inside inflate.
    View root = inflater.inflate(R.layout.item_trend_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendGalleryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    // With thirteen required children, the reported id depends on this order. If btnWatch and
    // tvNickname are both missing, the message names btnWatch.
    missingId: {
      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnVote;
      TextView btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      // cardRoot is a child looked up by id, unlike the root view, so a layout without this id
      // fails even though its outer container exists.
      id = R.id.cardRoot;
      CardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.coverCard;
      CardView coverCard = ViewBindings.findChildViewById(rootView, id);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.coverFrame;
      FrameLayout coverFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverFrame == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvCoverHint;
      TextView tvCoverHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverHint == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSubInfo;
      TextView tvSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubInfo == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires the inflated root to be
      // a FrameLayout.
      return new ItemTrendGalleryBinding((FrameLayout) rootView, btnShare, btnVote, btnWatch,
          cardRoot, coverCard, coverFrame, imgAvatar, imgCover, layoutUser, tvBadge, tvCoverHint,
          tvNickname, tvSubInfo);
    }
    // id holds the constant set just before the failing lookup; getResourceName expands it into
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
