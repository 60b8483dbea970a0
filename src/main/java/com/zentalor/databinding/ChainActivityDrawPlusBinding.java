/*
 * Holds typed references to the views of the chain_activity_draw_plus layout so callers can reach
 * them without repeated lookups. A caller gets an instance from inflate, which builds the view
 * tree from the layout resource, or from bind, which takes a tree that already exists; both paths
 * end in bind. bind looks up each required child by resource ID in a fixed order and passes them
 * all to the constructor, which stores each one in a public final field. A lookup that returns
 * null stops binding and throws, so a returned instance never holds a null view.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

/**
 * Every field is final and set once by the constructor, and the class keeps no other state, so
 * after bind returns only the referenced views themselves change.
 */
public final class ChainActivityDrawPlusBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot; bind passes the same ConstraintLayout here
   * and as rootContainer, so both fields refer to one object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout bottomSubmitBar;

  @NonNull
  public final LinearLayout bottomToolBar;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCompleteBaton;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView mbrush;

  @NonNull
  public final ImageView mclear;

  @NonNull
  public final ImageView menuImageHideMenu;

  @NonNull
  public final ImageView menuImageShowMenu;

  @NonNull
  public final ImageView mexit;

  @NonNull
  public final ImageView movieFastBackwardImg;

  @NonNull
  public final ImageView movieFastForwardImg;

  @NonNull
  public final ImageView moviePauseImg;

  @NonNull
  public final ImageView moviePlayAgainImg;

  @NonNull
  public final LinearLayout moviePlayLayout;

  @NonNull
  public final ProgressBar moviePlayProgressBar;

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
  public final ImageView mundo;

  @NonNull
  public final MusicDiscView musicDiscView;

  @NonNull
  public final FrameLayout paintViewContainer;

  @NonNull
  public final SeekBar pensizeSeekBar;

  @NonNull
  public final TextView pensizeText;

  /**
   * Not a separate child: bind fills it by casting rootView itself, so it is the same object as
   * rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout tbrush;

  @NonNull
  public final LinearLayout tcanvasColor;

  @NonNull
  public final LinearLayout texit;

  @NonNull
  public final LinearLayout tmenuChooseColor;

  @NonNull
  public final LinearLayout tmovieplay;

  @NonNull
  public final LinearLayout topCard;

  @NonNull
  public final LinearLayout tredo;

  @NonNull
  public final LinearLayout tundo;

  @NonNull
  public final TextView tvSubmitTip;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTopStep;

  @NonNull
  public final TextView tvTopTheme;

  @NonNull
  public final TextView tvTopTitle;

  public ChainActivityDrawPlusBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout bottomSubmitBar, @NonNull LinearLayout bottomToolBar,
      @NonNull ImageButton btnBack, @NonNull TextView btnCompleteBaton,
      @NonNull FrameLayout loadingOverlay, @NonNull ProgressBar loadingSpinner,
      @NonNull TextView loadingText, @NonNull ImageView mbrush, @NonNull ImageView mclear,
      @NonNull ImageView menuImageHideMenu, @NonNull ImageView menuImageShowMenu,
      @NonNull ImageView mexit, @NonNull ImageView movieFastBackwardImg,
      @NonNull ImageView movieFastForwardImg, @NonNull ImageView moviePauseImg,
      @NonNull ImageView moviePlayAgainImg, @NonNull LinearLayout moviePlayLayout,
      @NonNull ProgressBar moviePlayProgressBar, @NonNull TextView movieRate,
      @NonNull ImageView movieStopImg, @NonNull ImageView mpen, @NonNull ImageView mplay,
      @NonNull ImageView mredo, @NonNull ImageView mundo, @NonNull MusicDiscView musicDiscView,
      @NonNull FrameLayout paintViewContainer, @NonNull SeekBar pensizeSeekBar,
      @NonNull TextView pensizeText, @NonNull ConstraintLayout rootContainer,
      @NonNull LinearLayout tbrush, @NonNull LinearLayout tcanvasColor,
      @NonNull LinearLayout texit, @NonNull LinearLayout tmenuChooseColor,
      @NonNull LinearLayout tmovieplay, @NonNull LinearLayout topCard,
      @NonNull LinearLayout tredo, @NonNull LinearLayout tundo, @NonNull TextView tvSubmitTip,
      @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskTitle, @NonNull TextView tvTopStep,
      @NonNull TextView tvTopTheme, @NonNull TextView tvTopTitle) {
    this.rootLayout = rootLayout;
    this.bottomSubmitBar = bottomSubmitBar;
    this.bottomToolBar = bottomToolBar;
    this.btnBack = btnBack;
    this.btnCompleteBaton = btnCompleteBaton;
    this.loadingOverlay = loadingOverlay;
    this.loadingSpinner = loadingSpinner;
    this.loadingText = loadingText;
    this.mbrush = mbrush;
    this.mclear = mclear;
    this.menuImageHideMenu = menuImageHideMenu;
    this.menuImageShowMenu = menuImageShowMenu;
    this.mexit = mexit;
    this.movieFastBackwardImg = movieFastBackwardImg;
    this.movieFastForwardImg = movieFastForwardImg;
    this.moviePauseImg = moviePauseImg;
    this.moviePlayAgainImg = moviePlayAgainImg;
    this.moviePlayLayout = moviePlayLayout;
    this.moviePlayProgressBar = moviePlayProgressBar;
    this.movieRate = movieRate;
    this.movieStopImg = movieStopImg;
    this.mpen = mpen;
    this.mplay = mplay;
    this.mredo = mredo;
    this.mundo = mundo;
    this.musicDiscView = musicDiscView;
    this.paintViewContainer = paintViewContainer;
    this.pensizeSeekBar = pensizeSeekBar;
    this.pensizeText = pensizeText;
    this.rootContainer = rootContainer;
    this.tbrush = tbrush;
    this.tcanvasColor = tcanvasColor;
    this.texit = texit;
    this.tmenuChooseColor = tmenuChooseColor;
    this.tmovieplay = tmovieplay;
    this.topCard = topCard;
    this.tredo = tredo;
    this.tundo = tundo;
    this.tvSubmitTip = tvSubmitTip;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTopStep = tvTopStep;
    this.tvTopTheme = tvTopTheme;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the first constructor argument; for an instance from bind or inflate this is the
    // view that was passed to bind, the layout's top view.
    return rootLayout;
  }

  @NonNull
  public static ChainActivityDrawPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root has no parent, and the caller must add
    // it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainActivityDrawPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Passing parent
    // still lets LayoutInflater build layout params for the root from the parent's type, but an
    // attaching inflate would return the parent instead of the layout root, which bind needs, so
    // the attach is done by hand below.
    View root = inflater.inflate(R.layout.chain_activity_draw_plus, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any tree whose top view is a ConstraintLayout holding all the required IDs, not only
   * one from inflate; lookups run in a fixed order, and the first absent ID ends the method.
   */
  @NonNull
  public static ChainActivityDrawPlusBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a break leaves the block, it still names the
    // view that was not found, and the code after the block turns it into the error message.
    int id;
    // Labeled block used as a single exit for every failed lookup: a break skips the constructor
    // call and falls through to the throw, while full success returns from inside the block.
    missingId: {
      id = R.id.bottomSubmitBar;
      // findChildViewById searches beneath rootView and returns null instead of throwing when
      // nothing matches; the variable's declared type is applied at the assignment, so a view of
      // another class under this ID fails here with ClassCastException.
      LinearLayout bottomSubmitBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubmitBar == null) {
        break missingId;
      }

      id = R.id.bottomToolBar;
      LinearLayout bottomToolBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCompleteBaton;
      TextView btnCompleteBaton = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteBaton == null) {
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

      id = R.id.mexit;
      ImageView mexit = ViewBindings.findChildViewById(rootView, id);
      if (mexit == null) {
        break missingId;
      }

      // Layout IDs in this group use underscores while the fields use camel case; the ID in the
      // layout, not the field name, is what must match.
      id = R.id.movie_fastbackward_img;
      ImageView movieFastBackwardImg = ViewBindings.findChildViewById(rootView, id);
      if (movieFastBackwardImg == null) {
        break missingId;
      }

      id = R.id.movie_fastforward_img;
      ImageView movieFastForwardImg = ViewBindings.findChildViewById(rootView, id);
      if (movieFastForwardImg == null) {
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
      ProgressBar moviePlayProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (moviePlayProgressBar == null) {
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

      id = R.id.mundo;
      ImageView mundo = ViewBindings.findChildViewById(rootView, id);
      if (mundo == null) {
        break missingId;
      }

      id = R.id.musicDiscView;
      // The view under this ID must be a MusicDiscView or a subclass of it, or the assignment
      // throws ClassCastException.
      MusicDiscView musicDiscView = ViewBindings.findChildViewById(rootView, id);
      if (musicDiscView == null) {
        break missingId;
      }

      id = R.id.paintViewContainer;
      FrameLayout paintViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (paintViewContainer == null) {
        break missingId;
      }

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

      // The root is taken by cast instead of lookup. If rootView is not a ConstraintLayout, this
      // throws ClassCastException, but only after every earlier lookup has succeeded, because a
      // missing ID breaks out before this point.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tbrush;
      LinearLayout tbrush = ViewBindings.findChildViewById(rootView, id);
      if (tbrush == null) {
        break missingId;
      }

      // The layout ID tcanvascolor is all lower case, while the field is tcanvasColor.
      id = R.id.tcanvascolor;
      LinearLayout tcanvasColor = ViewBindings.findChildViewById(rootView, id);
      if (tcanvasColor == null) {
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

      id = R.id.topCard;
      LinearLayout topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.tredo;
      LinearLayout tredo = ViewBindings.findChildViewById(rootView, id);
      if (tredo == null) {
        break missingId;
      }

      id = R.id.tundo;
      LinearLayout tundo = ViewBindings.findChildViewById(rootView, id);
      if (tundo == null) {
        break missingId;
      }

      id = R.id.tvSubmitTip;
      TextView tvSubmitTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitTip == null) {
        break missingId;
      }

      id = R.id.tvTaskDesc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvTopStep;
      TextView tvTopStep = ViewBindings.findChildViewById(rootView, id);
      if (tvTopStep == null) {
        break missingId;
      }

      id = R.id.tvTopTheme;
      TextView tvTopTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTheme == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // rootContainer is passed twice, first as rootLayout and again in its own slot. Many
      // parameters share a type, so the arguments must follow the constructor's parameter order
      // exactly; a swapped pair would still compile and put views in the wrong fields.
      return new ChainActivityDrawPlusBinding(rootContainer, bottomSubmitBar, bottomToolBar,
          btnBack, btnCompleteBaton, loadingOverlay, loadingSpinner, loadingText, mbrush, mclear,
          menuImageHideMenu, menuImageShowMenu, mexit, movieFastBackwardImg, movieFastForwardImg,
          moviePauseImg, moviePlayAgainImg, moviePlayLayout, moviePlayProgressBar, movieRate,
          movieStopImg, mpen, mplay, mredo, mundo, musicDiscView, paintViewContainer,
          pensizeSeekBar, pensizeText, rootContainer, tbrush, tcanvasColor, texit,
          tmenuChooseColor, tmovieplay, topCard, tredo, tundo, tvSubmitTip, tvTaskDesc,
          tvTaskTitle, tvTopStep, tvTopTheme, tvTopTitle);
    }
    // Reached only through a break, with id holding the missing view's ID; getResourceName gives
    // the full package:type/entry name, so an absent tvTopTitle yields a message ending in
    // id/tvTopTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is raised as NullPointerException instead of returning null, so callers never
    // receive a partly bound instance; the label and this local can both be called missingId
    // because labels have their own namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
