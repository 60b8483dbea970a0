/*
 * Keeps the last unread notice count in one process-wide instance and pushes each new value to
 * registered listeners. init must run first to supply an application context; until then
 * refreshUnreadCount does nothing. A refresh enqueues the request through ChainServiceFactory. A
 * successful body updates the count and notifies every listener, while failures and unsuccessful
 * bodies leave the count as it was and notify nobody.
 */
package badge;

import android.content.Context;

import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;

import java.util.ArrayList;
import java.util.List;

import network.ChainServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The unread chain-notice count (GET chains/notices/unread-count), shared by the notice screens. */
public final class NoticeBadgeManager {

    public interface Listener {
        void onNoticeUnreadChanged(int unreadCount);
    }

    private static final NoticeBadgeManager INSTANCE = new NoticeBadgeManager();

    /**
     * Listeners are held strongly, so a screen stays registered until it calls removeListener.
     */
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Only the application context is kept, so the singleton holds on to no screen.
     */
    private Context appContext;
    /**
     * The last value from the server, 0 until the first successful refresh.
     */
    private int unreadCount;

    private NoticeBadgeManager() {
    }

    public static NoticeBadgeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void addListener(Listener listener) {
        // contains compares with equals, so adding the same listener twice registers it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void refreshUnreadCount() {
        if (appContext == null) {
            return;
        }
        ChainServiceFactory.create(appContext).getUnreadNoticeCount()
                .enqueue(new Callback<BaseResponse<ChainCommonModels.UnreadCountRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<ChainCommonModels.UnreadCountRes>> call,
                                           Response<BaseResponse<ChainCommonModels.UnreadCountRes>> response) {
                        BaseResponse<ChainCommonModels.UnreadCountRes> body = response.body();
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            // Listeners are told even when the new count equals the old one.
                            unreadCount = body.getData().unreadCount;
                            // Loops over a copy, so a listener may remove itself or others during
                            // the callback without a ConcurrentModificationException.
                            for (Listener listener : new ArrayList<>(listeners)) {
                                listener.onNoticeUnreadChanged(unreadCount);
                            }
                        }
                    }

                    // A network failure is silent; the count and the listeners stay as they were.
                    @Override
                    public void onFailure(Call<BaseResponse<ChainCommonModels.UnreadCountRes>> call, Throwable t) {
                    }
                });
    }
}
