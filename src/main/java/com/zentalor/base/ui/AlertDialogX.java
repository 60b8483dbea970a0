/*
 * Builds a custom alert dialog through its nested Builder. The setters record a title, a message,
 * up to three buttons with listeners, and whether the dialog can be cancelled. create inflates the
 * layout, fills in the views and hides an empty title. It shows only buttons that have text,
 * widens a lone button to full width and hides the middle divider in that case. It also routes
 * button clicks to the listeners. When the dialog is shown, the window is made transparent,
 * centred, 85% of screen width and dimmed to 0.6. After layout, the content height is capped at
 * 72% of screen height. showDialog is create followed by show.
 */
package com.zentalor.base.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentalor.R;
import com.zentalor.base.BaseDialog;

public class AlertDialogX extends BaseDialog {

    /**
     * Holds settings until create is called. Each create call builds a fresh dialog from the
     * current values.
     */
    public static class Builder {

        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called.
         */
        public boolean cancelable = true;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * create makes a button visible only when its text is non-null; a null listener leaves the
         * button shown but clicks do nothing.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialogX create() {
            final AlertDialogX dialog = new AlertDialogX(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_x, null, false);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            ScrollView svMessage = view.findViewById(R.id.svMessage);
            Button btnPositive = view.findViewById(R.id.btnPositive);
            Button btnNegative = view.findViewById(R.id.btnNegative);
            Button btnNeutral = view.findViewById(R.id.btnNeutral);
            View dividerMiddle = view.findViewById(R.id.dividerMiddle);

            // A null or empty title is removed from the layout and takes up no space.
            if (title != null && title.length() > 0) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // A null message is shown as empty text.
            tvMessage.setText(message != null ? message : "");

            // Counts the buttons that were given text, which decides the layout that follows.
            int count = 0;
            if (positiveText != null) {
                btnPositive.setText(positiveText);
                btnPositive.setVisibility(View.VISIBLE);
                count++;
            }
            if (negativeText != null) {
                btnNegative.setText(negativeText);
                btnNegative.setVisibility(View.VISIBLE);
                count++;
            }
            if (neutralText != null) {
                btnNeutral.setText(neutralText);
                btnNeutral.setVisibility(View.VISIBLE);
                count++;
            }

            // With exactly one button, for example only a positive one, that button is stretched
            // to full width and the divider is hidden. With two or three buttons, the divider
            // stays visible.
            if (count == 1) {
                // Visibility was set just above for buttons with text, so it identifies which
                // single button to widen.
                if (btnPositive.getVisibility() == View.VISIBLE) {
                    btnPositive.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (btnNegative.getVisibility() == View.VISIBLE) {
                    btnNegative.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (btnNeutral.getVisibility() == View.VISIBLE) {
                    btnNeutral.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                dividerMiddle.setVisibility(View.GONE);
            } else {
                dividerMiddle.setVisibility(View.VISIBLE);
            }

            // Handlers are attached to all three buttons whether visible or not. They only call
            // the listener and do not dismiss the dialog, so a listener must dismiss it if needed.
            btnPositive.setOnClickListener(v -> onPositiveClick(dialog, v));
            btnNegative.setOnClickListener(v -> onNegativeClick(dialog, v));
            btnNeutral.setOnClickListener(v -> onNeutralClick(dialog, v));

            // Window styling waits until show, when getWindow is sure to refer to the displayed
            // window.
            dialog.setOnShowListener(dialogInterface -> onDialogShow(dialog, view, dialogInterface));

            return dialog;
        }

        public AlertDialogX showDialog() {
            AlertDialogX dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * The dialog itself is passed as the DialogInterface, along with the matching BUTTON_*
         * constant.
         */
        public final void onPositiveClick(AlertDialogX dialog, View view) {
            if (positiveListener != null) positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        public final void onNegativeClick(AlertDialogX dialog, View view) {
            if (negativeListener != null) negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }

        public final void onNeutralClick(AlertDialogX dialog, View view) {
            if (neutralListener != null) neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        }

        public final void limitContentHeight(View root) {
            // For example, with a screen 2000 px tall the cap is 1440. A root measured at 1600 px
            // is cut to 1440, and a shorter one is left alone.
            int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.72f);
            if (root.getHeight() > maxHeight) {
                ViewGroup.LayoutParams lp = root.getLayoutParams();
                lp.height = maxHeight;
                root.setLayoutParams(lp);
            }
        }

        public final void onDialogShow(AlertDialogX dialog, View view, DialogInterface dialogInterface) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                // For example, on a screen 1080 px wide the dialog is 918 px wide; its height
                // follows its content.
                window.setLayout((int) (dm.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setDimAmount(0.6f);
            }
            View root = view.findViewById(R.id.root);
            // Posting defers the check until after layout. If called directly, getHeight would
            // still be 0 and the cap would never apply.
            root.post(() -> limitContentHeight(root));
        }
    }

    public AlertDialogX(Context context) {
        super(context, R.style.BaseCustomDialog);
    }
}
