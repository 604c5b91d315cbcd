/*
 * Declares Retrofit endpoints for the cwc coin feature: reading coin details, rank and reward
 * config, and posting a changed reward config as one JSON string in the form field list. The fixed
 * paths carry action as a static query parameter; three methods instead take the full URL at call
 * time.
 */
package com.eltevio.api;

import com.eltevio.dgc.entity.api.OCCoinInfoApi;
import com.eltevio.dgc.entity.api.OCCoinRankApi;
import com.eltevio.dgc.entity.api.OCCoinRewardConfigApi;
import com.eltevio.dgc.entity.api.OCTokenApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.api.TokenMessageApi;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface CoinApi {

    /**
     * 获取cwc明细
     */
    @GET("gamecommunity?action=cwc/get_cwc_info")
    Observable<OCCoinInfoApi> getCoinInfo();

    /**
     * 修改cwc奖励配置
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=cwc/modify_reward_config")
    Observable<ResultApi> modifyRewardConfig(@Field("list") String listJson);

    /**
     * 获取cwc排名
     */
    @GET("gamecommunity?action=cwc/get_cwc_rank")
    Observable<OCCoinRankApi> getCoinRank();

    /**
     * The URL passed in replaces any fixed path for this call, and the response is emitted as a
     * String.
     */
    @GET
    Observable<String> fetchString(@Url String url);

    /**
     * 获取cwc奖励配置
     */
    @GET("gamecommunity?action=cwc/get_reward_config")
    Observable<OCCoinRewardConfigApi> getRewardConfig();

    @GET
    Observable<OCTokenApi> fetchToken(@Url String url);

    @GET
    Observable<TokenMessageApi> getUidByToken(@Url String url);
}
