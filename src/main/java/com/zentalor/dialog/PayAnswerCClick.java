/*
 * Parent-quiz listener used when the right sum is on the third button; it closes the quiz and
 * starts payment with the stored price and subject.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zentalor.click.AbstractThrottledClickListener;
import com.zentalor.wxapi.WXPayMDialog;

public final class PayAnswerCClick extends AbstractThrottledClickListener {
    final Dialog dialog;
    final WXPayMDialog payDialog;
    final String price;
    final String subject;
    final Activity activity;

    @Override
    public void onClickX(View v) {
        this.dialog.dismiss();
        this.payDialog.startPay(this.price, this.subject);
    }

    /**
     * clickActivity goes to the base class constructor. DialogHelper passes the same activity for
     * both activity parameters.
     */
    PayAnswerCClick(Dialog dialog, WXPayMDialog payDialog, String price, String subject, Activity activity, Activity clickActivity) {
        super(clickActivity);
        this.dialog = dialog;
        this.payDialog = payDialog;
        this.price = price;
        this.subject = subject;
        this.activity = activity;
    }
}
