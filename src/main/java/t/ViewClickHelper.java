/*
 * Collects option-picker settings through chained setters, each of which returns this. build then
 * passes the current values and the listener into a new AdSessionHolder. The defaults are cancel
 * text 取消, submit text 确定, outside taps cancelling, and a null title unless one is set. The
 * setters may be called in any order before build.
 */
package t;

import android.content.Context;
import android.view.View;

import x.AdSessionHolder;

/**
 * Builder of a two-column option picker ({@link AdSessionHolder}): title, button texts,
 * outside-tap cancel; the listener gets the chosen indexes.
 */
public class ViewClickHelper {

    public interface OnOptionsSelectListener {
        /**
         * Receives three index parameters plus the view that triggered the choice.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    final Context context;
    final OnOptionsSelectListener listener;
    String title;
    String cancelText = "取消";
    String submitText = "确定";
    boolean outSideCancelable = true;

    public ViewClickHelper(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ViewClickHelper setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ViewClickHelper setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ViewClickHelper setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public ViewClickHelper setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /**
     * Each call creates a fresh AdSessionHolder from the fields as they stand at that moment, so
     * one helper can build several pickers.
     */
    public AdSessionHolder build() {
        return new AdSessionHolder(context, title, cancelText, submitText, outSideCancelable, listener);
    }
}
