/*
 * Holds typed references to the views of the album submission card layout: a FrameLayout root with
 * a title row, logo, create and more buttons, action and empty-state containers, and a
 * RecyclerView for previews. Both inflate overloads build the hierarchy from
 * R.layout.ka_item_submit_album_card and pass it to bind. bind looks up each required child by id,
 * then either returns a fully populated binding or throws, naming the first missing id. All fields
 * are final and set once in the constructor, so a binding always points at a single inflated
 * hierarchy.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaItemSubmitAlbumCardBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns; bind casts the inflated root to FrameLayout, so
   * a layout with another root type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnCreateEmpty;

  @NonNull
  public final TextView btnCreateTop;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutTitle;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final TextView tvTitle;

  public KaItemSubmitAlbumCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCreateEmpty, @NonNull TextView btnCreateTop, @NonNull TextView btnMore,
      @NonNull ImageView ivLogo, @NonNull LinearLayout layoutAction,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutTitle,
      @NonNull RecyclerView rvPreview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreateEmpty = btnCreateEmpty;
    this.btnCreateTop = btnCreateTop;
    this.btnMore = btnMore;
    this.ivLogo = ivLogo;
    this.layoutAction = layoutAction;
    this.layoutEmpty = layoutEmpty;
    this.layoutTitle = layoutTitle;
    this.rvPreview = rvPreview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaItemSubmitAlbumCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's layout_ attributes into
    // LayoutParams, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaItemSubmitAlbumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that match the
    // parent, while attaching is left to the next step. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.ka_item_submit_album_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views go through the same lookup as a caller that binds an existing view directly.
    return bind(root);
  }

  @NonNull
  public static KaItemSubmitAlbumCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups run in field order and stop at the first null. For example, if btnMore and tvTitle
    // are both absent, id still holds R.id.btnMore at the break, so only btnMore is named.
    missingId: {
      id = R.id.btnCreateEmpty;
      TextView btnCreateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateEmpty == null) {
        break missingId;
      }

      id = R.id.btnCreateTop;
      TextView btnCreateTop = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTop == null) {
        break missingId;
      }

      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvPreview;
      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the cast requires the layout root to be a
      // FrameLayout.
      return new KaItemSubmitAlbumCardBinding((FrameLayout) rootView, btnCreateEmpty, btnCreateTop,
          btnMore, ivLogo, layoutAction, layoutEmpty, layoutTitle, rvPreview, tvTitle);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
