/*
 * Retrofit interface for the admin HTTP endpoints. Each method returns a Call that wraps
 * BaseResponse around a KaAdminModels or KaCommonModels payload, and nothing is sent until the
 * Call is executed or enqueued. Paths are relative, so they resolve against the base URL given
 * when Retrofit builds the interface. Request bodies are the KaAdminModels request classes,
 * serialized by the configured converter. Boxed query parameters may be null, and Retrofit then
 * leaves that parameter out of the URL.
 */
package com.galratia.admin.service;

import com.galratia.admin.model.KaAdminModels;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KaAdminGalraTiaService {
    /**
     * Passing a null exhibitionCode drops the query parameter altogether.
     */
    @GET("api/kid-art/admin/dashboard")
    Call<BaseResponse<KaCommonModels.DashboardData>> getDashboard(@Query("exhibitionCode") String exhibitionCode);

    /**
     * Each filter is an Integer, so null leaves it out and lets the server apply its own default.
     */
    @GET("api/kid-art/admin/exhibitions")
    Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> getExhibitions(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("publishStatus") Integer publishStatus);

    /**
     * id is a primitive long, so a path value is always supplied; 0 is sent as "0".
     */
    @GET("api/kid-art/admin/exhibitions/{id}")
    Call<BaseResponse<KaCommonModels.ExhibitionDetail>> getExhibitionDetail(@Path("id") long id);

    @POST("api/kid-art/admin/exhibitions")
    Call<BaseResponse<KaAdminModels.CreateExhibitionRes>> createExhibition(@Body KaAdminModels.CreateExhibitionReq req);

    /**
     * The body is a full UpdateExhibitionReq, so unset fields go out with their defaults.
     */
    @PUT("api/kid-art/admin/exhibitions/{id}")
    Call<BaseResponse<Boolean>> updateExhibition(@Path("id") long id,
                                                 @Body KaAdminModels.UpdateExhibitionReq req);

    @POST("api/kid-art/admin/exhibitions/{id}/publish")
    Call<BaseResponse<Boolean>> publishExhibition(@Path("id") long id);

    @POST("api/kid-art/admin/exhibitions/{id}/unpublish")
    Call<BaseResponse<Boolean>> unpublishExhibition(@Path("id") long id);

    /**
     * Six optional filters, each left out of the URL when null.
     */
    @GET("api/kid-art/admin/works/review-list")
    Call<BaseResponse<KaAdminModels.ReviewListRes>> getReviewList(
            @Query("exhibitionCode") String exhibitionCode,
            @Query("reviewStatus") Integer reviewStatus,
            @Query("ageGroupId") Long ageGroupId,
            @Query("categoryId") Long categoryId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    @GET("api/kid-art/admin/works/{id}")
    Call<BaseResponse<KaCommonModels.WorkDetail>> getReviewDetail(@Path("id") long id);

    /**
     * The payload type is Object, so any data is read into Gson's generic maps, lists and
     * primitives.
     */
    @POST("api/kid-art/admin/works/{id}/approve")
    Call<BaseResponse<Object>> approveWork(@Path("id") long id);

    @POST("api/kid-art/admin/works/{id}/reject")
    Call<BaseResponse<Object>> rejectWork(@Path("id") long id, @Body KaAdminModels.RejectReq req);

    @POST("api/kid-art/admin/works/{id}/feature")
    Call<BaseResponse<Object>> featureWork(@Path("id") long id, @Body KaAdminModels.FeatureReq req);

    @POST("api/kid-art/admin/works/{id}/unfeature")
    Call<BaseResponse<Object>> unfeatureWork(@Path("id") long id);

    @GET("api/kid-art/admin/votes/risk-list")
    Call<BaseResponse<KaAdminModels.RiskVoteListRes>> getRiskVoteList(
            @Query("exhibitionCode") String exhibitionCode,
            @Query("voteStatus") Integer voteStatus,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    /**
     * Returns how many works were affected and the total votes added.
     */
    @POST("api/kid-art/admin/votes/batch-grant-valid")
    Call<BaseResponse<KaAdminModels.BatchGrantVotesRes>> batchGrantValidVotes(@Body KaAdminModels.BatchGrantVotesReq req);

    @POST("api/kid-art/admin/votes/{id}/mark-valid")
    Call<BaseResponse<Object>> markVoteValid(@Path("id") long id);

    @POST("api/kid-art/admin/votes/{id}/mark-blocked")
    Call<BaseResponse<Object>> markVoteBlocked(@Path("id") long id);

    /**
     * Posts under the votes prefix, but takes work ids and a review remark and returns the batch
     * review counts.
     */
    @POST("api/kid-art/admin/votes/batch-reject")
    Call<BaseResponse<KaAdminModels.BatchReviewActionRes>> batchRejectWorks(@Body KaAdminModels.BatchRejectReq req);

    @POST("api/kid-art/admin/rewards/generate")
    Call<BaseResponse<KaAdminModels.GenerateRewardsRes>> generateRewards(@Body KaAdminModels.GenerateRewardsReq req);

    @GET("api/kid-art/admin/rewards")
    Call<BaseResponse<KaAdminModels.RewardListRes>> getRewards(
            @Query("exhibitionCode") String exhibitionCode,
            @Query("grantStatus") Integer grantStatus,
            @Query("rewardType") Integer rewardType,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    @GET("api/kid-art/admin/reward-center/dashboard")
    Call<BaseResponse<KaAdminModels.RewardDashboardRes>> getRewardDashboard(
            @Query("exhibitionCode") String exhibitionCode);

    /**
     * ageTab is sent as a string, unlike the numeric ageGroupId filter of the review list.
     */
    @GET("api/kid-art/admin/reward-center/candidates")
    Call<BaseResponse<KaAdminModels.AwardCandidatePageRes>> getAwardCandidates(
            @Query("exhibitionCode") String exhibitionCode,
            @Query("awardType") Integer awardType,
            @Query("ageTab") String ageTab,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    @GET("api/kid-art/admin/reward-center/issued-awards")
    Call<BaseResponse<KaAdminModels.IssuedAwardPageRes>> getIssuedAwards(
            @Query("exhibitionCode") String exhibitionCode,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    @POST("api/kid-art/admin/reward-center/manual-issue")
    Call<BaseResponse<KaAdminModels.ManualIssueAwardRes>> manualIssueAward(@Body KaAdminModels.ManualIssueAwardReq req);

    @POST("api/kid-art/admin/reward-center/auto-issue")
    Call<BaseResponse<KaAdminModels.AutoIssueAwardRes>> autoIssueAward(@Body KaAdminModels.AutoIssueAwardReq req);

    @POST("api/kid-art/admin/reward-center/revoke-award")
    Call<BaseResponse<KaAdminModels.RevokeAwardRes>> revokeAward(@Body KaAdminModels.RevokeAwardReq req);

    /**
     * Takes the reward id in the path and the remark in the body.
     */
    @POST("api/kid-art/admin/rewards/{id}/grant")
    Call<BaseResponse<KaAdminModels.GrantRewardRes>> grantReward(@Path("id") long id,
                                                                 @Body KaAdminModels.GrantRewardReq req);

    /**
     * Returns signing data for an upload. confirmMedia registers an uploaded file separately, by
     * its vodFileId.
     */
    @POST("api/kid-art/admin/media/upload-credential")
    Call<BaseResponse<KaAdminModels.UploadCredentialRes>> getUploadCredential(
            @Body KaAdminModels.UploadCredentialReq req);

    @POST("api/kid-art/admin/media/confirm")
    Call<BaseResponse<KaCommonModels.MediaAsset>> confirmMedia(@Body KaAdminModels.CommitMediaReq req);

    /**
     * An empty mediaIds list is still sent as an empty array, because MediaCleanupReq replaces
     * null with one.
     */
    @POST("api/kid-art/admin/media/cleanup-unused")
    Call<BaseResponse<KaAdminModels.MediaCleanupRes>> cleanupUnusedMedia(@Body KaAdminModels.MediaCleanupReq req);

    @POST("api/kid-art/admin/media/cleanup-old-rejected-works")
    Call<BaseResponse<KaAdminModels.RejectedWorkCleanupRes>> cleanupOldRejectedWorks(
            @Body KaAdminModels.RejectedWorkCleanupReq req);

    /**
     * Lives under the app prefix rather than admin, and identifies the caller only by the deviceId
     * query parameter.
     */
    @GET("api/kid-art/app/device-auth/me")
    Call<BaseResponse<KaAdminModels.AdminEntryAccessRes>> getAdminEntryAccess(
            @Query("deviceId") String deviceId);
}
