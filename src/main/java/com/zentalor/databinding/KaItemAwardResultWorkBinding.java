/*
 * Binds the ka_item_award_result_work layout, whose root is a CardView, to a cover image, a tag
 * FlexboxLayout and five text views. inflate builds the tree and calls bind. bind casts the root
 * first, then finds the seven children by id in order, and throws a NullPointerException naming
 * the first that is missing. The root is stored in two fields, rootCard and rootCardAlias, which
 * both refer to the same CardView object.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zentalor.R;

public final class KaItemAwardResultWorkBinding implements ViewBinding {
  @NonNull
  public final CardView rootCard;

  /**
   * Refers to the same CardView as rootCard, because bind passes the cast root for both arguments.
   * A change made through either field affects the same view.
   */
  @NonNull
  public final CardView rootCardAlias;

  @NonNull
  public final ImageView ivCover;

  /**
   * The generic lookup in bind casts to FlexboxLayout at assignment, so a view of another type
   * under this id throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final FlexboxLayout layoutTags;

  @NonNull
  public final TextView tvAgeGroup;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVotes;

  public KaItemAwardResultWorkBinding(@NonNull CardView rootCard,
      @NonNull CardView rootCardAlias, @NonNull ImageView ivCover,
      @NonNull FlexboxLayout layoutTags, @NonNull TextView tvAgeGroup, @NonNull TextView tvAward,
      @NonNull TextView tvCategory, @NonNull TextView tvName, @NonNull TextView tvVotes) {
    this.rootCard = rootCard;
    this.rootCardAlias = rootCardAlias;
    this.ivCover = ivCover;
    this.layoutTags = layoutTags;
    this.tvAgeGroup = tvAgeGroup;
    this.tvAward = tvAward;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
    this.tvVotes = tvVotes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static KaItemAwardResultWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaItemAwardResultWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so that inflate returns the CardView root that bind casts. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.ka_item_award_result_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaItemAwardResultWorkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each break leaves id set to the failing lookup. The return inside the block is the only
    // success path, so the code after the block runs only for a missing view.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing child can be reported.
      CardView rootCard = (CardView) rootView;

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutTags;
      FlexboxLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.tvAgeGroup;
      TextView tvAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeGroup == null) {
        break missingId;
      }

      id = R.id.tvAward;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVotes;
      TextView tvVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvVotes == null) {
        break missingId;
      }

      // The first two arguments are the same object: rootView cast again and the rootCard local
      // from the earlier cast. Example: binding.getRoot() == binding.rootCardAlias is true.
      return new KaItemAwardResultWorkBinding((CardView) rootView, rootCard, ivCover, layoutTags,
          tvAgeGroup, tvAward, tvCategory, tvName, tvVotes);
    }
    // Reached only after a break. The resource name of the failed id makes the message identify
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
