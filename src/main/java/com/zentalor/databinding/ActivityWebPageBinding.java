/*
 * Binds the web page layout's twelve required child views, plus its ConstraintLayout root, to
 * final fields. Both inflate overloads funnel into bind, which looks the IDs up one after another
 * and stops at the first one missing with an exception naming it. The class only holds references
 * to the widgets; no code here loads content or changes their state.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ActivityWebPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnRefresh;

  /**
   * Typed as TextView because bind casts the found view to that class; the layout element under
   * this ID must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final LinearLayout errorOverlay;

  @NonNull
  public final LinearLayout loadingOverlay;

  @NonNull
  public final ProgressBar progressTop;

  /**
   * Same instance as rootView; titleBar, though also a ConstraintLayout, is a separate child found
   * by ID.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Performs no lookup or null check; bind is what guarantees every argument is present.
   */
  public ActivityWebPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnRefresh, @NonNull TextView btnRetry,
      @NonNull LinearLayout errorOverlay, @NonNull LinearLayout loadingOverlay,
      @NonNull ProgressBar progressTop, @NonNull ConstraintLayout root,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvError, @NonNull TextView tvLoading, @NonNull TextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.btnRetry = btnRetry;
    this.errorOverlay = errorOverlay;
    this.loadingOverlay = loadingOverlay;
    this.progressTop = progressTop;
    this.root = root;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
    this.tvError = tvError;
    this.tvLoading = tvLoading;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it receives addView; with false,
   * parent only supplies layout params for the inflated root.
   */
  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.activity_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being sought, so the failure
      // message names exactly that one.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.errorOverlay;
      LinearLayout errorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      LinearLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.progressTop;
      ProgressBar progressTop = ViewBindings.findChildViewById(rootView, id);
      if (progressTop == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root of the wrong class fails here even if
      // swipeRefresh and the later IDs exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // Last lookup; only when it succeeds does control reach the constructor below.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebPageBinding((ConstraintLayout) rootView, btnBack, btnRefresh, btnRetry,
          errorOverlay, loadingOverlay, progressTop, root, swipeRefresh, titleBar, tvError,
          tvLoading, tvTitle, webView);
    }
    // Reached only through a break, when id holds the constant of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
