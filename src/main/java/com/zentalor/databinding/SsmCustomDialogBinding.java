/*
 * Binds the ssm_custom_dialog layout, whose RelativeLayout root is exposed both as rootView and as
 * dialog, together with a frame container, two linear layouts, deleteNo and deleteYes, and a
 * message text view. bind checks the four children by id in order and throws a
 * NullPointerException naming the first one missing, so a returned binding has no null fields.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class SsmCustomDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout deleteNo;

  @NonNull
  public final LinearLayout deleteYes;

  /**
   * Same object as rootView; bind obtains it by cast, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout dialog;

  @NonNull
  public final TextView message;

  public SsmCustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout deleteNo, @NonNull LinearLayout deleteYes,
      @NonNull RelativeLayout dialog, @NonNull TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.deleteNo = deleteNo;
    this.deleteYes = deleteYes;
    this.dialog = dialog;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsmCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsmCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root is what bind receives; parent, required when
    // attaching, gets the view afterwards.
    View root = inflater.inflate(R.layout.ssm_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsmCustomDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The layout ids are delete_no and delete_yes while the fields are camel-cased; the lookups
      // use the layout names.
      id = R.id.delete_no;
      LinearLayout deleteNo = ViewBindings.findChildViewById(rootView, id);
      if (deleteNo == null) {
        break missingId;
      }

      id = R.id.delete_yes;
      LinearLayout deleteYes = ViewBindings.findChildViewById(rootView, id);
      if (deleteYes == null) {
        break missingId;
      }

      // The root is cast here, between the delete_yes and message lookups, so a root that is not a
      // RelativeLayout throws ClassCastException before message is searched.
      RelativeLayout dialog = (RelativeLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView and dialog receive the same view.
      return new SsmCustomDialogBinding((RelativeLayout) rootView, container, deleteNo, deleteYes,
          dialog, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
