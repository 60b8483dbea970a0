/*
 * Holds typed references to the views of the activity_moshu layout, so other code can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves all twenty-eight children by resource id and hands them, with the root, to the
 * constructor. A binding is returned only when every field is filled; if any child is absent, bind
 * throws instead. The fields are final, so a binding points at the same views for as long as it
 * lives.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.magicdoodle.view.PaintingCanvas;
import com.zentalor.R;

public final class ActivityMoshuBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to this type, so the layout's root
   * must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  /**
   * The fields from here through sanDian are looked up under ids with a b_ prefix and different
   * spelling (b_caiguangbi, b_chun_se and so on), so search the layout by those ids rather than by
   * field name.
   */
  @NonNull
  public final ImageView caiGuangBi;

  @NonNull
  public final ImageView chunSe;

  @NonNull
  public final ImageView dian;

  @NonNull
  public final ImageView maoBi;

  @NonNull
  public final ImageView niHongBi;

  @NonNull
  public final ImageView sanDian;

  @NonNull
  public final LinearLayout bbLayout;

  @NonNull
  public final ImageView menuImageHideMenu;

  @NonNull
  public final ImageView menuImageShowMenu;

  /**
   * Looked up under painting_canvas, not under the field's own name.
   */
  @NonNull
  public final PaintingCanvas paintingCanvas;

  @NonNull
  public final LinearLayout playArea;

  /**
   * Looked up under play_btns.
   */
  @NonNull
  public final LinearLayout playButtons;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final ProgressBar playProgress;

  @NonNull
  public final ImageView speed;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final LinearLayout tbrush;

  @NonNull
  public final LinearLayout tcanvas;

  @NonNull
  public final LinearLayout tcolor;

  @NonNull
  public final LinearLayout tdone;

  @NonNull
  public final LinearLayout texit;

  @NonNull
  public final LinearLayout tphotoalalbum;

  @NonNull
  public final LinearLayout tplay;

  @NonNull
  public final LinearLayout tshare;

  @NonNull
  public final LinearLayout ttools;

  @NonNull
  public final LinearLayout tundo;

  /**
   * Typed only as View, so bind accepts a view of any class under R.id.view.
   */
  @NonNull
  public final View view;

  /**
   * Stores the views exactly as given and checks none of them. Only bind guarantees that every
   * argument is non-null, so anyone calling this directly must keep that guarantee themselves.
   */
  public ActivityMoshuBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull ImageView caiGuangBi, @NonNull ImageView chunSe, @NonNull ImageView dian,
      @NonNull ImageView maoBi, @NonNull ImageView niHongBi, @NonNull ImageView sanDian,
      @NonNull LinearLayout bbLayout, @NonNull ImageView menuImageHideMenu,
      @NonNull ImageView menuImageShowMenu, @NonNull PaintingCanvas paintingCanvas,
      @NonNull LinearLayout playArea, @NonNull LinearLayout playButtons,
      @NonNull ImageView playPause, @NonNull ProgressBar playProgress, @NonNull ImageView speed,
      @NonNull ImageView stop, @NonNull LinearLayout tbrush, @NonNull LinearLayout tcanvas,
      @NonNull LinearLayout tcolor, @NonNull LinearLayout tdone, @NonNull LinearLayout texit,
      @NonNull LinearLayout tphotoalalbum, @NonNull LinearLayout tplay,
      @NonNull LinearLayout tshare, @NonNull LinearLayout ttools, @NonNull LinearLayout tundo,
      @NonNull View view) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.caiGuangBi = caiGuangBi;
    this.chunSe = chunSe;
    this.dian = dian;
    this.maoBi = maoBi;
    this.niHongBi = niHongBi;
    this.sanDian = sanDian;
    this.bbLayout = bbLayout;
    this.menuImageHideMenu = menuImageHideMenu;
    this.menuImageShowMenu = menuImageShowMenu;
    this.paintingCanvas = paintingCanvas;
    this.playArea = playArea;
    this.playButtons = playButtons;
    this.playPause = playPause;
    this.playProgress = playProgress;
    this.speed = speed;
    this.stop = stop;
    this.tbrush = tbrush;
    this.tcanvas = tcanvas;
    this.tcolor = tcolor;
    this.tdone = tdone;
    this.texit = texit;
    this.tphotoalalbum = tphotoalalbum;
    this.tplay = tplay;
    this.tshare = tshare;
    this.ttools = ttools;
    this.tundo = tundo;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root have no container to build
   * layout params for. Use the three-argument form when the root will sit in a known ViewGroup.
   */
  @NonNull
  public static ActivityMoshuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoshuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // attaching the view. Attaching is then done by hand below, because inflate returns the parent
    // rather than the layout root when it attaches, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_moshu, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoshuBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path.
    // Code after the block runs only through a break, because the block ends with a return.
    missingId: {
      // id is reassigned just before each lookup, which lets the code after the block report the
      // view that failed. A lookup moved above its own id assignment would report the previous
      // view's id.
      id = R.id.adContainer;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment. A view
      // of another class under this id throws ClassCastException here rather than yielding null.
      // The search covers all descendants of rootView, so nesting depth in the layout does not
      // matter.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.b_caiguangbi;
      ImageView caiGuangBi = ViewBindings.findChildViewById(rootView, id);
      if (caiGuangBi == null) {
        break missingId;
      }

      id = R.id.b_chun_se;
      ImageView chunSe = ViewBindings.findChildViewById(rootView, id);
      if (chunSe == null) {
        break missingId;
      }

      id = R.id.b_dian;
      ImageView dian = ViewBindings.findChildViewById(rootView, id);
      if (dian == null) {
        break missingId;
      }

      id = R.id.b_maobi;
      ImageView maoBi = ViewBindings.findChildViewById(rootView, id);
      if (maoBi == null) {
        break missingId;
      }

      id = R.id.b_nihongbi;
      ImageView niHongBi = ViewBindings.findChildViewById(rootView, id);
      if (niHongBi == null) {
        break missingId;
      }

      id = R.id.b_sandian;
      ImageView sanDian = ViewBindings.findChildViewById(rootView, id);
      if (sanDian == null) {
        break missingId;
      }

      id = R.id.bbLayout;
      LinearLayout bbLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbLayout == null) {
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

      id = R.id.painting_canvas;
      PaintingCanvas paintingCanvas = ViewBindings.findChildViewById(rootView, id);
      if (paintingCanvas == null) {
        break missingId;
      }

      id = R.id.play_area;
      LinearLayout playArea = ViewBindings.findChildViewById(rootView, id);
      if (playArea == null) {
        break missingId;
      }

      id = R.id.play_btns;
      LinearLayout playButtons = ViewBindings.findChildViewById(rootView, id);
      if (playButtons == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.play_progress;
      ProgressBar playProgress = ViewBindings.findChildViewById(rootView, id);
      if (playProgress == null) {
        break missingId;
      }

      id = R.id.speed;
      ImageView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.tbrush;
      LinearLayout tbrush = ViewBindings.findChildViewById(rootView, id);
      if (tbrush == null) {
        break missingId;
      }

      id = R.id.tcanvas;
      LinearLayout tcanvas = ViewBindings.findChildViewById(rootView, id);
      if (tcanvas == null) {
        break missingId;
      }

      id = R.id.tcolor;
      LinearLayout tcolor = ViewBindings.findChildViewById(rootView, id);
      if (tcolor == null) {
        break missingId;
      }

      id = R.id.tdone;
      LinearLayout tdone = ViewBindings.findChildViewById(rootView, id);
      if (tdone == null) {
        break missingId;
      }

      id = R.id.texit;
      LinearLayout texit = ViewBindings.findChildViewById(rootView, id);
      if (texit == null) {
        break missingId;
      }

      id = R.id.tphotoalalbum;
      LinearLayout tphotoalalbum = ViewBindings.findChildViewById(rootView, id);
      if (tphotoalalbum == null) {
        break missingId;
      }

      id = R.id.tplay;
      LinearLayout tplay = ViewBindings.findChildViewById(rootView, id);
      if (tplay == null) {
        break missingId;
      }

      id = R.id.tshare;
      LinearLayout tshare = ViewBindings.findChildViewById(rootView, id);
      if (tshare == null) {
        break missingId;
      }

      id = R.id.ttools;
      LinearLayout ttools = ViewBindings.findChildViewById(rootView, id);
      if (ttools == null) {
        break missingId;
      }

      id = R.id.tundo;
      LinearLayout tundo = ViewBindings.findChildViewById(rootView, id);
      if (tundo == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. The cast throws ClassCastException
      // if the layout root is another type. Many arguments share the type ImageView or
      // LinearLayout, so two of them swapped here would still compile but bind the wrong views;
      // keep this order matched to the constructor.
      return new ActivityMoshuBinding((ConstraintLayout) rootView, adContainer, caiGuangBi, chunSe,
          dian, maoBi, niHongBi, sanDian, bbLayout, menuImageHideMenu, menuImageShowMenu,
          paintingCanvas, playArea, playButtons, playPause, playProgress, speed, stop, tbrush,
          tcanvas, tcolor, tdone, texit, tphotoalalbum, tplay, tshare, ttools, tundo, view);
    }
    // Lookups stop at the first miss, so only one id is named even when several are absent.
    // getResourceName returns the package:type/entry form; for example, a missing tdone gives a
    // message ending in id/tdone.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and reaches callers of both inflate overloads, since each one
    // ends in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
