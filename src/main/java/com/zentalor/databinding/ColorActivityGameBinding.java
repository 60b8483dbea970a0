/*
 * Binds the color_activity_game layout, a ConstraintLayout root with nine required children
 * including two cards, a RecyclerView and several text and image views, to typed fields. Callers
 * get a binding either from inflate, which creates the tree and then calls bind, or from bind on
 * an existing root. bind resolves the children one by one in a fixed order and stops at the first
 * that is absent, throwing a NullPointerException with that id's resource name. Otherwise it casts
 * the root and returns a binding whose fields all point into that one tree.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * Fields mirror the layout ids. The constructor stores them without checks, so code that calls it
 * directly must supply the views itself.
 */
public final class ColorActivityGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final CardView boardCard;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvBoard;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final CardView topBarCard;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMoves;

  public ColorActivityGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull CardView boardCard, @NonNull TextView btnHelp,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvBoard, @NonNull LinearLayout topBar,
      @NonNull CardView topBarCard, @NonNull TextView tvLevel, @NonNull TextView tvMoves) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.boardCard = boardCard;
    this.btnHelp = btnHelp;
    this.ivBack = ivBack;
    this.rvBoard = rvBoard;
    this.topBar = topBar;
    this.topBarCard = topBarCard;
    this.tvLevel = tvLevel;
    this.tvMoves = tvMoves;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ConstraintLayout root rather than the parent, and bind needs that
    // root for the cast; the parent only supplies layout params. attachToParent true calls addView
    // on the parent, so it must be non-null then.
    View root = inflater.inflate(R.layout.color_activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivityGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks follow field order, adContainer first and tvMoves last. For example, if rvBoard and
    // tvLevel are both missing, id holds rvBoard's id at the break, so only rvBoard is named.
    missingId: {
      id = R.id.adContainer;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.boardCard;
      CardView boardCard = ViewBindings.findChildViewById(rootView, id);
      if (boardCard == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvBoard;
      RecyclerView rvBoard = ViewBindings.findChildViewById(rootView, id);
      if (rvBoard == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarCard;
      CardView topBarCard = ViewBindings.findChildViewById(rootView, id);
      if (topBarCard == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMoves;
      TextView tvMoves = ViewBindings.findChildViewById(rootView, id);
      if (tvMoves == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, which can only
      // happen after all nine children were found.
      return new ColorActivityGameBinding((ConstraintLayout) rootView, adContainer, boardCard,
          btnHelp, ivBack, rvBoard, topBar, topBarCard, tvLevel, tvMoves);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
