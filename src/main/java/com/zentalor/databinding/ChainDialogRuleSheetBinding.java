/*
 * Gives typed access to the rule sheet layout: a LinearLayout root, two TextViews looked up as
 * buttons, an inner LinearLayout and a description TextView. inflate creates the tree and passes
 * it to bind. bind looks up the four children by id in order and builds the binding only if every
 * one is found. Otherwise it throws with the name of the first id that was missing.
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

/** ViewBinding class for reusable layout R.layout.chain_dialog_rule_sheet. */
public final class ChainDialogRuleSheetBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final TextView closeButton;

  @NonNull public final TextView knowButton;

  @NonNull public final LinearLayout ruleContainer;

  @NonNull public final TextView ruleDescText;

  /**
   * Assigns the views as given. The non-null guarantee comes from bind, not from this constructor.
   */
  public ChainDialogRuleSheetBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView closeButton, @NonNull TextView knowButton,
      @NonNull LinearLayout ruleContainer, @NonNull TextView ruleDescText) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.knowButton = knowButton;
    this.ruleContainer = ruleContainer;
    this.ruleDescText = ruleDescText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChainDialogRuleSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainDialogRuleSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the returned view is the sheet's root and
    // bind can cast it. addView below performs the attachment instead.
    View root = inflater.inflate(R.layout.chain_dialog_rule_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainDialogRuleSheetBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one shared exit to the error code below.
    missingId: {
      id = R.id.btnClose;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnKnow;
      TextView knowButton = ViewBindings.findChildViewById(rootView, id);
      if (knowButton == null) {
        break missingId;
      }

      id = R.id.ruleContainer;
      LinearLayout ruleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ruleContainer == null) {
        break missingId;
      }

      id = R.id.tvRuleDesc;
      TextView ruleDescText = ViewBindings.findChildViewById(rootView, id);
      if (ruleDescText == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast, which fails with ClassCastException
      // for any view that is not a LinearLayout.
      return new ChainDialogRuleSheetBinding((LinearLayout) rootView, closeButton, knowButton,
          ruleContainer, ruleDescText);
    }
    // id is whichever of the four ids failed last. For example, a tree lacking ruleContainer
    // reports R.id.ruleContainer even if tvRuleDesc is also absent, because the search stops
    // before reaching it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
