/*
 * Binds the home topic item layout to typed view fields. inflate loads chain_item_home_topic
 * without attaching it and adds it to the parent only on request. It then passes the tree to bind,
 * which looks up the four TextViews in a fixed order and either builds the binding or throws
 * naming the first absent id.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * 首页话题 item 布局视图绑定
 */
public final class ChainItemHomeTopicBinding implements ViewBinding {
  /**
   * The inflated root, cast to CardView in bind; getRoot hands back this same object.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnUseTopic;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvTopicDesc;

  @NonNull
  public final TextView tvTopicTitle;

  public ChainItemHomeTopicBinding(@NonNull CardView rootView, @NonNull TextView btnUseTopic,
      @NonNull TextView tvBadge, @NonNull TextView tvTopicDesc, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.btnUseTopic = btnUseTopic;
    this.tvBadge = tvBadge;
    this.tvTopicDesc = tvTopicDesc;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemHomeTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemHomeTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params while attachToRoot stays
    // false; adding it is the next step's job.
    View root = inflater.inflate(R.layout.chain_item_home_topic, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemHomeTopicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnUseTopic;
      TextView btnUseTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnUseTopic == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvTopicDesc;
      TextView tvTopicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDesc == null) {
        break missingId;
      }

      id = R.id.tvTopicTitle;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The layout's root must be a CardView, or this cast throws ClassCastException.
      return new ChainItemHomeTopicBinding((CardView) rootView, btnUseTopic, tvBadge, tvTopicDesc,
          tvTopicTitle);
    }
    // The name takes the package:type/entry form, e.g. com.zentalor:id/tvBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
