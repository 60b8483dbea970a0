/*
 * Binds the ka_fragment_my_exhibition_page layout, whose root is a FrameLayout, to typed fields.
 * inflate builds the tree and passes its root to bind. bind looks up eleven required children by
 * id in a fixed order and hands them, with the cast root, to the constructor. The first child not
 * found stops the lookups and raises a NullPointerException naming that child's id.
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

import com.google.android.flexbox.FlexboxLayout;
import com.zentalor.R;

public final class KaFragmentMyExhibitionPageBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts it from rootView instead of finding it by id.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView btnAwardAdvanced;

  @NonNull
  public final TextView btnAwardColor;

  @NonNull
  public final TextView btnAwardCreative;

  @NonNull
  public final TextView btnAwardParticipation;

  @NonNull
  public final TextView btnAwardPopular;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * This is a FlexboxLayout from the flexbox library. The generic lookup in bind casts at the
   * assignment, so a layout entry of another type throws ClassCastException there instead of being
   * reported as missing.
   */
  @NonNull
  public final FlexboxLayout layoutHistoryStats;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * Only stores its arguments. Views passed here directly bypass the missing-view checks in bind.
   */
  public KaFragmentMyExhibitionPageBinding(@NonNull FrameLayout rootFrame,
      @NonNull TextView btnAwardAdvanced, @NonNull TextView btnAwardColor,
      @NonNull TextView btnAwardCreative, @NonNull TextView btnAwardParticipation,
      @NonNull TextView btnAwardPopular, @NonNull LinearLayout layoutEmpty,
      @NonNull FlexboxLayout layoutHistoryStats, @NonNull LinearLayout layoutLoading,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmptyDesc,
      @NonNull TextView tvEmptyTitle) {
    this.rootFrame = rootFrame;
    this.btnAwardAdvanced = btnAwardAdvanced;
    this.btnAwardColor = btnAwardColor;
    this.btnAwardCreative = btnAwardCreative;
    this.btnAwardParticipation = btnAwardParticipation;
    this.btnAwardPopular = btnAwardPopular;
    this.layoutEmpty = layoutEmpty;
    this.layoutHistoryStats = layoutHistoryStats;
    this.layoutLoading = layoutLoading;
    this.recyclerView = recyclerView;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static KaFragmentMyExhibitionPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add getRoot
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaFragmentMyExhibitionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that the layout root, not the parent, comes back and
    // reaches bind. The parent, when given, is used only for the root's layout params.
    View root = inflater.inflate(R.layout.ka_fragment_my_exhibition_page, parent, false);
    // A true flag with a null parent fails on the addView call, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaFragmentMyExhibitionPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any break jumps past the return with id still set to the lookup that failed. The code after
    // the block therefore runs only on failure. For example, if layoutHistoryStats is missing, the
    // five button lookups and layoutEmpty succeed, and the error names layoutHistoryStats.
    missingId: {
      id = R.id.btnAwardAdvanced;
      TextView btnAwardAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (btnAwardAdvanced == null) {
        break missingId;
      }

      id = R.id.btnAwardColor;
      TextView btnAwardColor = ViewBindings.findChildViewById(rootView, id);
      if (btnAwardColor == null) {
        break missingId;
      }

      id = R.id.btnAwardCreative;
      TextView btnAwardCreative = ViewBindings.findChildViewById(rootView, id);
      if (btnAwardCreative == null) {
        break missingId;
      }

      id = R.id.btnAwardParticipation;
      TextView btnAwardParticipation = ViewBindings.findChildViewById(rootView, id);
      if (btnAwardParticipation == null) {
        break missingId;
      }

      id = R.id.btnAwardPopular;
      TextView btnAwardPopular = ViewBindings.findChildViewById(rootView, id);
      if (btnAwardPopular == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutHistoryStats;
      FlexboxLayout layoutHistoryStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryStats == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on the root's type and runs only after all eleven
      // lookups succeed.
      return new KaFragmentMyExhibitionPageBinding((FrameLayout) rootView, btnAwardAdvanced,
          btnAwardColor, btnAwardCreative, btnAwardParticipation, btnAwardPopular, layoutEmpty,
          layoutHistoryStats, layoutLoading, recyclerView, tvEmptyDesc, tvEmptyTitle);
    }
    // Turns the failing integer id into its resource name, so the message names the view instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
