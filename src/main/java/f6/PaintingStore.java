/*
 * Saves and loads symmetry paintings as file triples in one folder, from the engine's bitmap, its
 * serialised stroke record and an optional background photo. startSave takes the id from the
 * current SessionData or falls back to the work id, writes on the calling thread, and posts the
 * result to the main thread. savedPath tracks the last real work written or loaded, never the
 * draft, and refresh rewrites the current work through the engine last passed to save or load.
 */
package f6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zentalor.dialog.MarketHelper;
import com.zentalor.symmetry.studio.painting.PaintingEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Files of symmetry works: for work id X, {@code X_ssm.png} (the picture the gallery lists),
 * {@code X_ssm.dat} (the recorded strokes, for editing and the movie) and {@code X_ssm_bg.png}
 * (the photo painted on, if any). The draft id "recovery" holds the auto-saved painting.
 */
public class PaintingStore {
    public static final String DRAFT_ID = "recovery";
    public static final String SUFFIX = "_ssm";

    private final Activity activity;
    private final String dir;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Used when a session gives no id, and by hasDraft and refresh.
     */
    private String workId = "default";
    private SessionData session;
    private PaintingEngine lastEngine;
    private String savedPath;

    public PaintingStore(Activity activity, String savePath) {
        this.activity = activity;
        this.dir = savePath != null && !savePath.isEmpty() ? savePath : defaultDir(activity);
    }

    public static String defaultDir(android.content.Context context) {
        // Relies on getStorageDir ending in a separator, because the two parts are joined by plain
        // concatenation.
        return MarketHelper.INSTANCE.getStorageDir(context) + "symmetry" + File.separator;
    }

    public void setWorkId(String id) {
        workId = id;
    }

    public String getWorkId() {
        return workId;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public void setSession(SessionData session) {
        this.session = session;
    }

    private File file(String id, String ext) {
        // For id abc and ext _bg.png this gives abc_ssm_bg.png inside dir.
        return new File(dir, id + SUFFIX + ext);
    }

    /** Writes the painting for the current session, then tells the session on the main thread. */
    public void startSave(PaintingEngine engine) {
        // Held in a final local, so the posted callback reaches the session that started this save
        // even if setSession or release runs before the callback does.
        final SessionData s = session;
        String id = s != null && s.saveId() != null ? s.saveId() : workId;
        boolean ok = save(engine, id);
        if (s != null) main.post(() -> s.onSaved(this, ok));
    }

    public boolean save(PaintingEngine engine, String id) {
        // Kept even when the save fails, so a later refresh writes through this engine.
        lastEngine = engine;
        Bitmap bitmap = engine.getBitmap();
        // Nothing is written when the engine has no bitmap, and savedPath stays as it was.
        if (bitmap == null) return false;
        try {
            new File(dir).mkdirs();
            File png = file(id, ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The stroke record must be Serializable; a failure here leaves the new PNG next to an
            // old .dat or none.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(id, ".dat")))) {
                out.writeObject(engine.toRecord());
            }
            File bg = file(id, "_bg.png");
            if (engine.hasBackgroundImage()) {
                try (FileOutputStream out = new FileOutputStream(bg)) {
                    engine.getBackgroundImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else if (bg.exists()) {
                bg.delete();
            }
            // The draft never becomes savedPath, so auto-saves do not replace the path of the work
            // the user saved.
            if (!DRAFT_ID.equals(id)) savedPath = png.getAbsolutePath();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Loads work {@code id} into the engine; false when it has no saved strokes. */
    public boolean load(PaintingEngine engine, String id) {
        lastEngine = engine;
        File dat = file(id, ".dat");
        if (!dat.exists()) return false;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dat))) {
            PaintingEngine.Record record = (PaintingEngine.Record) in.readObject();
            File bg = file(id, "_bg.png");
            // Set before fromRecord; it clears any old background when the saved work had none.
            engine.setBackgroundImage(bg.exists() ? BitmapFactory.decodeFile(bg.getAbsolutePath()) : null);
            engine.fromRecord(record);
            if (!DRAFT_ID.equals(id)) savedPath = file(id, ".png").getAbsolutePath();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when an auto-saved draft exists. */
    public boolean hasSavedPainting() {
        return file(DRAFT_ID, ".dat").exists();
    }

    /** True when the current work id has been saved. */
    public boolean hasDraft() {
        return file(workId, ".dat").exists();
    }

    /** Rewrites the saved picture of the current work after a change of its background. */
    public void refresh() {
        // Rewrites only a work already saved under workId and leaves a new, unsaved work alone.
        if (lastEngine != null && hasDraft()) save(lastEngine, workId);
    }

    public void release() {
        lastEngine = null;
        session = null;
    }
}
