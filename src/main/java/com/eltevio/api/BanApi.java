/*
 * Declares one Retrofit GET call that sends ban details as query parameters and returns the
 * server's result as an RxJava Observable.
 */
package com.eltevio.api;

import com.eltevio.dgc.entity.api.ResultApi;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BanApi {
    /**
     * The request goes out only when the Observable is subscribed.
     */
    @GET("app/setban.jsp")
    Observable<ResultApi> setBan(@Query("app_uid") String app_uid, @Query("deal_status") int deal_status, @Query("deal_memo") String deal_memo,
                          @Query("app_kind") String app_kind, @Query("uid") String uid, @Query("user_name") String user_name, @Query("disable_time") long disable_time, @Query("msg") String msg);
}
