/*
 * Binds the certificate content layout: a CardView root showing an artwork image and TextViews for
 * the award, exhibition, issue date, main text and work name. inflate builds the hierarchy from
 * R.layout.ka_view_certificate_content and delegates to bind. bind takes cardContent from the root
 * itself and finds the other six views by id. It either returns the binding or throws with the
 * first missing id's resource name.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaViewCertificateContentBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Holds the same CardView as rootView, because bind casts the root instead of searching for a
   * child, so changes through either field affect the same view.
   */
  @NonNull
  public final CardView cardContent;

  @NonNull
  public final ImageView ivArtwork;

  @NonNull
  public final TextView tvAwardName;

  @NonNull
  public final TextView tvExhibitionName;

  @NonNull
  public final TextView tvIssueDate;

  @NonNull
  public final TextView tvMainText;

  @NonNull
  public final TextView tvWorkName;

  public KaViewCertificateContentBinding(@NonNull CardView rootView, 
      @NonNull CardView cardContent, @NonNull ImageView ivArtwork, @NonNull TextView tvAwardName,
      @NonNull TextView tvExhibitionName, @NonNull TextView tvIssueDate,
      @NonNull TextView tvMainText, @NonNull TextView tvWorkName) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivArtwork = ivArtwork;
    this.tvAwardName = tvAwardName;
    this.tvExhibitionName = tvExhibitionName;
    this.tvIssueDate = tvIssueDate;
    this.tvMainText = tvMainText;
    this.tvWorkName = tvWorkName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KaViewCertificateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaViewCertificateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; the root is attached below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.ka_view_certificate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaViewCertificateContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // No lookup is done for cardContent, so id is not yet assigned. If the root is not a
      // CardView, ClassCastException escapes here before the missing-id report can run.
      CardView cardContent = (CardView) rootView;

      // From here, lookups stop at the first null; with ivArtwork missing, the message names
      // ivArtwork no matter what else is absent.
      id = R.id.ivArtwork;
      ImageView ivArtwork = ViewBindings.findChildViewById(rootView, id);
      if (ivArtwork == null) {
        break missingId;
      }

      id = R.id.tvAwardName;
      TextView tvAwardName = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardName == null) {
        break missingId;
      }

      id = R.id.tvExhibitionName;
      TextView tvExhibitionName = ViewBindings.findChildViewById(rootView, id);
      if (tvExhibitionName == null) {
        break missingId;
      }

      id = R.id.tvIssueDate;
      TextView tvIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDate == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      TextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvWorkName;
      TextView tvWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkName == null) {
        break missingId;
      }

      // rootView and cardContent receive the same object, since both come from casting the root.
      return new KaViewCertificateContentBinding((CardView) rootView, cardContent, ivArtwork,
          tvAwardName, tvExhibitionName, tvIssueDate, tvMainText, tvWorkName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
