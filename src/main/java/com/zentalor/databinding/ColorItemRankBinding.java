/*
 * Binds the rank row layout: a CardView root holding a nested logo card, a logo image and five
 * text labels. inflate turns the layout resource into views and passes the root to bind. bind
 * resolves seven children by id in declaration order and stops at the first missing one by
 * throwing. The constructor only stores references and neither checks nor changes the views, so a
 * hand-built binding holds whatever views are passed to it.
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

import com.zentalor.R;

public final class ColorItemRankBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView rootContainer;

  @NonNull
  public final CardView cardUserLogo;

  @NonNull
  public final ImageView ivUserLogo;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMeTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvStep;

  public ColorItemRankBinding(@NonNull CardView rootView, @NonNull CardView rootContainer,
      @NonNull CardView cardUserLogo, @NonNull ImageView ivUserLogo, @NonNull TextView tvLevel,
      @NonNull TextView tvMeTag, @NonNull TextView tvName, @NonNull TextView tvRank,
      @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.cardUserLogo = cardUserLogo;
    this.ivUserLogo = ivUserLogo;
    this.tvLevel = tvLevel;
    this.tvMeTag = tvMeTag;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params rather than ones from a container, and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, so the returned view is the CardView from the layout and
    // not the parent.
    View root = inflater.inflate(R.layout.color_item_rank, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootContainer and rootView end up as the same CardView.
      CardView rootContainer = (CardView) rootView;

      // cardUserLogo is a CardView nested inside the root card. It is found by id like the other
      // children, so it has to carry its own id in the layout.
      id = R.id.cardUserLogo;
      CardView cardUserLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardUserLogo == null) {
        break missingId;
      }

      id = R.id.ivUserLogo;
      ImageView ivUserLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLogo == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMeTag;
      TextView tvMeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMeTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point. The second cast repeats the first on the same
      // object and cannot fail once the first has passed.
      return new ColorItemRankBinding((CardView) rootView, rootContainer, cardUserLogo, ivUserLogo,
          tvLevel, tvMeTag, tvName, tvRank, tvStep);
    }
    // id is reassigned before each lookup. For example, a layout missing only tvRank reports
    // tvRank, and tvStep is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
