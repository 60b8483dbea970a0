/*
 * Handles the buttons of the prompt from showPopupMenu. Neutral ("don't save") resets the canvas
 * and calls setBrushMode(1). Positive saves with createMovie false, so the user stays on this
 * screen. Any other button does nothing.
 */
package com.ixtafen.magicdoodle.activity;

import android.content.DialogInterface;

class SaveChoiceListener implements DialogInterface.OnClickListener {

    final NewWorkActivityStar activity;

    SaveChoiceListener(NewWorkActivityStar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int result) {
        switch (result) {
            case DialogInterface.BUTTON_NEUTRAL:
                activity.paintingCanvas.reset();
                activity.setBrushMode(1);
                return;
            case DialogInterface.BUTTON_POSITIVE:
                // With false, a successful save sends handler message 2, which resets the canvas
                // and closes the progress dialog, instead of opening the gallery.
                activity.saveWork(false);
                return;
            default:
                return;
        }
    }
}
