/*
 * Immutable record of one gallery work, built by WorkRepository.loadWorks and read by deleteWork
 * and WorkNames.
 */
package workstore;

/**
 * One local work of the gallery: its kind (0 magic doodle, 1 glow, 2 symmetry), id, picture,
 * recorded strokes (if any), time, and the key that names its files for deletion.
 */
public class GalleryWork {
    public final int type;
    public final String id;
    public final String imagePath;
    /**
     * Null for glow works; for magic doodle a path built from storage and id, for symmetry the
     * absolute path of its .dat file.
     */
    public final String trackPath;
    public final long createTime;
    /**
     * loadWorks always sets this equal to id.
     */
    public final String deleteKey;

    public GalleryWork(int type, String id, String imagePath, String trackPath, long createTime, String deleteKey) {
        this.type = type;
        this.id = id;
        this.imagePath = imagePath;
        this.trackPath = trackPath;
        this.createTime = createTime;
        this.deleteKey = deleteKey;
    }
}
