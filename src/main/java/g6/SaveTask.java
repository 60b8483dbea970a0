/*
 * Callback of a save the user asked for. Once the store reports, it closes the loading state,
 * records the saved work id and passes the three flags on to onSaveResult, then finishes the
 * activity when exitAfterSave was set.
 */
package g6;

import com.zentalor.symmetry.SymmetryActivity;

import f6.PaintingStore;
import f6.SessionData;

/** A save the user asked for: then a toast, a share or a contest upload, and maybe exit. */
public class SaveTask extends SessionData {
    public final SymmetryActivity activity;
    public final boolean isSaved;
    public final boolean isShare;
    public final boolean isContest;
    public boolean exitAfterSave;

    public SaveTask(SymmetryActivity activity, boolean isSaved, boolean isShare, boolean isContest) {
        this.activity = activity;
        this.isSaved = isSaved;
        this.isShare = isShare;
        this.isContest = isContest;
    }

    @Override
    public void onSaved(PaintingStore store, boolean ok) {
        // Loading ends on success and failure alike, and before the finishing check.
        activity.endLoading();
        if (activity.isFinishing()) return;
        if (ok) {
            activity.saveLastWorkId(store.getWorkId());
            activity.onSaveResult(isSaved, isShare, isContest);
        }
        // Also runs after a failed save, so an exit request is honoured either way.
        if (exitAfterSave) activity.finish();
    }
}
