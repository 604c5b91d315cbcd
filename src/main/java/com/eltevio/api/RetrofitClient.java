/*
 * Builds Retrofit instances for several hosts from one builder held by the single enum constant.
 * Each create method sets its own base URL on that shared builder and then builds. The converters,
 * the RxJava call adapter and the HTTP client are therefore shared by every instance. The main API
 * host is read from preferences on each build.
 */
package com.eltevio.api;

import android.text.TextUtils;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public enum RetrofitClient {
    INSTANCE;

    /**
     * Retrofit tries converters in order, so the scalars converter handles String and primitive
     * bodies before Gson does.
     */
    private Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(HttpClientHolder.getInstance().getClient());

    /**
     * A change to the stored base URL applies only to instances built after the change.
     */
    Retrofit createApiRetrofit() {
        return retrofitBuilder
                .baseUrl(getBaseUrl()).build();
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so a stored value must keep
     * that form.
     */
    public static String getBaseUrl() {
        String url = PrefsHelper.getInstance().getStringOrEmpty(ImageUrlBuilder.BASE_URL_KEY);
        // An empty or null preference falls back to the default host.
        if (TextUtils.isEmpty(url)) {
            url = "http://v1.forum.example/";
        }
        return url;
    }

    Retrofit createCfRetrofit() {
        return retrofitBuilder
                .baseUrl("http://cf.forum.example/").build();
    }

    Retrofit createPrivacyRetrofit() {
        return retrofitBuilder
                .baseUrl("http://privacy.forum.example/").build();
    }

    Retrofit createMRetrofit() {
        return retrofitBuilder
                .baseUrl("http://m.forum.example/api/").build();
    }

    Retrofit createLogRetrofit() {
        return retrofitBuilder
                .baseUrl("http://log.forum.example/").build();
    }

    Retrofit createServiceRetrofit() {
        return retrofitBuilder
                .baseUrl("http://api.forum.example/selnotia_service/").build();
    }
}
