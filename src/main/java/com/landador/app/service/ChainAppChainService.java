/*
 * Declares the chain app's HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation, and nothing is sent until the returned Call is executed or enqueued. Every reply
 * is wrapped in BaseResponse around a type from ChainAppModels or ChainCommonModels. Paths have no
 * leading slash, so they resolve against the base URL's path. The types link the calls:
 * lockChain's LockRes supplies the lockToken that UnlockReq and SubmitStepReq carry back, and
 * getPrivateMessages returns the sessionId that readPrivateSession takes.
 */
package com.landador.app.service;

import com.landador.app.model.ChainAppModels;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChainAppChainService {

    @GET("api/magic-doodle/app/chains/home")
    Call<BaseResponse<ChainAppModels.HomeRes>> getHome();

    @GET("api/magic-doodle/app/chains/task-config")
    Call<BaseResponse<ChainAppModels.TaskConfigRes>> getTaskConfig();

    @GET("api/magic-doodle/app/chains/rules")
    Call<BaseResponse<ChainAppModels.RuleRes>> getRules();

    /**
     * pageNum and pageSize are primitive longs, so both are always put in the query string.
     */
    @GET("api/magic-doodle/app/chains/topics")
    Call<BaseResponse<ChainAppModels.TopicListRes>> getTopics(@Query("pageNum") long pageNum,
                                                               @Query("pageSize") long pageSize);

    /**
     * Retrofit leaves out query parameters whose value is null. A call with sortType null and
     * tagId null sends only pageNum and pageSize, while tagId 5 adds tagId=5.
     */
    @GET("api/magic-doodle/app/chains/hall/running")
    Call<BaseResponse<ChainAppModels.HallPageRes>> getRunningHall(@Query("pageNum") long pageNum,
                                                                  @Query("pageSize") long pageSize,
                                                                  @Query("sortType") String sortType,
                                                                  @Query("tagId") Long tagId);

    /**
     * Same parameters and null handling as getRunningHall, with only the path differing.
     */
    @GET("api/magic-doodle/app/chains/hall/completed")
    Call<BaseResponse<ChainAppModels.HallPageRes>> getCompletedHall(@Query("pageNum") long pageNum,
                                                                     @Query("pageSize") long pageSize,
                                                                     @Query("sortType") String sortType,
                                                                     @Query("tagId") Long tagId);

    /**
     * getMyRunning, getMyCompleted, getMyJoined and getMyStarted share MyChainPageRes and differ
     * only in the path segment after my.
     */
    @GET("api/magic-doodle/app/chains/my/running")
    Call<BaseResponse<ChainAppModels.MyChainPageRes>> getMyRunning(@Query("pageNum") long pageNum,
                                                                    @Query("pageSize") long pageSize);

    @GET("api/magic-doodle/app/chains/my/completed")
    Call<BaseResponse<ChainAppModels.MyChainPageRes>> getMyCompleted(@Query("pageNum") long pageNum,
                                                                      @Query("pageSize") long pageSize);

    @GET("api/magic-doodle/app/chains/my/joined")
    Call<BaseResponse<ChainAppModels.MyChainPageRes>> getMyJoined(@Query("pageNum") long pageNum,
                                                                   @Query("pageSize") long pageSize);

    @GET("api/magic-doodle/app/chains/my/started")
    Call<BaseResponse<ChainAppModels.MyChainPageRes>> getMyStarted(@Query("pageNum") long pageNum,
                                                                    @Query("pageSize") long pageSize);

    /**
     * onlyUnread is boxed, so passing null drops the filter from the query entirely.
     */
    @GET("api/magic-doodle/app/chains/notices")
    Call<BaseResponse<ChainAppModels.NoticePageRes>> getNotices(@Query("pageNum") long pageNum,
                                                                 @Query("pageSize") long pageSize,
                                                                 @Query("onlyUnread") Integer onlyUnread);

    @GET("api/magic-doodle/app/chains/notices/unread-count")
    Call<BaseResponse<ChainCommonModels.UnreadCountRes>> getUnreadNoticeCount();

    /**
     * noticeId fills the {noticeId} segment, so readNotice(7) posts to notices/7/read.
     */
    @POST("api/magic-doodle/app/chains/notices/{noticeId}/read")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> readNotice(@Path("noticeId") long noticeId);

    @POST("api/magic-doodle/app/chains/notices/read-all")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> readAllNotices();

    @POST("api/magic-doodle/app/chains")
    Call<BaseResponse<ChainAppModels.CreateChainRes>> createChain(@Body ChainAppModels.CreateChainReq request);

    /**
     * Takes the id as a query parameter and returns the same ChainDetail type as getChainDetail,
     * which takes it in the path.
     */
    @GET("api/magic-doodle/app/chains/search-by-id")
    Call<BaseResponse<ChainCommonModels.ChainDetail>> searchById(@Query("chainId") long chainId);

    @GET("api/magic-doodle/app/chains/{chainId}/create-info")
    Call<BaseResponse<ChainAppModels.CreateInfoRes>> getCreateInfo(@Path("chainId") long chainId);

    @GET("api/magic-doodle/app/chains/{chainId}/landing")
    Call<BaseResponse<ChainAppModels.LandingRes>> getLanding(@Path("chainId") long chainId);

    @GET("api/magic-doodle/app/chains/{chainId}/waiting")
    Call<BaseResponse<ChainAppModels.WaitingRes>> getWaiting(@Path("chainId") long chainId);

    @GET("api/magic-doodle/app/chains/{chainId}/completed")
    Call<BaseResponse<ChainAppModels.CompletedRes>> getCompleted(@Path("chainId") long chainId);

    /**
     * The {chainId} segment is a primitive long, so it always holds a number and is never empty.
     */
    @GET("api/magic-doodle/app/chains/{chainId}")
    Call<BaseResponse<ChainCommonModels.ChainDetail>> getChainDetail(@Path("chainId") long chainId);

    @GET("api/magic-doodle/app/chains/{chainId}/next-task")
    Call<BaseResponse<ChainAppModels.NextTaskRes>> getNextTask(@Path("chainId") long chainId);

    @GET("api/magic-doodle/app/chains/{chainId}/join-check")
    Call<BaseResponse<ChainAppModels.JoinCheckRes>> getJoinCheck(@Path("chainId") long chainId);

    /**
     * Sends a LockReq, which has no fields. The LockRes reply holds the token that later
     * unlockChain or submitStep calls must send.
     */
    @POST("api/magic-doodle/app/chains/{chainId}/lock")
    Call<BaseResponse<ChainAppModels.LockRes>> lockChain(@Path("chainId") long chainId,
                                                          @Body ChainAppModels.LockReq request);

    /**
     * A GET that only reads whether drawing can start, reported in canEnterDraw and chainStatus,
     * and takes no lock.
     */
    @GET("api/magic-doodle/app/chains/{chainId}/pre-lock-check")
    Call<BaseResponse<ChainAppModels.PreLockCheckRes>> preLockCheck(@Path("chainId") long chainId);

    /**
     * UnlockReq carries the lockToken from the earlier lockChain reply for the same chainId.
     */
    @POST("api/magic-doodle/app/chains/{chainId}/unlock")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> unlockChain(@Path("chainId") long chainId,
                                                                @Body ChainAppModels.UnlockReq request);

    /**
     * The SubmitStepReq media ids name assets already returned by ChainAppMediaService.confirm,
     * and its lockToken comes from lockChain.
     */
    @POST("api/magic-doodle/app/chains/{chainId}/submit-step")
    Call<BaseResponse<ChainAppModels.SubmitStepRes>> submitStep(@Path("chainId") long chainId,
                                                                @Body ChainAppModels.SubmitStepReq request);

    /**
     * Returns a plain list with no paging, so the whole member set arrives in one reply.
     */
    @GET("api/magic-doodle/app/chains/{chainId}/members")
    Call<BaseResponse<List<ChainCommonModels.ChainMemberItem>>> getMembers(@Path("chainId") long chainId);

    @GET("api/magic-doodle/app/chains/{chainId}/steps")
    Call<BaseResponse<List<ChainCommonModels.ChainStepItem>>> getSteps(@Path("chainId") long chainId);

    /**
     * Keyed by step id rather than chain id, which matches the stepId returned in SubmitStepRes.
     */
    @GET("api/magic-doodle/app/chains/steps/{stepId}/trace")
    Call<BaseResponse<ChainCommonModels.ChainStepItem>> getStepTrace(@Path("stepId") long stepId);

    /**
     * Sends no body, and its payload is a bare Integer inside BaseResponse rather than a model
     * type.
     */
    @POST("api/magic-doodle/app/chains/{chainId}/like")
    Call<BaseResponse<Integer>> likeChain(@Path("chainId") long chainId);

    /**
     * viewChain and shareChain post with no body and return SimpleRes.
     */
    @POST("api/magic-doodle/app/chains/{chainId}/view")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> viewChain(@Path("chainId") long chainId);

    @POST("api/magic-doodle/app/chains/{chainId}/share")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> shareChain(@Path("chainId") long chainId);

    /**
     * ReportReq fields left null are sent however the JSON converter renders nulls.
     */
    @POST("api/magic-doodle/app/chains/{chainId}/report")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> reportChain(@Path("chainId") long chainId,
                                                                 @Body ChainAppModels.ReportReq request);

    @GET("api/magic-doodle/app/chains/impression-tags")
    Call<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>> getImpressionTags();

    @GET("api/magic-doodle/app/chains/{chainId}/impression-stats")
    Call<BaseResponse<List<ChainCommonModels.ImpressionStatItem>>> getImpressionStats(@Path("chainId") long chainId);

    @GET("api/magic-doodle/app/chains/my/summary")
    Call<BaseResponse<ChainAppModels.MySummaryRes>> getMySummary();

    /**
     * Private messaging sits under private-message rather than chains, though it shares this
     * interface and base URL.
     */
    @GET("api/magic-doodle/app/private-message/sessions")
    Call<BaseResponse<ChainAppModels.PrivateSessionPageRes>> getPrivateSessions(@Query("pageNum") long pageNum,
                                                                                 @Query("pageSize") long pageSize);

    /**
     * Looks up a conversation by the other user's id. The reply carries the sessionId that
     * readPrivateSession expects.
     */
    @GET("api/magic-doodle/app/private-message/users/{otherUserId}/messages")
    Call<BaseResponse<ChainAppModels.PrivateMessagePageRes>> getPrivateMessages(@Path("otherUserId") long otherUserId,
                                                                                 @Query("pageNum") long pageNum,
                                                                                 @Query("pageSize") long pageSize);

    @GET("api/magic-doodle/app/private-message/unread-count")
    Call<BaseResponse<ChainAppModels.PrivateUnreadCountRes>> getPrivateUnreadCount();

    @POST("api/magic-doodle/app/private-message/send")
    Call<BaseResponse<ChainAppModels.PrivateSendRes>> sendPrivateMessage(@Body ChainAppModels.PrivateSendReq request);

    @POST("api/magic-doodle/app/private-message/sessions/{sessionId}/read")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> readPrivateSession(@Path("sessionId") long sessionId);

    /**
     * saveImpression and deleteImpression share one path and differ by HTTP method. The delete
     * carries no tag id, so it clears by chain.
     */
    @POST("api/magic-doodle/app/chains/{chainId}/impression")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> saveImpression(@Path("chainId") long chainId,
                                                                    @Body ChainAppModels.ImpressionReq request);

    @DELETE("api/magic-doodle/app/chains/{chainId}/impression")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> deleteImpression(@Path("chainId") long chainId);
}
