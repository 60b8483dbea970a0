/*
 * Binds the chain_activity_completed layout to a typed object that holds one reference per
 * required view, so callers read fields instead of repeating id lookups. Both inflate overloads
 * end in bind. bind looks up twenty views by id, in a fixed order, under the given root and passes
 * them to the constructor. If any lookup comes back empty, no binding is built and bind throws,
 * naming the first id that was not found. The object holds only these final references, all from
 * one view tree.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * The public constructor performs no checks, so a usable instance normally comes from inflate or
 * bind, which verify every view first.
 */
public final class ChainActivityCompletedBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class. getRoot hands back this same
   * object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCreateAgain;

  @NonNull
  public final TextView btnGoOthers;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final ImageButton btnReport;

  @NonNull
  public final TextView btnShareFooter;

  @NonNull
  public final ImageView ivFinalArt;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout participantContainer;

  @NonNull
  public final HorizontalScrollView participantScrollView;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView tvCompletedAt;

  @NonNull
  public final TextView tvSelectedTag;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout viewLoading;

  /**
   * Copies each argument into its field and does nothing else. bind supplies the views in the same
   * order it looks them up, so swapping two same-typed arguments would silently swap the fields.
   */
  public ChainActivityCompletedBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnCreateAgain, @NonNull TextView btnGoOthers, @NonNull TextView btnLike,
      @NonNull TextView btnReplay, @NonNull ImageButton btnReport, @NonNull TextView btnShareFooter,
      @NonNull ImageView ivFinalArt, @NonNull TextView loadingText,
      @NonNull LinearLayout participantContainer, @NonNull HorizontalScrollView participantScrollView,
      @NonNull RecyclerView rvTimeline, @NonNull LinearLayout topLinearLayout,
      @NonNull TextView tvCompletedAt, @NonNull TextView tvSelectedTag, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSummary, @NonNull TextView tvTheme, @NonNull TextView tvTitle,
      @NonNull FrameLayout viewLoading) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateAgain = btnCreateAgain;
    this.btnGoOthers = btnGoOthers;
    this.btnLike = btnLike;
    this.btnReplay = btnReplay;
    this.btnReport = btnReport;
    this.btnShareFooter = btnShareFooter;
    this.ivFinalArt = ivFinalArt;
    this.loadingText = loadingText;
    this.participantContainer = participantContainer;
    this.participantScrollView = participantScrollView;
    this.rvTimeline = rvTimeline;
    this.topLinearLayout = topLinearLayout;
    this.tvCompletedAt = tvCompletedAt;
    this.tvSelectedTag = tvSelectedTag;
    this.tvSubTitle = tvSubTitle;
    this.tvSummary = tvSummary;
    this.tvTheme = tvTheme;
    this.tvTitle = tvTitle;
    this.viewLoading = viewLoading;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast. Every call
   * returns the stored root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout params, and nothing is
   * attached.
   */
  @NonNull
  public static ChainActivityCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainActivityCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it. Attach
    // stays false so the returned view is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.chain_activity_completed, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true and a null parent, the
    // addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing, the root is already inside the
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree. rootView must be a FrameLayout and must hold every required
   * id beneath it.
   */
  @NonNull
  public static ChainActivityCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block, skips the constructor and falls through
    // to the throw. At that point id still holds the failing value, because it is reassigned just
    // before each lookup.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      // Checking stops at the first gap. If btnLike and tvTitle were both absent, only btnLike is
      // reported, because the later lookups never run.
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateAgain;
      TextView btnCreateAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAgain == null) {
        break missingId;
      }

      id = R.id.btnGoOthers;
      TextView btnGoOthers = ViewBindings.findChildViewById(rootView, id);
      if (btnGoOthers == null) {
        break missingId;
      }

      id = R.id.btnLike;
      TextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnReplay;
      TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.btnReport;
      ImageButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnShareFooter;
      TextView btnShareFooter = ViewBindings.findChildViewById(rootView, id);
      if (btnShareFooter == null) {
        break missingId;
      }

      id = R.id.ivFinalArt;
      ImageView ivFinalArt = ViewBindings.findChildViewById(rootView, id);
      if (ivFinalArt == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.participantContainer;
      LinearLayout participantContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantContainer == null) {
        break missingId;
      }

      id = R.id.participantScrollView;
      HorizontalScrollView participantScrollView = ViewBindings.findChildViewById(rootView, id);
      if (participantScrollView == null) {
        break missingId;
      }

      id = R.id.rvTimeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.tvCompletedAt;
      TextView tvCompletedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedAt == null) {
        break missingId;
      }

      id = R.id.tvSelectedTag;
      TextView tvSelectedTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTag == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The cast can still throw
      // ClassCastException if the root is not a FrameLayout.
      return new ChainActivityCompletedBinding((FrameLayout) rootView, btnBack, btnCreateAgain,
          btnGoOthers, btnLike, btnReplay, btnReport, btnShareFooter, ivFinalArt, loadingText,
          participantContainer, participantScrollView, rvTimeline, topLinearLayout, tvCompletedAt,
          tvSelectedTag, tvSubTitle, tvSummary, tvTheme, tvTitle, viewLoading);
    }
    // getResourceName returns the failed id in its package:type/entry form. If these resources do
    // not know the id, this call throws Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so no caller is forced to catch it. The message ends with the
    // resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
