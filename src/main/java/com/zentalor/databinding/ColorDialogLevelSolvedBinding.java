/*
 * Binds the color_dialog_level_solved layout: a FrameLayout root, a CardView, three button
 * TextViews and three text TextViews. The inflate overloads build the view tree and hand it to
 * bind, which can also be called directly on an already inflated view. bind finds the seven child
 * views by id and reuses the root itself for rootDup. It builds the binding only after every
 * lookup has succeeded; otherwise it throws, naming the first view it could not find.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ColorDialogLevelSolvedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnSolvedBack;

  @NonNull
  public final TextView btnSolvedNext;

  @NonNull
  public final TextView btnSolvedReplay;

  @NonNull
  public final CardView cardSolved;

  /**
   * Holds the same FrameLayout object as rootView, because bind assigns it by casting the root
   * instead of looking up a child.
   */
  @NonNull
  public final FrameLayout rootDup;

  @NonNull
  public final TextView tvSolvedMoves;

  @NonNull
  public final TextView tvSolvedSub;

  @NonNull
  public final TextView tvSolvedTitle;

  public ColorDialogLevelSolvedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnSolvedBack, @NonNull TextView btnSolvedNext,
      @NonNull TextView btnSolvedReplay, @NonNull CardView cardSolved,
      @NonNull FrameLayout rootDup, @NonNull TextView tvSolvedMoves, @NonNull TextView tvSolvedSub,
      @NonNull TextView tvSolvedTitle) {
    this.rootView = rootView;
    this.btnSolvedBack = btnSolvedBack;
    this.btnSolvedNext = btnSolvedNext;
    this.btnSolvedReplay = btnSolvedReplay;
    this.cardSolved = cardSolved;
    this.rootDup = rootDup;
    this.tvSolvedMoves = tvSolvedMoves;
    this.tvSolvedSub = tvSolvedSub;
    this.tvSolvedTitle = tvSolvedTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorDialogLevelSolvedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorDialogLevelSolvedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach the view, so parent only supplies layout params; the
    // addView call that follows handles attaching and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.color_dialog_level_solved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorDialogLevelSolvedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each step sets id before its lookup, so a break always leaves id naming the view that
    // failed. If cardSolved is missing, the message names R.id.cardSolved and the later lookups
    // never run.
    missingId: {
      id = R.id.btnSolvedBack;
      TextView btnSolvedBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSolvedBack == null) {
        break missingId;
      }

      id = R.id.btnSolvedNext;
      TextView btnSolvedNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSolvedNext == null) {
        break missingId;
      }

      id = R.id.btnSolvedReplay;
      TextView btnSolvedReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnSolvedReplay == null) {
        break missingId;
      }

      id = R.id.cardSolved;
      // findChildViewById is generic, so the CardView type is checked only at this assignment; a
      // view of another type under this id throws ClassCastException instead of being reported as
      // missing.
      CardView cardSolved = ViewBindings.findChildViewById(rootView, id);
      if (cardSolved == null) {
        break missingId;
      }

      // The root has no lookup and no null check, so rootDup can never be the cause of a
      // missing-view exception; it is the same object as rootView.
      FrameLayout rootDup = (FrameLayout) rootView;

      id = R.id.tvSolvedMoves;
      TextView tvSolvedMoves = ViewBindings.findChildViewById(rootView, id);
      if (tvSolvedMoves == null) {
        break missingId;
      }

      id = R.id.tvSolvedSub;
      TextView tvSolvedSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSolvedSub == null) {
        break missingId;
      }

      id = R.id.tvSolvedTitle;
      TextView tvSolvedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSolvedTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout a second time here; a layout with a different root type
      // fails at the earlier rootDup cast before this line.
      return new ColorDialogLevelSolvedBinding((FrameLayout) rootView, btnSolvedBack, btnSolvedNext,
          btnSolvedReplay, cardSolved, rootDup, tvSolvedMoves, tvSolvedSub, tvSolvedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
