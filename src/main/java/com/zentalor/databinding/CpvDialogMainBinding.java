/*
 * Turns the cpv_dialog_main layout into a holder of typed view references. inflate builds the view
 * tree and passes its root to bind, which looks up six required children by id and hands them,
 * with the root ScrollView, to the constructor. Every field is final and set once, so a binding
 * keeps pointing at the tree it was made from. If an id is missing, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class CpvDialogMainBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextView random;

  @NonNull
  public final TextView style;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView title;

  public CpvDialogMainBinding(@NonNull ScrollView rootView, @NonNull TextView confirm,
      @NonNull FrameLayout mainFrame, @NonNull TextView random, @NonNull TextView style,
      @NonNull TextView tipTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.mainFrame = mainFrame;
    this.random = random;
    this.style = style;
    this.tipTitle = tipTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CpvDialogMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and the caller places it through
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpvDialogMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and the addView
    // below does the attaching. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.cpv_dialog_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpvDialogMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first id not
    // found. If confirm and title are both absent, the message names confirm because it is checked
    // first.
    missingId: {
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

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached once all six lookups succeed. The cast still throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new CpvDialogMainBinding((ScrollView) rootView, confirm, mainFrame, random, style,
          tipTitle, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
