/*
 * Retrofit endpoints under api/kid-art for media: uploadCredential returns upload credentials with
 * an expireTime, and confirm reports the uploaded file's metadata and returns the recorded
 * MediaAssetRes.
 */
package com.landador.app.service;

import com.landador.app.model.ChainAppModels;
import com.galratia.common.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChainAppMediaService {

    @POST("api/kid-art/app/media/upload-credential")
    Call<BaseResponse<ChainAppModels.MediaUploadCredentialRes>> uploadCredential(@Body ChainAppModels.MediaUploadCredentialReq request);

    @POST("api/kid-art/app/media/confirm")
    Call<BaseResponse<ChainAppModels.MediaAssetRes>> confirm(@Body ChainAppModels.MediaCommitReq request);
}
