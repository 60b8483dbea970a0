/*
 * Wraps the size-setting layout, rooted at a RelativeLayout, in typed view references. Either
 * inflate overload loads the layout and ends in bind, which resolves the confirm button, the
 * pen-size LinearLayout, the seek bar and two text views by id, stopping at the first one absent.
 * A binding is only built once all five are present, and its fields never change after
 * construction.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class SsmSizeSettingBinding implements ViewBinding {
  /**
   * The inflated layout root itself; getRoot returns this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout penSizeLayout;

  @NonNull
  public final SeekBar pensizeSeekBar;

  @NonNull
  public final TextView pensizeText;

  @NonNull
  public final TextView title;

  public SsmSizeSettingBinding(@NonNull RelativeLayout rootView, @NonNull Button confirm,
      @NonNull LinearLayout penSizeLayout, @NonNull SeekBar pensizeSeekBar,
      @NonNull TextView pensizeText, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.penSizeLayout = penSizeLayout;
    this.pensizeSeekBar = pensizeSeekBar;
    this.pensizeText = pensizeText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsmSizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsmSizeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ssm_size_setting, parent, false);
    // The inflater was told not to attach, so adding here keeps the returned root as the layout's
    // own view; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsmSizeSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On a break, id still holds the last id tried, which is the missing one; if confirm and
    // penSizeLayout exist but pensize_SeekBar does not, the message names pensize_SeekBar.
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.penSizeLayout;
      LinearLayout penSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (penSizeLayout == null) {
        break missingId;
      }

      id = R.id.pensize_SeekBar;
      SeekBar pensizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pensizeSeekBar == null) {
        break missingId;
      }

      id = R.id.pensizeText;
      TextView pensizeText = ViewBindings.findChildViewById(rootView, id);
      if (pensizeText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SsmSizeSettingBinding((RelativeLayout) rootView, confirm, penSizeLayout,
          pensizeSeekBar, pensizeText, title);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
