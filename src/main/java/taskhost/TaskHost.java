/*
 * Implementers provide postTask, and runTask only delegates to it.
 */
package taskhost;

/** Runs a task on the UI thread once its fragment is resumed. */
public interface TaskHost {
    void postTask(Runnable r);

    default void runTask(Runnable r) {
        postTask(r);
    }
}
