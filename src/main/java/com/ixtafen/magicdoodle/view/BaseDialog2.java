/*
 * Abstract dialog base holding a Context and a click listener; subclasses supply the layout
 * resource through getLayoutId, and setListener returns this so calls can chain.
 */
package com.ixtafen.magicdoodle.view;

import android.content.Context;
import android.content.DialogInterface;

public abstract class BaseDialog2 {
    private Context context;
    private DialogInterface.OnClickListener listener;

    protected abstract int getLayoutId();


    public BaseDialog2(Context context) {
        this.context = context;
    }

    public BaseDialog2 setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public final void show() {

    }
}
