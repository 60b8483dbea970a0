/*
 * Holds typed references to the views of the glow_glow_activity layout, so callers reach them
 * without repeated lookups. Both inflate methods inflate that layout and hand its root to bind.
 * bind can also be called directly on a view tree that was inflated elsewhere. It resolves each
 * required child by id in a fixed order and calls the constructor only after all of them are
 * found. An instance built through bind therefore has every field set, and the fields never change
 * after construction.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;
import com.zentalor.glow.GlowView;

public final class GlowGlowActivityBinding implements ViewBinding {
  /**
   * The inflated layout's top view, which getRoot also returns; bind casts the root to
   * ConstraintLayout, so a layout whose top element is another type throws a ClassCastException
   * there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final LinearLayout bbLayout;

  /**
   * Filled like the other children, but the lookup result is assigned to GlowView, so the view
   * under this id must be of that class or bind throws a ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final GlowView glowView;

  @NonNull
  public final ImageView menuImageHideMenu;

  @NonNull
  public final ImageView menuImageShowMenu;

  @NonNull
  public final LinearLayout talbum;

  @NonNull
  public final LinearLayout tbrush;

  @NonNull
  public final LinearLayout tcamera;

  @NonNull
  public final LinearLayout tcansai;

  @NonNull
  public final LinearLayout tclear;

  @NonNull
  public final LinearLayout tdone;

  @NonNull
  public final LinearLayout teraser;

  @NonNull
  public final LinearLayout texit;

  @NonNull
  public final LinearLayout tmenuChooseColor;

  @NonNull
  public final LinearLayout tmoviepause;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final LinearLayout tphonegallery;

  @NonNull
  public final LinearLayout tsetting;

  @NonNull
  public final LinearLayout tshape;

  @NonNull
  public final LinearLayout tshare;

  @NonNull
  public final LinearLayout tundo;

  /**
   * Stores each view as given, without checks; only bind ensures that every argument was actually
   * found. Arguments follow field order, so a caller building one by hand must keep that order.
   */
  public GlowGlowActivityBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull LinearLayout bbLayout, @NonNull GlowView glowView,
      @NonNull ImageView menuImageHideMenu, @NonNull ImageView menuImageShowMenu,
      @NonNull LinearLayout talbum, @NonNull LinearLayout tbrush, @NonNull LinearLayout tcamera,
      @NonNull LinearLayout tcansai, @NonNull LinearLayout tclear, @NonNull LinearLayout tdone,
      @NonNull LinearLayout teraser, @NonNull LinearLayout texit,
      @NonNull LinearLayout tmenuChooseColor, @NonNull LinearLayout tmoviepause,
      @NonNull LinearLayout topLinearLayout, @NonNull LinearLayout tphonegallery,
      @NonNull LinearLayout tsetting, @NonNull LinearLayout tshape, @NonNull LinearLayout tshare,
      @NonNull LinearLayout tundo) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bbLayout = bbLayout;
    this.glowView = glowView;
    this.menuImageHideMenu = menuImageHideMenu;
    this.menuImageShowMenu = menuImageShowMenu;
    this.talbum = talbum;
    this.tbrush = tbrush;
    this.tcamera = tcamera;
    this.tcansai = tcansai;
    this.tclear = tclear;
    this.tdone = tdone;
    this.teraser = teraser;
    this.texit = texit;
    this.tmenuChooseColor = tmenuChooseColor;
    this.tmoviepause = tmoviepause;
    this.topLinearLayout = topLinearLayout;
    this.tphonegallery = tphonegallery;
    this.tsetting = tsetting;
    this.tshape = tshape;
    this.tshare = tshare;
    this.tundo = tundo;
  }

  /**
   * Returns the same object bind received, already typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so layout params from the XML
   * root are not applied against any container at this point.
   */
  @NonNull
  public static GlowGlowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlowGlowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent while
    // leaving attachment to the next step. When attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.glow_glow_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlowGlowActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each step sets id before its lookup, so after a break id holds the failed one. For example,
    // if adContainer and bbLayout exist but glowView does not, the block exits with id equal to
    // R.id.glowView, and none of the later eighteen ids is checked.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches among the root's children, and its result is cast to the
      // declared local type. A view of the wrong class under an id therefore throws a
      // ClassCastException rather than breaking out.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bbLayout;
      LinearLayout bbLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbLayout == null) {
        break missingId;
      }

      id = R.id.glowView;
      GlowView glowView = ViewBindings.findChildViewById(rootView, id);
      if (glowView == null) {
        break missingId;
      }

      id = R.id.menuImageHideMenu;
      ImageView menuImageHideMenu = ViewBindings.findChildViewById(rootView, id);
      if (menuImageHideMenu == null) {
        break missingId;
      }

      id = R.id.menuImageShowMenu;
      ImageView menuImageShowMenu = ViewBindings.findChildViewById(rootView, id);
      if (menuImageShowMenu == null) {
        break missingId;
      }

      id = R.id.talbum;
      LinearLayout talbum = ViewBindings.findChildViewById(rootView, id);
      if (talbum == null) {
        break missingId;
      }

      id = R.id.tbrush;
      LinearLayout tbrush = ViewBindings.findChildViewById(rootView, id);
      if (tbrush == null) {
        break missingId;
      }

      id = R.id.tcamera;
      LinearLayout tcamera = ViewBindings.findChildViewById(rootView, id);
      if (tcamera == null) {
        break missingId;
      }

      id = R.id.tcansai;
      LinearLayout tcansai = ViewBindings.findChildViewById(rootView, id);
      if (tcansai == null) {
        break missingId;
      }

      id = R.id.tclear;
      LinearLayout tclear = ViewBindings.findChildViewById(rootView, id);
      if (tclear == null) {
        break missingId;
      }

      id = R.id.tdone;
      LinearLayout tdone = ViewBindings.findChildViewById(rootView, id);
      if (tdone == null) {
        break missingId;
      }

      id = R.id.teraser;
      LinearLayout teraser = ViewBindings.findChildViewById(rootView, id);
      if (teraser == null) {
        break missingId;
      }

      id = R.id.texit;
      LinearLayout texit = ViewBindings.findChildViewById(rootView, id);
      if (texit == null) {
        break missingId;
      }

      // The layout id is spelled tmenu_choose_color while the field is tmenuChooseColor; a missing
      // view is reported under the layout spelling.
      id = R.id.tmenu_choose_color;
      LinearLayout tmenuChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (tmenuChooseColor == null) {
        break missingId;
      }

      id = R.id.tmoviepause;
      LinearLayout tmoviepause = ViewBindings.findChildViewById(rootView, id);
      if (tmoviepause == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.tphonegallery;
      LinearLayout tphonegallery = ViewBindings.findChildViewById(rootView, id);
      if (tphonegallery == null) {
        break missingId;
      }

      id = R.id.tsetting;
      LinearLayout tsetting = ViewBindings.findChildViewById(rootView, id);
      if (tsetting == null) {
        break missingId;
      }

      id = R.id.tshape;
      LinearLayout tshape = ViewBindings.findChildViewById(rootView, id);
      if (tshape == null) {
        break missingId;
      }

      id = R.id.tshare;
      LinearLayout tshare = ViewBindings.findChildViewById(rootView, id);
      if (tshare == null) {
        break missingId;
      }

      id = R.id.tundo;
      LinearLayout tundo = ViewBindings.findChildViewById(rootView, id);
      if (tundo == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The root is cast to ConstraintLayout
      // here, after the lookups, so a missing child is reported before a wrong root type would be.
      return new GlowGlowActivityBinding((ConstraintLayout) rootView, adContainer, bbLayout,
          glowView, menuImageHideMenu, menuImageShowMenu, talbum, tbrush, tcamera, tcansai, tclear,
          tdone, teraser, texit, tmenuChooseColor, tmoviepause, topLinearLayout, tphonegallery,
          tsetting, tshape, tshare, tundo);
    }
    // getResourceName turns the numeric id left by the failed step into a name in
    // package:type/entry form, so a missing glowView yields a message ending in id/glowView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
