/*
 * Binds the color_dialog_board_hint layout, a FrameLayout root with a close text view and a
 * RecyclerView, to typed fields. inflate creates the root and passes it to bind, which checks both
 * children in order and throws a NullPointerException naming the first missing id.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ColorDialogBoardHintBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnHintClose;

  @NonNull
  public final RecyclerView rvHintBoard;

  public ColorDialogBoardHintBinding(@NonNull FrameLayout rootView, @NonNull TextView btnHintClose,
      @NonNull RecyclerView rvHintBoard) {
    this.rootView = rootView;
    this.btnHintClose = btnHintClose;
    this.rvHintBoard = rvHintBoard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorDialogBoardHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorDialogBoardHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the FrameLayout root for bind instead of the parent; the parent only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.color_dialog_board_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorDialogBoardHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both children are missing, id still holds btnHintClose's id at the break, so that is the
    // one named.
    missingId: {
      id = R.id.btnHintClose;
      TextView btnHintClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHintClose == null) {
        break missingId;
      }

      id = R.id.rvHintBoard;
      RecyclerView rvHintBoard = ViewBindings.findChildViewById(rootView, id);
      if (rvHintBoard == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a FrameLayout.
      return new ColorDialogBoardHintBinding((FrameLayout) rootView, btnHintClose, rvHintBoard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
