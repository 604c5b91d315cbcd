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

import rx.h_2;

public interface CoinApi {

    /**
     * 获取cwc明细
     */
    @GET("gamecommunity?action=cwc/get_cwc_info")
    h_2<OCCoinInfoApi> getCoinInfo();

    /**
     * 修改cwc奖励配置
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=cwc/modify_reward_config")
    h_2<ResultApi> modifyRewardConfig(@Field("list") String listJson);

    /**
     * 获取cwc排名
     */
    @GET("gamecommunity?action=cwc/get_cwc_rank")
    h_2<OCCoinRankApi> getCoinRank();

    @GET
    h_2<String> fetchString(@Url String url);

    /**
     * 获取cwc奖励配置
     */
    @GET("gamecommunity?action=cwc/get_reward_config")
    h_2<OCCoinRewardConfigApi> getRewardConfig();

    @GET
    h_2<OCTokenApi> fetchToken(@Url String url);

    @GET
    h_2<TokenMessageApi> fetchTokenMessage(@Url String url);
}
