/*
 * Callback contract from pager pages to their host. Implementers supply only onRefreshFinished and
 * onScrollToTopVisibilityChanged, and the four default methods map the pages' other names onto
 * those two.
 */
package tabs;

import androidx.fragment.app.Fragment;

/**
 * The user home activity, told by its pages when a load finished and whether the page is
 * scrolled away from the top. The pages' own names forward to the host's two methods.
 */
public interface HostCallbacks {
    void onRefreshFinished(Fragment source);

    void onScrollToTopVisibilityChanged(Fragment source, boolean visible);

    default void onTabLoaded(Fragment source) {
        onRefreshFinished(source);
    }

    default void onTabFinish(Fragment source) {
        onRefreshFinished(source);
    }

    /**
     * canScrollUp true means the page is off the top, so the value is passed straight through as
     * the visibility flag.
     */
    default void onTabScrollStateChanged(Fragment source, boolean canScrollUp) {
        onScrollToTopVisibilityChanged(source, canScrollUp);
    }

    default void onTabStateChanged(Fragment source, boolean scrolled) {
        onScrollToTopVisibilityChanged(source, scrolled);
    }
}
