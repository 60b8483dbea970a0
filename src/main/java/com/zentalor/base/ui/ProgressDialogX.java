/*
 * Shows a dialog that cannot be cancelled and switches between a spinning bar and a determinate
 * bar with a percent label. The constructor inflates the layout, finds the views and starts in
 * spinning mode. setIndeterminate changes mode only when the value actually changes. setProgress
 * clamps its value and switches to determinate mode on first use. The static show builds, fills
 * and displays a dialog in one call, and dialogWidth limits the width.
 */
package com.zentalor.base.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentalor.R;
import com.zentalor.base.BaseDialog;

public class ProgressDialogX extends BaseDialog {

    public final TextView titleView;
    public final TextView messageView;
    public final TextView percentView;
    public final ProgressBar determinateBar;
    public final ProgressBar indeterminateBar;

    /**
     * Starts as true to match the applyIndeterminate(true) call in the constructor.
     */
    public boolean indeterminate = true;

    public ProgressDialogX(Context context) {
        super(context, R.style.BaseCustomDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress_x, null, false);
        setContentView(view);
        setCancelable(false);

        titleView = view.findViewById(R.id.tvTitle);
        messageView = view.findViewById(R.id.tvMessage);
        percentView = view.findViewById(R.id.tvPercent);
        determinateBar = view.findViewById(R.id.progressDeterminate);
        indeterminateBar = view.findViewById(R.id.progressIndeterminate);

        // Called directly because setIndeterminate(true) would return early, the field already
        // being true.
        applyIndeterminate(true);
    }

    public static ProgressDialogX show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        ProgressDialogX dialog = new ProgressDialogX(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.show();
        return dialog;
    }

    public void setTitleText(CharSequence title) {
        if (title == null || title.length() == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message != null ? message : "");
    }

    public void setIndeterminate(boolean indeterminate) {
        // The early return keeps progress already set from being reset to 0% when the mode is
        // unchanged.
        if (this.indeterminate == indeterminate) return;
        this.indeterminate = indeterminate;
        applyIndeterminate(indeterminate);
    }

    public void setProgress(int percent) {
        // Out-of-range input is clamped: -5 becomes 0 and 150 becomes 100.
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
        // The first call switches mode, which shows 0%, and the real value then overwrites it
        // below.
        if (indeterminate) setIndeterminate(false);
        determinateBar.setProgress(percent);
        percentView.setText(percent + "%");
        percentView.setVisibility(View.VISIBLE);
    }

    public final void applyIndeterminate(boolean indeterminate) {
        if (indeterminate) {
            indeterminateBar.setVisibility(View.VISIBLE);
            determinateBar.setVisibility(View.GONE);
            percentView.setVisibility(View.GONE);
        } else {
            indeterminateBar.setVisibility(View.GONE);
            determinateBar.setVisibility(View.VISIBLE);
            // Each switch into determinate mode starts again from 0%.
            determinateBar.setProgress(0);
            percentView.setText("0%");
            percentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int dialogWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The shorter side is used, so the width is the same in portrait and landscape.
        int base = Math.min(dm.widthPixels, dm.heightPixels);
        int w = (int) (base * 0.82f);
        // Caps the width at 360 dp, rounded to pixels. On a 1080 px wide screen at density 3, 0.82
        // gives 885, which is below the 1080 cap. On a 1600 px wide screen at density 2, 1312 is
        // cut to 720.
        int max = (int) (360f * dm.density + 0.5f);
        return Math.min(w, max);
    }
}
