/*
 * Wraps the pen-size dialog layout in typed view references. inflate loads the layout detached,
 * adds it to a parent on request and passes the root to bind, which looks up five children by id
 * in a fixed order. The first absent view aborts with an exception naming its id, so a returned
 * binding holds every view.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class SsmPensizeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Switch pensizeAuto;

  @NonNull
  public final TextView pensizeConfirm;

  @NonNull
  public final SeekBar pensizeSeekBar;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  public SsmPensizeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Switch pensizeAuto,
      @NonNull TextView pensizeConfirm, @NonNull SeekBar pensizeSeekBar,
      @NonNull TextView textView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.pensizeAuto = pensizeAuto;
    this.pensizeConfirm = pensizeConfirm;
    this.pensizeSeekBar = pensizeSeekBar;
    this.textView3 = textView3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsmPensizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsmPensizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent, which bind needs; the parent still supplies layout params, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ssm_pensize_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsmPensizeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; if pensize_auto
    // is found but pensize_confirm is not, the error names pensize_confirm and the last three
    // lookups never run.
    missingId: {
      id = R.id.pensize_auto;
      Switch pensizeAuto = ViewBindings.findChildViewById(rootView, id);
      if (pensizeAuto == null) {
        break missingId;
      }

      id = R.id.pensize_confirm;
      TextView pensizeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (pensizeConfirm == null) {
        break missingId;
      }

      id = R.id.pensize_SeekBar;
      SeekBar pensizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pensizeSeekBar == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast fails if the root is not a
      // ConstraintLayout.
      return new SsmPensizeDialogBinding((ConstraintLayout) rootView, pensizeAuto, pensizeConfirm,
          pensizeSeekBar, textView3, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
