/*
 * Tells the server that a chain page was opened, fire-and-forget. Each call builds a fresh service
 * from the activity and enqueues the view request, and both callbacks are empty, so neither the
 * result nor a failure reaches the caller.
 */
package chainkit;

import android.app.Activity;

import com.landador.app.service.ChainAppChainService;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;

import network.ChainServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Counts a view of a chain page on the server (POST chains/{id}/view); failures are ignored. */
public final class ChainTracker {

    private ChainTracker() {
    }

    public static void trackChainOpened(Activity activity, long chainId) {
        // Non-positive ids send nothing.
        if (chainId <= 0) {
            return;
        }
        ChainAppChainService service = ChainServiceFactory.create(activity);
        service.viewChain(chainId).enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                                   Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
            }
        });
    }

    /**
     * Same as trackChainOpened.
     */
    public static void trackOpen(Activity activity, long chainId) {
        trackChainOpened(activity, chainId);
    }
}
