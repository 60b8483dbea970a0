/*
 * The default save: both hooks can be overridden, and as written it saves under the store's work
 * id and ignores the result.
 */
package f6;

/** One save of the painting: where it goes and what happens when it is written. */
public class SessionData {
    /** The id the painting is saved under; null saves under the store's work id. */
    public String saveId() {
        return null;
    }

    /** Called on the main thread once the files are written (ok) or the write failed. */
    public void onSaved(PaintingStore store, boolean ok) {
    }
}
