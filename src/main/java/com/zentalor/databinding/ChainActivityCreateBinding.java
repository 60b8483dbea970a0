/*
 * Binds the chain_activity_create layout to a typed object holding twenty-one required views,
 * including an EditText and a RecyclerView. Either inflate overload leads to bind. bind looks up
 * every id under the root in the order the fields are declared, then passes the results to the
 * constructor in that same order. A single missing id stops the process: bind throws with that
 * id's resource name, and no partial binding is produced. Apart from these final references, the
 * object keeps no state.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * Holds only references taken from one inflated tree. Building it through the public constructor
 * skips the presence checks that bind performs.
 */
public final class ChainActivityCreateBinding implements ViewBinding {
  /**
   * The layout's root, cast to FrameLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnRule;

  @NonNull
  public final TextView btnStartCreate;

  @NonNull
  public final LinearLayout cardStep3;

  @NonNull
  public final LinearLayout cardStep4;

  @NonNull
  public final LinearLayout cardStep5;

  @NonNull
  public final EditText etCustomTheme;

  @NonNull
  public final RecyclerView rvTopics;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView tvBottomHint;

  @NonNull
  public final TextView tvCustomThemeHint;

  @NonNull
  public final TextView tvStep3Helper;

  @NonNull
  public final TextView tvStep3Tasks;

  @NonNull
  public final TextView tvStep3Title;

  @NonNull
  public final TextView tvStep4Helper;

  @NonNull
  public final TextView tvStep4Tasks;

  @NonNull
  public final TextView tvStep4Title;

  @NonNull
  public final TextView tvStep5Helper;

  @NonNull
  public final TextView tvStep5Tasks;

  @NonNull
  public final TextView tvStep5Title;

  @NonNull
  public final TextView tvThemeCount;

  /**
   * Stores the arguments exactly as given. Many parameters share the TextView type, so the
   * compiler cannot catch two of them passed in the wrong positions. bind keeps them in field
   * order.
   */
  public ChainActivityCreateBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnRule, @NonNull TextView btnStartCreate, @NonNull LinearLayout cardStep3,
      @NonNull LinearLayout cardStep4, @NonNull LinearLayout cardStep5,
      @NonNull EditText etCustomTheme, @NonNull RecyclerView rvTopics,
      @NonNull LinearLayout topLinearLayout, @NonNull TextView tvBottomHint,
      @NonNull TextView tvCustomThemeHint, @NonNull TextView tvStep3Helper,
      @NonNull TextView tvStep3Tasks, @NonNull TextView tvStep3Title,
      @NonNull TextView tvStep4Helper, @NonNull TextView tvStep4Tasks,
      @NonNull TextView tvStep4Title, @NonNull TextView tvStep5Helper,
      @NonNull TextView tvStep5Tasks, @NonNull TextView tvStep5Title,
      @NonNull TextView tvThemeCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRule = btnRule;
    this.btnStartCreate = btnStartCreate;
    this.cardStep3 = cardStep3;
    this.cardStep4 = cardStep4;
    this.cardStep5 = cardStep5;
    this.etCustomTheme = etCustomTheme;
    this.rvTopics = rvTopics;
    this.topLinearLayout = topLinearLayout;
    this.tvBottomHint = tvBottomHint;
    this.tvCustomThemeHint = tvCustomThemeHint;
    this.tvStep3Helper = tvStep3Helper;
    this.tvStep3Tasks = tvStep3Tasks;
    this.tvStep3Title = tvStep3Title;
    this.tvStep4Helper = tvStep4Helper;
    this.tvStep4Tasks = tvStep4Tasks;
    this.tvStep4Title = tvStep4Title;
    this.tvStep5Helper = tvStep5Helper;
    this.tvStep5Tasks = tvStep5Tasks;
    this.tvStep5Title = tvStep5Title;
    this.tvThemeCount = tvThemeCount;
  }

  /**
   * Returns the stored root with no lookup, narrowed to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root therefore gets no layout
   * params from any parent.
   */
  @NonNull
  public static ChainActivityCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainActivityCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root itself. The parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.chain_activity_create, parent, false);
    // Manual attach after inflation. If the flag is true while the parent is null, addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is created after any attach, so a missing view throws once the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a FrameLayout and every
   * required id exists beneath it.
   */
  @NonNull
  public static ChainActivityCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this labeled block to the throw and skips the constructor. id
    // keeps the value of the lookup that failed.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      // Only the first missing view is reported. If cardStep4 and tvThemeCount were both absent,
      // the message names cardStep4, and later lookups never run.
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRule;
      TextView btnRule = ViewBindings.findChildViewById(rootView, id);
      if (btnRule == null) {
        break missingId;
      }

      id = R.id.btnStartCreate;
      TextView btnStartCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCreate == null) {
        break missingId;
      }

      id = R.id.cardStep3;
      LinearLayout cardStep3 = ViewBindings.findChildViewById(rootView, id);
      if (cardStep3 == null) {
        break missingId;
      }

      id = R.id.cardStep4;
      LinearLayout cardStep4 = ViewBindings.findChildViewById(rootView, id);
      if (cardStep4 == null) {
        break missingId;
      }

      id = R.id.cardStep5;
      LinearLayout cardStep5 = ViewBindings.findChildViewById(rootView, id);
      if (cardStep5 == null) {
        break missingId;
      }

      id = R.id.etCustomTheme;
      // findChildViewById is generic. A view with this id that is not an EditText passes the null
      // check but throws ClassCastException here, at the assignment.
      EditText etCustomTheme = ViewBindings.findChildViewById(rootView, id);
      if (etCustomTheme == null) {
        break missingId;
      }

      id = R.id.rvTopics;
      RecyclerView rvTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvTopics == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.tvBottomHint;
      TextView tvBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHint == null) {
        break missingId;
      }

      id = R.id.tvCustomThemeHint;
      TextView tvCustomThemeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomThemeHint == null) {
        break missingId;
      }

      id = R.id.tvStep3Helper;
      TextView tvStep3Helper = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Helper == null) {
        break missingId;
      }

      id = R.id.tvStep3Tasks;
      TextView tvStep3Tasks = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Tasks == null) {
        break missingId;
      }

      id = R.id.tvStep3Title;
      TextView tvStep3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Title == null) {
        break missingId;
      }

      id = R.id.tvStep4Helper;
      TextView tvStep4Helper = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4Helper == null) {
        break missingId;
      }

      id = R.id.tvStep4Tasks;
      TextView tvStep4Tasks = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4Tasks == null) {
        break missingId;
      }

      id = R.id.tvStep4Title;
      TextView tvStep4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4Title == null) {
        break missingId;
      }

      id = R.id.tvStep5Helper;
      TextView tvStep5Helper = ViewBindings.findChildViewById(rootView, id);
      if (tvStep5Helper == null) {
        break missingId;
      }

      id = R.id.tvStep5Tasks;
      TextView tvStep5Tasks = ViewBindings.findChildViewById(rootView, id);
      if (tvStep5Tasks == null) {
        break missingId;
      }

      id = R.id.tvStep5Title;
      TextView tvStep5Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep5Title == null) {
        break missingId;
      }

      id = R.id.tvThemeCount;
      TextView tvThemeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeCount == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view. A root that is not a FrameLayout
      // still fails here with ClassCastException.
      return new ChainActivityCreateBinding((FrameLayout) rootView, btnBack, btnRule, btnStartCreate,
          cardStep3, cardStep4, cardStep5, etCustomTheme, rvTopics, topLinearLayout, tvBottomHint,
          tvCustomThemeHint, tvStep3Helper, tvStep3Tasks, tvStep3Title, tvStep4Helper, tvStep4Tasks,
          tvStep4Title, tvStep5Helper, tvStep5Tasks, tvStep5Title, tvThemeCount);
    }
    // Converts the failing id to its package:type/entry name. An id unknown to these resources
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that name. NullPointerException is unchecked, so
    // callers need no try or throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
