/*
 * Retrofit interface that POSTs a batch of tracking points with the stat key in the X-Stat-Key
 * header, discarding the response body.
 */
package com.renriren.track.net;

import com.renriren.track.data.TrackPointBatchRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TrackApi {
    @POST("track/point/batch")
    Call<Void> uploadBatch(@Header("X-Stat-Key") String statKey, @Body TrackPointBatchRequest request);
}
