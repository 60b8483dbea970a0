/*
 * Declares the community endpoints as a Retrofit interface. Each method only builds a Call, and
 * nothing goes over the network until the caller executes or enqueues it. Paths are resolved
 * against the Retrofit base URL. Every response body is parsed into an ApiResult holding the typed
 * payload. Methods marked FormUrlEncoded send their Field arguments as a form body. Query
 * arguments go into the URL even on POST. Retrofit leaves out any Field or Query argument that is
 * null.
 */
package com.zentalor.network;

import com.zentalor.network.model.ApiResult;
import com.zentalor.network.model.AuditTrendDto;
import com.zentalor.network.model.BindMapResp;
import com.zentalor.network.model.BlackUserVO;
import com.zentalor.network.model.TokenRefreshResp;
import com.zentalor.network.model.UploadResult;
import com.zentalor.network.model.UserProfileDto;
import com.zentalor.social.model.SocialUser;
import com.zentalor.social.model.TrendItemDto;
import com.zentalor.social.model.UserStatisticsDto;
import com.zentalor.social.user.UserHomeActivity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 绘社区 API
 */
public interface SocialNetworkService {
    // 用户认证
    @FormUrlEncoded
    @POST("auth/login/wx")
    Call<ApiResult<SocialUser>> loginWx(@Field("code") String code, @Field("kids") boolean kids);

    /**
     * Takes the same code and kids form fields as loginWx. It returns only a success flag and no
     * user.
     */
    @FormUrlEncoded
    @POST("auth/bind/wx")
    Call<ApiResult<Boolean>> bindWx(@Field("code") String code, @Field("kids") boolean kids);

    @FormUrlEncoded
    @POST("auth/login/mobile/pwd")
    Call<ApiResult<SocialUser>> loginMobilePwd(@Field("mobile") String mobile, @Field("pwd") String pwd);

    /**
     * oldPwd is sent next to the new password in the same form body.
     */
    @FormUrlEncoded
    @POST("auth/bind/mobile/pwd")
    Call<ApiResult<Boolean>> bindMobilePwd(@Field("mobile") String mobile, @Field("pwd") String pwd, @Field("oldPwd") String oldPwd);

    /**
     * Has no arguments and no form encoding, so Retrofit sends the POST with an empty body.
     */
    @POST("auth/bind/map")
    Call<ApiResult<BindMapResp>> getBindMap();

    /**
     * Uses the same user/update path as updateProfile. Here only mobile is posted and the response
     * is parsed as a SocialUser, not a UserProfileDto.
     */
    @FormUrlEncoded
    @POST("user/update")
    Call<ApiResult<SocialUser>> updateMobile(@Field("mobile") String mobile);

    // 用户
    @POST("user/info")
    Call<ApiResult<UserProfileDto>> getUserInfo();

    @POST("user/token/refresh")
    Call<ApiResult<TokenRefreshResp>> refreshToken();

    @POST("user/loginTime/refresh")
    Call<ApiResult<Boolean>> refreshLoginTime();

    @POST("user/revoke")
    Call<ApiResult<Boolean>> revokeAccount();

    /**
     * name goes into the URL query string, not into a form body.
     */
    @POST("config/name")
    Call<ApiResult<UserHomeActivity.SimpleConfigDto>> getConfigByName(@Query("name") String name);

    /**
     * Retrofit leaves out null arguments, so callers pass null for each field they leave unchanged
     * and only the rest is posted. sex and userRole are boxed Integers so that they can be left
     * out too.
     */
    @FormUrlEncoded
    @POST("user/update")
    Call<ApiResult<UserProfileDto>> updateProfile(
            @Field("userBackground") String userBackground,
            @Field("userBackgroundIds") String userBackgroundIds,
            @Field("userLogo") String userLogo,
            @Field("userLogoIds") String userLogoIds,
            @Field("nickname") String nickname,
            @Field("signature") String signature,
            @Field("province") String province,
            @Field("city") String city,
            @Field("birthday") String birthday,
            @Field("sex") Integer sex,
            @Field("voice") String voice,
            @Field("voiceIds") String voiceIds,
            @Field("userRole") Integer userRole,
            @Field("readme") String readme,
            @Field("readmeImages") String readmeImages,
            @Field("readmeImagesIds") String readmeImagesIds
    );

    /**
     * The recommendOpen flag is a primitive int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("user/recommend/open")
    Call<ApiResult<SocialUser>> updateRecommendOpen(@Field("recommendOpen") int recommendOpen);

    /**
     * Both values go in the query string. A null impression is left out and only toUserId is sent.
     */
    @POST("user/send/impression/v1")
    Call<ApiResult<Boolean>> sendImpression(@Query("toUserId") long toUserId,@Query("impression") String impression);

    @FormUrlEncoded
    @POST("user/del/follow")
    Call<ApiResult<Boolean>> delFollow(@Field("fid") long fid);

