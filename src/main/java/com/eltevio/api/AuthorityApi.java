/*
 * Declares Retrofit form-posted calls that return RxJava Observables, for a question check, an
 * operation permission check and a user group count.
 */
package com.eltevio.api;

import com.eltevio.dgc.entity.RegisterQuestion;
import com.eltevio.dgc.entity.channel.ChannelPermissionApi;
import com.eltevio.dgc.entity.channel.UserGroupCountResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AuthorityApi {

    @FormUrlEncoded
    @POST("authority/check_authority_is_answer.jsp")
    Observable<RegisterQuestion> checkAuthorityAnswer(@Field("app_kind") String app_kind);

    /**
     * Each argument is sent as a form field, and Retrofit leaves out any field whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("operation/checked_operation.jsp")
    Observable<ChannelPermissionApi> checkOperation(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("id") String id, @Field("action") String action,
                                             @Field("setting_key") String setting_key);

    /**
     * The absolute URL in the annotation replaces the base URL the Retrofit instance was built
     * with.
     */
    @FormUrlEncoded
    @POST("http://api.forum.example/selnotia_service/b/user_group_count.jsp")
    Observable<UserGroupCountResult> getUserGroupCount(@Field("app_kind") String app_kind);

}
