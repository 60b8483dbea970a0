/*
 * Binds the cpv_dialog_color_picker_x layout: a LinearLayout root with an arrow image, two color
 * panels, a picker view and a hex input field. inflate creates the views and bind finds five
 * children by id in a fixed order, throwing on the first one it cannot find. The ids and fields
 * are the same as in the plain dialog binding, so the two classes differ only in the layout
 * resource inflated. The old and new panels are told apart only by their ids, since both are
 * ColorPanelView.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;
import com.zentalor.colorpicker.ColorPanelView;
import com.zentalor.colorpicker.ColorPickerView;

public final class CpvDialogColorPickerXBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ColorPanelView colorPanelNew;

  @NonNull
  public final ColorPanelView colorPanelOld;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText hexInput;

  public CpvDialogColorPickerXBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ColorPanelView colorPanelNew,
      @NonNull ColorPanelView colorPanelOld, @NonNull ColorPickerView colorPickerView,
      @NonNull EditText hexInput) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.colorPanelNew = colorPanelNew;
    this.colorPanelOld = colorPanelOld;
    this.colorPickerView = colorPickerView;
    this.hexInput = hexInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpvDialogColorPickerXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpvDialogColorPickerXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is not attached during inflation, which keeps the dialog's LinearLayout as the
    // root passed to bind.
    View root = inflater.inflate(R.layout.cpv_dialog_color_picker_x, parent, false);
    // Requesting attachment with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpvDialogColorPickerXBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several children are missing;
      // cpv_arrow_right is checked first.
      id = R.id.cpv_arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // A layout that swaps the ids of the two panels still binds without error, with the fields
      // swapped.
      id = R.id.cpv_color_panel_new;
      ColorPanelView colorPanelNew = ViewBindings.findChildViewById(rootView, id);
      if (colorPanelNew == null) {
        break missingId;
      }

      id = R.id.cpv_color_panel_old;
      ColorPanelView colorPanelOld = ViewBindings.findChildViewById(rootView, id);
      if (colorPanelOld == null) {
        break missingId;
      }

      id = R.id.cpv_color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      // The view under cpv_hex must be an EditText or a subclass for the assignment's implicit
      // cast to succeed.
      id = R.id.cpv_hex;
      EditText hexInput = ViewBindings.findChildViewById(rootView, id);
      if (hexInput == null) {
        break missingId;
      }

      // All children were found. The LinearLayout cast of the root is the last step that can fail.
      return new CpvDialogColorPickerXBinding((LinearLayout) rootView, arrowRight, colorPanelNew,
          colorPanelOld, colorPickerView, hexInput);
    }
    // id still holds the failing lookup's id. For example, a missing picker view gives a message
    // ending in id/cpv_color_picker_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
