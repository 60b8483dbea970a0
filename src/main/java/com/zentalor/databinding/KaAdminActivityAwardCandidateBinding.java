/*
 * Gives typed access to the views of the ka_admin_activity_award_candidate layout: its
 * LinearLayout root and seven descendants, namely an ImageButton, five TextViews and a ViewPager2.
 * inflate builds the tree and hands it to bind. bind finds each descendant by ID and constructs
 * the holder only when all seven are found; otherwise it throws a NullPointerException that names
 * the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

public final class KaAdminActivityAwardCandidateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnTab11_12;

  @NonNull
  public final TextView btnTab13_15;

  @NonNull
  public final TextView btnTab16Plus;

  @NonNull
  public final TextView btnTab9_10;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final ViewPager2 viewPager;

  public KaAdminActivityAwardCandidateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView btnTab11_12, @NonNull TextView btnTab13_15,
      @NonNull TextView btnTab16Plus, @NonNull TextView btnTab9_10, @NonNull TextView tvTitleTip,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnTab11_12 = btnTab11_12;
    this.btnTab13_15 = btnTab13_15;
    this.btnTab16Plus = btnTab16Plus;
    this.btnTab9_10 = btnTab9_10;
    this.tvTitleTip = tvTitleTip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminActivityAwardCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminActivityAwardCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ka_admin_activity_award_candidate, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field-name string order, which places btnTab9_10 after btnTab16Plus because the
   * character 9 sorts after 1; this order decides which ID is reported when several are absent.
   */
  @NonNull
  public static KaAdminActivityAwardCandidateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnTab11_12;
      TextView btnTab11_12 = ViewBindings.findChildViewById(rootView, id);
      if (btnTab11_12 == null) {
        break missingId;
      }

      id = R.id.btnTab13_15;
      TextView btnTab13_15 = ViewBindings.findChildViewById(rootView, id);
      if (btnTab13_15 == null) {
        break missingId;
      }

      id = R.id.btnTab16Plus;
      TextView btnTab16Plus = ViewBindings.findChildViewById(rootView, id);
      if (btnTab16Plus == null) {
        break missingId;
      }

      id = R.id.btnTab9_10;
      TextView btnTab9_10 = ViewBindings.findChildViewById(rootView, id);
      if (btnTab9_10 == null) {
        break missingId;
      }

      id = R.id.tvTitleTip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      // The ViewPager2 is only located here; this class sets no adapter on it.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed, so an absent child is reported by
      // name even when the root type is also wrong.
      return new KaAdminActivityAwardCandidateBinding((LinearLayout) rootView, btnBack, btnTab11_12,
          btnTab13_15, btnTab16Plus, btnTab9_10, tvTitleTip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
