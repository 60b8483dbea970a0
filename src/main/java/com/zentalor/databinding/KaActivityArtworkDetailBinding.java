/*
 * Binds the ka_activity_artwork_detail layout to twenty typed view fields under a FrameLayout
 * root. inflate creates the tree and passes its root to bind. bind looks up each child by id, in
 * the same order as the constructor parameters, and builds the binding only if all twenty are
 * present. A missing child ends the lookup and raises a NullPointerException naming that id, so a
 * caller never receives a partly filled binding. Every field is public and final and is set once
 * by the constructor.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratia.ui.common.KaExpandRecyclerView;
import com.galratia.ui.exhibition.KaFlowerBurstView;
import com.zentalor.R;

public final class KaActivityArtworkDetailBinding implements ViewBinding {
  /**
   * The FrameLayout root. bind casts its argument to this type only after all lookups succeed, so
   * a root of another type passes the id checks and then fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * btnShare, btnTrace and btnVote are declared as TextView. The layout element for each of these
   * ids must be a TextView or a subclass, because bind assigns the looked-up view to this type.
   */
  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnTrace;

  @NonNull
  public final TextView btnVote;

  /**
   * Custom view type from another package. The element with this id must be this class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final KaFlowerBurstView flowerBurstView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivOwnerLogo;

  @NonNull
  public final LinearLayout layoutOwner;

  /**
   * Same rule as flowerBurstView: bind assigns the looked-up view straight to this custom type.
   */
  @NonNull
  public final KaExpandRecyclerView recyclerRecommend;

  @NonNull
  public final LinearLayout topThemeCard;

  @NonNull
  public final TextView tvAgeGroup;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFlower;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOwnerNickname;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final TextView tvThemeSubTitle;

  @NonNull
  public final TextView tvThemeTitle;

  /**
   * Stores each view as given, with no checks. bind is the path that ensures none is null, so
   * calling this constructor directly skips that guarantee.
   */
  public KaActivityArtworkDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnShare, @NonNull TextView btnTrace, @NonNull TextView btnVote,
      @NonNull KaFlowerBurstView flowerBurstView, @NonNull ImageView ivCover,
      @NonNull ImageView ivOwnerLogo, @NonNull LinearLayout layoutOwner,
      @NonNull KaExpandRecyclerView recyclerRecommend, @NonNull LinearLayout topThemeCard,
      @NonNull TextView tvAgeGroup, @NonNull TextView tvCategory, @NonNull TextView tvEmpty,
      @NonNull TextView tvFlower, @NonNull TextView tvName, @NonNull TextView tvOwnerNickname,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvRemain,
      @NonNull TextView tvThemeSubTitle, @NonNull TextView tvThemeTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.btnTrace = btnTrace;
    this.btnVote = btnVote;
    this.flowerBurstView = flowerBurstView;
    this.ivCover = ivCover;
    this.ivOwnerLogo = ivOwnerLogo;
    this.layoutOwner = layoutOwner;
    this.recyclerRecommend = recyclerRecommend;
    this.topThemeCard = topThemeCard;
    this.tvAgeGroup = tvAgeGroup;
    this.tvCategory = tvCategory;
    this.tvEmpty = tvEmpty;
    this.tvFlower = tvFlower;
    this.tvName = tvName;
    this.tvOwnerNickname = tvOwnerNickname;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvRemain = tvRemain;
    this.tvThemeSubTitle = tvThemeSubTitle;
    this.tvThemeTitle = tvThemeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that bind received, typed as FrameLayout by the covariant override.
    return rootView;
  }

  @NonNull
  public static KaActivityArtworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflater has no parent from which to build layout params
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaActivityArtworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachToRoot is always false. When
    // attachToParent is true, addView attaches the root, so parent must then be non-null.
    View root = inflater.inflate(R.layout.ka_activity_artwork_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaActivityArtworkDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup searches the root's descendants by id, and the first null exits the labeled
    // block. Lookups after a missing one are never attempted, so the error names only the earliest
    // missing view in this order.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTrace;
      TextView btnTrace = ViewBindings.findChildViewById(rootView, id);
      if (btnTrace == null) {
        break missingId;
      }

      id = R.id.btnVote;
      TextView btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      // If the element with this id exists but is a different class, the typed assignment throws
      // ClassCastException instead of reaching the missing-id message.
      id = R.id.flowerBurstView;
      KaFlowerBurstView flowerBurstView = ViewBindings.findChildViewById(rootView, id);
      if (flowerBurstView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivOwnerLogo;
      ImageView ivOwnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivOwnerLogo == null) {
        break missingId;
      }

      id = R.id.layoutOwner;
      LinearLayout layoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (layoutOwner == null) {
        break missingId;
      }

      id = R.id.recyclerRecommend;
      KaExpandRecyclerView recyclerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommend == null) {
        break missingId;
      }

      id = R.id.topThemeCard;
      LinearLayout topThemeCard = ViewBindings.findChildViewById(rootView, id);
      if (topThemeCard == null) {
        break missingId;
      }

      id = R.id.tvAgeGroup;
      TextView tvAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeGroup == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Example: if every view up to tvCategory is found but tvEmpty is absent, the block exits
      // here with id set to R.id.tvEmpty, and the message after the block names that resource.
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFlower;
      TextView tvFlower = ViewBindings.findChildViewById(rootView, id);
      if (tvFlower == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOwnerNickname;
      TextView tvOwnerNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerNickname == null) {
        break missingId;
      }

      id = R.id.tvRecommendTitle;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tvRemain;
      TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      id = R.id.tvThemeSubTitle;
      TextView tvThemeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeSubTitle == null) {
        break missingId;
      }

      id = R.id.tvThemeTitle;
      TextView tvThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root cast happens here, after
      // the children are checked.
      return new KaActivityArtworkDetailBinding((FrameLayout) rootView, btnBack, btnShare, btnTrace,
          btnVote, flowerBurstView, ivCover, ivOwnerLogo, layoutOwner, recyclerRecommend,
          topThemeCard, tvAgeGroup, tvCategory, tvEmpty, tvFlower, tvName, tvOwnerNickname,
          tvRecommendTitle, tvRemain, tvThemeSubTitle, tvThemeTitle);
    }
    // Runs only after a break. The id still holds the failed lookup, and getResourceName converts
    // it to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
