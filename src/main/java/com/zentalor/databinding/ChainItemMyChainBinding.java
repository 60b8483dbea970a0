/*
 * Binds the my-chain item layout to typed fields for its card root, one ImageView and seven
 * TextViews. Both inflate overloads end in bind, which checks each child id in order, btnAction
 * first and tvTitle last. It constructs the binding only once all eight lookups succeed; a null
 * lookup jumps past the constructor to the throw.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zentalor.R;

/**
 * 我的链图 item 布局视图绑定
 */
public final class ChainItemMyChainBinding implements ViewBinding {
  /**
   * Root of chain_item_my_chain, returned by getRoot; bind casts the inflated root to
   * MaterialCardView to fill it.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvMetaLeft;

  @NonNull
  public final TextView tvMetaRight;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given views as they are, with no lookup or check; bind is where their presence is
   * verified.
   */
  public ChainItemMyChainBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnAction,
      @NonNull ImageView ivPreview, @NonNull TextView tvBadge, @NonNull TextView tvMetaLeft,
      @NonNull TextView tvMetaRight, @NonNull TextView tvSubtitle, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivPreview = ivPreview;
    this.tvBadge = tvBadge;
    this.tvMetaLeft = tvMetaLeft;
    this.tvMetaRight = tvMetaRight;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemMyChainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemMyChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than the
    // parent; the attach decision is made below.
    View root = inflater.inflate(R.layout.chain_item_my_chain, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemMyChainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      // The generic lookup takes its ImageView type from this assignment, so a view of another
      // type under ivPreview fails with ClassCastException instead of breaking out.
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvMetaLeft;
      TextView tvMetaLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaLeft == null) {
        break missingId;
      }

      id = R.id.tvMetaRight;
      TextView tvMetaRight = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaRight == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast then requires the root to
      // be a MaterialCardView.
      return new ChainItemMyChainBinding((MaterialCardView) rootView, btnAction, ivPreview, tvBadge,
          tvMetaLeft, tvMetaRight, tvSubtitle, tvTime, tvTitle);
    }
    // The message names the first absent id, e.g. com.zentalor:id/tvMetaLeft.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
