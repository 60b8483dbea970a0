/*
 * Exposes the views of the vote monitor layout, rooted in a LinearLayout, as typed final fields.
 * Inflating through either inflate method ends in bind, which finds the nine required children by
 * id and then builds the binding. bind throws a NullPointerException naming the first child it
 * cannot find, so a returned binding has no empty field.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for ka_admin_activity_vote_monitor.xml.
 */
public final class KaAdminActivityVoteMonitorBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout after all lookups succeed, so a root of another class
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnBlocked;

  @NonNull
  public final TextView btnSuspicious;

  /**
   * Only the reference is held; the binding sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBlockedCount;

  @NonNull
  public final TextView tvCurrentExhibition;

  @NonNull
  public final TextView tvSuspiciousCount;

  @NonNull
  public final TextView tvValidCount;

  /**
   * Stores the references without checking them; bind is the method that ensures each one was
   * found.
   */
  public KaAdminActivityVoteMonitorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAll,
      @NonNull ImageButton btnBack, @NonNull TextView btnBlocked, @NonNull TextView btnSuspicious,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvBlockedCount,
      @NonNull TextView tvCurrentExhibition, @NonNull TextView tvSuspiciousCount,
      @NonNull TextView tvValidCount) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnBack = btnBack;
    this.btnBlocked = btnBlocked;
    this.btnSuspicious = btnSuspicious;
    this.recyclerView = recyclerView;
    this.tvBlockedCount = tvBlockedCount;
    this.tvCurrentExhibition = tvCurrentExhibition;
    this.tvSuspiciousCount = tvSuspiciousCount;
    this.tvValidCount = tvValidCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminActivityVoteMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no parent-built layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminActivityVoteMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, since it would then return parent and bind needs the inflated
    // root; attaching is done by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.ka_admin_activity_vote_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaAdminActivityVoteMonitorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any null lookup breaks to the throw after this block, skipping the constructor call.
    missingId: {
      // The first missing view in this order is the one reported: if only tvValidCount is absent,
      // all eight earlier lookups pass and id ends as R.id.tvValidCount.
      id = R.id.btnAll;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBlocked;
      TextView btnBlocked = ViewBindings.findChildViewById(rootView, id);
      if (btnBlocked == null) {
        break missingId;
      }

      id = R.id.btnSuspicious;
      TextView btnSuspicious = ViewBindings.findChildViewById(rootView, id);
      if (btnSuspicious == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvBlockedCount;
      TextView tvBlockedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedCount == null) {
        break missingId;
      }

      id = R.id.tvCurrentExhibition;
      TextView tvCurrentExhibition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentExhibition == null) {
        break missingId;
      }

      id = R.id.tvSuspiciousCount;
      TextView tvSuspiciousCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspiciousCount == null) {
        break missingId;
      }

      id = R.id.tvValidCount;
      TextView tvValidCount = ViewBindings.findChildViewById(rootView, id);
      if (tvValidCount == null) {
        break missingId;
      }

      return new KaAdminActivityVoteMonitorBinding((LinearLayout) rootView, btnAll, btnBack,
          btnBlocked, btnSuspicious, recyclerView, tvBlockedCount, tvCurrentExhibition,
          tvSuspiciousCount, tvValidCount);
    }
    // Turns the id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
