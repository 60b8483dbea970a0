/*
 * Binds the dialog layout's RelativeLayout root and five required children to final fields.
 * inflate inflates the layout detached, adds it to parent only when asked, and passes it to bind,
 * which checks each ID in turn and throws at the first one absent.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class BaseCustomDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button deleteNo;

  @NonNull
  public final Button deleteYes;

  /**
   * Refers to the same object as rootView, obtained by casting rather than lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView message;

  public BaseCustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull FrameLayout container, @NonNull Button deleteNo, @NonNull Button deleteYes,
      @NonNull RelativeLayout root, @NonNull TextView message) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.container = container;
    this.deleteNo = deleteNo;
    this.deleteYes = deleteYes;
    this.root = root;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.base_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCustomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The layout ID delete_no fills the field deleteNo; the constant, not the field name, must
      // match the layout.
      id = R.id.delete_no;
      Button deleteNo = ViewBindings.findChildViewById(rootView, id);
      if (deleteNo == null) {
        break missingId;
      }

      id = R.id.delete_yes;
      Button deleteYes = ViewBindings.findChildViewById(rootView, id);
      if (deleteYes == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, before the message
      // lookup runs.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new BaseCustomDialogBinding((RelativeLayout) rootView, btnClose, container, deleteNo,
          deleteYes, root, message);
    }
    // id still holds the constant that failed, for example R.id.delete_yes, and its resource name
    // becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
