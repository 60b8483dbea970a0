/*
 * Gives typed access to the views of the ka_activity_submit_artwork layout, whose root is a
 * ScrollView, through final fields. The root is held twice, as rootView and scrollContainer, and
 * twelve views found beneath it each get a field. Both inflate overloads turn the layout resource
 * into a view tree and pass it to bind. bind looks up each descendant by ID and calls the
 * constructor only when every lookup succeeds. When a lookup returns null, bind throws a
 * NullPointerException naming that ID, so bind never yields a holder with a null field.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zentalor.R;

public final class KaActivitySubmitArtworkBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FlexboxLayout ageGroupContainer;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCamera;

  @NonNull
  public final TextView btnGallery;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final FlexboxLayout categoryContainer;

  @NonNull
  public final EditText etWorkName;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout layoutPreviewEmpty;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView tvAgeGroupLabel;

  @NonNull
  public final TextView tvCategoryLabel;

  @NonNull
  public final TextView tvHint;

  public KaActivitySubmitArtworkBinding(@NonNull ScrollView rootView,
      @NonNull FlexboxLayout ageGroupContainer, @NonNull ImageButton btnBack,
      @NonNull TextView btnCamera, @NonNull TextView btnGallery, @NonNull TextView btnSubmit,
      @NonNull FlexboxLayout categoryContainer, @NonNull EditText etWorkName,
      @NonNull ImageView ivPreview, @NonNull LinearLayout layoutPreviewEmpty,
      @NonNull ScrollView scrollContainer, @NonNull TextView tvAgeGroupLabel,
      @NonNull TextView tvCategoryLabel, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ageGroupContainer = ageGroupContainer;
    this.btnBack = btnBack;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.btnSubmit = btnSubmit;
    this.categoryContainer = categoryContainer;
    this.etWorkName = etWorkName;
    this.ivPreview = ivPreview;
    this.layoutPreviewEmpty = layoutPreviewEmpty;
    this.scrollContainer = scrollContainer;
    this.tvAgeGroupLabel = tvAgeGroupLabel;
    this.tvCategoryLabel = tvCategoryLabel;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaActivitySubmitArtworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaActivitySubmitArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs,
    // rather than the parent; a non-null parent still supplies layout params for the new view.
    View root = inflater.inflate(R.layout.ka_activity_submit_artwork, parent, false);
    // Attaching by hand keeps that return value intact; calling with attachToParent true requires
    // a non-null parent, since addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-name order and stop at the first null, so if both btnBack and tvHint were
   * absent the exception would name btnBack.
   */
  @NonNull
  public static KaActivitySubmitArtworkBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the error path below; success leaves it
    // only through the return at its end.
    missingId: {
      id = R.id.ageGroupContainer;
      // findChildViewById searches the root's descendants only and returns null when none carries
      // the ID.
      FlexboxLayout ageGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      TextView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      TextView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      FlexboxLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.etWorkName;
      EditText etWorkName = ViewBindings.findChildViewById(rootView, id);
      if (etWorkName == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layoutPreviewEmpty;
      LinearLayout layoutPreviewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewEmpty == null) {
        break missingId;
      }

      // scrollContainer is the root itself, so it is cast rather than looked up; a root of another
      // type throws ClassCastException here, before the three TextView lookups that follow.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.tvAgeGroupLabel;
      TextView tvAgeGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeGroupLabel == null) {
        break missingId;
      }

      id = R.id.tvCategoryLabel;
      TextView tvCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryLabel == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new KaActivitySubmitArtworkBinding((ScrollView) rootView, ageGroupContainer, btnBack,
          btnCamera, btnGallery, btnSubmit, categoryContainer, etWorkName, ivPreview,
          layoutPreviewEmpty, scrollContainer, tvAgeGroupLabel, tvCategoryLabel, tvHint);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
