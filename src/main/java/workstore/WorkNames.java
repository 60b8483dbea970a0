/*
 * Builds a work's shared-element transition name from its type and id alone.
 */
package workstore;

/** Shared-element transition names of works. */
public final class WorkNames {
    private WorkNames() {
    }

    /** A stable name per work, e.g. "work_2_w1700000000000". */
    public static String transitionName(GalleryWork work) {
        return "work_" + work.type + "_" + work.id;
    }
}
