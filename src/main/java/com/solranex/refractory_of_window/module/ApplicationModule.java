/*
 * Supplies the app-wide Retrofit instance for Dagger. @Singleton means one client per component,
 * with fastjson converting the bodies and OkHttp logging each call.
 */
package com.solranex.refractory_of_window.module;

import android.content.Context;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * Dagger模块
 */
@dagger.Module
public class ApplicationModule {

    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Retrofit getRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Relative endpoint paths such as FmForumPostStore in PublishApi resolve against this base
        // URL. Retrofit only accepts a base URL that ends with a slash.
        return new Retrofit.Builder()
                .baseUrl("http://api.forum.example/FmApp/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .readTimeout(3, TimeUnit.MINUTES)  //设置读取超时时间
                        .connectTimeout(5, TimeUnit.MINUTES)  //设置请求超时时间
                        .writeTimeout(3, TimeUnit.MINUTES)  //设置写入超时时间
                        .build())
                .build();
    }

}
