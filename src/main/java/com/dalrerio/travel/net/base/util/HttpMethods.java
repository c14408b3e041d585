/*
 * Builds one Retrofit per server service, rooted at the configured server address, using Gson for
 * bodies and the RxJava 1 call adapter so service methods can return Observables.
 */
package com.dalrerio.travel.net.base.util;

import com.dalrerio.travel.config.IPConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {

    /**
     * Retrofit for one service of the app server: base address = server address + servicePath + "/".
     */
    public static Retrofit createRetrofit(String servicePath) {
        // Each call makes its own OkHttpClient, so the clients share no connection pool; for
        // servicePath "road" the base ends in "/road/", and Retrofit rejects a base URL without
        // that trailing slash.
        return new Retrofit.Builder()
                .client(new OkHttpClient())
                .baseUrl(IPConfig.getIP() + "/" + servicePath + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
