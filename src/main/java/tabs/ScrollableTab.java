/*
 * refresh and reloadWorks each default to calling the other, so a page must override at least one
 * of them, or either call recurses without end.
 */
package tabs;

/**
 * A page of the user home pager that the host can refresh and scroll.
 * refresh and reloadWorks are one operation: a page implements either.
 */
public interface ScrollableTab {
    boolean canScrollUp();

    void scrollToTop();

    default void refresh() {
        reloadWorks();
    }

    default void reloadWorks() {
        refresh();
    }
}
