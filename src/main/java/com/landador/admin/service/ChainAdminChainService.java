/*
 * Retrofit interface for the chain admin endpoints. It covers dashboard counts, paged chain and
 * report lists, per-chain detail, steps, members and reports, close and reopen actions, report
 * handling, topic and tag lists, and cleanup of closed-chain media. Each method returns an
 * unexecuted Call wrapping a BaseResponse, so the caller chooses enqueue or execute and must check
 * the envelope for success itself. The paths are relative, so they resolve against the base URL of
 * the Retrofit instance that builds the interface.
 */
package com.landador.admin.service;

import com.landador.admin.model.ChainAdminModels;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChainAdminChainService {

    @GET("api/magic-doodle/admin/chains/dashboard")
    Call<BaseResponse<ChainAdminModels.DashboardRes>> getDashboard();

    @GET("api/magic-doodle/admin/chains")
    Call<BaseResponse<ChainAdminModels.InspectPageRes>> getInspectChains(@Query("pageNum") long pageNum,
                                                                         @Query("pageSize") long pageSize,
                                                                         @Query("chainStatus") Integer chainStatus,
                                                                         @Query("themeKeyword") String themeKeyword,
                                                                         @Query("starterUserId") Long starterUserId,
                                                                         @Query("sortType") String sortType);

    /**
     * The detail, steps, members and reports calls below all take the same chain id as a path
     * segment and return separate payloads, so a full chain view needs several requests.
     */
    @GET("api/magic-doodle/admin/chains/{chainId}")
    Call<BaseResponse<ChainAdminModels.ChainDetailRes>> getChainDetail(@Path("chainId") long chainId);

    @GET("api/magic-doodle/admin/chains/{chainId}/steps")
    Call<BaseResponse<List<ChainCommonModels.ChainStepItem>>> getChainSteps(@Path("chainId") long chainId);

    @GET("api/magic-doodle/admin/chains/{chainId}/members")
    Call<BaseResponse<List<ChainCommonModels.ChainMemberItem>>> getChainMembers(@Path("chainId") long chainId);

    @GET("api/magic-doodle/admin/chains/{chainId}/reports")
    Call<BaseResponse<List<ChainAdminModels.ReportItem>>> getChainReports(@Path("chainId") long chainId);

    /**
     * Closing sends a CloseReq body, but reopen below sends none, only the chain id.
     */
    @POST("api/magic-doodle/admin/chains/{chainId}/close")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> closeChain(@Path("chainId") long chainId,
                                                               @Body ChainAdminModels.CloseReq body);

    @POST("api/magic-doodle/admin/chains/{chainId}/reopen")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> reopenChain(@Path("chainId") long chainId);

    /**
     * Like the chain list, reportStatus and reasonType are left out of the URL when null, so
     * passing null for both lists reports of every status and reason.
     */
    @GET("api/magic-doodle/admin/chains/reports")
    Call<BaseResponse<ChainAdminModels.ReportPageRes>> getReports(@Query("pageNum") long pageNum,
                                                                  @Query("pageSize") long pageSize,
                                                                  @Query("reportStatus") Integer reportStatus,
                                                                  @Query("reasonType") Integer reasonType);

    @GET("api/magic-doodle/admin/chains/reports/{reportId}")
    Call<BaseResponse<ChainAdminModels.ReportItem>> getReportDetail(@Path("reportId") long reportId);

    /**
     * Both report actions are keyed by report id, not chain id, and share the ReportHandleReq body
     * type; one closes the reported chain and the other rejects the report.
     */
    @POST("api/magic-doodle/admin/chains/reports/{reportId}/close-chain")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> closeChainByReport(@Path("reportId") long reportId,
                                                                       @Body ChainAdminModels.ReportHandleReq body);

    @POST("api/magic-doodle/admin/chains/reports/{reportId}/reject")
    Call<BaseResponse<ChainCommonModels.SimpleRes>> rejectReport(@Path("reportId") long reportId,
                                                                 @Body ChainAdminModels.ReportHandleReq body);

    @GET("api/magic-doodle/admin/chains/topics")
    Call<BaseResponse<List<ChainCommonModels.TopicItem>>> getTopics();

    @GET("api/magic-doodle/admin/chains/tags")
    Call<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>> getTags();

    /**
     * The cleanup criteria travel in a ClosedChainCleanupReq body, and the result comes back as a
     * ClosedChainCleanupRes.
     */
    @POST("api/magic-doodle/admin/chains/media/cleanup-closed-chains")
    Call<BaseResponse<ChainAdminModels.ClosedChainCleanupRes>> cleanupClosedChains(@Body ChainAdminModels.ClosedChainCleanupReq body);

}
