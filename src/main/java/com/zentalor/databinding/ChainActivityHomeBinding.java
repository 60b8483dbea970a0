/*
 * Holds typed references to the views of the chain_activity_home layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each required child by id and builds the binding only when all
 * of them exist. Otherwise it throws, naming the missing id. The public constructor skips those
 * checks, so bind is the path that guarantees every field belongs to one tree.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Every field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built from.
 */
public final class ChainActivityHomeBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the root it receives to FrameLayout, so the layout's
   * top element has to be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnGoHall;

  @NonNull
  public final TextView btnHeroCreate;

  @NonNull
  public final TextView btnHeroJoin;

  @NonNull
  public final ImageButton btnMessage;

  @NonNull
  public final TextView btnMoreTopics;

  @NonNull
  public final LinearLayout layoutEmptyPreview;

  @NonNull
  public final LinearLayout layoutMySection;

  @NonNull
  public final LinearLayout layoutPreviewHeader;

  @NonNull
  public final RecyclerView rvMyEntries;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final RecyclerView rvTopics;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView tvEmptyPreview;

  @NonNull
  public final TextView tvMySectionSubTitle;

  @NonNull
  public final TextView tvMySectionTitle;

  @NonNull
  public final View viewMessageDot;

  /**
   * Stores the views exactly as given, without checking them. Only bind ensures that every
   * argument was found under the same root.
   */
  public ChainActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnGoHall, @NonNull TextView btnHeroCreate, @NonNull TextView btnHeroJoin,
      @NonNull ImageButton btnMessage, @NonNull TextView btnMoreTopics,
      @NonNull LinearLayout layoutEmptyPreview, @NonNull LinearLayout layoutMySection,
      @NonNull LinearLayout layoutPreviewHeader, @NonNull RecyclerView rvMyEntries,
      @NonNull RecyclerView rvPreview, @NonNull RecyclerView rvTopics,
      @NonNull LinearLayout topLinearLayout, @NonNull TextView tvEmptyPreview,
      @NonNull TextView tvMySectionSubTitle, @NonNull TextView tvMySectionTitle,
      @NonNull View viewMessageDot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGoHall = btnGoHall;
    this.btnHeroCreate = btnHeroCreate;
    this.btnHeroJoin = btnHeroJoin;
    this.btnMessage = btnMessage;
    this.btnMoreTopics = btnMoreTopics;
    this.layoutEmptyPreview = layoutEmptyPreview;
    this.layoutMySection = layoutMySection;
    this.layoutPreviewHeader = layoutPreviewHeader;
    this.rvMyEntries = rvMyEntries;
    this.rvPreview = rvPreview;
    this.rvTopics = rvTopics;
    this.topLinearLayout = topLinearLayout;
    this.tvEmptyPreview = tvEmptyPreview;
    this.tvMySectionSubTitle = tvMySectionSubTitle;
    this.tvMySectionTitle = tvMySectionTitle;
    this.viewMessageDot = viewMessageDot;
  }

  /**
   * Satisfies the ViewBinding contract. The narrowed FrameLayout return type lets callers use the
   * root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root's layout params come only from the layout
   * itself and the root is left unattached.
   */
  @NonNull
  public static ChainActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so it can supply layout params, but always with attach set to
   * false. The root is then added by hand. With attachToParent true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ChainActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chain_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids under rootView in the fixed order below. The first id not found ends the
   * search, so when several are missing only the earliest one in this order is reported.
   */
  @NonNull
  public static ChainActivityHomeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGoHall;
      TextView btnGoHall = ViewBindings.findChildViewById(rootView, id);
      if (btnGoHall == null) {
        break missingId;
      }

      id = R.id.btnHeroCreate;
      TextView btnHeroCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnHeroCreate == null) {
        break missingId;
      }

      id = R.id.btnHeroJoin;
      TextView btnHeroJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnHeroJoin == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ImageButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnMoreTopics;
      TextView btnMoreTopics = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreTopics == null) {
        break missingId;
      }

      id = R.id.layoutEmptyPreview;
      LinearLayout layoutEmptyPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyPreview == null) {
        break missingId;
      }

      id = R.id.layoutMySection;
      LinearLayout layoutMySection = ViewBindings.findChildViewById(rootView, id);
      if (layoutMySection == null) {
        break missingId;
      }

      id = R.id.layoutPreviewHeader;
      LinearLayout layoutPreviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewHeader == null) {
        break missingId;
      }

      id = R.id.rvMyEntries;
      RecyclerView rvMyEntries = ViewBindings.findChildViewById(rootView, id);
      if (rvMyEntries == null) {
        break missingId;
      }

      id = R.id.rvPreview;
      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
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

      id = R.id.tvEmptyPreview;
      TextView tvEmptyPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPreview == null) {
        break missingId;
      }

      id = R.id.tvMySectionSubTitle;
      TextView tvMySectionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMySectionSubTitle == null) {
        break missingId;
      }

      id = R.id.tvMySectionTitle;
      TextView tvMySectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMySectionTitle == null) {
        break missingId;
      }

      id = R.id.viewMessageDot;
      View viewMessageDot = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDot == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new ChainActivityHomeBinding((FrameLayout) rootView, btnBack, btnGoHall, btnHeroCreate,
          btnHeroJoin, btnMessage, btnMoreTopics, layoutEmptyPreview, layoutMySection,
          layoutPreviewHeader, rvMyEntries, rvPreview, rvTopics, topLinearLayout, tvEmptyPreview,
          tvMySectionSubTitle, tvMySectionTitle, viewMessageDot);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/name, so
    // the message shows btnGoHall rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning a partial binding keeps the NonNull promise on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
