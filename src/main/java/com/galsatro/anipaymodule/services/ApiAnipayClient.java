package com.galsatro.anipaymodule.services;

import com.galsatro.anipaymodule.app.AppReflection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend at AppReflection.getBaseUrl(); every request carries
 * the session id in the "SessionID" header, left out while there is none.
 */
public class ApiAnipayClient {

    private static final OkHttpClient httpClient = new OkHttpClient();

    public static Retrofit getClientAnipay(final String sessionId) {
        OkHttpClient client = httpClient.newBuilder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            if (sessionId != null && !sessionId.isEmpty()) {
                request.header("SessionID", sessionId);
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(AppReflection.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
