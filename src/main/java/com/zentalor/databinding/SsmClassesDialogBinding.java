/*
 * Binds the ssm_classes_dialog layout: a ConstraintLayout root holding a close image, a card, a
 * linear layout and ten image views, ssmType0 to ssmType9. bind resolves these thirteen children
 * by id in order and throws a NullPointerException naming the first missing one. The root itself
 * is exposed twice, as rootView and as contentLayout. Both inflate overloads end in bind, so every
 * path to an instance checks all thirteen children.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class SsmClassesDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Same object as rootView: bind takes it from the root by cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView mainCard;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView ssmType0;

  @NonNull
  public final ImageView ssmType1;

  @NonNull
  public final ImageView ssmType2;

  @NonNull
  public final ImageView ssmType3;

  @NonNull
  public final ImageView ssmType4;

  @NonNull
  public final ImageView ssmType5;

  @NonNull
  public final ImageView ssmType6;

  @NonNull
  public final ImageView ssmType7;

  @NonNull
  public final ImageView ssmType8;

  @NonNull
  public final ImageView ssmType9;

  /**
   * Parameter order differs from field declaration order, since mainCard and mainLayout come
   * before contentLayout; bind passes arguments in this parameter order, and because many
   * parameters share a type, a mismatch would still compile but put views in the wrong fields.
   */
  public SsmClassesDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull CardView mainCard, @NonNull LinearLayout mainLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ssmType0,
      @NonNull ImageView ssmType1, @NonNull ImageView ssmType2, @NonNull ImageView ssmType3,
      @NonNull ImageView ssmType4, @NonNull ImageView ssmType5, @NonNull ImageView ssmType6,
      @NonNull ImageView ssmType7, @NonNull ImageView ssmType8, @NonNull ImageView ssmType9) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.mainCard = mainCard;
    this.mainLayout = mainLayout;
    this.contentLayout = contentLayout;
    this.ssmType0 = ssmType0;
    this.ssmType1 = ssmType1;
    this.ssmType2 = ssmType2;
    this.ssmType3 = ssmType3;
    this.ssmType4 = ssmType4;
    this.ssmType5 = ssmType5;
    this.ssmType6 = ssmType6;
    this.ssmType7 = ssmType7;
    this.ssmType8 = ssmType8;
    this.ssmType9 = ssmType9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsmClassesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsmClassesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.ssm_classes_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsmClassesDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.mainCard;
      CardView mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // No lookup for contentLayout because it is the root view itself; if the root is not a
      // ConstraintLayout this cast throws ClassCastException before any ssm_type lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The layout ids are named ssm_typeN while the fields are ssmTypeN; renaming an id in the
      // layout means changing the matching R.id reference here.
      id = R.id.ssm_type0;
      ImageView ssmType0 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType0 == null) {
        break missingId;
      }

      id = R.id.ssm_type1;
      ImageView ssmType1 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType1 == null) {
        break missingId;
      }

      id = R.id.ssm_type2;
      ImageView ssmType2 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType2 == null) {
        break missingId;
      }

      id = R.id.ssm_type3;
      ImageView ssmType3 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType3 == null) {
        break missingId;
      }

      id = R.id.ssm_type4;
      ImageView ssmType4 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType4 == null) {
        break missingId;
      }

      id = R.id.ssm_type5;
      ImageView ssmType5 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType5 == null) {
        break missingId;
      }

      id = R.id.ssm_type6;
      ImageView ssmType6 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType6 == null) {
        break missingId;
      }

      id = R.id.ssm_type7;
      ImageView ssmType7 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType7 == null) {
        break missingId;
      }

      id = R.id.ssm_type8;
      ImageView ssmType8 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType8 == null) {
        break missingId;
      }

      id = R.id.ssm_type9;
      ImageView ssmType9 = ViewBindings.findChildViewById(rootView, id);
      if (ssmType9 == null) {
        break missingId;
      }

      // contentLayout and the cast root are the same view, so both fields refer to one
      // ConstraintLayout.
      return new SsmClassesDialogBinding((ConstraintLayout) rootView, btnClose, mainCard,
          mainLayout, contentLayout, ssmType0, ssmType1, ssmType2, ssmType3, ssmType4, ssmType5,
          ssmType6, ssmType7, ssmType8, ssmType9);
    }
    // For example, with ssm_type0 through ssm_type3 found and ssm_type4 absent, id holds
    // R.id.ssm_type4 here and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
