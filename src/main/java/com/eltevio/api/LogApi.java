/*
 * Declares Retrofit calls for a multipart log upload and for GETs whose address is given at call
 * time.
 */
package com.eltevio.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.eltevio.dgc.entity.UploadLogFileResult;
import com.eltevio.dgc.entity.api.InvitePWApi;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface LogApi {

    /**
     * The absolute URL overrides the base URL, and the password travels as its own part beside the
     * file.
     */
    @Multipart
    @POST("http://log.forum.example/file_upload")
    Observable<UploadLogFileResult> uploadLogFile(@Part("pwd") RequestBody pwd, @Part MultipartBody.Part file);

    /**
     * A String result needs the scalars converter that RetrofitClient registers.
     */
    @GET
    Observable<String> getUrl(@Url String url);

    /**
     * The act and name values are appended as query parameters to the given URL.
     */
    @GET
    Observable<InvitePWApi> getInvitePw(@Url String url, @Query("act") String act, @Query("name")String name);

}
