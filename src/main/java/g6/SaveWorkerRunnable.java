/*
 * Saves the current painting under the draft id, but only when a store and an engine exist and the
 * canvas is not blank, so a blank canvas never overwrites the draft.
 */
package g6;

import com.zentalor.symmetry.SymmetryActivity;

import f6.PaintingStore;

/** Background save of the draft (started by startWorkerThread). */
public class SaveWorkerRunnable implements Runnable {
    private final SymmetryActivity activity;

    public SaveWorkerRunnable(SymmetryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.paintingStore != null && activity.paintingEngine != null && !activity.paintingEngine.isBlank()) {
            activity.paintingStore.save(activity.paintingEngine, PaintingStore.DRAFT_ID);
        }
    }
}
