/*
 * Binds the empty-state layout of the my-chain list, whose FrameLayout root is exposed twice, as
 * rootView and as container. inflate loads chain_item_my_chain_empty and defers to bind. bind
 * looks up emptyContent, ivEmpty, tvEmptyDesc and tvEmptyTitle in turn and throws with the first
 * missing id's name.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * 我的链图空状态 item 布局视图绑定
 */
public final class ChainItemMyChainEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyContent;

  /**
   * The same FrameLayout object as rootView, not a separate child; bind fills it by casting the
   * root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  public ChainItemMyChainEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyContent, @NonNull FrameLayout container,
      @NonNull ImageView ivEmpty, @NonNull TextView tvEmptyDesc, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.container = container;
    this.ivEmpty = ivEmpty;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainItemMyChainEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainItemMyChainEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching waits for the attachToParent check.
    View root = inflater.inflate(R.layout.chain_item_my_chain_empty, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainItemMyChainEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.emptyContent;
      LinearLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      // The root gets no id lookup: it is cast directly, so a non-FrameLayout root fails here with
      // ClassCastException before ivEmpty is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The first and third arguments are both this one root view.
      return new ChainItemMyChainEmptyBinding((FrameLayout) rootView, emptyContent, container,
          ivEmpty, tvEmptyDesc, tvEmptyTitle);
    }
    // id still holds the last id assigned, which is the lookup that came back null, e.g.
    // com.zentalor:id/ivEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
