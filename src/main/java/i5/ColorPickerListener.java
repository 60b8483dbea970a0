/*
 * Callback pair of a colour picker; dialogId tells which dialog reported.
 */
package i5;

/** Result of the colour picker dialog with the given id. */
public interface ColorPickerListener {
    void onColorSelected(int dialogId, int color);

    void onDialogDismissed(int dialogId);
}
