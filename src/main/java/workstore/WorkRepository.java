/*
 * Lists one type's saved works by scanning a folder for file names with that type's suffix, and
 * deletes a work's files. loadWorks picks the folder (PaintingStore's for symmetry, the
 * MarketHelper storage otherwise), strips the suffix to get the id, attaches the stroke file path
 * per type and sorts by file time. deleteWork removes what loadWorks pointed at: the picture, the
 * track path and, for symmetry, the background image.
 */
package workstore;

import android.content.Context;

import com.zentalor.dialog.MarketHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import f6.PaintingStore;

/**
 * The user's own works as the three editors save them:
 * type 0 magic doodle {@code <storage><ts>_XUANKU.png} (+ {@code <ts>myPainting}),
 * type 1 glow {@code <storage><ts>_MAGIC1.png} (a movie {@code _MAGIC1.gif}),
 * type 2 symmetry {@code <storage>symmetry/<workId>_ssm.png} (+ {@code .dat}, {@code _bg.png}),
 * newest first. The symmetry draft ("recovery") is not a work.
 */
public final class WorkRepository {
    private WorkRepository() {
    }

    public static List<GalleryWork> loadWorks(Context context, int type) {
        ArrayList<GalleryWork> works = new ArrayList<>();
        String storage = MarketHelper.INSTANCE.getStorageDir(context);
        // Symmetry works live in PaintingStore's folder; the other two types share the storage
        // folder and differ only by suffix.
        File dir = new File(type == 2 ? PaintingStore.defaultDir(context) : storage);
        String suffix = type == 0 ? MarketHelper.INSTANCE.getXuankuSuffix()
                : type == 1 ? MarketHelper.INSTANCE.getMagicSuffix() : PaintingStore.SUFFIX + ".png";
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which yields an empty list.
        if (files == null) return works;
        for (File f : files) {
            String name = f.getName();
            // Glow movies pass the filter by their own suffix besides the picture suffix.
            boolean movie = type == 1 && name.endsWith(MarketHelper.INSTANCE.getMagicMovieSuffix());
            // Skips folders, names with other suffixes and any _bg.png background image.
            if (!f.isFile() || !(name.endsWith(suffix) || movie) || name.endsWith("_bg.png")) continue;
            String id = name.substring(0, name.length() - suffix.length());
            // A file named only the suffix gives an empty id and is skipped, as is the symmetry
            // draft.
            if (id.isEmpty() || PaintingStore.DRAFT_ID.equals(id)) continue;
            String track = null;
            // Magic doodle strokes sit at storage + id + the painting dir name; glow works have no
            // track.
            if (type == 0) track = storage + id + MarketHelper.INSTANCE.getPaintingDirName();
            else if (type == 2) track = new File(dir, id + PaintingStore.SUFFIX + ".dat").getAbsolutePath();
            works.add(new GalleryWork(type, id, f.getAbsolutePath(), track, f.lastModified(), id));
        }
        // Newest first by lastModified; e.g. times 300, 100, 200 come out as 300, 200, 100.
        Collections.sort(works, (a, b) -> Long.compare(b.createTime, a.createTime));
        return works;
    }

    /** Deletes the work's picture and its other files; true when the picture is gone. */
    public static boolean deleteWork(Context context, GalleryWork work) {
        if (work == null || work.imagePath == null) return false;
        File image = new File(work.imagePath);
        // A picture that is already missing counts as deleted, so a second delete of the same work
        // still returns true.
        boolean ok = !image.exists() || image.delete();
        // The results of the other deletes don't affect the return value.
        if (work.trackPath != null) new File(work.trackPath).delete();
        if (work.type == 2) {
            new File(PaintingStore.defaultDir(context), work.id + PaintingStore.SUFFIX + "_bg.png").delete();
        }
        return ok;
    }
}
