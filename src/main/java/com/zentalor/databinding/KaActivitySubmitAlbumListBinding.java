/*
 * Binds the submit-album list screen: a LinearLayout root with back and create buttons, an
 * empty-state layout, three ProgressBars, a RecyclerView, a SmartRefreshLayout with header and
 * footer RelativeLayouts, and a title. inflate builds R.layout.ka_activity_submit_album_list and
 * hands the root to bind. bind looks up eleven ids in a fixed order, throws naming the first one
 * missing, and otherwise passes every view to the constructor. The binding keeps only these final
 * references.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentalor.R;

public final class KaActivitySubmitAlbumListBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top-level element must have that type.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    /**
     * Filled from R.id.btnCreate; emptyLayout comes from layoutEmpty and loadingProgress from
     * loadingView.
     */
    @NonNull
    public final TextView createButton;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final ProgressBar loadingProgress;

    /**
     * Filled from progress_loading_dialog, and the next field from progress_loading_dialog2. Both
     * must exist in this layout, because bind treats every id as required.
     */
    @NonNull
    public final ProgressBar loadingDialogProgress;

    @NonNull
    public final ProgressBar loadingDialogProgress2;

    @NonNull
    public final RecyclerView recycler;

    /**
     * A SmartRefreshLayout from the smartrefresh library, filled from R.id.refreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Filled from rl_footer_refresh and the next field from rl_header_refresh. findChildViewById
     * searches every view below the root, so these are found wherever they sit in the tree.
     */
    @NonNull
    public final RelativeLayout footerRefreshLayout;

    @NonNull
    public final RelativeLayout headerRefreshLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Copies the twelve references without validation; only bind guarantees they were all present.
     */
    public KaActivitySubmitAlbumListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton backButton, @NonNull TextView createButton,
            @NonNull LinearLayout emptyLayout, @NonNull ProgressBar loadingProgress,
            @NonNull ProgressBar loadingDialogProgress,
            @NonNull ProgressBar loadingDialogProgress2, @NonNull RecyclerView recycler,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RelativeLayout footerRefreshLayout,
            @NonNull RelativeLayout headerRefreshLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.createButton = createButton;
        this.emptyLayout = emptyLayout;
        this.loadingProgress = loadingProgress;
        this.loadingDialogProgress = loadingDialogProgress;
        this.loadingDialogProgress2 = loadingDialogProgress2;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.footerRefreshLayout = footerRefreshLayout;
        this.headerRefreshLayout = headerRefreshLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KaActivitySubmitAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent LayoutParams are generated and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaActivitySubmitAlbumListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's own root is returned; a true attachToParent
        // with a null parent makes the addView below throw.
        View root = inflater.inflate(R.layout.ka_activity_submit_album_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaActivitySubmitAlbumListBinding bind(@NonNull View rootView) {
        // Holds the id under lookup. For example, if rl_header_refresh is missing, the nine views
        // before it were already found, the block exits with id equal to R.id.rl_header_refresh,
        // and tvTitle is never checked.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnCreate;
            TextView createButton = ViewBindings.findChildViewById(rootView, id);
            if (createButton == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.progress_loading_dialog;
            ProgressBar loadingDialogProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingDialogProgress == null) {
                break missingId;
            }

            id = R.id.progress_loading_dialog2;
            ProgressBar loadingDialogProgress2 = ViewBindings.findChildViewById(rootView, id);
            if (loadingDialogProgress2 == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_footer_refresh;
            RelativeLayout footerRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_header_refresh;
            RelativeLayout headerRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast is the last point where
            // bind can fail.
            return new KaActivitySubmitAlbumListBinding((LinearLayout) rootView, backButton,
                    createButton, emptyLayout, loadingProgress, loadingDialogProgress,
                    loadingDialogProgress2, recycler, refreshLayout, footerRefreshLayout,
                    headerRefreshLayout, titleText);
        }
        // Converts the id that was not found into its package:type/entry resource name for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
