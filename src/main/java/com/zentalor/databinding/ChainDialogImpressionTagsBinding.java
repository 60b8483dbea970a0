/*
 * Binds the chain_dialog_impression_tags layout: a LinearLayout root with a close label, a
 * Material ChipGroup for tags, and a sheet title and description. bind looks up these four
 * children in order and builds the binding only if all of them exist. Both inflate overloads
 * inflate the layout and always finish through bind.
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

import com.google.android.material.chip.ChipGroup;
import com.zentalor.R;

public final class ChainDialogImpressionTagsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ChipGroup chipGroupTags;

  @NonNull
  public final TextView tvSheetDesc;

  @NonNull
  public final TextView tvSheetTitle;

  /**
   * Fields are assigned once here and are final, so a binding always points at the same views.
   */
  public ChainDialogImpressionTagsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull ChipGroup chipGroupTags, @NonNull TextView tvSheetDesc,
      @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.chipGroupTags = chipGroupTags;
    this.tvSheetDesc = tvSheetDesc;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainDialogImpressionTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainDialogImpressionTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root; the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.chain_dialog_impression_tags, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainDialogImpressionTagsBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break leaves id set to that view's id. For example, a missing
    // chipGroupTags means tvSheetDesc and tvSheetTitle are never searched.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.chipGroupTags;
      ChipGroup chipGroupTags = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTags == null) {
        break missingId;
      }

      id = R.id.tvSheetDesc;
      TextView tvSheetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetDesc == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new ChainDialogImpressionTagsBinding((LinearLayout) rootView, btnClose, chipGroupTags,
          tvSheetDesc, tvSheetTitle);
    }
    // The resource name of id identifies which required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
