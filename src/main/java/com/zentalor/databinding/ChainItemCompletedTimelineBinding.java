/*
 * Holds typed references to the views of the chain_item_completed_timeline layout: a LinearLayout
 * root with two image views, four text views and one plain view. Both inflate overloads end in
 * bind, and callers may also hand an existing root to bind directly. bind looks up each child by
 * resource id in a fixed order and builds the object only when all seven are found. The fields are
 * final, so a binding points at the same views for its whole lifetime.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainItemCompletedTimelineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnTrace;

  @NonNull
  public final ImageView ivTimelineAvatar;

  @NonNull
  public final ImageView ivTimelineThumb;

  @NonNull
  public final TextView tvTimelineLine1;

  @NonNull
  public final TextView tvTimelineLine2;

  @NonNull
  public final TextView tvTimelineUserName;

  @NonNull
  public final View viewTimelineLine;

  public ChainItemCompletedTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnTrace, @NonNull ImageView ivTimelineAvatar,
      @NonNull ImageView ivTimelineThumb, @NonNull TextView tvTimelineLine1,
      @NonNull TextView tvTimelineLine2, @NonNull TextView tvTimelineUserName,
      @NonNull View viewTimelineLine) {
    this.rootView = rootView;
    this.btnTrace = btnTrace;
    this.ivTimelineAvatar = ivTimelineAvatar;
    this.ivTimelineThumb = ivTimelineThumb;
    this.tvTimelineLine1 = tvTimelineLine1;
    this.tvTimelineLine2 = tvTimelineLine2;
    this.tvTimelineUserName = tvTimelineUserName;
    this.viewTimelineLine = viewTimelineLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemCompletedTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemCompletedTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it. Attaching is
    // left to the next step so that bind receives the inflated root and not the parent. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.chain_item_completed_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemCompletedTimelineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first missing view leaves the block with id still set to
    // it. For example, if tvTimelineLine1 and tvTimelineLine2 are both absent, only
    // tvTimelineLine1 is reported.
    missingId: {
      id = R.id.btnTrace;
      TextView btnTrace = ViewBindings.findChildViewById(rootView, id);
      if (btnTrace == null) {
        break missingId;
      }

      id = R.id.ivTimelineAvatar;
      ImageView ivTimelineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineAvatar == null) {
        break missingId;
      }

      id = R.id.ivTimelineThumb;
      ImageView ivTimelineThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineThumb == null) {
        break missingId;
      }

      id = R.id.tvTimelineLine1;
      TextView tvTimelineLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineLine1 == null) {
        break missingId;
      }

      id = R.id.tvTimelineLine2;
      TextView tvTimelineLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineLine2 == null) {
        break missingId;
      }

      id = R.id.tvTimelineUserName;
      TextView tvTimelineUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineUserName == null) {
        break missingId;
      }

      id = R.id.viewTimelineLine;
      View viewTimelineLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTimelineLine == null) {
        break missingId;
      }

      // The root view must be a LinearLayout; any other root type throws a ClassCastException here
      // even when every child was found.
      return new ChainItemCompletedTimelineBinding((LinearLayout) rootView, btnTrace,
          ivTimelineAvatar, ivTimelineThumb, tvTimelineLine1, tvTimelineLine2, tvTimelineUserName,
          viewTimelineLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
