/*
 * Turns the custom_privacy layout into a holder of typed view references. inflate builds the tree
 * from the layout resource and passes its root to bind. bind looks up seven required children by
 * id: the bottom layout, the two link tips, the message, the confirm and exit views and the title.
 * It then hands them, with the root RelativeLayout, to the constructor, which sets each final
 * field once. If any child is missing, bind throws a NullPointerException naming the missing id
 * instead of returning a partly filled binding.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class CustomPrivacyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView fuwuLinkTip;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView privacyConfirm;

  @NonNull
  public final TextView privacyExit;

  @NonNull
  public final TextView privacyLinkTip;

  @NonNull
  public final TextView title;

  public CustomPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView fuwuLinkTip,
      @NonNull TextView message, @NonNull TextView privacyConfirm, @NonNull TextView privacyExit,
      @NonNull TextView privacyLinkTip, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.fuwuLinkTip = fuwuLinkTip;
    this.message = message;
    this.privacyConfirm = privacyConfirm;
    this.privacyExit = privacyExit;
    this.privacyLinkTip = privacyLinkTip;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the caller places getRoot() where
    // it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build the root's layout params, and attaching is
    // left to addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id on the child that was not
    // found. Checks run from bottomLayout to title, and if both privacy_exit and title are absent
    // the message names privacy_exit.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.fuwu_link_tip;
      TextView fuwuLinkTip = ViewBindings.findChildViewById(rootView, id);
      if (fuwuLinkTip == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.privacy_confirm;
      TextView privacyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (privacyConfirm == null) {
        break missingId;
      }

      id = R.id.privacy_exit;
      TextView privacyExit = ViewBindings.findChildViewById(rootView, id);
      if (privacyExit == null) {
        break missingId;
      }

      id = R.id.privacy_link_tip;
      TextView privacyLinkTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyLinkTip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups have succeeded here. The cast still throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new CustomPrivacyBinding((RelativeLayout) rootView, bottomLayout, fuwuLinkTip, message,
          privacyConfirm, privacyExit, privacyLinkTip, title);
    }
    // getResourceName converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
