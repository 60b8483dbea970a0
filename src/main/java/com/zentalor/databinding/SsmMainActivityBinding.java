/*
 * Binds the views of the ssm_main_activity layout to typed final fields, so callers reach them
 * without doing their own id lookups. Either inflate method builds the view tree from
 * R.layout.ssm_main_activity and passes its root to bind. bind looks up each required child by id
 * and stops at the first one that is absent; otherwise it hands all the references to the
 * constructor in one call. The resulting object only holds references, and getRoot returns the
 * root that was passed to bind. No static state exists, so separate bindings share nothing, and
 * nothing is looked up again after bind returns.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;
import com.zentalor.symmetry.MusicDiscView;
import com.zentalor.symmetry.studio.paintorcore.paintor.PaintView;

public final class SsmMainActivityBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final LinearLayout bbLayout;

  @NonNull
  public final LinearLayout bbLayoutOther;

  @NonNull
  public final ImageView cansaiImg;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView loadingText;

  /**
   * Found under R.id.mainView and typed as PaintView; if the view with that id has another class,
   * the assignment in bind fails with ClassCastException rather than yielding null.
   */
  @NonNull
  public final PaintView mainView;

  @NonNull
  public final ImageView mbrush;

  @NonNull
  public final ImageView mclear;

  @NonNull
  public final ImageView mdone;

  @NonNull
  public final ImageView menuImageHideMenu;

  @NonNull
  public final ImageView menuImageShowMenu;

  @NonNull
  public final ImageView menuZoomIn;

  @NonNull
  public final ImageView menuZoomOut;

  @NonNull
  public final ImageView meraser;

  @NonNull
  public final ImageView mexit;

  @NonNull
  public final ImageView movieFastbackwardImg;

  @NonNull
  public final ImageView movieFastforwardImg;

  @NonNull
  public final ImageView moviePauseImg;

  @NonNull
  public final ImageView moviePlayAgainImg;

  @NonNull
  public final LinearLayout moviePlayLayout;

  @NonNull
  public final ProgressBar moviePlayProgressbar;

  @NonNull
  public final TextView movieRate;

  @NonNull
  public final ImageView movieStopImg;

  @NonNull
  public final ImageView mpen;

  @NonNull
  public final ImageView mplay;

  @NonNull
  public final ImageView mredo;

  @NonNull
  public final ImageView mshape;

  @NonNull
  public final ImageView mshare;

  @NonNull
  public final ImageView mundo;

  /**
   * Looked up by R.id.musicDiscView; like mainView it has a custom type, so the layout must
   * declare MusicDiscView or a subclass for bind to succeed.
   */
  @NonNull
  public final MusicDiscView musicDiscView;

  @NonNull
  public final TextView paihangTxt;

  @NonNull
  public final SeekBar pensizeSeekBar;

  @NonNull
  public final TextView pensizeText;

  /**
   * Holds the same object as rootView: bind casts the root itself instead of searching for a
   * child, so no descendant lookup is involved.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final LinearLayout tbrush;

  @NonNull
  public final LinearLayout tcansai;

  @NonNull
  public final LinearLayout tcanvascolor;

  @NonNull
  public final LinearLayout tdone;

  @NonNull
  public final LinearLayout teraser;

  @NonNull
  public final LinearLayout texit;

  @NonNull
  public final LinearLayout tmenuChooseColor;

  @NonNull
  public final LinearLayout tmovieplay;

  @NonNull
  public final LinearLayout tpaihang;

  /**
   * The only Button field; the other t-prefixed fields are LinearLayouts, so switching this layout
   * element to a non-Button makes bind throw ClassCastException.
   */
  @NonNull
  public final Button tpensize;

  @NonNull
  public final LinearLayout tphotoalalbum;

  @NonNull
  public final LinearLayout tredo;

  @NonNull
  public final LinearLayout tshape;

  @NonNull
  public final LinearLayout tshare;

  @NonNull
  public final LinearLayout tundo;

  @NonNull
  public final LinearLayout zoomControlLayout;

  /**
   * Stores each argument in the field of the same name without checking it; bind supplies the
   * non-null values in this exact order. Swapping two parameters of the same type, such as two
   * ImageView ones, would still compile but would silently exchange views.
   */
  public SsmMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull LinearLayout bbLayout,
      @NonNull LinearLayout bbLayoutOther, @NonNull ImageView cansaiImg,
      @NonNull FrameLayout loadingOverlay, @NonNull ProgressBar loadingSpinner,
      @NonNull TextView loadingText, @NonNull PaintView mainView, @NonNull ImageView mbrush,
      @NonNull ImageView mclear, @NonNull ImageView mdone, @NonNull ImageView menuImageHideMenu,
      @NonNull ImageView menuImageShowMenu, @NonNull ImageView menuZoomIn,
      @NonNull ImageView menuZoomOut, @NonNull ImageView meraser, @NonNull ImageView mexit,
      @NonNull ImageView movieFastbackwardImg, @NonNull ImageView movieFastforwardImg,
      @NonNull ImageView moviePauseImg, @NonNull ImageView moviePlayAgainImg,
      @NonNull LinearLayout moviePlayLayout, @NonNull ProgressBar moviePlayProgressbar,
      @NonNull TextView movieRate, @NonNull ImageView movieStopImg, @NonNull ImageView mpen,
      @NonNull ImageView mplay, @NonNull ImageView mredo, @NonNull ImageView mshape,
      @NonNull ImageView mshare, @NonNull ImageView mundo, @NonNull MusicDiscView musicDiscView,
      @NonNull TextView paihangTxt, @NonNull SeekBar pensizeSeekBar, @NonNull TextView pensizeText,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull LinearLayout tbrush,
      @NonNull LinearLayout tcansai, @NonNull LinearLayout tcanvascolor,
      @NonNull LinearLayout tdone, @NonNull LinearLayout teraser, @NonNull LinearLayout texit,
      @NonNull LinearLayout tmenuChooseColor, @NonNull LinearLayout tmovieplay,
      @NonNull LinearLayout tpaihang, @NonNull Button tpensize,
      @NonNull LinearLayout tphotoalalbum, @NonNull LinearLayout tredo,
      @NonNull LinearLayout tshape, @NonNull LinearLayout tshare, @NonNull LinearLayout tundo,
      @NonNull LinearLayout zoomControlLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bbLayout = bbLayout;
    this.bbLayoutOther = bbLayoutOther;
    this.cansaiImg = cansaiImg;
    this.loadingOverlay = loadingOverlay;
    this.loadingSpinner = loadingSpinner;
    this.loadingText = loadingText;
    this.mainView = mainView;
    this.mbrush = mbrush;
    this.mclear = mclear;
    this.mdone = mdone;
    this.menuImageHideMenu = menuImageHideMenu;
    this.menuImageShowMenu = menuImageShowMenu;
    this.menuZoomIn = menuZoomIn;
    this.menuZoomOut = menuZoomOut;
    this.meraser = meraser;
    this.mexit = mexit;
    this.movieFastbackwardImg = movieFastbackwardImg;
    this.movieFastforwardImg = movieFastforwardImg;
    this.moviePauseImg = moviePauseImg;
    this.moviePlayAgainImg = moviePlayAgainImg;
    this.moviePlayLayout = moviePlayLayout;
    this.moviePlayProgressbar = moviePlayProgressbar;
    this.movieRate = movieRate;
    this.movieStopImg = movieStopImg;
    this.mpen = mpen;
    this.mplay = mplay;
    this.mredo = mredo;
    this.mshape = mshape;
    this.mshare = mshare;
    this.mundo = mundo;
    this.musicDiscView = musicDiscView;
    this.paihangTxt = paihangTxt;
    this.pensizeSeekBar = pensizeSeekBar;
    this.pensizeText = pensizeText;
    this.rootConstraintLayout = rootConstraintLayout;
    this.tbrush = tbrush;
    this.tcansai = tcansai;
    this.tcanvascolor = tcanvascolor;
    this.tdone = tdone;
    this.teraser = teraser;
    this.texit = texit;
    this.tmenuChooseColor = tmenuChooseColor;
    this.tmovieplay = tmovieplay;
    this.tpaihang = tpaihang;
    this.tpensize = tpensize;
    this.tphotoalalbum = tphotoalalbum;
    this.tredo = tredo;
    this.tshape = tshape;
    this.tshare = tshare;
    this.tundo = tundo;
    this.zoomControlLayout = zoomControlLayout;
  }

  /**
   * Returns the field set by the constructor, so whatever a caller attaches is the same tree that
   * the other fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container: no layout params come from a parent, and the root is left
   * detached for the caller to place.
   */
  @NonNull
  public static SsmMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, parent must be non-null because
   * the root is added with parent.addView after inflation.
   */
  @NonNull
  public static SsmMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns this layout's own root rather than
    // the parent; the parent is still passed so that its layout params can be applied to the root.
    View root = inflater.inflate(R.layout.ssm_main_activity, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so if bind then throws, the root has already been placed in
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required view beneath rootView by id and builds the binding. Throws
   * NullPointerException naming the first absent id, and ClassCastException if rootView is not a
   * ConstraintLayout or a found view has an unexpected class.
   */
  @NonNull
  public static SsmMainActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, ready to be turned into a name for the error message.
    int id;
    // Each break leaves this block and skips the return, so reaching the code after it always
    // means some lookup returned null.
    missingId: {
      // Every lookup follows the same three steps: set id, search the tree, break on null. Setting
      // id first is what lets the error name the right view; a lookup that skipped the assignment
      // would report the previous id instead.
      id = R.id.adContainer;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bbLayout;
      LinearLayout bbLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbLayout == null) {
        break missingId;
      }

      id = R.id.bbLayoutOther;
      LinearLayout bbLayoutOther = ViewBindings.findChildViewById(rootView, id);
      if (bbLayoutOther == null) {
        break missingId;
      }

      id = R.id.cansaiImg;
      ImageView cansaiImg = ViewBindings.findChildViewById(rootView, id);
      if (cansaiImg == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.mainView;
      PaintView mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.mbrush;
      ImageView mbrush = ViewBindings.findChildViewById(rootView, id);
      if (mbrush == null) {
        break missingId;
      }

      id = R.id.mclear;
      ImageView mclear = ViewBindings.findChildViewById(rootView, id);
      if (mclear == null) {
        break missingId;
      }

      id = R.id.mdone;
      ImageView mdone = ViewBindings.findChildViewById(rootView, id);
      if (mdone == null) {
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

      id = R.id.menuZoomIn;
      ImageView menuZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (menuZoomIn == null) {
        break missingId;
      }

      id = R.id.menuZoomOut;
      ImageView menuZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (menuZoomOut == null) {
        break missingId;
      }

      id = R.id.meraser;
      ImageView meraser = ViewBindings.findChildViewById(rootView, id);
      if (meraser == null) {
        break missingId;
      }

      id = R.id.mexit;
      ImageView mexit = ViewBindings.findChildViewById(rootView, id);
      if (mexit == null) {
        break missingId;
      }

      // The resource name uses underscores while the field is camel case; renaming the id in the
      // layout changes R.id.movie_fastbackward_img and requires updating this line.
      id = R.id.movie_fastbackward_img;
      ImageView movieFastbackwardImg = ViewBindings.findChildViewById(rootView, id);
      if (movieFastbackwardImg == null) {
        break missingId;
      }

      id = R.id.movie_fastforward_img;
      ImageView movieFastforwardImg = ViewBindings.findChildViewById(rootView, id);
      if (movieFastforwardImg == null) {
        break missingId;
      }

      id = R.id.movie_pause_img;
      ImageView moviePauseImg = ViewBindings.findChildViewById(rootView, id);
      if (moviePauseImg == null) {
        break missingId;
      }

      id = R.id.movie_play_again_img;
      ImageView moviePlayAgainImg = ViewBindings.findChildViewById(rootView, id);
      if (moviePlayAgainImg == null) {
        break missingId;
      }

      id = R.id.movie_play_layout;
      LinearLayout moviePlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (moviePlayLayout == null) {
        break missingId;
      }

      id = R.id.movie_play_progressbar;
      ProgressBar moviePlayProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (moviePlayProgressbar == null) {
        break missingId;
      }

      id = R.id.movie_rate;
      TextView movieRate = ViewBindings.findChildViewById(rootView, id);
      if (movieRate == null) {
        break missingId;
      }

      id = R.id.movie_stop_img;
      ImageView movieStopImg = ViewBindings.findChildViewById(rootView, id);
      if (movieStopImg == null) {
        break missingId;
      }

      id = R.id.mpen;
      ImageView mpen = ViewBindings.findChildViewById(rootView, id);
      if (mpen == null) {
        break missingId;
      }

      id = R.id.mplay;
      ImageView mplay = ViewBindings.findChildViewById(rootView, id);
      if (mplay == null) {
        break missingId;
      }

      id = R.id.mredo;
      ImageView mredo = ViewBindings.findChildViewById(rootView, id);
      if (mredo == null) {
        break missingId;
      }

      id = R.id.mshape;
      ImageView mshape = ViewBindings.findChildViewById(rootView, id);
      if (mshape == null) {
        break missingId;
      }

      id = R.id.mshare;
      ImageView mshare = ViewBindings.findChildViewById(rootView, id);
      if (mshare == null) {
        break missingId;
      }

      id = R.id.mundo;
      ImageView mundo = ViewBindings.findChildViewById(rootView, id);
      if (mundo == null) {
        break missingId;
      }

      id = R.id.musicDiscView;
      MusicDiscView musicDiscView = ViewBindings.findChildViewById(rootView, id);
      if (musicDiscView == null) {
        break missingId;
      }

      id = R.id.paihangTxt;
      TextView paihangTxt = ViewBindings.findChildViewById(rootView, id);
      if (paihangTxt == null) {
        break missingId;
      }

      // pensize_SeekBar is the resource name as declared; the field pensizeSeekBar receives this
      // view by its position in the constructor call, not by any match with the id.
      id = R.id.pensize_SeekBar;
      SeekBar pensizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pensizeSeekBar == null) {
        break missingId;
      }

      id = R.id.pensizeText;
      TextView pensizeText = ViewBindings.findChildViewById(rootView, id);
      if (pensizeText == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast. The cast sits after the earlier checks. For a
      // FrameLayout root missing R.id.adContainer, the error is the missing-id
      // NullPointerException; the same root with all earlier ids present fails here with
      // ClassCastException instead.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.tbrush;
      LinearLayout tbrush = ViewBindings.findChildViewById(rootView, id);
      if (tbrush == null) {
        break missingId;
      }

      id = R.id.tcansai;
      LinearLayout tcansai = ViewBindings.findChildViewById(rootView, id);
      if (tcansai == null) {
        break missingId;
      }

      id = R.id.tcanvascolor;
      LinearLayout tcanvascolor = ViewBindings.findChildViewById(rootView, id);
      if (tcanvascolor == null) {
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

      id = R.id.tmenu_choose_color;
      LinearLayout tmenuChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (tmenuChooseColor == null) {
        break missingId;
      }

      id = R.id.tmovieplay;
      LinearLayout tmovieplay = ViewBindings.findChildViewById(rootView, id);
      if (tmovieplay == null) {
        break missingId;
      }

      id = R.id.tpaihang;
      LinearLayout tpaihang = ViewBindings.findChildViewById(rootView, id);
      if (tpaihang == null) {
        break missingId;
      }

      // Declared as Button, so the view under R.id.tpensize must be a Button or a subclass; a
      // LinearLayout there, like its neighbours, would throw ClassCastException at this
      // assignment.
      id = R.id.tpensize;
      Button tpensize = ViewBindings.findChildViewById(rootView, id);
      if (tpensize == null) {
        break missingId;
      }

      id = R.id.tphotoalalbum;
      LinearLayout tphotoalalbum = ViewBindings.findChildViewById(rootView, id);
      if (tphotoalalbum == null) {
        break missingId;
      }

      id = R.id.tredo;
      LinearLayout tredo = ViewBindings.findChildViewById(rootView, id);
      if (tredo == null) {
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

      // Last required view; control reaches the constructor call only after this one is found.
      id = R.id.zoomControlLayout;
      LinearLayout zoomControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomControlLayout == null) {
        break missingId;
      }

      // rootView is cast again here although rootConstraintLayout already holds the same
      // reference, so both fields point to one object. The argument order must match the
      // constructor's parameter list exactly.
      return new SsmMainActivityBinding((ConstraintLayout) rootView, adContainer, bbLayout,
          bbLayoutOther, cansaiImg, loadingOverlay, loadingSpinner, loadingText, mainView, mbrush,
          mclear, mdone, menuImageHideMenu, menuImageShowMenu, menuZoomIn, menuZoomOut, meraser,
          mexit, movieFastbackwardImg, movieFastforwardImg, moviePauseImg, moviePlayAgainImg,
          moviePlayLayout, moviePlayProgressbar, movieRate, movieStopImg, mpen, mplay, mredo,
          mshape, mshare, mundo, musicDiscView, paihangTxt, pensizeSeekBar, pensizeText,
          rootConstraintLayout, tbrush, tcansai, tcanvascolor, tdone, teraser, texit,
          tmenuChooseColor, tmovieplay, tpaihang, tpensize, tphotoalalbum, tredo, tshape, tshare,
          tundo, zoomControlLayout);
    }
    // Converts the failing numeric id into its full resource name, in the form package:type/entry,
    // using rootView's Resources for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a caller that wants to recover from a missing view has
    // to catch this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
