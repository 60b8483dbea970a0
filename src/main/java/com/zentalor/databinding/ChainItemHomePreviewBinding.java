/*
 * Binds the chain_item_home_preview layout, a CardView root with one ImageView and seven
 * TextViews, to final public fields. The two inflate overloads inflate without attaching, add the
 * root to the parent only when asked, and then pass it to bind. bind finds all eight children in a
 * fixed order and returns a binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainItemHomePreviewBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnJoinPreview;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvPreviewDesc;

  @NonNull
  public final TextView tvPreviewMember;

  @NonNull
  public final TextView tvPreviewRemain;

  @NonNull
  public final TextView tvPreviewStarter;

  @NonNull
  public final TextView tvPreviewStep;

  @NonNull
  public final TextView tvPreviewTitle;

  public ChainItemHomePreviewBinding(@NonNull CardView rootView,
      @NonNull TextView btnJoinPreview, @NonNull ImageView ivPreview,
      @NonNull TextView tvPreviewDesc, @NonNull TextView tvPreviewMember,
      @NonNull TextView tvPreviewRemain, @NonNull TextView tvPreviewStarter,
      @NonNull TextView tvPreviewStep, @NonNull TextView tvPreviewTitle) {
    this.rootView = rootView;
    this.btnJoinPreview = btnJoinPreview;
    this.ivPreview = ivPreview;
    this.tvPreviewDesc = tvPreviewDesc;
    this.tvPreviewMember = tvPreviewMember;
    this.tvPreviewRemain = tvPreviewRemain;
    this.tvPreviewStarter = tvPreviewStarter;
    this.tvPreviewStep = tvPreviewStep;
    this.tvPreviewTitle = tvPreviewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemHomePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent with no attachment, so the root has no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemHomePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. Adding the view after inflation means
    // bind receives the CardView itself, not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.chain_item_home_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemHomePreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks run in the order btnJoinPreview, ivPreview, tvPreviewDesc, tvPreviewMember,
    // tvPreviewRemain, tvPreviewStarter, tvPreviewStep, tvPreviewTitle. If tvPreviewMember and
    // tvPreviewTitle are both missing, id still holds tvPreviewMember's value when the block is
    // left, so only that name appears in the message.
    missingId: {
      id = R.id.btnJoinPreview;
      TextView btnJoinPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinPreview == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      // A view with the ivPreview id that is not an ImageView fails the cast at this assignment
      // with a ClassCastException.
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvPreviewDesc;
      TextView tvPreviewDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDesc == null) {
        break missingId;
      }

      id = R.id.tvPreviewMember;
      TextView tvPreviewMember = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewMember == null) {
        break missingId;
      }

      id = R.id.tvPreviewRemain;
      TextView tvPreviewRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewRemain == null) {
        break missingId;
      }

      id = R.id.tvPreviewStarter;
      TextView tvPreviewStarter = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewStarter == null) {
        break missingId;
      }

      id = R.id.tvPreviewStep;
      TextView tvPreviewStep = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewStep == null) {
        break missingId;
      }

      id = R.id.tvPreviewTitle;
      TextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      // The root must be a CardView. A layout whose top view is another type fails at this cast
      // even after all the lookups have succeeded.
      return new ChainItemHomePreviewBinding((CardView) rootView, btnJoinPreview, ivPreview,
          tvPreviewDesc, tvPreviewMember, tvPreviewRemain, tvPreviewStarter, tvPreviewStep,
          tvPreviewTitle);
    }
    // getResourceName turns the saved numeric id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
