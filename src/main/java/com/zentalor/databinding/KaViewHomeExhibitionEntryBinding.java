/*
 * Wraps the inflated ka_view_home_exhibition_entry layout in an object that holds typed references
 * to its root LinearLayout and eighteen child views, so callers reach them without repeated id
 * lookups. Both inflate overloads build the view tree and hand it to bind, which resolves every
 * child by id in a fixed order and builds the instance only once all are found. If any child is
 * missing, bind throws a NullPointerException naming that id, so a binding that is returned never
 * holds a null field. Instances keep no state beyond these final references.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaViewHomeExhibitionEntryBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to LinearLayout only after all child lookups
   * succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnHall;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final TextView btnMine;

  @NonNull
  public final LinearLayout cardMain;

  @NonNull
  public final LinearLayout layoutMineFlowerBadge;

  @NonNull
  public final FrameLayout mineContainer;

  @NonNull
  public final RecyclerView recyclerWorks;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvMineFlowerBadge;

  @NonNull
  public final TextView tvPhaseDesc;

  @NonNull
  public final TextView tvResultTime;

  @NonNull
  public final TextView tvReviewTime;

  @NonNull
  public final TextView tvSelectedTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvSubmitTime;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvVoteTime;

  /**
   * Stores the given views as they are; bind passes them in this parameter order, so adding a view
   * means changing the field, the parameter list and the bind call together.
   */
  public KaViewHomeExhibitionEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHall,
      @NonNull TextView btnJoin, @NonNull TextView btnMine, @NonNull LinearLayout cardMain,
      @NonNull LinearLayout layoutMineFlowerBadge, @NonNull FrameLayout mineContainer,
      @NonNull RecyclerView recyclerWorks, @NonNull TextView tvHeader,
      @NonNull TextView tvMineFlowerBadge, @NonNull TextView tvPhaseDesc,
      @NonNull TextView tvResultTime, @NonNull TextView tvReviewTime,
      @NonNull TextView tvSelectedTitle, @NonNull TextView tvStatus, @NonNull TextView tvSub,
      @NonNull TextView tvSubmitTime, @NonNull TextView tvTheme, @NonNull TextView tvVoteTime) {
    this.rootView = rootView;
    this.btnHall = btnHall;
    this.btnJoin = btnJoin;
    this.btnMine = btnMine;
    this.cardMain = cardMain;
    this.layoutMineFlowerBadge = layoutMineFlowerBadge;
    this.mineContainer = mineContainer;
    this.recyclerWorks = recyclerWorks;
    this.tvHeader = tvHeader;
    this.tvMineFlowerBadge = tvMineFlowerBadge;
    this.tvPhaseDesc = tvPhaseDesc;
    this.tvResultTime = tvResultTime;
    this.tvReviewTime = tvReviewTime;
    this.tvSelectedTitle = tvSelectedTitle;
    this.tvStatus = tvStatus;
    this.tvSub = tvSub;
    this.tvSubmitTime = tvSubmitTime;
    this.tvTheme = tvTheme;
    this.tvVoteTime = tvVoteTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaViewHomeExhibitionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaViewHomeExhibitionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater: with attach set it would return the parent instead
    // of the layout root that bind needs. parent is still passed so the inflater can build layout
    // params for the root.
    View root = inflater.inflate(R.layout.ka_view_home_exhibition_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaViewHomeExhibitionEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, id names the failed view;
      // for example, if btnHall and btnJoin are found but btnMine is not, the message names
      // btnMine and the later views are never searched.
      id = R.id.btnHall;
      TextView btnHall = ViewBindings.findChildViewById(rootView, id);
      if (btnHall == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnMine;
      TextView btnMine = ViewBindings.findChildViewById(rootView, id);
      if (btnMine == null) {
        break missingId;
      }

      id = R.id.cardMain;
      LinearLayout cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.layoutMineFlowerBadge;
      LinearLayout layoutMineFlowerBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutMineFlowerBadge == null) {
        break missingId;
      }

      id = R.id.mineContainer;
      FrameLayout mineContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineContainer == null) {
        break missingId;
      }

      id = R.id.recyclerWorks;
      RecyclerView recyclerWorks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWorks == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvMineFlowerBadge;
      TextView tvMineFlowerBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMineFlowerBadge == null) {
        break missingId;
      }

      id = R.id.tvPhaseDesc;
      TextView tvPhaseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseDesc == null) {
        break missingId;
      }

      id = R.id.tvResultTime;
      TextView tvResultTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTime == null) {
        break missingId;
      }

      id = R.id.tvReviewTime;
      TextView tvReviewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTime == null) {
        break missingId;
      }

      id = R.id.tvSelectedTitle;
      TextView tvSelectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvSubmitTime;
      TextView tvSubmitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitTime == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvVoteTime;
      TextView tvVoteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteTime == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view, which is what lets every field be
      // declared non-null.
      return new KaViewHomeExhibitionEntryBinding((LinearLayout) rootView, btnHall, btnJoin,
          btnMine, cardMain, layoutMineFlowerBadge, mineContainer, recyclerWorks, tvHeader,
          tvMineFlowerBadge, tvPhaseDesc, tvResultTime, tvReviewTime, tvSelectedTitle, tvStatus,
          tvSub, tvSubmitTime, tvTheme, tvVoteTime);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
