/*
 * Binds the submit-album home layout and gives typed access to a back button, a ProgressBar and a
 * RecyclerView under a LinearLayout root. inflate creates R.layout.ka_activity_submit_album_home
 * and passes the root to bind. bind checks btnBack, loadingView and recyclerView in that order and
 * throws on the first one that is missing.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaActivitySubmitAlbumHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    /**
     * Filled from the id loadingView even though the field is typed ProgressBar. The element with
     * that id must be a ProgressBar, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final ProgressBar loadingProgress;

    /**
     * Filled from R.id.recyclerView.
     */
    @NonNull
    public final RecyclerView recycler;

    public KaActivitySubmitAlbumHomeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton backButton, @NonNull ProgressBar loadingProgress,
            @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.loadingProgress = loadingProgress;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KaActivitySubmitAlbumHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaActivitySubmitAlbumHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's own root is returned for bind; attaching is
        // done by the addView below, only when asked.
        View root = inflater.inflate(R.layout.ka_activity_submit_album_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaActivitySubmitAlbumHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new KaActivitySubmitAlbumHomeBinding((LinearLayout) rootView, backButton,
                    loadingProgress, recycler);
        }
        // id names the first lookup that failed; for example, a missing loadingView means
        // recyclerView was never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
