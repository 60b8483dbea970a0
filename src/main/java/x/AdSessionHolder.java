/*
 * Shows a dialog with two NumberPickers side by side: the first lists options1, the second the
 * sublist of options2 at the first's index. setPicker must be called before show, options1 must
 * not be empty, and options2 needs a non-empty list for every options1 entry. Moving the first
 * column refills the second and puts it back on its first item. Submit hands both indexes, a third
 * index of 0 and the row view to the listener.
 */
package x;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import t.ViewClickHelper;

/**
 * Two-column option picker dialog (e.g. province and city): the second column follows the first.
 */
public class AdSessionHolder {
    private final Context context;
    private final String title;
    private final String cancelText;
    private final String submitText;
    private final boolean outSideCancelable;
    private final ViewClickHelper.OnOptionsSelectListener listener;
    private List<String> options1;
    private List<List<String>> options2;

    public AdSessionHolder(Context context, String title, String cancelText, String submitText,
                           boolean outSideCancelable, ViewClickHelper.OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.outSideCancelable = outSideCancelable;
        this.listener = listener;
    }

    public void setPicker(List<String> options1, List<List<String>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        NumberPicker first = new NumberPicker(context);
        NumberPicker second = new NumberPicker(context);
        first.setDisplayedValues(options1.toArray(new String[0]));
        first.setMinValue(0);
        first.setMaxValue(options1.size() - 1);
        fillSecond(second, 0);
        first.setOnValueChangedListener((p, oldVal, newVal) -> fillSecond(second, newVal));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives each picker half the row; the second picker gets its own
        // copy of the params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        row.addView(first, lp);
        row.addView(second, new LinearLayout.LayoutParams(lp));

        // Cancel has no listener, so it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, (d, w) ->
                        listener.onOptionsSelect(first.getValue(), second.getValue(), 0, row))
                .create();
        // Affects only touches outside the dialog; back still cancels it.
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    private void fillSecond(NumberPicker second, int index) {
        List<String> items = options2.get(index);
        // displayed values must fit the range while it changes
        second.setDisplayedValues(null);
        second.setMinValue(0);
        second.setMaxValue(items.size() - 1);
        second.setDisplayedValues(items.toArray(new String[0]));
        // Back to the first entry, so an index kept from a longer list never points past a shorter
        // one.
        second.setValue(0);
    }
}
