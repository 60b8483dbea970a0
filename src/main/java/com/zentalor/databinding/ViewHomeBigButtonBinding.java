/*
 * Wraps the big-button layout: a LinearLayout root holding an icon, a label and a CoolBadgeDotView
 * badge. inflate loads the layout without attaching it, adds it to a parent if asked, and passes
 * the root to bind, which finds the three children by id in order and fails on the first one
 * absent.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;
import com.zentalor.widget.CoolBadgeDotView;

public final class ViewHomeBigButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final TextView bigText;

  /**
   * A view under this id of any other type fails the cast when bind assigns the lookup result.
   */
  @NonNull
  public final CoolBadgeDotView dotBadge;

  public ViewHomeBigButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView bigIcon,
      @NonNull TextView bigText, @NonNull CoolBadgeDotView dotBadge) {
    this.rootView = rootView;
    this.bigIcon = bigIcon;
    this.bigText = bigText;
    this.dotBadge = dotBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBigButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBigButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root that bind casts; a parent, when
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.view_home_big_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBigButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress so the error names the first absent view; with bigIcon and
    // bigText present but dotBadge missing, the message names dotBadge.
    missingId: {
      id = R.id.bigIcon;
      ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.bigText;
      TextView bigText = ViewBindings.findChildViewById(rootView, id);
      if (bigText == null) {
        break missingId;
      }

      id = R.id.dotBadge;
      CoolBadgeDotView dotBadge = ViewBindings.findChildViewById(rootView, id);
      if (dotBadge == null) {
        break missingId;
      }

      return new ViewHomeBigButtonBinding((LinearLayout) rootView, bigIcon, bigText, dotBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
