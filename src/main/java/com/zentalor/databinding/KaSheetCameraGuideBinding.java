/*
 * Binds the camera guide layout, a LinearLayout root with two TextView controls, btnLater and
 * btnStartCamera, so callers can attach listeners without looking the views up. inflate creates
 * the hierarchy from R.layout.ka_sheet_camera_guide and hands it to bind. bind checks each id in
 * turn and either returns the binding or throws with the resource name of the first missing view.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaSheetCameraGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final TextView btnStartCamera;

  public KaSheetCameraGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLater,
      @NonNull TextView btnStartCamera) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnStartCamera = btnStartCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaSheetCameraGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaSheetCameraGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for LayoutParams only; attachToParent true then relies on a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.ka_sheet_camera_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaSheetCameraGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // btnLater is checked before btnStartCamera, so when both are missing the message names
    // btnLater.
    missingId: {
      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnStartCamera;
      TextView btnStartCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCamera == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new KaSheetCameraGuideBinding((LinearLayout) rootView, btnLater, btnStartCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
