/*
 * Holds typed references to the level card layout: the CardView root, a lock image and a level
 * label. inflate creates the tree from the layout resource and passes it to bind. bind looks up
 * the two children by id and throws if either is absent.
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

public final class ColorItemLevelBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView rootContainer;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvLevel;

  public ColorItemLevelBinding(@NonNull CardView rootView, @NonNull CardView rootContainer,
      @NonNull ImageView ivLock, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.ivLock = ivLock;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params and the tree is never attached at this step, so the
    // inflated root is the card itself.
    View root = inflater.inflate(R.layout.color_item_level, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both rootView and rootContainer get this same cast object. A root that is not a CardView
      // throws ClassCastException.
      CardView rootContainer = (CardView) rootView;

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      return new ColorItemLevelBinding((CardView) rootView, rootContainer, ivLock, tvLevel);
    }
    // id is either ivLock or tvLevel, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
