/*
 * Declares the Retrofit GET endpoints, each on a path relative to the client's base URL, returning
 * a Call whose body is a BaseBean wrapping a list. Nothing is sent until the caller enqueues or
 * executes the Call. The payment callers read only element 0 of the list.
 */
package com.zentalor.foundation.networkdata;

import com.galvotra.findthedifference.PuzzleEntry;
import com.zentalor.business.common.ads.AdConfig;
import com.zentalor.business.recommend.RecommendBean;

import app.pay.AliPayBean;
import app.pay.PayConfigBean;
import app.pay.PayLogBean;
import app.pay.WXPayBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GlobalNetworkService {

    /**
     * The parameter names differ from the query keys: the second argument goes out as "body" and
     * the third as "subject". WXPayActivity passes the device id joined with the ad string, then
     * the selected pay type.
     */
    @GET("draw_server/index.php/api/PayM/dowxpay/")
    Call<BaseBean<WXPayBean>> getWXPay(@Query("price") String price, @Query("body") String suffix, @Query("subject") String payType);

    @GET("draw_server/index.php/api/PayM/doalipay/")
    Call<BaseBean<AliPayBean>> getAliPay(@Query("price") String price, @Query("body") String suffix, @Query("subject") String payType);

    @GET("draw_server/index.php/api/PayM/paylog/")
    Call<BaseBean<PayLogBean>> getPaylog(@Query("attach")String attach);

    @GET("draw_server/index.php/api/PayM/alilog/")
    Call<BaseBean<PayLogBean>> sendalilog(@Query("attach")String attach,@Query("total_fee") String total_fee);

    @GET("draw_server/index.php/api/games/listgamesx/")
    Call<BaseBean<RecommendBean>> getRecommendList(@Query("page")int page);

    @GET("draw_server/index.php/api/PayConfig/moshukeys/")
    Call<BaseBean<PayConfigBean>> getPayConifgKey();

    @GET("draw_server/index.php/api/Special/zhaochamoshu/")
    Call<BaseBean<PuzzleEntry>> getZhaocha();

    @GET("draw_server/index.php/api/Configuration/adstatus/")
    Call<BaseBean<AdConfig>> getAdStatus(@Query("channel") String channel);


}
