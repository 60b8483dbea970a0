/*
 * Binds the image preview screen's layout. inflate builds the activity_trends_image_preview view
 * tree, and bind collects the close button and the PhotoView from it. If either is missing, bind
 * throws with that id's resource name. The root FrameLayout is exposed twice, as rootView and as
 * rootTrendsPreview.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.zentalor.R;

public final class ActivityTrendsImagePreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final FrameLayout rootTrendsPreview;

  public ActivityTrendsImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull PhotoView photoView, @NonNull FrameLayout rootTrendsPreview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.photoView = photoView;
    this.rootTrendsPreview = rootTrendsPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrendsImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendsImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but the root is attached only when asked. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_trends_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrendsImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // This is taken from rootView by cast rather than by id lookup, so it is the same object as
      // rootView. A root of another type fails here with ClassCastException.
      FrameLayout rootTrendsPreview = (FrameLayout) rootView;

      return new ActivityTrendsImagePreviewBinding((FrameLayout) rootView, btnClose, photoView,
          rootTrendsPreview);
    }
    // This line is reached only through a break. For example, a missing photoView leaves id at
    // R.id.photoView, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
