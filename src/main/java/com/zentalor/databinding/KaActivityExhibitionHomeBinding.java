/*
 * Wraps the exhibition home screen layout so callers get typed references to twenty-six child
 * views plus a nested empty-state binding, instead of calling findViewById themselves. inflate
 * builds the view tree from R.layout.ka_activity_exhibition_home, optionally adds it to a parent,
 * and hands the root to bind. bind looks up every required id under the root in a fixed order. It
 * stops at the first id that is absent and throws an exception naming it; otherwise it passes all
 * found views to the constructor. The resulting object only holds final references and does no
 * work after construction.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zentalor.R;

public final class KaActivityExhibitionHomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the supplied view to FrameLayout, so the layout's
     * top-level element must be a FrameLayout, or bind fails with a ClassCastException after every
     * lookup has succeeded.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FlexboxLayout ageGroupContainer;

    /**
     * Field names do not match the layout ids. This one is filled from R.id.btnAward, and btnBack,
     * btnHall, btnJoinNow, cardRule and cardTheme feed the next five fields; bind shows the full
     * mapping.
     */
    @NonNull
    public final TextView awardButton;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView hallButton;

    @NonNull
    public final TextView joinNowButton;

    @NonNull
    public final LinearLayout ruleCard;

    @NonNull
    public final LinearLayout themeCard;

    @NonNull
    public final FlexboxLayout categoryContainer;

    /**
     * Holds a binding object rather than a View. bind finds the view with id layoutEmptyPage and
     * wraps it with KaViewEmptyStateBinding.bind, so the empty-state views are reached through
     * this object.
     */
    @NonNull
    public final KaViewEmptyStateBinding emptyPageBinding;

    /**
     * Filled from R.id.layoutPageContent; featuredRecycler and hotRecycler below come from
     * recyclerFeatured and recyclerHot.
     */
    @NonNull
    public final LinearLayout pageContent;

    @NonNull
    public final RecyclerView featuredRecycler;

    @NonNull
    public final RecyclerView hotRecycler;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Text fields from here on come from ids prefixed tv, for example childCountText from
     * tvChildCount and phaseDescText from tvPhaseDesc.
     */
    @NonNull
    public final TextView childCountText;

    @NonNull
    public final TextView featuredTitle;

    @NonNull
    public final TextView flowerCountText;

    @NonNull
    public final TextView hotTitle;

    @NonNull
    public final TextView phaseText;

    @NonNull
    public final TextView phaseDescText;

    @NonNull
    public final TextView resultTimeText;

    @NonNull
    public final TextView reviewTimeText;

    @NonNull
    public final TextView ruleText;

    @NonNull
    public final TextView submitTimeText;

    @NonNull
    public final TextView themeText;

    @NonNull
    public final TextView themeSubText;

    @NonNull
    public final TextView voteTimeText;

    @NonNull
    public final TextView workCountText;

    public KaActivityExhibitionHomeBinding(@NonNull FrameLayout rootView,
            @NonNull FlexboxLayout ageGroupContainer, @NonNull TextView awardButton,
            @NonNull ImageButton backButton, @NonNull TextView hallButton,
            @NonNull TextView joinNowButton, @NonNull LinearLayout ruleCard,
            @NonNull LinearLayout themeCard, @NonNull FlexboxLayout categoryContainer,
            @NonNull KaViewEmptyStateBinding emptyPageBinding, @NonNull LinearLayout pageContent,
            @NonNull RecyclerView featuredRecycler, @NonNull RecyclerView hotRecycler,
            @NonNull NestedScrollView scrollView, @NonNull TextView childCountText,
            @NonNull TextView featuredTitle, @NonNull TextView flowerCountText,
            @NonNull TextView hotTitle, @NonNull TextView phaseText, @NonNull TextView phaseDescText,
            @NonNull TextView resultTimeText, @NonNull TextView reviewTimeText,
            @NonNull TextView ruleText, @NonNull TextView submitTimeText,
            @NonNull TextView themeText, @NonNull TextView themeSubText,
            @NonNull TextView voteTimeText, @NonNull TextView workCountText) {
        this.rootView = rootView;
        this.ageGroupContainer = ageGroupContainer;
        this.awardButton = awardButton;
        this.backButton = backButton;
        this.hallButton = hallButton;
        this.joinNowButton = joinNowButton;
        this.ruleCard = ruleCard;
        this.themeCard = themeCard;
        this.categoryContainer = categoryContainer;
        this.emptyPageBinding = emptyPageBinding;
        this.pageContent = pageContent;
        this.featuredRecycler = featuredRecycler;
        this.hotRecycler = hotRecycler;
        this.scrollView = scrollView;
        this.childCountText = childCountText;
        this.featuredTitle = featuredTitle;
        this.flowerCountText = flowerCountText;
        this.hotTitle = hotTitle;
        this.phaseText = phaseText;
        this.phaseDescText = phaseDescText;
        this.resultTimeText = resultTimeText;
        this.reviewTimeText = reviewTimeText;
        this.ruleText = ruleText;
        this.submitTimeText = submitTimeText;
        this.themeText = themeText;
        this.themeSubText = themeSubText;
        this.voteTimeText = voteTimeText;
        this.workCountText = workCountText;
    }

    /**
     * Returns the same FrameLayout that bind received, declared with the narrower type rather than
     * the plain View that ViewBinding asks for.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root's layout_* attributes have
     * no parent to generate LayoutParams from, and the new tree is not attached anywhere, so the
     * caller must set it as content or add it.
     */
    @NonNull
    public static KaActivityExhibitionHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, the addView call throws a NullPointerException.
     */
    @NonNull
    public static KaActivityExhibitionHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root,
        // with LayoutParams generated from parent when parent is non-null; bind needs that root.
        // Attaching, if asked for, happens separately below.
        View root = inflater.inflate(R.layout.ka_activity_exhibition_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches the views below
     * rootView. A missing id leaves the labeled block early instead of returning a partly filled
     * binding.
     */
    @NonNull
    public static KaActivityExhibitionHomeBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. After a break it still names the view that was
        // not found, and the error message after the block relies on that.
        int id;
        missingId: {
            id = R.id.ageGroupContainer;
            FlexboxLayout ageGroupContainer = ViewBindings.findChildViewById(rootView, id);
            if (ageGroupContainer == null) {
                break missingId;
            }

            id = R.id.btnAward;
            TextView awardButton = ViewBindings.findChildViewById(rootView, id);
            if (awardButton == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnHall;
            TextView hallButton = ViewBindings.findChildViewById(rootView, id);
            if (hallButton == null) {
                break missingId;
            }

            id = R.id.btnJoinNow;
            TextView joinNowButton = ViewBindings.findChildViewById(rootView, id);
            if (joinNowButton == null) {
                break missingId;
            }

            id = R.id.cardRule;
            LinearLayout ruleCard = ViewBindings.findChildViewById(rootView, id);
            if (ruleCard == null) {
                break missingId;
            }

            id = R.id.cardTheme;
            LinearLayout themeCard = ViewBindings.findChildViewById(rootView, id);
            if (themeCard == null) {
                break missingId;
            }

            id = R.id.categoryContainer;
            FlexboxLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoryContainer == null) {
                break missingId;
            }

            // The empty-state view is fetched as a plain View because only the nested binding
            // built from it is stored.
            id = R.id.layoutEmptyPage;
            View emptyPage = ViewBindings.findChildViewById(rootView, id);
            if (emptyPage == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so anything thrown by
            // KaViewEmptyStateBinding.bind surfaces before layoutPageContent and the ids after it
            // are checked.
            KaViewEmptyStateBinding binding_emptyPageBinding = KaViewEmptyStateBinding.bind(emptyPage);

            id = R.id.layoutPageContent;
            LinearLayout pageContent = ViewBindings.findChildViewById(rootView, id);
            if (pageContent == null) {
                break missingId;
            }

            id = R.id.recyclerFeatured;
            RecyclerView featuredRecycler = ViewBindings.findChildViewById(rootView, id);
            if (featuredRecycler == null) {
                break missingId;
            }

            id = R.id.recyclerHot;
            RecyclerView hotRecycler = ViewBindings.findChildViewById(rootView, id);
            if (hotRecycler == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvChildCount;
            TextView childCountText = ViewBindings.findChildViewById(rootView, id);
            if (childCountText == null) {
                break missingId;
            }

            id = R.id.tvFeaturedTitle;
            TextView featuredTitle = ViewBindings.findChildViewById(rootView, id);
            if (featuredTitle == null) {
                break missingId;
            }

            id = R.id.tvFlowerCount;
            TextView flowerCountText = ViewBindings.findChildViewById(rootView, id);
            if (flowerCountText == null) {
                break missingId;
            }

            id = R.id.tvHotTitle;
            TextView hotTitle = ViewBindings.findChildViewById(rootView, id);
            if (hotTitle == null) {
                break missingId;
            }

            id = R.id.tvPhase;
            TextView phaseText = ViewBindings.findChildViewById(rootView, id);
            if (phaseText == null) {
                break missingId;
            }

            id = R.id.tvPhaseDesc;
            TextView phaseDescText = ViewBindings.findChildViewById(rootView, id);
            if (phaseDescText == null) {
                break missingId;
            }

            id = R.id.tvResultTime;
            TextView resultTimeText = ViewBindings.findChildViewById(rootView, id);
            if (resultTimeText == null) {
                break missingId;
            }

            id = R.id.tvReviewTime;
            TextView reviewTimeText = ViewBindings.findChildViewById(rootView, id);
            if (reviewTimeText == null) {
                break missingId;
            }

            id = R.id.tvRule;
            TextView ruleText = ViewBindings.findChildViewById(rootView, id);
            if (ruleText == null) {
                break missingId;
            }

            id = R.id.tvSubmitTime;
            TextView submitTimeText = ViewBindings.findChildViewById(rootView, id);
            if (submitTimeText == null) {
                break missingId;
            }

            id = R.id.tvTheme;
            TextView themeText = ViewBindings.findChildViewById(rootView, id);
            if (themeText == null) {
                break missingId;
            }

            id = R.id.tvThemeSub;
            TextView themeSubText = ViewBindings.findChildViewById(rootView, id);
            if (themeSubText == null) {
                break missingId;
            }

            id = R.id.tvVoteTime;
            TextView voteTimeText = ViewBindings.findChildViewById(rootView, id);
            if (voteTimeText == null) {
                break missingId;
            }

            id = R.id.tvWorkCount;
            TextView workCountText = ViewBindings.findChildViewById(rootView, id);
            if (workCountText == null) {
                break missingId;
            }

            // Reached only when all 27 lookups found a view. The cast of rootView is the one check
            // here that the labeled block does not guard.
            return new KaActivityExhibitionHomeBinding((FrameLayout) rootView, ageGroupContainer,
                    awardButton, backButton, hallButton, joinNowButton, ruleCard, themeCard,
                    categoryContainer, binding_emptyPageBinding, pageContent, featuredRecycler,
                    hotRecycler, scrollView, childCountText, featuredTitle, flowerCountText,
                    hotTitle, phaseText, phaseDescText, resultTimeText, reviewTimeText, ruleText,
                    submitTimeText, themeText, themeSubText, voteTimeText, workCountText);
        }
        // Turns the failing id into its full resource name in package:type/entry form. For
        // example, a missing btnHall yields the name of R.id.btnHall, and ageGroupContainer
        // through btnAward were already found while btnJoinNow onward were never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException at bind or inflate time, not later
        // when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
