/*
 * Auto-save tick for the symmetry screen: when the user is not touching the canvas and the screen
 * allows it, the painting is saved under the draft id, and the next tick is scheduled whether or
 * not a save ran.
 */
package g6;

import com.zentalor.symmetry.SymmetryActivity;

import f6.PaintingStore;
import f6.SessionData;

/** Every 30 s: saves a drawn painting as the draft, then schedules the next auto-save. */
public class AutoSaveRunnable implements Runnable {
    private final SymmetryActivity activity;

    public AutoSaveRunnable(SymmetryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returning here skips scheduleAutoSave, so the cycle ends once the store or engine is
        // gone.
        if (activity.paintingStore == null || activity.paintingEngine == null) return;
        if (!activity.isInteracting() && activity.canAutoSave()) {
            activity.paintingStore.setSession(new SessionData() {
                @Override
                public String saveId() {
                    return PaintingStore.DRAFT_ID;
                }

                @Override
                public void onSaved(PaintingStore store, boolean ok) {
                    activity.onAutoSaveDone();
                }
            });
            activity.paintingStore.startSave(activity.paintingEngine);
        }
        activity.scheduleAutoSave();
    }
}
