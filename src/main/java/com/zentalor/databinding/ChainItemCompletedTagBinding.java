/*
 * Binds the completed-tag layout, whose root is a single TextView with no children. bind casts
 * that root and stores it in both rootTextView and tagTextView, so the two fields are one object.
 * inflate builds the view and calls bind.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentalor.R;

/** ViewBinding class for reusable layout R.layout.chain_item_completed_tag. */
public final class ChainItemCompletedTagBinding implements ViewBinding {
  @NonNull public final TextView rootTextView;

  /**
   * Refers to the same TextView as rootTextView, so text set through either field changes the same
   * view.
   */
  @NonNull public final TextView tagTextView;

  public ChainItemCompletedTagBinding(@NonNull TextView rootTextView,
      @NonNull TextView tagTextView) {
    this.rootTextView = rootTextView;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootTextView;
  }

  @NonNull
  public static ChainItemCompletedTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemCompletedTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chain_item_completed_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemCompletedTagBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException naming rootView before the casts below run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the tag itself, so it is cast rather than looked up. A non-TextView root throws
    // ClassCastException.
    TextView textView = (TextView) rootView;

    return new ChainItemCompletedTagBinding((TextView) rootView, textView);
  }
}
