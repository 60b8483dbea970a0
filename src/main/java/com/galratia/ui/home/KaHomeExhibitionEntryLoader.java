/*
 * Static loader that wires the home exhibition card in two stages. The fixed navigation (card,
 * join, mine) is bound at once; the hall and result taps, the details, the badge and the works
 * strip are bound only after app/init succeeds, because they need the current exhibition's code.
 * loadWorks is chained from that response and uses the same service instance. Both callbacks check
 * isFinishing before touching the card, and failures leave the card as it was. Calling it again
 * replaces the listeners and fetches again.
 */
package com.galratia.ui.home;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.ui.exhibition.KaExhibitionAwardResultActivity;
import com.galratia.ui.exhibition.KaExhibitionHallActivity;
import com.galratia.ui.exhibition.KaExhibitionHomeActivity;
import com.galratia.ui.my.KaMyExhibitionActivity;
import com.galratia.ui.submit.KaSubmitArtworkActivity;

import api.KidsArtServices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the home screen does for its exhibition card: fetch POST app/init (current exhibition,
 * "my exhibition" badge) and the six most-flowered works, and wire the card: tapping it opens the
 * exhibition centre, join opens the submit screen, hall opens the hall, "我的画展" opens my
 * exhibition and "查看结果" the award results. Call it from the home's onCreate/onResume.
 */
public final class KaHomeExhibitionEntryLoader {

    private KaHomeExhibitionEntryLoader() {
    }

    public static void load(Activity activity, KaHomeExhibitionEntryView card) {
        if (activity == null || card == null) return;
        // These three taps need no server data, so they work even when init fails or is still
        // loading.
        card.cardView.setOnClickListener(v -> activity.startActivity(new Intent(activity, KaExhibitionHomeActivity.class)));
        card.setOnJoinClickListener(v -> activity.startActivity(new Intent(activity, KaSubmitArtworkActivity.class)));
        card.setOnMineClickListener(v -> activity.startActivity(new Intent(activity, KaMyExhibitionActivity.class)));
        KaAppGalraTiaService service = KidsArtServices.getAppService(activity);
        service.init().enqueue(new Callback<BaseResponse<KaAppModels.InitRes>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<KaAppModels.InitRes>> call,
                                   @NonNull Response<BaseResponse<KaAppModels.InitRes>> response) {
                BaseResponse<KaAppModels.InitRes> body = response.body();
                // Any of a finishing activity, a missing body, a failure code or null data ends
                // here with no change to the card.
                if (activity.isFinishing() || body == null || !body.isSuccess() || body.getData() == null) return;
                KaAppModels.InitRes init = body.getData();
                // bindDetail runs before the null check, so the card also receives a null
                // exhibition and must handle that state itself.
                card.bindDetail(init.currentExhibition);
                // With no current exhibition the hall and result taps keep whatever listeners they
                // had and no works are requested.
                if (init.currentExhibition == null) return;
                String code = init.currentExhibition.exhibitionCode;
                String title = init.currentExhibition.exhibitionName;
                // The code and title are copied into locals so each tap launches with the
                // exhibition of this response.
                card.setOnHallClickListener(v -> activity.startActivity(new Intent(activity, KaExhibitionHallActivity.class)
                        .putExtra("extra_exhibition_code", code).putExtra("extra_title", "小画家展厅")));
                card.setOnResultClickListener(v -> activity.startActivity(new Intent(activity, KaExhibitionAwardResultActivity.class)
                        .putExtra("extra_exhibition_code", code).putExtra("extra_title", title)));
                // Badge visibility and flower count come straight from the init response.
                card.updateMineBadge(init.showMyExhibition, init.myCurrentExhibitionFlowerCount);
                loadWorks(activity, service, card, code);
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<KaAppModels.InitRes>> call, @NonNull Throwable t) {
                // the card keeps its layout defaults; the next resume tries again
            }
        });
    }

    private static void loadWorks(Activity activity, KaAppGalraTiaService service, KaHomeExhibitionEntryView card, String code) {
        // Requests page 1 with 6 items sorted by "hot" for this exhibition code; the three nulls
        // leave the other filters unset.
        service.getWorks(code, null, null, null, "hot", 1, 6).enqueue(new Callback<BaseResponse<KaAppModels.WorksPageRes>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<KaAppModels.WorksPageRes>> call,
                                   @NonNull Response<BaseResponse<KaAppModels.WorksPageRes>> response) {
                BaseResponse<KaAppModels.WorksPageRes> body = response.body();
                // Only a successful response with data replaces the works; on failure the card
                // keeps its previous list.
                if (!activity.isFinishing() && body != null && body.isSuccess() && body.getData() != null) {
                    card.setWorks(body.getData().list);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<KaAppModels.WorksPageRes>> call, @NonNull Throwable t) {
            }
        });
    }
}
