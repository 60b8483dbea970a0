/*
 * Wraps the dialog_user_impression_view layout: an action text, an image close button, an avatar
 * image, a FlexboxLayout and two text views beneath a LinearLayout root. The inflate methods build
 * the tree and pass it to bind. bind resolves the six children by id in order, with the root
 * doubling as rootLayout, and throws a NullPointerException naming the first missing child rather
 * than returning a partly filled holder.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zentalor.R;

public final class DialogUserImpressionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageButton btnImpressionClose;

  @NonNull
  public final ImageView ivImpressionAvatar;

  /**
   * Refers to the same LinearLayout as rootView; bind fills both from the root passed in.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed as FlexboxLayout from the Google flexbox library despite its name, so callers get
   * flexbox methods on it.
   */
  @NonNull
  public final FlexboxLayout llChips;

  @NonNull
  public final TextView tvImpressionDesc;

  @NonNull
  public final TextView tvImpressionTitle;

  public DialogUserImpressionViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAction, @NonNull ImageButton btnImpressionClose,
      @NonNull ImageView ivImpressionAvatar, @NonNull LinearLayout rootLayout,
      @NonNull FlexboxLayout llChips, @NonNull TextView tvImpressionDesc,
      @NonNull TextView tvImpressionTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnImpressionClose = btnImpressionClose;
    this.ivImpressionAvatar = ivImpressionAvatar;
    this.rootLayout = rootLayout;
    this.llChips = llChips;
    this.tvImpressionDesc = tvImpressionDesc;
    this.tvImpressionTitle = tvImpressionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserImpressionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root keeps only its own layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserImpressionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root, which bind needs. The parent only
    // contributes layout parameters until it is attached explicitly below, and it must not be null
    // in that case.
    View root = inflater.inflate(R.layout.dialog_user_impression_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserImpressionViewBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup, so a break leaves the failing id for the exception message.
    int id;
    missingId: {
      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnImpressionClose;
      ImageButton btnImpressionClose = ViewBindings.findChildViewById(rootView, id);
      if (btnImpressionClose == null) {
        break missingId;
      }

      id = R.id.ivImpressionAvatar;
      ImageView ivImpressionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivImpressionAvatar == null) {
        break missingId;
      }

      // This cast runs after the first three lookups. A root that is not a LinearLayout fails here
      // with ClassCastException, not the NullPointerException below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.llChips;
      FlexboxLayout llChips = ViewBindings.findChildViewById(rootView, id);
      if (llChips == null) {
        break missingId;
      }

      id = R.id.tvImpressionDesc;
      TextView tvImpressionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvImpressionDesc == null) {
        break missingId;
      }

      id = R.id.tvImpressionTitle;
      TextView tvImpressionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImpressionTitle == null) {
        break missingId;
      }

      return new DialogUserImpressionViewBinding((LinearLayout) rootView, btnAction,
          btnImpressionClose, ivImpressionAvatar, rootLayout, llChips, tvImpressionDesc,
          tvImpressionTitle);
    }
    // For example, if ivImpressionAvatar is missing, the first two lookups have passed, id is
    // R.id.ivImpressionAvatar, and no later child is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
