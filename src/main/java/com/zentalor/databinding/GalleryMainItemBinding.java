/*
 * Binds the gallery_main_item layout: a LinearLayout root holding four required ImageViews.
 * inflate creates the tree and calls bind, which resolves the four images in order and stores them
 * with the root in an immutable instance. An absent image stops bind with a NullPointerException
 * naming its ID instead of returning a binding with a null field.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class GalleryMainItemBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView playImage;

  public GalleryMainItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView backImage, @NonNull ImageView clearImage, @NonNull ImageView playImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.backImage = backImage;
    this.clearImage = clearImage;
    this.playImage = playImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root. parent only lends layout params unless
    // addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.gallery_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryMainItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its ID.
    int id;
    missingId: {
      // All four children are ImageViews, so the lookups differ only in ID. tback, tclear and
      // tplay fill backImage, clearImage and playImage.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tback;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.tclear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.tplay;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      // Reached only when all four images were found. The root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new GalleryMainItemBinding((LinearLayout) rootView, imageView, backImage, clearImage,
          playImage);
    }
    // The int ID is replaced by its resource name in the message. For example, an absent tplay
    // gives a message ending in id/tplay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