    /**
     * pId is a boxed Long, so passing null sends the feedback without that field.
     */
    @FormUrlEncoded
    @POST("user/add/feedback")
    Call<ApiResult<Boolean>> addFeedback(@Field("content") String content, @Field("type") String type, @Field("images") String images, @Field("pId") Long pId);

    // 动态
    @POST("draw/user/my/statistics")
    Call<ApiResult<UserStatisticsDto>> getMyStatistics();

    @FormUrlEncoded
    @POST("draw/user/statistics")
    Call<ApiResult<UserStatisticsDto>> getUserStatistics(@Field("userId") long userId);

    /**
     * Paging is given by currentIndex and pageSize. Every int field is always posted. idNum, a
     * String, is left out when null.
     */
    @FormUrlEncoded
    @POST("draw/trends/list/category")
    Call<ApiResult<List<TrendItemDto>>> getTrendsListCategory(
            @Field("currentIndex") int currentIndex,
            @Field("pageSize") int pageSize,
            @Field("category") int category,
            @Field("type") int type,
            @Field("tags") int tags,
            @Field("idNum") String idNum,
            @Field("period") int period
    );

    /**
     * Same paging fields as getTrendsListCategory, filtered only by type.
     */
    @FormUrlEncoded
    @POST("draw/trends/my/list")
    Call<ApiResult<List<TrendItemDto>>> getMyTrends( @Field("currentIndex") int currentIndex,
                                                     @Field("pageSize") int pageSize,
            @Field("type") int type
    );

    @FormUrlEncoded
    @POST("other/user/info")
    Call<ApiResult<UserProfileDto>> getOtherUserInfo(@Field("userId") long userId);

    @FormUrlEncoded
    @POST("draw/trends/other/list")
    Call<ApiResult<List<TrendItemDto>>> getOtherUserTrends(@Field("currentIndex") int currentIndex,
                                                           @Field("pageSize") int pageSize,
            @Field("userId") long userId);

    /**
     * Unlike most list calls here, the paging values go in the query string.
     */
    @POST("draw/trends/my/reviewing/list")
    Call<ApiResult<List<AuditTrendDto>>> getMyReviewingList(@Query("currentIndex") int currentIndex,
                                                           @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("draw/trends/my/reviewing/delete")
    Call<ApiResult<Boolean>> deleteMyReviewing(@Field("trendsId") long trendsId);

    // 关注/粉丝
    @POST("other/user/list/follows")
    Call<ApiResult<List<SocialUser>>> getOtherListFollows(@Query("userId") long userId,
                                                      @Query("currentIndex") int currentIndex,
                                                      @Query("pageSize") int pageSize);

    /**
     * Has the same query shape as getOtherListFollows: the user ID plus paging.
     */
    @POST("other/user/list/fans")
    Call<ApiResult<List<SocialUser>>> getOtherListFans(@Query("userId") long userId,
                                                      @Query("currentIndex") int currentIndex,
                                                      @Query("pageSize") int pageSize);

    @POST("other/user/impression")
    Call<ApiResult<UserHomeActivity.UserImpressionResp>> getOtherUserImpression(@Query("userId") long userId);
    /**
     * The reverse of delFollow, which takes the same fid form field.
     */
    @FormUrlEncoded
    @POST("user/add/follow")
    Call<ApiResult<Boolean>> addFollow(@Field("fid") long fid);

    // 黑名单
    @FormUrlEncoded
    @POST("user/list/blacklist")
    Call<ApiResult<List<BlackUserVO>>> getBlacklist(@Field("page") int page, @Field("size") int size);

    /**
     * bid is sent in the query string. removeFromBlacklist posts to a different path with bid in a
     * form body instead.
     */
    @POST("user/add/blacklist")
    Call<ApiResult<Boolean>> addBlacklist(@Query("bid") long bid);

    /**
     * bid is sent in the query string on the user/del/blacklist path.
     */
    @POST("user/del/blacklist")
    Call<ApiResult<Boolean>> delBlacklist(@Query("bid") long bid);

    /**
     * Posts to the same path as delBlacklist, but sends bid as a form field instead of a query
     * parameter.
     */
    @FormUrlEncoded
    @POST("user/del/blacklist")
    Call<ApiResult<Boolean>> removeFromBlacklist(@Field("bid") long bid);

    // 上传
    @Multipart
    @POST("upload/image")
    Call<ApiResult<UploadResult>> uploadImage(@Part MultipartBody.Part file);

    /**
     * The response carries no payload, only the ApiResult wrapper. ids is sent as one string
     * field.
     */
    @FormUrlEncoded
    @POST("upload/delIds")
    Call<ApiResult<Void>> deleteUpload(@Field("ids") String ids, @Field("type") int type,@Field("srcId") long srcId);

    // 点赞
    @FormUrlEncoded
    @POST("draw/trends/like")
    Call<ApiResult<Object>> likeTrend(
            @Field("id") long id,
            @Field("isLike") boolean isLike
    );


}
