/*
 * Wraps the views of the user profile layout in typed final fields so callers reach each widget
 * without their own lookups. Control always ends in bind: the one-argument inflate delegates to
 * the three-argument one, which inflates the layout, attaches it if asked, and hands the tree to
 * bind. bind resolves all twenty-two required children by ID in a fixed order and builds the
 * binding only when every lookup succeeds. The first absent ID stops the sequence and becomes an
 * exception naming that resource. Once built, the fields never change.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * The outermost view of the inflated layout, returned by getRoot; bind fills it with the very
   * view it was given, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etSignature;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout layAvatar;

  @NonNull
  public final LinearLayout layBackground;

  @NonNull
  public final LinearLayout layBaseInfo;

  @NonNull
  public final LinearLayout layMoreInfo;

  /**
   * Holds the same object as rootView, not a separate child; bind takes it by casting the root
   * rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout rowBirthday;

  @NonNull
  public final LinearLayout rowCity;

  @NonNull
  public final LinearLayout rowSex;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvAvatarHint;

  @NonNull
  public final TextView tvBgHint;

  @NonNull
  public final TextView tvBirthdayValue;

  @NonNull
  public final TextView tvCityValue;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSexValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references without checking them; bind is the path that ensures each is non-null,
   * so direct callers must keep that contract themselves.
   */
  public ActivityUserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout container, @NonNull EditText etNickname, @NonNull EditText etSignature,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBackground, @NonNull LinearLayout layAvatar,
      @NonNull LinearLayout layBackground, @NonNull LinearLayout layBaseInfo,
      @NonNull LinearLayout layMoreInfo, @NonNull ConstraintLayout root,
      @NonNull LinearLayout rowBirthday, @NonNull LinearLayout rowCity, @NonNull LinearLayout rowSex,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout topBar, @NonNull TextView tvAvatarHint,
      @NonNull TextView tvBgHint, @NonNull TextView tvBirthdayValue, @NonNull TextView tvCityValue,
      @NonNull TextView tvSave, @NonNull TextView tvSexValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.container = container;
    this.etNickname = etNickname;
    this.etSignature = etSignature;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.layAvatar = layAvatar;
    this.layBackground = layBackground;
    this.layBaseInfo = layBaseInfo;
    this.layMoreInfo = layMoreInfo;
    this.root = root;
    this.rowBirthday = rowBirthday;
    this.rowCity = rowCity;
    this.rowSex = rowSex;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.tvAvatarHint = tvAvatarHint;
    this.tvBgHint = tvBgHint;
    this.tvBirthdayValue = tvBirthdayValue;
    this.tvCityValue = tvCityValue;
    this.tvSave = tvSave;
    this.tvSexValue = tvSexValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it. A non-null parent still lets the inflater build layout params for the root even though the
   * inflater itself does not attach it.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent;
    // any attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any layout change that drops a required ID makes this call throw rather than return a partly
    // filled binding.
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    // A break leaves this block, skipping the constructor call and falling through to the
    // exception; reaching the return means all lookups succeeded.
    missingId: {
      // id is assigned before each search, which is what lets the message name the right view;
      // swapping the two lines would report the previous ID.
      id = R.id.btnBack;
      // findChildViewById searches the descendants of rootView, not rootView itself, and the
      // result type is inferred from the variable, so a view of another class under this ID fails
      // here with ClassCastException.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.etNickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.etSignature;
      EditText etSignature = ViewBindings.findChildViewById(rootView, id);
      if (etSignature == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      LinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layBackground;
      LinearLayout layBackground = ViewBindings.findChildViewById(rootView, id);
      if (layBackground == null) {
        break missingId;
      }

      id = R.id.layBaseInfo;
      LinearLayout layBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (layBaseInfo == null) {
        break missingId;
      }

      id = R.id.layMoreInfo;
      LinearLayout layMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (layMoreInfo == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws here once
      // the first ten IDs are found, before rowBirthday and later IDs are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rowBirthday;
      LinearLayout rowBirthday = ViewBindings.findChildViewById(rootView, id);
      if (rowBirthday == null) {
        break missingId;
      }

      id = R.id.rowCity;
      LinearLayout rowCity = ViewBindings.findChildViewById(rootView, id);
      if (rowCity == null) {
        break missingId;
      }

      id = R.id.rowSex;
      LinearLayout rowSex = ViewBindings.findChildViewById(rootView, id);
      if (rowSex == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvAvatarHint;
      TextView tvAvatarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarHint == null) {
        break missingId;
      }

      id = R.id.tvBgHint;
      TextView tvBgHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBgHint == null) {
        break missingId;
      }

      id = R.id.tvBirthdayValue;
      TextView tvBirthdayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayValue == null) {
        break missingId;
      }

      id = R.id.tvCityValue;
      TextView tvCityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCityValue == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSexValue;
      TextView tvSexValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSexValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and root end up as one
      // object.
      return new ActivityUserProfileBinding((ConstraintLayout) rootView, btnBack, container,
          etNickname, etSignature, ivAvatar, ivBackground, layAvatar, layBackground, layBaseInfo,
          layMoreInfo, root, rowBirthday, rowCity, rowSex, scrollView, topBar, tvAvatarHint,
          tvBgHint, tvBirthdayValue, tvCityValue, tvSave, tvSexValue, tvTitle);
    }
    // getResourceName turns the numeric ID back into its resource name for the message; if tvSave
    // is absent, id still holds R.id.tvSave and the text names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
