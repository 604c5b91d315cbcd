package com.eltevio.api;

import b.ad;
import b.aj;

import com.eltevio.dgc.entity.UploadLogFileResult;
import com.eltevio.dgc.entity.api.InvitePWApi;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.h_2;

public interface LogApi {

    @Multipart
    @POST("http://log.forum.example/file_upload")
    h_2<UploadLogFileResult> uploadLogFile(@Part("pwd") aj pwd, @Part ad.b_2 file);

    @GET
    h_2<String> getUrl(@Url String url);

    @GET
    h_2<InvitePWApi> getInvitePw(@Url String url, @Query("act") String act, @Query("name")String name);

}
