/*
 * Immutable snapshot of a file's absolute path and last-modified time, both taken once at
 * construction. File.lastModified gives 0 for a missing file.
 */
package te;

import java.io.File;

/** One saved work file of the old gallery pager: its image path and when it was written. */
public class Item {
    public final String imagePath;
    public final long time;

    public Item(File file) {
        this.imagePath = file.getAbsolutePath();
        this.time = file.lastModified();
    }
}
