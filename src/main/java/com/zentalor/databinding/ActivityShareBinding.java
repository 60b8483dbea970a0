/*
 * Gives typed access to the twelve required views of the activity_share layout: two image views, a
 * preview card, three text views, a RelativeLayout and several LinearLayout rows. inflate builds
 * the layout and passes its root to bind. bind looks up each id in turn and calls the constructor
 * only when all of them are present. The first missing id is turned into its resource name and
 * thrown in a NullPointerException, and the root is cast to ConstraintLayout.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ImageView mainImg;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final TextView stepDesc;

  @NonNull
  public final LinearLayout tipBottomLayout;

  @NonNull
  public final TextView tipTopTxt;

  @NonNull
  public final LinearLayout tother;

  @NonNull
  public final LinearLayout tpengyouquan;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final LinearLayout tweixin;

  /**
   * Assigns the views without checks. Instances made through bind have every argument found in the
   * layout; direct callers must ensure that themselves.
   */
  public ActivityShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLinearLayout, @NonNull ImageView closeImg,
      @NonNull ImageView mainImg, @NonNull RelativeLayout mainLayout,
      @NonNull CardView previewCard, @NonNull TextView stepDesc,
      @NonNull LinearLayout tipBottomLayout, @NonNull TextView tipTopTxt,
      @NonNull LinearLayout tother, @NonNull LinearLayout tpengyouquan,
      @NonNull TextView tvCreateTime, @NonNull LinearLayout tweixin) {
    this.rootView = rootView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.closeImg = closeImg;
    this.mainImg = mainImg;
    this.mainLayout = mainLayout;
    this.previewCard = previewCard;
    this.stepDesc = stepDesc;
    this.tipBottomLayout = tipBottomLayout;
    this.tipTopTxt = tipTopTxt;
    this.tother = tother;
    this.tpengyouquan = tpengyouquan;
    this.tvCreateTime = tvCreateTime;
    this.tweixin = tweixin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned and the parent only shapes its
    // layout params. Adding to the parent is done on the next lines, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // Each lookup records its id and breaks out of this labeled block on null, so the constructor
    // is skipped and id names the first missing view. For example, if closeImg and tweixin were
    // both missing, the exception names closeImg because it is checked earlier.
    missingId: {
      id = R.id.bottomLinearLayout;
      LinearLayout bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.closeImg;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.mainImg;
      ImageView mainImg = ViewBindings.findChildViewById(rootView, id);
      if (mainImg == null) {
        break missingId;
      }

      // The layout id is mainLyaout, while the local and the field are named mainLayout. A rename
      // on either side must be matched in this lookup.
      id = R.id.mainLyaout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.stepDesc;
      TextView stepDesc = ViewBindings.findChildViewById(rootView, id);
      if (stepDesc == null) {
        break missingId;
      }

      id = R.id.tipBottomLayout;
      LinearLayout tipBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipBottomLayout == null) {
        break missingId;
      }

      id = R.id.tipTopTxt;
      TextView tipTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (tipTopTxt == null) {
        break missingId;
      }

      id = R.id.tother;
      LinearLayout tother = ViewBindings.findChildViewById(rootView, id);
      if (tother == null) {
        break missingId;
      }

      id = R.id.tpengyouquan;
      LinearLayout tpengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (tpengyouquan == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tweixin;
      LinearLayout tweixin = ViewBindings.findChildViewById(rootView, id);
      if (tweixin == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityShareBinding((ConstraintLayout) rootView, bottomLinearLayout, closeImg,
          mainImg, mainLayout, previewCard, stepDesc, tipBottomLayout, tipTopTxt, tother,
          tpengyouquan, tvCreateTime, tweixin);
    }
    // Builds a readable package:type/entry name from the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
