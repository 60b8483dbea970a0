/*
 * Binds the dialog_unlock_pen layout: three text views, a close image and a title under a
 * LinearLayout root, exposed as final fields. inflate creates the view tree and passes it to bind.
 * bind resolves each child by id in declaration order, builds the holder only when all five are
 * found, and otherwise throws a NullPointerException naming the first missing id.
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

public final class DialogUnlockPenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAd;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDaily;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  public DialogUnlockPenBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAd,
      @NonNull ImageView btnClose, @NonNull TextView btnDaily, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAd = btnAd;
    this.btnClose = btnClose;
    this.btnDaily = btnDaily;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockPenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so nothing is attached and no parent layout
    // parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately so that bind
    // receives the inflated root and not the parent. attachToParent true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.dialog_unlock_pen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockPenBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the value reaching the throw below is always the id that
    // failed.
    int id;
    missingId: {
      id = R.id.btnAd;
      TextView btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDaily;
      TextView btnDaily = ViewBindings.findChildViewById(rootView, id);
      if (btnDaily == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here, after all five children were found.
      return new DialogUnlockPenBinding((LinearLayout) rootView, btnAd, btnClose, btnDaily, tvHint,
          tvTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
