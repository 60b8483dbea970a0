/*
 * Holds typed references to the views of the activity_privacy_setting layout, so callers can reach
 * them without their own lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds each of thirteen required child views by id, in a fixed order, and passes them
 * with the root to the constructor. The first id that cannot be found stops the lookups and is
 * reported by resource name in a NullPointerException, so an instance built through bind has every
 * field non-null. The root must be a ConstraintLayout, because bind casts it to one before
 * construction.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  /**
   * The same view object that bind received, cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout cardBlacklist;

  @NonNull
  public final LinearLayout cardRecommend;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rowBlacklist;

  @NonNull
  public final RelativeLayout rowRecommend;

  @NonNull
  public final SwitchCompat swRecommend;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvBlacklistDesc;

  @NonNull
  public final TextView tvBlacklistTitle;

  @NonNull
  public final TextView tvRecommendDesc;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as given and checks nothing. bind is the path that ensures each
   * argument was found in the layout, so a direct caller must supply non-null views itself.
   */
  public ActivityPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout cardBlacklist,
      @NonNull LinearLayout cardRecommend, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rowBlacklist, @NonNull RelativeLayout rowRecommend,
      @NonNull SwitchCompat swRecommend, @NonNull RelativeLayout topBar,
      @NonNull TextView tvBlacklistDesc, @NonNull TextView tvBlacklistTitle,
      @NonNull TextView tvRecommendDesc, @NonNull TextView tvRecommendTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardBlacklist = cardBlacklist;
    this.cardRecommend = cardRecommend;
    this.ivArrow = ivArrow;
    this.rowBlacklist = rowBlacklist;
    this.rowRecommend = rowRecommend;
    this.swRecommend = swRecommend;
    this.topBar = topBar;
    this.tvBlacklistDesc = tvBlacklistDesc;
    this.tvBlacklistTitle = tvBlacklistTitle;
    this.tvRecommendDesc = tvRecommendDesc;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The inflated root therefore gets no layout params
    // from a parent and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for. The parent is then used
    // only to build the root's layout params, and the call returns the layout root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // Each lookup stores its id first and breaks out of this labeled block on null, which skips
    // the constructor and falls through to the error path. The check order decides which view is
    // reported: if both cardBlacklist and tvTitle were absent, cardBlacklist is named because it
    // is checked earlier.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardBlacklist;
      LinearLayout cardBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (cardBlacklist == null) {
        break missingId;
      }

      id = R.id.cardRecommend;
      LinearLayout cardRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommend == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rowBlacklist;
      RelativeLayout rowBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (rowBlacklist == null) {
        break missingId;
      }

      id = R.id.rowRecommend;
      RelativeLayout rowRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rowRecommend == null) {
        break missingId;
      }

      id = R.id.swRecommend;
      SwitchCompat swRecommend = ViewBindings.findChildViewById(rootView, id);
      if (swRecommend == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBlacklistDesc;
      TextView tvBlacklistDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBlacklistDesc == null) {
        break missingId;
      }

      id = R.id.tvBlacklistTitle;
      TextView tvBlacklistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlacklistTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendDesc;
      TextView tvRecommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendDesc == null) {
        break missingId;
      }

      id = R.id.tvRecommendTitle;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityPrivacySettingBinding((ConstraintLayout) rootView, btnBack, cardBlacklist,
          cardRecommend, ivArrow, rowBlacklist, rowRecommend, swRecommend, topBar, tvBlacklistDesc,
          tvBlacklistTitle, tvRecommendDesc, tvRecommendTitle, tvTitle);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
