/*
 * Binds the center_activity layout's ConstraintLayout root and eight required children, including
 * a SnowView, to final fields. inflate always inflates detached, attaches to parent only on
 * request, and then delegates to bind. bind looks up each ID in a fixed order and either builds
 * the binding from all of them or throws for the first that is absent; nothing else is held.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;
import com.zentalor.common.snow.SnowView;

public final class CenterActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so the view under R.id.btnClose in this layout must be an ImageView or
   * subclass.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout centerContent;

  /**
   * The lookup casts to SnowView, so the layout element with this ID must be that class or a
   * subclass of it.
   */
  @NonNull
  public final SnowView snow;

  @NonNull
  public final LinearLayout tmemory;

  @NonNull
  public final LinearLayout tmuqin;

  @NonNull
  public final LinearLayout tpao;

  @NonNull
  public final LinearLayout tpiano;

  @NonNull
  public final LinearLayout tyanhua;

  /**
   * Assigns each reference once; bind is the path that checks them first.
   */
  public CenterActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout centerContent, @NonNull SnowView snow, @NonNull LinearLayout tmemory,
      @NonNull LinearLayout tmuqin, @NonNull LinearLayout tpao, @NonNull LinearLayout tpiano,
      @NonNull LinearLayout tyanhua) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.centerContent = centerContent;
    this.snow = snow;
    this.tmemory = tmemory;
    this.tmuqin = tmuqin;
    this.tpao = tpao;
    this.tpiano = tpiano;
    this.tyanhua = tyanhua;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root; parent, if given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterActivityBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break is the only way to reach the exception; falling off its end
    // cannot happen because it ends in return.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.centerContent;
      LinearLayout centerContent = ViewBindings.findChildViewById(rootView, id);
      if (centerContent == null) {
        break missingId;
      }

      id = R.id.snow;
      // If a view with this ID exists but is not a SnowView, the assignment throws
      // ClassCastException instead of the missing-view error.
      SnowView snow = ViewBindings.findChildViewById(rootView, id);
      if (snow == null) {
        break missingId;
      }

      id = R.id.tmemory;
      LinearLayout tmemory = ViewBindings.findChildViewById(rootView, id);
      if (tmemory == null) {
        break missingId;
      }

      id = R.id.tmuqin;
      LinearLayout tmuqin = ViewBindings.findChildViewById(rootView, id);
      if (tmuqin == null) {
        break missingId;
      }

      id = R.id.tpao;
      LinearLayout tpao = ViewBindings.findChildViewById(rootView, id);
      if (tpao == null) {
        break missingId;
      }

      id = R.id.tpiano;
      LinearLayout tpiano = ViewBindings.findChildViewById(rootView, id);
      if (tpiano == null) {
        break missingId;
      }

      id = R.id.tyanhua;
      LinearLayout tyanhua = ViewBindings.findChildViewById(rootView, id);
      if (tyanhua == null) {
        break missingId;
      }

      // No separate root field here; the root is cast once, and a non-ConstraintLayout root fails
      // only after all eight lookups succeed.
      return new CenterActivityBinding((ConstraintLayout) rootView, btnClose, centerContent, snow,
          tmemory, tmuqin, tpao, tpiano, tyanhua);
    }
    // id holds the constant from the step that broke out, for example R.id.tpiano, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
