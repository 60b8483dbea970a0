/*
 * Declares Retrofit GET calls that fetch ad configuration as BaseResponse-wrapped beans. Null
 * arguments are left out of the query string.
 */
package com.zentalor.network;

import com.galratia.common.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import fennelor.kidspaint.business.common.ad.AppAdConfigBean;
import fennelor.kidspaint.business.common.ad.v3.model.AppAdAllConfigBean;

/**
 * 广告配置接口
 */
public interface ZjAdConfigNetworkService {

    @GET("app/ad/config")
    Call<BaseResponse<AppAdConfigBean>> getAdConfig(
            @Query("platform") Integer platform,
            @Query("configKey") String configKey
    );

    /**
     * Fetches every config for one app key in a single call. getAdConfig, by contrast, asks for
     * one config key.
     */
    @GET("app/ad/all_config")
    Call<BaseResponse<AppAdAllConfigBean>> getAdAllConfig(
            @Query("appKey") String appKey,
            @Query("platform") Integer platform
    );
}
