/*
 * Wraps the setting-tile layout rooted at a FrameLayout and gives typed access to a badge dot, an
 * icon, a count-badge text and a title text. Both inflate overloads inflate the layout and hand it
 * to bind. bind locates the four children in a fixed order and builds the binding only if all
 * exist. A missing child ends the search and produces a NullPointerException that names its id.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;
import com.zentalor.widget.CoolBadgeDotView;

public final class ItemSettingTileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as the app's own CoolBadgeDotView, so the layout must declare a view of that class under
   * this id.
   */
  @NonNull
  public final CoolBadgeDotView dotBadge;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCountBadge;

  @NonNull
  public final TextView tvTitle;

  public ItemSettingTileBinding(@NonNull FrameLayout rootView,
      @NonNull CoolBadgeDotView dotBadge, @NonNull ImageView ivIcon,
      @NonNull TextView tvCountBadge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dotBadge = dotBadge;
    this.ivIcon = ivIcon;
    this.tvCountBadge = tvCountBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached with parent-based layout params. It is then attached by addView
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingTileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.dotBadge;
      // A view with this id but of another class fails with ClassCastException on this assignment,
      // not through the missing-view path.
      CoolBadgeDotView dotBadge = ViewBindings.findChildViewById(rootView, id);
      if (dotBadge == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCountBadge;
      TextView tvCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCountBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout, matching the type getRoot
      // returns.
      return new ItemSettingTileBinding((FrameLayout) rootView, dotBadge, ivIcon, tvCountBadge,
          tvTitle);
    }
    // The name reported is the one for the id assigned last before the break; with dotBadge and
    // ivIcon present and tvCountBadge absent, that is tvCountBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
