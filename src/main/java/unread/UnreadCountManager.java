/*
 * Singleton holding the unread total and a list of listeners. setUnreadCount clamps negatives to 0
 * and notifies, while attach and markRead re-announce the current value. Every notification is
 * posted to the main looper and sent to a snapshot of the listeners with the value current when it
 * runs. Listeners leave by removeListener or, after bindLifecycle, when their own LifecycleOwner
 * is destroyed.
 */
package unread;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Total unread private messages, shared by the settings badge and the private message screens.
 * The session list sets it; listeners hear every change on the main thread.
 */
public final class UnreadCountManager {

    public interface UnreadListener {
        void onUnreadCountChanged(int unreadCount);
    }

    private static final UnreadCountManager INSTANCE = new UnreadCountManager();

    private final List<UnreadListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int unreadCount;

    public static UnreadCountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(UnreadListener l) {
        // Null and duplicate registrations are ignored, so each listener hears each change once.
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(UnreadListener l) {
        listeners.remove(l);
    }

    /** Drops listeners that belong to the owner when it is destroyed. */
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner o) {
                // Removes only the owner itself, and only when it also implements UnreadListener;
                // a separate listener object registered by that owner stays.
                if (o instanceof UnreadListener) removeListener((UnreadListener) o);
            }
        });
    }

    public void attach(Activity activity) {
        // Activities that are not LifecycleOwners are not removed automatically. The notify that
        // follows goes to every listener, so a newly registered screen gets the current count.
        if (activity instanceof LifecycleOwner) bindLifecycle((LifecycleOwner) activity);
        notifyListeners();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int count) {
        // For example, -3 becomes 0.
        unreadCount = Math.max(0, count);
        notifyListeners();
    }

    /** The open chat was read; the session list recounts the total when it reloads. */
    public void markRead(Activity activity) {
        // The activity is not used and the count is unchanged; listeners just hear the current
        // total again.
        notifyListeners();
    }

    private void notifyListeners() {
        main.post(() -> {
            // Iterating over a copy lets listeners add or remove themselves during the callback.
            // unreadCount is read when the posted task runs, so two quick sets both deliver the
            // later value.
            for (UnreadListener l : new ArrayList<>(listeners)) l.onUnreadCountChanged(unreadCount);
        });
    }
}
