/*
 * Binds the child profile layout: a ScrollView root with avatar and nickname containers, boy,
 * girl, close and confirm TextViews, and three NumberPickers for day, month and year. inflate
 * builds the hierarchy from R.layout.ka_sheet_child_profile and delegates to bind. bind resolves
 * every child by id and returns the binding only if all nine are present. Otherwise it throws,
 * naming the first id that failed. The binding holds references only; it reads no values and
 * registers no listeners.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaSheetChildProfileBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Bound as a container only; the views inside it are not exposed as fields.
   */
  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final TextView btnBoy;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnGirl;

  /**
   * The three pickers are bound as they are; this class sets no min, max or value, so any date
   * range has to come from the layout or the caller.
   */
  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker monthPicker;

  /**
   * Like avatarContainer, this exposes only the container, not its children.
   */
  @NonNull
  public final LinearLayout nicknameContainer;

  @NonNull
  public final NumberPicker yearPicker;

  public KaSheetChildProfileBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout avatarContainer, @NonNull TextView btnBoy, @NonNull TextView btnClose,
      @NonNull TextView btnConfirm, @NonNull TextView btnGirl, @NonNull NumberPicker dayPicker,
      @NonNull NumberPicker monthPicker, @NonNull LinearLayout nicknameContainer,
      @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.btnBoy = btnBoy;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.btnGirl = btnGirl;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.nicknameContainer = nicknameContainer;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaSheetChildProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaSheetChildProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching is done below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ka_sheet_child_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaSheetChildProfileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // Views are looked up within the ScrollView's descendants, so children nested under its single
    // content child are still found. Checks stop at the first null; for example, with dayPicker
    // and yearPicker both absent, the message names dayPicker because it is checked first.
    missingId: {
      id = R.id.avatarContainer;
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btnBoy;
      TextView btnBoy = ViewBindings.findChildViewById(rootView, id);
      if (btnBoy == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnGirl;
      TextView btnGirl = ViewBindings.findChildViewById(rootView, id);
      if (btnGirl == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      NumberPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.nicknameContainer;
      LinearLayout nicknameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nicknameContainer == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a ScrollView or the cast
      // throws ClassCastException.
      return new KaSheetChildProfileBinding((ScrollView) rootView, avatarContainer, btnBoy,
          btnClose, btnConfirm, btnGirl, dayPicker, monthPicker, nicknameContainer, yearPicker);
    }
    // The int id is converted back to its package:type/entry name so the error shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
