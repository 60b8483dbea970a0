/*
 * Binds the dialog_user_more_actions layout: three action text views under a LinearLayout root
 * that is also exposed as rootLayout. The inflate overloads build the tree and hand it to bind.
 * bind casts the root, then finds the three children by id in order, returning a holder only when
 * all are present and otherwise throwing with the missing view's resource name.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class DialogUserMoreActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind takes both from the root passed in.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvActionBlacklist;

  @NonNull
  public final TextView tvActionCancel;

  @NonNull
  public final TextView tvActionComplaint;

  public DialogUserMoreActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvActionBlacklist,
      @NonNull TextView tvActionCancel, @NonNull TextView tvActionComplaint) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvActionBlacklist = tvActionBlacklist;
    this.tvActionCancel = tvActionCancel;
    this.tvActionComplaint = tvActionComplaint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserMoreActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserMoreActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root, not the parent, because attach is false here. The parent, which must
    // be non-null when attachToParent is true, is attached below.
    View root = inflater.inflate(R.layout.dialog_user_more_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserMoreActionsBinding bind(@NonNull View rootView) {
    // Never assigned before the cast below, but every break follows an assignment, so id is
    // definitely assigned when the throw runs.
    int id;
    missingId: {
      // The cast is the first step, so a root that is not a LinearLayout throws ClassCastException
      // before any child is searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvActionBlacklist;
      TextView tvActionBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBlacklist == null) {
        break missingId;
      }

      id = R.id.tvActionCancel;
      TextView tvActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCancel == null) {
        break missingId;
      }

      id = R.id.tvActionComplaint;
      TextView tvActionComplaint = ViewBindings.findChildViewById(rootView, id);
      if (tvActionComplaint == null) {
        break missingId;
      }

      return new DialogUserMoreActionsBinding((LinearLayout) rootView, rootLayout, tvActionBlacklist,
          tvActionCancel, tvActionComplaint);
    }
    // For example, with tvActionCancel absent, id holds R.id.tvActionCancel and tvActionComplaint
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
