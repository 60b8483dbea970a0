/*
 * Binds the home_activity layout into typed fields, in the same shape as the neighbouring bindings
 * but with six nested bindings. inflate builds the view tree and passes its root to bind. bind
 * looks up each required child by id in declaration order and stops at the first absent one with a
 * NullPointerException that names it. The slot0 to slot5 entries are found as plain views and then
 * wrapped by ViewHomeBigButtonBinding.bind, so those fields hold bindings for the sub-layouts
 * rather than the views. The constructor runs only after every lookup succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratia.ui.home.KaHomeExhibitionEntryView;
import com.zentalor.R;
import com.zentalor.common.snow.SnowView;

public final class HomeActivityBinding implements ViewBinding {
  /**
   * Same object getRoot returns; bind fills it with a cast to ConstraintLayout after all lookups.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout homeContentLayout;

  @NonNull
  public final NestedScrollView homeScrollView;

  @NonNull
  public final KaHomeExhibitionEntryView kaHomeExhibitionEntry;

  @NonNull
  public final LinearLayout mainGridLayout;

  @NonNull
  public final ImageView mexit;

  @NonNull
  public final ImageView msetting;

  /**
   * A binding object rather than a view; the slot's own view is reached through it. All six slot
   * fields are filled by the same find-then-bind step in bind.
   */
  @NonNull
  public final ViewHomeBigButtonBinding slot0;

  @NonNull
  public final ViewHomeBigButtonBinding slot1;

  @NonNull
  public final ViewHomeBigButtonBinding slot2;

  @NonNull
  public final ViewHomeBigButtonBinding slot3;

  @NonNull
  public final ViewHomeBigButtonBinding slot4;

  @NonNull
  public final ViewHomeBigButtonBinding slot5;

  @NonNull
  public final SnowView snow;

  @NonNull
  public final LinearLayout texit;

  @NonNull
  public final LinearLayout tsetting;

  @NonNull
  public final TextView tvPrivateMessageEntry;

  /**
   * Receives the nested bindings already built, so it neither inflates nor looks anything up.
   * Arguments follow field order.
   */
  public HomeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout homeContentLayout, @NonNull NestedScrollView homeScrollView,
      @NonNull KaHomeExhibitionEntryView kaHomeExhibitionEntry, @NonNull LinearLayout mainGridLayout,
      @NonNull ImageView mexit, @NonNull ImageView msetting, @NonNull ViewHomeBigButtonBinding slot0,
      @NonNull ViewHomeBigButtonBinding slot1, @NonNull ViewHomeBigButtonBinding slot2,
      @NonNull ViewHomeBigButtonBinding slot3, @NonNull ViewHomeBigButtonBinding slot4,
      @NonNull ViewHomeBigButtonBinding slot5, @NonNull SnowView snow, @NonNull LinearLayout texit,
      @NonNull LinearLayout tsetting, @NonNull TextView tvPrivateMessageEntry) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.homeContentLayout = homeContentLayout;
    this.homeScrollView = homeScrollView;
    this.kaHomeExhibitionEntry = kaHomeExhibitionEntry;
    this.mainGridLayout = mainGridLayout;
    this.mexit = mexit;
    this.msetting = msetting;
    this.slot0 = slot0;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
    this.slot4 = slot4;
    this.slot5 = slot5;
    this.snow = snow;
    this.texit = texit;
    this.tsetting = tsetting;
    this.tvPrivateMessageEntry = tvPrivateMessageEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the XML root are not applied until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater can create layout params for it,
    // and attaching is done on the next line. That step requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found, and
    // nothing after that point is looked up.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.homeContentLayout;
      LinearLayout homeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeContentLayout == null) {
        break missingId;
      }

      id = R.id.homeScrollView;
      NestedScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.kaHomeExhibitionEntry;
      KaHomeExhibitionEntryView kaHomeExhibitionEntry = ViewBindings.findChildViewById(rootView, id);
      if (kaHomeExhibitionEntry == null) {
        break missingId;
      }

      id = R.id.mainGridLayout;
      LinearLayout mainGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainGridLayout == null) {
        break missingId;
      }

      id = R.id.mexit;
      ImageView mexit = ViewBindings.findChildViewById(rootView, id);
      if (mexit == null) {
        break missingId;
      }

      id = R.id.msetting;
      ImageView msetting = ViewBindings.findChildViewById(rootView, id);
      if (msetting == null) {
        break missingId;
      }

      id = R.id.slot0;
      // Typed as a plain View because only presence is checked here; the slot's own children are
      // resolved by the nested bind on the next step.
      View slot0 = ViewBindings.findChildViewById(rootView, id);
      if (slot0 == null) {
        break missingId;
      }
      // The nested bind runs right after its slot is found. If slot2 is missing, bindings for
      // slot0 and slot1 have already been created and are simply dropped when the block exits.
      ViewHomeBigButtonBinding binding_slot0 = ViewHomeBigButtonBinding.bind(slot0);

      id = R.id.slot1;
      View slot1 = ViewBindings.findChildViewById(rootView, id);
      if (slot1 == null) {
        break missingId;
      }
      ViewHomeBigButtonBinding binding_slot1 = ViewHomeBigButtonBinding.bind(slot1);

      id = R.id.slot2;
      View slot2 = ViewBindings.findChildViewById(rootView, id);
      if (slot2 == null) {
        break missingId;
      }
      ViewHomeBigButtonBinding binding_slot2 = ViewHomeBigButtonBinding.bind(slot2);

      id = R.id.slot3;
      View slot3 = ViewBindings.findChildViewById(rootView, id);
      if (slot3 == null) {
        break missingId;
      }
      ViewHomeBigButtonBinding binding_slot3 = ViewHomeBigButtonBinding.bind(slot3);

      id = R.id.slot4;
      View slot4 = ViewBindings.findChildViewById(rootView, id);
      if (slot4 == null) {
        break missingId;
      }
      ViewHomeBigButtonBinding binding_slot4 = ViewHomeBigButtonBinding.bind(slot4);

      id = R.id.slot5;
      View slot5 = ViewBindings.findChildViewById(rootView, id);
      if (slot5 == null) {
        break missingId;
      }
      ViewHomeBigButtonBinding binding_slot5 = ViewHomeBigButtonBinding.bind(slot5);

      // After the six slots, the search continues with the plain views. This order decides which
      // id is reported when several views are absent: the earliest one wins.
      id = R.id.snow;
      SnowView snow = ViewBindings.findChildViewById(rootView, id);
      if (snow == null) {
        break missingId;
      }

      id = R.id.texit;
      LinearLayout texit = ViewBindings.findChildViewById(rootView, id);
      if (texit == null) {
        break missingId;
      }

      id = R.id.tsetting;
      LinearLayout tsetting = ViewBindings.findChildViewById(rootView, id);
      if (tsetting == null) {
        break missingId;
      }

      id = R.id.tvPrivateMessageEntry;
      TextView tvPrivateMessageEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateMessageEntry == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root is cast to ConstraintLayout
      // here, last.
      return new HomeActivityBinding((ConstraintLayout) rootView, bottomLayout, homeContentLayout,
          homeScrollView, kaHomeExhibitionEntry, mainGridLayout, mexit, msetting, binding_slot0,
          binding_slot1, binding_slot2, binding_slot3, binding_slot4, binding_slot5, snow, texit,
          tsetting, tvPrivateMessageEntry);
    }
    // Converts the id left by the failed step into its resource name; for example, a missing
    // tsetting gives a message ending in id/tsetting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
