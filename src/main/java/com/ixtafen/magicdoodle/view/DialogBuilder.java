/*
 * Fluent builder that collects a dialog's title, message, three button labels, a click listener
 * and a cancelable flag. Each text is resolved from a string resource through the Context as soon
 * as its setter runs.
 */
package com.ixtafen.magicdoodle.view;

import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String neutralText;
    private String negativeText;
    private DialogInterface.OnClickListener listener;
    /**
     * Stays true unless setCancelable changes it.
     */
    private boolean cancelable = true;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * getText returns a CharSequence, so this cast succeeds only for plain-text resources; a
     * styled resource throws ClassCastException, and the same holds for every resource setter.
     */
    public DialogBuilder setTitle(int titleRes) {
        title = (String) context.getText(titleRes);
        return this;
    }

    public DialogBuilder setMessage(int msgRes) {
        message = (String) context.getText(msgRes);
        return this;
    }

    public DialogBuilder setPositiveButton(int positiveRes) {
        positiveText = (String) context.getText(positiveRes);
        return this;
    }

    public DialogBuilder setNeutralButton(int neutralRes) {
        negativeText = (String) context.getText(neutralRes);
        return this;
    }

    public DialogBuilder setNegativeButton(int negativeRes) {
        neutralText = (String) context.getText(negativeRes);
        return this;
    }

    public DialogBuilder setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike the other setters, this returns void, so it ends a chain of calls.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {

    }
}
