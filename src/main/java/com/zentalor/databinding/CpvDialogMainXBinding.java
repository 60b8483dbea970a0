/*
 * Wraps the cpv_dialog_main_x layout in typed, final view references. inflate builds the tree from
 * the layout resource and hands its root to bind. bind looks up five children by id and takes the
 * root RelativeLayout directly as rootContainer, then passes all of them to the constructor. The
 * first id that cannot be found stops bind with a NullPointerException carrying that id's resource
 * name, so a binding is never returned with a missing view.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class CpvDialogMainXBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView random;

  @NonNull
  public final TextView style;

  @NonNull
  public final TextView title;

  public CpvDialogMainXBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView confirm, @NonNull FrameLayout mainFrame,
      @NonNull RelativeLayout rootContainer, @NonNull TextView random, @NonNull TextView style,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.confirm = confirm;
    this.mainFrame = mainFrame;
    this.rootContainer = rootContainer;
    this.random = random;
    this.style = style;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpvDialogMainXBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpvDialogMainXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: the root is added by addView below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.cpv_dialog_main_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpvDialogMainXBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the child that was missing.
    // Lookups run from bottomLayout to title, and the earliest missing one in that order is the
    // one reported.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // rootContainer gets no lookup because it is the root itself. The cast throws
      // ClassCastException if the root is not a RelativeLayout, and rootContainer and rootView end
      // up holding the same object.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.random;
      TextView random = ViewBindings.findChildViewById(rootView, id);
      if (random == null) {
        break missingId;
      }

      id = R.id.style;
      TextView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CpvDialogMainXBinding((RelativeLayout) rootView, bottomLayout, confirm, mainFrame,
          rootContainer, random, style, title);
    }
    // getResourceName maps the numeric id to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
