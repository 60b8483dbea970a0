/*
 * Binds the chain_item_rule_line layout, a LinearLayout root with one text view, to typed fields;
 * inflate hands the new root to bind, which checks for that child and casts the root.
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

public final class ChainItemRuleLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRuleText;

  public ChainItemRuleLineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRuleText) {
    this.rootView = rootView;
    this.tvRuleText = tvRuleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemRuleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemRuleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated LinearLayout, not the parent, so bind
    // still receives the layout root; attaching is left to addView.
    View root = inflater.inflate(R.layout.chain_item_rule_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemRuleLineBinding bind(@NonNull View rootView) {
    int id = R.id.tvRuleText;
    TextView tvRuleText = ViewBindings.findChildViewById(rootView, id);
    // With only one required child no labelled block is needed; the message names tvRuleText's
    // resource name.
    if (tvRuleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ChainItemRuleLineBinding((LinearLayout) rootView, tvRuleText);
  }
}
