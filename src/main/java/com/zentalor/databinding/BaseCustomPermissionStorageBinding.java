/*
 * Binds the storage-permission layout's RelativeLayout root and three required children, message,
 * confirm button and title, to final fields. Both inflate forms end in bind, which looks up each
 * ID in order and throws, naming the first missing one, before any binding is built.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class BaseCustomPermissionStorageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button permissionConfirm;

  @NonNull
  public final TextView title;

  /**
   * Keeps the references as given; only bind ensures they are non-null.
   */
  public BaseCustomPermissionStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView message, @NonNull Button permissionConfirm, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.permissionConfirm = permissionConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCustomPermissionStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseCustomPermissionStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent can be null here only when attachToParent is false, since the next step calls addView
    // on it.
    View root = inflater.inflate(R.layout.base_custom_permission_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCustomPermissionStorageBinding bind(@NonNull View rootView) {
    int id;
    // A break exits to the exception below with id set to the failed lookup.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.permission_confirm;
      Button permissionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (permissionConfirm == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike layouts that also expose the root as a separate field, the only cast of the root is
      // here, so a wrong root class surfaces after all three lookups succeed.
      return new BaseCustomPermissionStorageBinding((RelativeLayout) rootView, message,
          permissionConfirm, title);
    }
    // Converts the failed numeric ID to its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
