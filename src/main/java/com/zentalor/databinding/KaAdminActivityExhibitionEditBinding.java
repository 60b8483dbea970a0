/*
 * Gives typed access to the views of the ka_admin_activity_exhibition_edit layout: a ScrollView
 * root plus twenty-two descendants, namely three FlexboxLayouts, an ImageButton, two TextViews and
 * sixteen EditTexts. The inflate overloads build the tree and pass it to bind. bind looks up each
 * descendant by ID and, only when all twenty-two are found, casts the root and calls the
 * constructor. The holder stores references and nothing else. It adds no children to the
 * FlexboxLayouts and reads, parses or checks none of the EditText contents, so callers do all of
 * that after binding.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zentalor.R;

public final class KaAdminActivityExhibitionEditBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FlexboxLayout ageGroupContainer;

  @NonNull
  public final FlexboxLayout awardContainer;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnPublish;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FlexboxLayout categoryContainer;

  @NonNull
  public final EditText etCode;

  /**
   * A plain EditText: nothing here limits its input to digits or converts it to a number, so its
   * text reaches callers unconverted.
   */
  @NonNull
  public final EditText etMaxSubmit;

  @NonNull
  public final EditText etMaxVoteDay;

  @NonNull
  public final EditText etMaxVoteWork;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etResultTime;

  /**
   * No code here relates a start field to its end field, such as etReviewStart to etReviewEnd, so
   * any ordering between the paired times is left to whoever reads them.
   */
  @NonNull
  public final EditText etReviewEnd;

  @NonNull
  public final EditText etReviewStart;

  @NonNull
  public final EditText etRule;

  @NonNull
  public final EditText etSort;

  @NonNull
  public final EditText etSubTheme;

  @NonNull
  public final EditText etSubmitEnd;

  @NonNull
  public final EditText etSubmitStart;

  @NonNull
  public final EditText etTheme;

  @NonNull
  public final EditText etVoteEnd;

  @NonNull
  public final EditText etVoteStart;

  /**
   * Twenty-three references, sixteen of them EditTexts, arrive in bind's order; swapping two
   * same-typed arguments compiles and silently exchanges the fields, so callers must keep to this
   * parameter order.
   */
  public KaAdminActivityExhibitionEditBinding(@NonNull ScrollView rootView,
      @NonNull FlexboxLayout ageGroupContainer, @NonNull FlexboxLayout awardContainer,
      @NonNull ImageButton btnBack, @NonNull TextView btnPublish, @NonNull TextView btnSave,
      @NonNull FlexboxLayout categoryContainer, @NonNull EditText etCode,
      @NonNull EditText etMaxSubmit, @NonNull EditText etMaxVoteDay, @NonNull EditText etMaxVoteWork,
      @NonNull EditText etName, @NonNull EditText etResultTime, @NonNull EditText etReviewEnd,
      @NonNull EditText etReviewStart, @NonNull EditText etRule, @NonNull EditText etSort,
      @NonNull EditText etSubTheme, @NonNull EditText etSubmitEnd, @NonNull EditText etSubmitStart,
      @NonNull EditText etTheme, @NonNull EditText etVoteEnd, @NonNull EditText etVoteStart) {
    this.rootView = rootView;
    this.ageGroupContainer = ageGroupContainer;
    this.awardContainer = awardContainer;
    this.btnBack = btnBack;
    this.btnPublish = btnPublish;
    this.btnSave = btnSave;
    this.categoryContainer = categoryContainer;
    this.etCode = etCode;
    this.etMaxSubmit = etMaxSubmit;
    this.etMaxVoteDay = etMaxVoteDay;
    this.etMaxVoteWork = etMaxVoteWork;
    this.etName = etName;
    this.etResultTime = etResultTime;
    this.etReviewEnd = etReviewEnd;
    this.etReviewStart = etReviewStart;
    this.etRule = etRule;
    this.etSort = etSort;
    this.etSubTheme = etSubTheme;
    this.etSubmitEnd = etSubmitEnd;
    this.etSubmitStart = etSubmitStart;
    this.etTheme = etTheme;
    this.etVoteEnd = etVoteEnd;
    this.etVoteStart = etVoteStart;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaAdminActivityExhibitionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaAdminActivityExhibitionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not the parent; a given parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.ka_admin_activity_exhibition_edit, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field-name string order, where uppercase sorts before lowercase. For example,
   * etSubTheme precedes etSubmitEnd because T (84) comes before m (109), and etReviewEnd precedes
   * etReviewStart since E sorts before S. That order fixes which ID is named when several are
   * absent.
   */
  @NonNull
  public static KaAdminActivityExhibitionEditBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // Any break skips the return and lands on the error path, with id still set to the failed
    // lookup's ID.
    missingId: {
      id = R.id.ageGroupContainer;
      // Each lookup searches below the root, never the root itself, and casts to the variable's
      // type, so an ID on a view of another class throws ClassCastException.
      FlexboxLayout ageGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupContainer == null) {
        break missingId;
      }

      id = R.id.awardContainer;
      FlexboxLayout awardContainer = ViewBindings.findChildViewById(rootView, id);
      if (awardContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      TextView btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      FlexboxLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etMaxSubmit;
      EditText etMaxSubmit = ViewBindings.findChildViewById(rootView, id);
      if (etMaxSubmit == null) {
        break missingId;
      }

      id = R.id.etMaxVoteDay;
      EditText etMaxVoteDay = ViewBindings.findChildViewById(rootView, id);
      if (etMaxVoteDay == null) {
        break missingId;
      }

      id = R.id.etMaxVoteWork;
      EditText etMaxVoteWork = ViewBindings.findChildViewById(rootView, id);
      if (etMaxVoteWork == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etResultTime;
      EditText etResultTime = ViewBindings.findChildViewById(rootView, id);
      if (etResultTime == null) {
        break missingId;
      }

      id = R.id.etReviewEnd;
      EditText etReviewEnd = ViewBindings.findChildViewById(rootView, id);
      if (etReviewEnd == null) {
        break missingId;
      }

      id = R.id.etReviewStart;
      EditText etReviewStart = ViewBindings.findChildViewById(rootView, id);
      if (etReviewStart == null) {
        break missingId;
      }

      id = R.id.etRule;
      EditText etRule = ViewBindings.findChildViewById(rootView, id);
      if (etRule == null) {
        break missingId;
      }

      id = R.id.etSort;
      EditText etSort = ViewBindings.findChildViewById(rootView, id);
      if (etSort == null) {
        break missingId;
      }

      id = R.id.etSubTheme;
      EditText etSubTheme = ViewBindings.findChildViewById(rootView, id);
      if (etSubTheme == null) {
        break missingId;
      }

      id = R.id.etSubmitEnd;
      EditText etSubmitEnd = ViewBindings.findChildViewById(rootView, id);
      if (etSubmitEnd == null) {
        break missingId;
      }

      id = R.id.etSubmitStart;
      EditText etSubmitStart = ViewBindings.findChildViewById(rootView, id);
      if (etSubmitStart == null) {
        break missingId;
      }

      id = R.id.etTheme;
      EditText etTheme = ViewBindings.findChildViewById(rootView, id);
      if (etTheme == null) {
        break missingId;
      }

      id = R.id.etVoteEnd;
      EditText etVoteEnd = ViewBindings.findChildViewById(rootView, id);
      if (etVoteEnd == null) {
        break missingId;
      }

      id = R.id.etVoteStart;
      EditText etVoteStart = ViewBindings.findChildViewById(rootView, id);
      if (etVoteStart == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the root cast here throws
      // ClassCastException if the layout root is not a ScrollView.
      return new KaAdminActivityExhibitionEditBinding((ScrollView) rootView, ageGroupContainer,
          awardContainer, btnBack, btnPublish, btnSave, categoryContainer, etCode, etMaxSubmit,
          etMaxVoteDay, etMaxVoteWork, etName, etResultTime, etReviewEnd, etReviewStart, etRule,
          etSort, etSubTheme, etSubmitEnd, etSubmitStart, etTheme, etVoteEnd, etVoteStart);
    }
    // getResourceName maps the failed id to its package:type/entry name and throws
    // Resources.NotFoundException if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
