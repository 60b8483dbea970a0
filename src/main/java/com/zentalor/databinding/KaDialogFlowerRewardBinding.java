/*
 * Gives typed access to the views of the ka_dialog_flower_reward layout: a LinearLayout root
 * holding a GridLayout and the text views btnKnow, tvFlowerTitle, tvFlowerSub and tvMoreHint.
 * inflate builds the view tree and passes it to bind. bind looks up the five children by id in a
 * fixed order, then either returns a binding with each field set or throws with the resource name
 * of the first missing one.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * ViewBinding for ka_dialog_flower_reward.xml
 */
public final class KaDialogFlowerRewardBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView btnKnow;

    /**
     * Typed as GridLayout, so the view with id flowerGrid must be a GridLayout or the cast in bind
     * throws ClassCastException.
     */
    @NonNull
    public final GridLayout flowerGrid;

    @NonNull
    public final TextView tvFlowerSub;

    @NonNull
    public final TextView tvFlowerTitle;

    @NonNull
    public final TextView tvMoreHint;

    public KaDialogFlowerRewardBinding(@NonNull LinearLayout root,
            @NonNull TextView btnKnow, @NonNull GridLayout flowerGrid,
            @NonNull TextView tvFlowerSub, @NonNull TextView tvFlowerTitle,
            @NonNull TextView tvMoreHint) {
        this.root = root;
        this.btnKnow = btnKnow;
        this.flowerGrid = flowerGrid;
        this.tvFlowerSub = tvFlowerSub;
        this.tvFlowerTitle = tvFlowerTitle;
        this.tvMoreHint = tvMoreHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static KaDialogFlowerRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent, no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaDialogFlowerRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand rather than by the inflater; when it is true, parent
        // must be non-null for addView to succeed.
        View root = inflater.inflate(R.layout.ka_dialog_flower_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaDialogFlowerRewardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is btnKnow, flowerGrid, tvFlowerSub, tvFlowerTitle, tvMoreHint, and id
            // tracks the current one; if both tvFlowerSub and tvMoreHint are missing, the error
            // names tvFlowerSub.
            id = R.id.btnKnow;
            TextView btnKnow = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnKnow != null) {
                id = R.id.flowerGrid;
                GridLayout flowerGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
                if (flowerGrid != null) {
                    id = R.id.tvFlowerSub;
                    TextView tvFlowerSub = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvFlowerSub != null) {
                        id = R.id.tvFlowerTitle;
                        TextView tvFlowerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvFlowerTitle != null) {
                            id = R.id.tvMoreHint;
                            TextView tvMoreHint = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvMoreHint != null) {
                                return new KaDialogFlowerRewardBinding((LinearLayout) rootView,
                                        btnKnow, flowerGrid, tvFlowerSub, tvFlowerTitle, tvMoreHint);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Maps the numeric id held in id back to its resource name for the error message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
