/*
 * Binds the gallery_detail_activity layout: a ConstraintLayout root holding a GalleryPager, a back
 * image, a page-index row and a bottom bar with delete and edit entries. inflate builds the tree
 * and calls bind. bind looks up nine children one after another and, only if every one exists,
 * builds an instance whose public final fields give direct access to them. The first absent child
 * ends bind with a NullPointerException naming its resource. No later lookups are attempted after
 * that.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;
import com.zentalor.gallery.GalleryPager;

public final class GalleryDetailActivityBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class. getRoot returns this same
   * reference with that narrower type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout editLayout;

  /**
   * findChildViewById is generic, so the cast to GalleryPager happens at the assignment in bind. A
   * view with this ID of another class fails there with ClassCastException.
   */
  @NonNull
  public final GalleryPager galleryPager;

  @NonNull
  public final LinearLayout pageIndexLayout;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final TextView pageIndexText;

  public GalleryDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout deleteLayout, @NonNull LinearLayout editLayout,
      @NonNull GalleryPager galleryPager, @NonNull LinearLayout pageIndexLayout,
      @NonNull ImageView deleteImage, @NonNull ImageView editImage, @NonNull TextView pageIndexText) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.bottomLayout = bottomLayout;
    this.deleteLayout = deleteLayout;
    this.editLayout = editLayout;
    this.galleryPager = galleryPager;
    this.pageIndexLayout = pageIndexLayout;
    this.deleteImage = deleteImage;
    this.editImage = editImage;
    this.pageIndexText = pageIndexText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attaching, then the same bind step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the inflater returns the ConstraintLayout root and not the
    // parent. addView attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.gallery_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryDetailActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its ID.
    int id;
    missingId: {
      // Lookups follow field order. id is updated first so a failed lookup leaves id pointing at
      // the view that was not found.
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.galleryPager;
      GalleryPager galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      // lpageindex and pageindex are different IDs. The first fills pageIndexLayout, and the
      // second, looked up last, fills pageIndexText.
      id = R.id.lpageindex;
      LinearLayout pageIndexLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageIndexLayout == null) {
        break missingId;
      }

      // mdelete and medit fill deleteImage and editImage. These are separate from the deleteLayout
      // and editLayout containers found earlier.
      id = R.id.mdelete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.medit;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.pageindex;
      TextView pageIndexText = ViewBindings.findChildViewById(rootView, id);
      if (pageIndexText == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. The root cast is the last step that
      // can still fail.
      return new GalleryDetailActivityBinding((ConstraintLayout) rootView, backImageView,
          bottomLayout, deleteLayout, editLayout, galleryPager, pageIndexLayout, deleteImage,
          editImage, pageIndexText);
    }
    // The resource name gives the message an ID such as one ending in id/mdelete instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
