/*
 * Wraps the report sheet layout so callers get typed, non-null references to its views instead of
 * looking each one up by id. An instance comes either from inflate, which builds the layout and
 * then hands the new tree to bind, or from bind on a tree the caller already has. bind resolves
 * twelve fields: the LinearLayout root plus eleven children looked up by id. It throws as soon as
 * one child is absent. All fields are final and set once in the constructor, so each instance
 * stays tied to the single view tree it was bound to.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/** ViewBinding class for reusable layout R.layout.chain_dialog_report_sheet. */
public final class ChainDialogReportSheetBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final TextView closeButton;

  @NonNull public final TextView submitReportButton;

  @NonNull public final EditText reportRemarkInput;

  @NonNull public final LinearLayout adReasonOption;

  @NonNull public final LinearLayout copyReasonOption;

  @NonNull public final LinearLayout illegalReasonOption;

  @NonNull public final LinearLayout lowReasonOption;

  @NonNull public final LinearLayout otherReasonOption;

  @NonNull public final TextView reportCountText;

  @NonNull public final TextView sheetDescText;

  @NonNull public final TextView sheetTitleText;

  /**
   * Stores the given views without checking them. Only bind confirms that every view was actually
   * found, so a direct caller must supply matching, non-null views itself.
   */
  public ChainDialogReportSheetBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView closeButton, @NonNull TextView submitReportButton,
      @NonNull EditText reportRemarkInput, @NonNull LinearLayout adReasonOption,
      @NonNull LinearLayout copyReasonOption, @NonNull LinearLayout illegalReasonOption,
      @NonNull LinearLayout lowReasonOption, @NonNull LinearLayout otherReasonOption,
      @NonNull TextView reportCountText, @NonNull TextView sheetDescText,
      @NonNull TextView sheetTitleText) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.submitReportButton = submitReportButton;
    this.reportRemarkInput = reportRemarkInput;
    this.adReasonOption = adReasonOption;
    this.copyReasonOption = copyReasonOption;
    this.illegalReasonOption = illegalReasonOption;
    this.lowReasonOption = lowReasonOption;
    this.otherReasonOption = otherReasonOption;
    this.reportCountText = reportCountText;
    this.sheetDescText = sheetDescText;
    this.sheetTitleText = sheetTitleText;
  }

  /**
   * Returns the LinearLayout the binding was made from, which is the top of the tree that holds
   * every other field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChainDialogReportSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout's root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainDialogReportSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent only lets it build layout params
    // suited to that parent. Attaching is done separately below so that the view returned here is
    // the layout's own root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.chain_dialog_report_sheet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainDialogReportSheetBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails and the block is left, it still
    // holds the id of the view that was not found.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error path
    // below. Lookups run in a fixed order and stop at the first miss, so only one missing view is
    // ever reported.
    missingId: {
      id = R.id.btnClose;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnSubmitReport;
      TextView submitReportButton = ViewBindings.findChildViewById(rootView, id);
      if (submitReportButton == null) {
        break missingId;
      }

      id = R.id.etReportRemark;
      EditText reportRemarkInput = ViewBindings.findChildViewById(rootView, id);
      if (reportRemarkInput == null) {
        break missingId;
      }

      id = R.id.reasonAd;
      LinearLayout adReasonOption = ViewBindings.findChildViewById(rootView, id);
      if (adReasonOption == null) {
        break missingId;
      }

      id = R.id.reasonCopy;
      LinearLayout copyReasonOption = ViewBindings.findChildViewById(rootView, id);
      if (copyReasonOption == null) {
        break missingId;
      }

      id = R.id.reasonIllegal;
      LinearLayout illegalReasonOption = ViewBindings.findChildViewById(rootView, id);
      if (illegalReasonOption == null) {
        break missingId;
      }

      id = R.id.reasonLow;
      LinearLayout lowReasonOption = ViewBindings.findChildViewById(rootView, id);
      if (lowReasonOption == null) {
        break missingId;
      }

      id = R.id.reasonOther;
      LinearLayout otherReasonOption = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonOption == null) {
        break missingId;
      }

      id = R.id.tvReportCount;
      TextView reportCountText = ViewBindings.findChildViewById(rootView, id);
      if (reportCountText == null) {
        break missingId;
      }

      id = R.id.tvSheetDesc;
      TextView sheetDescText = ViewBindings.findChildViewById(rootView, id);
      if (sheetDescText == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView sheetTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitleText == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeed. The cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new ChainDialogReportSheetBinding((LinearLayout) rootView, closeButton,
          submitReportButton, reportRemarkInput, adReasonOption, copyReasonOption,
          illegalReasonOption, lowReasonOption, otherReasonOption, reportCountText, sheetDescText,
          sheetTitleText);
    }
    // For example, if btnClose is found but btnSubmitReport is not, id still holds
    // R.id.btnSubmitReport, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
