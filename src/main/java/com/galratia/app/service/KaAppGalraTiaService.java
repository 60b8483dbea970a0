/*
 * Declares the Retrofit endpoints of the app API under api/kid-art/app. Each one returns a Call
 * whose payload is wrapped in BaseResponse. Request bodies are KaAppModels request classes, and
 * results are parsed into KaAppModels or KaCommonModels types by the converter on the Retrofit
 * instance. The paths have no leading slash, so Retrofit resolves them against the base URL's own
 * path. A Call runs once through execute or enqueue; clone it to run the same request again.
 */
package com.galratia.app.service;

import com.galratia.app.model.KaAppModels;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KaAppGalraTiaService {

    /**
     * If seasonCode is null it is dropped from the query. pageNum and pageSize are primitives and
     * are always sent.
     */
    @GET("api/kid-art/app/color-rank/list")
    Call<BaseResponse<KaAppModels.ColorRankPageRes>> getColorRankList(
            @Query("seasonCode") String seasonCode,
            @Query("pageNum") long pageNum,
            @Query("pageSize") long pageSize);

    @GET("api/kid-art/app/color-rank/my")
    Call<BaseResponse<KaAppModels.ColorRankMyRes>> getMyColorRank(
            @Query("seasonCode") String seasonCode);

    /**
     * The body's seasonCode is "default" unless it was changed on the request object before this
     * call.
     */
    @POST("api/kid-art/app/color-rank/report")
    Call<BaseResponse<KaAppModels.ColorRankReportRes>> reportColorRank(
            @retrofit2.http.Body KaAppModels.ColorRankReportReq req);

    @POST("api/kid-art/app/init")
    Call<BaseResponse<KaAppModels.InitRes>> init();

    @GET("api/kid-art/app/exhibitions/current")
    Call<BaseResponse<KaCommonModels.ExhibitionDetail>> getCurrentExhibition();

    /**
     * Retrofit URL-encodes the path value, so a code containing a slash stays a single segment. A
     * null code throws IllegalArgumentException when the request is built.
     */
    @GET("api/kid-art/app/exhibitions/{exhibitionCode}")
    Call<BaseResponse<KaCommonModels.ExhibitionDetail>> getExhibitionDetail(@Path("exhibitionCode") String exhibitionCode);

    /**
     * The page arguments are boxed; passing null leaves pageNum or pageSize out of the query.
     */
    @GET("api/kid-art/app/exhibitions/history")
    Call<BaseResponse<KaCommonModels.ExhibitionHistoryPage>> listHistoryExhibitions(
            @Query("pageNum") Long pageNum,
            @Query("pageSize") Long pageSize
    );

    /**
     * Any null among exhibitionCode, ageGroupId, categoryId, sourceType and sortType is left out
     * of the query, while the int page values are always sent. For example, getWorks("A1", null,
     * 7L, null, null, 1, 20) sends exhibitionCode=A1, categoryId=7, pageNum=1 and pageSize=20.
     */
    @GET("api/kid-art/app/works")
    Call<BaseResponse<KaAppModels.WorksPageRes>> getWorks(
            @Query("exhibitionCode") String exhibitionCode,
            @Query("ageGroupId") Long ageGroupId,
            @Query("categoryId") Long categoryId,
            @Query("sourceType") Integer sourceType,
            @Query("sortType") String sortType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    @POST("api/kid-art/app/works/submit-check")
    Call<BaseResponse<KaAppModels.SubmitCheckRes>> checkWorkSubmit(@Body KaAppModels.SubmitCheckReq req);

    @POST("api/kid-art/app/media/upload-credential")
    Call<BaseResponse<KaAppModels.UploadCredentialRes>> getUploadCredential(@Body KaAppModels.UploadCredentialReq req);

    @POST("api/kid-art/app/media/confirm")
    Call<BaseResponse<KaCommonModels.MediaAsset>> confirmMedia(@Body KaAppModels.CommitMediaReq req);

    /**
     * The payload is read as a single Long from a JSON number.
     */
    @POST("api/kid-art/app/works")
    Call<BaseResponse<Long>> createWork(@Body KaAppModels.CreateWorkReq req);

    /**
     * This path shares the works/ prefix with works/stats, so a shareCode of "stats" builds the
     * same URL as getWorkStats.
     */
    @GET("api/kid-art/app/works/{shareCode}")
    Call<BaseResponse<KaCommonModels.WorkDetail>> getWorkDetail(@Path("shareCode") String shareCode);

    /**
     * Also a POST with no body, like init.
     */
    @POST("api/kid-art/app/works/{shareCode}/vote")
    Call<BaseResponse<KaAppModels.VoteRes>> voteWork(@Path("shareCode") String shareCode);

    @GET("api/kid-art/app/works/stats")
    Call<BaseResponse<KaAppModels.WorkStatsRes>> getWorkStats(@Query("exhibitionCode") String exhibitionCode);

    /**
     * A null awardType, pageNum or pageSize is omitted from the query. exhibitionCode fills the
     * path and must be non-null.
     */
    @GET("api/kid-art/app/exhibitions/{exhibitionCode}/award-results")
    Call<BaseResponse<KaAppModels.AwardResultPageRes>> getAwardResults(
            @Path("exhibitionCode") String exhibitionCode,
            @Query("awardType") Integer awardType,
            @Query("pageNum") Long pageNum,
            @Query("pageSize") Long pageSize
    );

    /**
     * Every argument is a String or boxed type, so any subset may be null; only the non-null ones
     * reach the query.
     */
    @GET("api/kid-art/app/my/rewards")
    Call<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>> getMyRewards(
            @Query("exhibitionCode") String exhibitionCode,
            @Query("excludeExhibitionCode") String excludeExhibitionCode,
            @Query("awardType") Integer awardType,
            @Query("rewardType") Integer rewardType,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    @GET("api/kid-art/app/my/reward-summary")
    Call<BaseResponse<KaCommonModels.RewardSummary>> getMyRewardSummary(
            @Query("excludeExhibitionCode") String excludeExhibitionCode
    );

    @GET("api/kid-art/app/my/ad-free-benefit")
    Call<BaseResponse<KaAppModels.AdFreeBenefitRes>> getMyAdFreeBenefit();

    @GET("api/kid-art/app/works/my/list")
    Call<BaseResponse<KaAppModels.WorksPageRes>> getMyWorks(
            @Query("exhibitionCode") String exhibitionCode,
            @Query("reviewStatus") Integer reviewStatus,
            @Query("excludeExhibitionCode") String excludeExhibitionCode,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * rewardId is a boxed Long used in the path, so passing null throws while the request is
     * built.
     */
    @POST("api/kid-art/app/rewards/{rewardId}/claim-vip")
    Call<BaseResponse<KaAppModels.AdFreeBenefitRes>> claimRewardVip(@Path("rewardId") Long rewardId);

    /**
     * userId, pageNum and pageSize are primitive longs and are always sent. exhibitionCode,
     * sourceType and sortType are omitted when null.
     */
    @GET("api/kid-art/app/works/user/list")
    Call<BaseResponse<KaAppModels.WorksPageRes>> getUserExhibitionWorks(
            @Query("userId") long userId,
            @Query("exhibitionCode") String exhibitionCode,
            @Query("sourceType") Integer sourceType,
            @Query("sortType") String sortType,
            @Query("pageNum") long pageNum,
            @Query("pageSize") long pageSize
    );

    /**
     * The payload is typed Object, so callers get whatever generic form the converter produces
     * rather than a model class.
     */
    @POST("api/kid-art/app/share-logs")
    Call<BaseResponse<Object>> shareLog(@Body KaAppModels.ShareLogReq req);
    @POST("api/kid-art/app/works/{shareCode}/rename")
    Call<BaseResponse<Boolean>> renameMyWork(@Path("shareCode") String shareCode, @Body KaAppModels.RenameWorkReq req);
    /**
     * rewardId is a primitive long here, unlike in claimRewardVip, so it can never be null.
     */
    @GET("api/kid-art/app/rewards/{rewardId}/render-data")
    Call<BaseResponse<KaCommonModels.RewardRenderData>> getRewardRenderData(@Path("rewardId") long rewardId);
    @POST("api/kid-art/app/works/bind-user-device")
    Call<BaseResponse<KaAppModels.BindUserDeviceRes>> bindUserDevice(@Body KaAppModels.BindUserDeviceReq req);
}
