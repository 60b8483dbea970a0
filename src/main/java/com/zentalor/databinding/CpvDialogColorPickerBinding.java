/*
 * Binds the color picker dialog layout: a LinearLayout root with an arrow image, old and new color
 * panels, the picker view and a hex text field. inflate creates the tree and bind resolves five
 * children by id in a fixed order, throwing on the first absent one. The two ColorPanelView fields
 * share a type, so only the ids cpv_color_panel_old and cpv_color_panel_new keep them apart; ids
 * swapped in the layout would swap the fields without any error. The constructor just stores what
 * it is given.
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

public final class CpvDialogColorPickerBinding implements ViewBinding {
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

  public CpvDialogColorPickerBinding(@NonNull LinearLayout rootView,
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
  public static CpvDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpvDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, so the LinearLayout from the layout is what bind
    // receives.
    View root = inflater.inflate(R.layout.cpv_dialog_color_picker, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpvDialogColorPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow image is required even though it takes no input; a layout without it makes bind
      // throw.
      id = R.id.cpv_arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // colorPanelNew and colorPanelOld have the same type, so the findChildViewById cast cannot
      // detect which panel an id points to.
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

      // hexInput must be an EditText or a subclass; another view type under this id fails the
      // implicit cast.
      id = R.id.cpv_hex;
      EditText hexInput = ViewBindings.findChildViewById(rootView, id);
      if (hexInput == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded. The root cast still throws ClassCastException
      // if the root is not a LinearLayout.
      return new CpvDialogColorPickerBinding((LinearLayout) rootView, arrowRight, colorPanelNew,
          colorPanelOld, colorPickerView, hexInput);
    }
    // id is the first of the five ids, in lookup order, that had no view. For example, a missing
    // hex field reports a name ending in id/cpv_hex.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
