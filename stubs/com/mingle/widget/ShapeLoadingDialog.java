// Stand-in for the ShapeLoadingDialog library (no registry serves it): a plain progress dialog
// with the members the app calls.
package com.mingle.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ShapeLoadingDialog extends Dialog {
    public ShapeLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
