/*
 * Binds the dialog_user_impression_select layout, whose root is a FrameLayout holding two text
 * buttons, an image close button, a button row, a FlexboxLayout and a title. The inflate overloads
 * create the tree and delegate to bind. bind finds each child by id in a fixed order and returns a
 * holder only when all six are present. rootFrame is the root itself rather than a looked-up
 * child, so getRoot and rootFrame return the same FrameLayout.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zentalor.R;

public final class DialogUserImpressionSelectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageButton btnImpressionSelectClose;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout layoutImpressionSelectButtons;

  /**
   * Always the same instance as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * A FlexboxLayout from the Google flexbox library, not a LinearLayout; bind's generic lookup
   * returns it already typed.
   */
  @NonNull
  public final FlexboxLayout llChips;

  @NonNull
  public final TextView tvImpressionSelectTitle;

  public DialogUserImpressionSelectBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageButton btnImpressionSelectClose,
      @NonNull TextView btnOk, @NonNull LinearLayout layoutImpressionSelectButtons,
      @NonNull FrameLayout rootFrame, @NonNull FlexboxLayout llChips,
      @NonNull TextView tvImpressionSelectTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnImpressionSelectClose = btnImpressionSelectClose;
    this.btnOk = btnOk;
    this.layoutImpressionSelectButtons = layoutImpressionSelectButtons;
    this.rootFrame = rootFrame;
    this.llChips = llChips;
    this.tvImpressionSelectTitle = tvImpressionSelectTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserImpressionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and its layout parameters unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserImpressionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself, not the parent, which bind needs. The
    // parent is still used for layout parameters, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_user_impression_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserImpressionSelectBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that after any break it names the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnImpressionSelectClose;
      ImageButton btnImpressionSelectClose = ViewBindings.findChildViewById(rootView, id);
      if (btnImpressionSelectClose == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layoutImpressionSelectButtons;
      LinearLayout layoutImpressionSelectButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutImpressionSelectButtons == null) {
        break missingId;
      }

      // Casts the root directly; a root that is not a FrameLayout throws ClassCastException here,
      // before llChips and the title are searched.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.llChips;
      FlexboxLayout llChips = ViewBindings.findChildViewById(rootView, id);
      if (llChips == null) {
        break missingId;
      }

      id = R.id.tvImpressionSelectTitle;
      TextView tvImpressionSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImpressionSelectTitle == null) {
        break missingId;
      }

      return new DialogUserImpressionSelectBinding((FrameLayout) rootView, btnCancel,
          btnImpressionSelectClose, btnOk, layoutImpressionSelectButtons, rootFrame, llChips,
          tvImpressionSelectTitle);
    }
    // The first missing child wins. If btnOk and llChips are both absent, id stops at R.id.btnOk
    // and llChips is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
