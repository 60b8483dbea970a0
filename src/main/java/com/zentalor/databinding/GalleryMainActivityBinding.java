/*
 * Binds the gallery_main_activity layout: a ConstraintLayout root with a top row, back image,
 * title, list, empty-gallery text and loading progress bar. The inflate overloads create the view
 * tree and delegate to bind. bind checks six required children in a fixed order and builds an
 * immutable holder from them. Callers that already have a root can call bind directly. In every
 * path, one absent child produces a NullPointerException whose message carries that child's
 * resource name.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class GalleryMainActivityBinding implements ViewBinding {
  /**
   * Cast from the inflated view inside bind and returned by getRoot, so the layout's top element
   * must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView emptyGalleryText;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout topLinearLayout;

  public GalleryMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull TextView emptyGalleryText,
      @NonNull ProgressBar loadingProgressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull LinearLayout topLinearLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.emptyGalleryText = emptyGalleryText;
    this.loadingProgressBar = loadingProgressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.topLinearLayout = topLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, and false means the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach, so the returned view is the layout root that
    // bind expects. Attaching to parent is done afterwards by addView when requested.
    View root = inflater.inflate(R.layout.gallery_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryMainActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its ID.
    int id;
    missingId: {
      // Before each lookup id takes the next ID, so the break that follows a null result reports
      // the right view.
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      // Field and ID names differ here: emptyGalleryText is found through the empty_gallery ID,
      // and titleText, below, through the title ID.
      id = R.id.empty_gallery;
      TextView emptyGalleryText = ViewBindings.findChildViewById(rootView, id);
      if (emptyGalleryText == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      // Runs only when all six children exist. The constructor receives them in the same order as
      // its parameters, with the cast root first.
      return new GalleryMainActivityBinding((ConstraintLayout) rootView, backImageView,
          emptyGalleryText, loadingProgressBar, recyclerView, titleText, topLinearLayout);
    }
    // Converts the failing int ID to its resource name for the exception text. For example, an
    // absent empty_gallery view gives a message ending in id/empty_gallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
