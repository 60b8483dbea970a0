/*
 * Holds typed references to the views of the ka_fragment_my_badge layout, so callers read them as
 * fields instead of looking up ids. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by id in a fixed order and passes them all to the
 * constructor; it can also be called on a tree that already exists. If a required child is absent,
 * no binding is made and a NullPointerException names the first missing id. The fields are final
 * and set once, so a binding stays tied to the one tree it was built from.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaFragmentMyBadgeBinding implements ViewBinding {
  /**
   * Root of the tree: the view given to bind, cast to ScrollView, and the one getRoot returns.
   */
  @NonNull
  public final ScrollView scrollRoot;

  /**
   * The item rows, image views and count labels come in three parallel groups of five that share
   * the suffixes Advanced, Color, Creative, Participation and Popular.
   */
  @NonNull
  public final LinearLayout itemAdvanced;

  @NonNull
  public final LinearLayout itemColor;

  @NonNull
  public final LinearLayout itemCreative;

  @NonNull
  public final LinearLayout itemParticipation;

  @NonNull
  public final LinearLayout itemPopular;

  @NonNull
  public final ImageView ivAdvanced;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivCreative;

  @NonNull
  public final ImageView ivParticipation;

  @NonNull
  public final ImageView ivPopular;

  @NonNull
  public final LinearLayout layoutAdFreeBenefit;

  @NonNull
  public final TextView tvAdFreeDesc;

  @NonNull
  public final TextView tvAdFreeExpire;

  @NonNull
  public final TextView tvAdvancedCount;

  @NonNull
  public final TextView tvColorCount;

  @NonNull
  public final TextView tvCreativeCount;

  @NonNull
  public final TextView tvParticipationCount;

  @NonNull
  public final TextView tvPopularCount;

  /**
   * Stores each view exactly as given, with no lookup or check, so views passed here directly are
   * never verified to come from one tree.
   */
  public KaFragmentMyBadgeBinding(@NonNull ScrollView scrollRoot,
      @NonNull LinearLayout itemAdvanced, @NonNull LinearLayout itemColor,
      @NonNull LinearLayout itemCreative, @NonNull LinearLayout itemParticipation,
      @NonNull LinearLayout itemPopular, @NonNull ImageView ivAdvanced,
      @NonNull ImageView ivColor, @NonNull ImageView ivCreative,
      @NonNull ImageView ivParticipation, @NonNull ImageView ivPopular,
      @NonNull LinearLayout layoutAdFreeBenefit, @NonNull TextView tvAdFreeDesc,
      @NonNull TextView tvAdFreeExpire, @NonNull TextView tvAdvancedCount,
      @NonNull TextView tvColorCount, @NonNull TextView tvCreativeCount,
      @NonNull TextView tvParticipationCount, @NonNull TextView tvPopularCount) {
    this.scrollRoot = scrollRoot;
    this.itemAdvanced = itemAdvanced;
    this.itemColor = itemColor;
    this.itemCreative = itemCreative;
    this.itemParticipation = itemParticipation;
    this.itemPopular = itemPopular;
    this.ivAdvanced = ivAdvanced;
    this.ivColor = ivColor;
    this.ivCreative = ivCreative;
    this.ivParticipation = ivParticipation;
    this.ivPopular = ivPopular;
    this.layoutAdFreeBenefit = layoutAdFreeBenefit;
    this.tvAdFreeDesc = tvAdFreeDesc;
    this.tvAdFreeExpire = tvAdFreeExpire;
    this.tvAdvancedCount = tvAdvancedCount;
    this.tvColorCount = tvColorCount;
    this.tvCreativeCount = tvCreativeCount;
    this.tvParticipationCount = tvParticipationCount;
    this.tvPopularCount = tvPopularCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call; this is the view to place in a hierarchy.
    return scrollRoot;
  }

  @NonNull
  public static KaFragmentMyBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout parameters from the XML are not turned into
    // parent-specific layout params, and the caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaFragmentMyBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than here because inflate with attach set to true returns the
    // parent, not the layout root, and bind needs the layout root. With false, a non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.ka_fragment_my_badge, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the inflated root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static KaFragmentMyBadgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The labelled block gives every failure a single exit. Each break leaves id holding the
    // lookup that just failed, and success returns from inside the block, so the code after the
    // block runs only when a view is missing. For example, if itemColor is absent, id ends as
    // R.id.itemColor and none of the later lookups run.
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one here is
      // reported.
      id = R.id.itemAdvanced;
      LinearLayout itemAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (itemAdvanced == null) {
        break missingId;
      }

      id = R.id.itemColor;
      LinearLayout itemColor = ViewBindings.findChildViewById(rootView, id);
      if (itemColor == null) {
        break missingId;
      }

      id = R.id.itemCreative;
      LinearLayout itemCreative = ViewBindings.findChildViewById(rootView, id);
      if (itemCreative == null) {
        break missingId;
      }

      id = R.id.itemParticipation;
      LinearLayout itemParticipation = ViewBindings.findChildViewById(rootView, id);
      if (itemParticipation == null) {
        break missingId;
      }

      id = R.id.itemPopular;
      LinearLayout itemPopular = ViewBindings.findChildViewById(rootView, id);
      if (itemPopular == null) {
        break missingId;
      }

      id = R.id.ivAdvanced;
      ImageView ivAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvanced == null) {
        break missingId;
      }

      id = R.id.ivColor;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.ivCreative;
      ImageView ivCreative = ViewBindings.findChildViewById(rootView, id);
      if (ivCreative == null) {
        break missingId;
      }

      id = R.id.ivParticipation;
      ImageView ivParticipation = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipation == null) {
        break missingId;
      }

      id = R.id.ivPopular;
      ImageView ivPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivPopular == null) {
        break missingId;
      }

      id = R.id.layoutAdFreeBenefit;
      LinearLayout layoutAdFreeBenefit = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdFreeBenefit == null) {
        break missingId;
      }

      id = R.id.tvAdFreeDesc;
      TextView tvAdFreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdFreeDesc == null) {
        break missingId;
      }

      id = R.id.tvAdFreeExpire;
      TextView tvAdFreeExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvAdFreeExpire == null) {
        break missingId;
      }

      id = R.id.tvAdvancedCount;
      TextView tvAdvancedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedCount == null) {
        break missingId;
      }

      id = R.id.tvColorCount;
      TextView tvColorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvColorCount == null) {
        break missingId;
      }

      id = R.id.tvCreativeCount;
      TextView tvCreativeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreativeCount == null) {
        break missingId;
      }

      id = R.id.tvParticipationCount;
      TextView tvParticipationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipationCount == null) {
        break missingId;
      }

      id = R.id.tvPopularCount;
      TextView tvPopularCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularCount == null) {
        break missingId;
      }

      // rootView is not looked up by id. It is cast to ScrollView here, which throws
      // ClassCastException if the layout root is any other type, even after every child was found.
      return new KaFragmentMyBadgeBinding((ScrollView) rootView, itemAdvanced, itemColor,
          itemCreative, itemParticipation, itemPopular, ivAdvanced, ivColor, ivCreative,
          ivParticipation, ivPopular, layoutAdFreeBenefit, tvAdFreeDesc, tvAdFreeExpire,
          tvAdvancedCount, tvColorCount, tvCreativeCount, tvParticipationCount, tvPopularCount);
    }
    // getResourceName returns the id in its package:type/entry form, so the message shows the
    // view's name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a binding that exists always has every field
    // filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
