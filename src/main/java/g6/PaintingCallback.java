/*
 * Routes the painting engine's messages to the symmetry activity. Movie progress, movie end, frame
 * changes and the eye-dropper redraw are handled here, and every other code goes to
 * handlePaintMessage.
 */
package g6;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zentalor.symmetry.SymmetryActivity;
import com.zentalor.symmetry.studio.painting.PaintingEngine;

/** Messages from the painting engine and the paint view to the symmetry screen. */
public class PaintingCallback extends Handler {
    private final SymmetryActivity activity;

    public PaintingCallback(SymmetryActivity activity) {
        // Bound to the main looper, so every callback into the activity and its views runs on the
        // UI thread, whichever thread posts the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity has started finishing, or after it has lost its
        // engine, are dropped.
        if (activity.isFinishing() || activity.paintingEngine == null) return;
        switch (msg.what) {
            case PaintingEngine.MSG_MOVIE_PROGRESS:
                // arg1 carries the progress value.
                activity.setMovieProgress(msg.arg1);
                break;
            case PaintingEngine.MSG_MOVIE_FINISHED:
                activity.onMovieFinished();
                break;
            case PaintingEngine.MSG_FRAME_CHANGED:
                activity.onFrameChanged();
                break;
            case 254:
                // eye dropper finished: show the picked colour's painting again
                activity.paintView.redraw(null, false);
                break;
            default:
                activity.handlePaintMessage(msg);
        }
    }
}
