/*
 * Gives typed access to the dialog_user_level layout: a LinearLayout root containing a header, a
 * ladder, a rules block, a row of track dots, an avatar, an acknowledge text and several text
 * views for the level name, number, tagline, rule title and three rules. Instances come from the
 * inflate overloads or from bind on an already inflated root, and every path goes through bind.
 * bind performs thirteen id lookups in a fixed order plus one cast of the root. It returns a
 * holder with all fifteen fields set, or throws on the first child it cannot find. The class keeps
 * no state beyond these final references.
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

public final class DialogUserLevelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnLevelIKnow;

  @NonNull
  public final ImageView ivLevelAvatar;

  @NonNull
  public final LinearLayout layoutLevelHeader;

  @NonNull
  public final LinearLayout layoutLevelLadder;

  /**
   * The root itself, so it is identical to rootView; bind casts rather than searches for it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout layoutLevelRules;

  /**
   * A LinearLayout looked up by id like the other containers; this holder does not create or fill
   * its children.
   */
  @NonNull
  public final LinearLayout layoutLevelTrackDots;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLevelNumber;

  @NonNull
  public final TextView tvLevelTagline;

  /**
   * tvRule1, tvRule2 and tvRule3 are separate lookups of the same type. Each must be present,
   * since bind has no optional fields.
   */
  @NonNull
  public final TextView tvRule1;

  @NonNull
  public final TextView tvRule2;

  @NonNull
  public final TextView tvRule3;

  @NonNull
  public final TextView tvRuleTitle;

  public DialogUserLevelBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLevelIKnow,
      @NonNull ImageView ivLevelAvatar, @NonNull LinearLayout layoutLevelHeader,
      @NonNull LinearLayout layoutLevelLadder, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layoutLevelRules, @NonNull LinearLayout layoutLevelTrackDots,
      @NonNull TextView tvLevelName, @NonNull TextView tvLevelNumber,
      @NonNull TextView tvLevelTagline, @NonNull TextView tvRule1, @NonNull TextView tvRule2,
      @NonNull TextView tvRule3, @NonNull TextView tvRuleTitle) {
    this.rootView = rootView;
    this.btnLevelIKnow = btnLevelIKnow;
    this.ivLevelAvatar = ivLevelAvatar;
    this.layoutLevelHeader = layoutLevelHeader;
    this.layoutLevelLadder = layoutLevelLadder;
    this.rootLayout = rootLayout;
    this.layoutLevelRules = layoutLevelRules;
    this.layoutLevelTrackDots = layoutLevelTrackDots;
    this.tvLevelName = tvLevelName;
    this.tvLevelNumber = tvLevelNumber;
    this.tvLevelTagline = tvLevelTagline;
    this.tvRule1 = tvRule1;
    this.tvRule2 = tvRule2;
    this.tvRule3 = tvRule3;
    this.tvRuleTitle = tvRuleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the dialog root, not the parent, and bind can search
    // under it. The parent, if any, supplies layout parameters. Requesting attachment with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_user_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserLevelBinding bind(@NonNull View rootView) {
    // Holds the id of the view being searched, so that after a break it identifies the missing one
    // for the message.
    int id;
    missingId: {
      id = R.id.btnLevelIKnow;
      TextView btnLevelIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelIKnow == null) {
        break missingId;
      }

      id = R.id.ivLevelAvatar;
      ImageView ivLevelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelAvatar == null) {
        break missingId;
      }

      id = R.id.layoutLevelHeader;
      LinearLayout layoutLevelHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelHeader == null) {
        break missingId;
      }

      id = R.id.layoutLevelLadder;
      LinearLayout layoutLevelLadder = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelLadder == null) {
        break missingId;
      }

      // Done between lookups. If the root is not a LinearLayout, ClassCastException is thrown here
      // after the header and ladder were found, and the remaining children are never searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.layoutLevelRules;
      LinearLayout layoutLevelRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelRules == null) {
        break missingId;
      }

      id = R.id.layoutLevelTrackDots;
      LinearLayout layoutLevelTrackDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelTrackDots == null) {
        break missingId;
      }

      id = R.id.tvLevelName;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tvLevelNumber;
      TextView tvLevelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelNumber == null) {
        break missingId;
      }

      id = R.id.tvLevelTagline;
      TextView tvLevelTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTagline == null) {
        break missingId;
      }

      // The three rule texts are checked in order 1, 2, 3; a layout missing tvRule2 stops here
      // with id set to R.id.tvRule2.
      id = R.id.tvRule1;
      TextView tvRule1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule1 == null) {
        break missingId;
      }

      id = R.id.tvRule2;
      TextView tvRule2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule2 == null) {
        break missingId;
      }

      id = R.id.tvRule3;
      TextView tvRule3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule3 == null) {
        break missingId;
      }

      id = R.id.tvRuleTitle;
      TextView tvRuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root is cast again, matching
      // rootLayout.
      return new DialogUserLevelBinding((LinearLayout) rootView, btnLevelIKnow, ivLevelAvatar,
          layoutLevelHeader, layoutLevelLadder, rootLayout, layoutLevelRules, layoutLevelTrackDots,
          tvLevelName, tvLevelNumber, tvLevelTagline, tvRule1, tvRule2, tvRule3, tvRuleTitle);
    }
    // getResourceName turns the id into its resource name. In the tvRule2 example the message
    // names that view, while tvRule3 and tvRuleTitle are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
