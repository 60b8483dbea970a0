/*
 * Binds the chain_item_waiting_progress layout, a LinearLayout root holding a text view and two
 * plain views, to typed fields. The inflate methods create the root and pass it to bind. bind
 * resolves the three children in order and throws a NullPointerException naming the first missing
 * id.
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

public final class ChainItemWaitingProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvProgress;

  /**
   * viewDot and viewLine are typed as plain View, so through the binding only View methods are
   * available on them.
   */
  @NonNull
  public final View viewDot;

  @NonNull
  public final View viewLine;

  public ChainItemWaitingProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProgress, @NonNull View viewDot, @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
    this.viewDot = viewDot;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemWaitingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemWaitingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout root for bind; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.chain_item_waiting_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemWaitingProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.viewDot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type.
      return new ChainItemWaitingProgressBinding((LinearLayout) rootView, tvProgress, viewDot,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
