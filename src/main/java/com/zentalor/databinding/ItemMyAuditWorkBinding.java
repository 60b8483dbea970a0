/*
 * Wraps the audit-work item layout rooted at a CardView and gives typed access to the eight
 * children that layout must contain. Callers reach it through inflate, which inflates the layout
 * and calls bind, or through bind alone on an existing view. bind searches for each child by id in
 * a fixed order and only calls the constructor once all are found. Every field is final, so a
 * built binding keeps the same views for its lifetime.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ItemMyAuditWorkBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout bottomInfoBar;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final FrameLayout coverContainer;

  /**
   * A LinearLayout found by id beneath the CardView; it is a separate view from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvAuditStatus;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSubmitTime;

  public ItemMyAuditWorkBinding(@NonNull CardView rootView,
      @NonNull LinearLayout bottomInfoBar, @NonNull ImageButton btnDelete,
      @NonNull FrameLayout coverContainer, @NonNull LinearLayout itemRoot,
      @NonNull ImageView ivCover, @NonNull TextView tvAuditStatus, @NonNull TextView tvHint,
      @NonNull TextView tvSubmitTime) {
    this.rootView = rootView;
    this.bottomInfoBar = bottomInfoBar;
    this.btnDelete = btnDelete;
    this.coverContainer = coverContainer;
    this.itemRoot = itemRoot;
    this.ivCover = ivCover;
    this.tvAuditStatus = tvAuditStatus;
    this.tvHint = tvHint;
    this.tvSubmitTime = tvSubmitTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAuditWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAuditWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives correct layout params. The explicit
    // addView then attaches only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_my_audit_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAuditWorkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    // The lookup order decides which id is reported. If both btnDelete and tvHint are absent, the
    // message names btnDelete, because the block exits at the first null and never reaches tvHint.
    missingId: {
      id = R.id.bottomInfoBar;
      LinearLayout bottomInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoBar == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.coverContainer;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.itemRoot;
      LinearLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvAuditStatus;
      TextView tvAuditStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditStatus == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSubmitTime;
      TextView tvSubmitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; the cast requires the layout's root
      // to be a CardView.
      return new ItemMyAuditWorkBinding((CardView) rootView, bottomInfoBar, btnDelete,
          coverContainer, itemRoot, ivCover, tvAuditStatus, tvHint, tvSubmitTime);
    }
    // id still holds the constant assigned just before the failed lookup, so the message names
    // exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
