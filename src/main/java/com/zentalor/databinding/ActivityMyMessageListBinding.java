/*
 * Binds the activity_my_message_list layout the same way the audit-list binding does, with the
 * same ids except that it has no swipeRefresh. inflate builds the tree, and bind resolves eight
 * children by id before the constructor stores them with the root. A binding is returned only when
 * all of them are found; otherwise bind throws.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ActivityMyMessageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as TextView, so bind accepts any TextView or subclass found under this id.
   */
  @NonNull
  public final TextView btnCreateNow;

  @NonNull
  public final LinearLayout layoutEmptyWorks;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvEmptySub;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views without checks; bind supplies the guarantee that none of them is null.
   */
  public ActivityMyMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView btnCreateNow,
      @NonNull LinearLayout layoutEmptyWorks, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout topBar, @NonNull TextView tvEmptySub, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateNow = btnCreateNow;
    this.layoutEmptyWorks = layoutEmptyWorks;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.tvEmptySub = tvEmptySub;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives the root layout params suited to parent, while
    // bind still receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_my_message_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMessageListBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    // A failed lookup breaks out of this block with id still set to the failing view's id.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateNow;
      TextView btnCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNow == null) {
        break missingId;
      }

      id = R.id.layoutEmptyWorks;
      LinearLayout layoutEmptyWorks = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyWorks == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The search reaches nested descendants, so recyclerView is found wherever it sits under
      // rootView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvEmptySub;
      TextView tvEmptySub = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySub == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is another type, and the argument order must follow the constructor.
      return new ActivityMyMessageListBinding((ConstraintLayout) rootView, btnBack, btnCreateNow,
          layoutEmptyWorks, recyclerView, topBar, tvEmptySub, tvEmptyTitle, tvTitle);
    }
    // Names only the first missing id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
