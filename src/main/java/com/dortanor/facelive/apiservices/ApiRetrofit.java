/*
 * Hands out one shared Retrofit-backed ApiServices and rebuilds it whenever Constants.BASE_URL
 * differs from the address it was built with. Each request gets the current Constants.TOKEN as a
 * token header when one is set. Responses are parsed with Gson, and calls return RxJava 2 types.
 */
package com.dortanor.facelive.apiservices;

import android.text.TextUtils;

import com.dortanor.facelive.constant.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例, 地址为 Constants.BASE_URL, 登录后每个请求带上 token 头
 */
public final class ApiRetrofit {
    private static ApiServices apiServices;
    private static String baseUrl;

    private ApiRetrofit() {
    }

    /**
     * Synchronized so two threads can't build a client at the same time; baseUrl records which
     * address the cached service uses.
     */
    public static synchronized ApiServices getApiService() {
        if (apiServices == null || !Constants.BASE_URL.equals(baseUrl)) {
            baseUrl = Constants.BASE_URL;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        // The token is read on every request, so logging in or out takes effect
                        // without a rebuild; a null or empty token sends no header.
                        if (!TextUtils.isEmpty(Constants.TOKEN)) {
                            builder.header("token", Constants.TOKEN);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            apiServices = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiServices.class);
        }
        return apiServices;
    }
}
