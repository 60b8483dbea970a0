/*
 * Retrofit interface for the recommend endpoints: a GET that returns the list of recommended
 * items, and a POST that sends a like-count request as the JSON body and returns a MoreResult.
 */
package com.renriren.more.net;

import com.renriren.more.data.LikeCountRequest;
import com.renriren.more.data.MoreResult;
import com.renriren.more.data.RecommendData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RecommendApi {
    @GET("more/recommend/list")
    Call<List<RecommendData>> fetchRecommendData();

    @POST("more/recommend/add/like")
    Call<MoreResult> likeCount(@Body LikeCountRequest request);
}
