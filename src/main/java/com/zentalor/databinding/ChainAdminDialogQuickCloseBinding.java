/*
 * Wraps the chain_admin_dialog_quick_close layout, keeping typed references to its close and
 * submit labels, the remark EditText, a count label, and the sheet title and description. inflate
 * creates the root detached, optionally adds it to a parent, and then calls bind. bind looks up
 * the six children in a fixed order and builds the binding only when every one is present.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainAdminDialogQuickCloseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSheetDesc;

  @NonNull
  public final TextView tvSheetTitle;

  /**
   * Assigns the views once; the fields are final and never change afterwards.
   */
  public ChainAdminDialogQuickCloseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnSubmit, @NonNull EditText etRemark,
      @NonNull TextView tvCount, @NonNull TextView tvSheetDesc, @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.etRemark = etRemark;
    this.tvCount = tvCount;
    this.tvSheetDesc = tvSheetDesc;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainAdminDialogQuickCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainAdminDialogQuickCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; adding the view by hand keeps the inflated root
    // as the value handed to bind.
    View root = inflater.inflate(R.layout.chain_admin_dialog_quick_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainAdminDialogQuickCloseBinding bind(@NonNull View rootView) {
    int id;
    // Example: if etRemark is absent, btnClose and btnSubmit are found, id becomes R.id.etRemark,
    // the break skips tvCount onward, and the exception names etRemark.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSheetDesc;
      TextView tvSheetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetDesc == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast requires a LinearLayout root.
      return new ChainAdminDialogQuickCloseBinding((LinearLayout) rootView, btnClose, btnSubmit,
          etRemark, tvCount, tvSheetDesc, tvSheetTitle);
    }
    // Converts the int held in id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
