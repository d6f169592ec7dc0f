/*
 * Supplies the app-wide network objects, each marked @Singleton so a component built with this
 * module keeps one of each. provideRetrofit receives the client as a parameter, so Retrofit uses
 * the same client with these timeouts, cache and interceptors.
 */
package com.zalvotro.photon.dagger.module;

import android.content.Context;

import com.zalvotro.photon.auth.PriceCatalog;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.presenter.http.intercepter.ErrorIntercepter;
import com.zalvotro.photon.presenter.http.intercepter.HeaderIntercepter;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能:应用级的依赖对象(网络客户端、Retrofit、价格表)
 */
@Module
public class AppModule {
    private static final int HTTP_TIMEOUT = 10;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache in the app's cache directory.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;

    private final Context mContext;

    public AppModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient() {
        // Connection failures are not retried automatically. ErrorIntercepter is added as a
        // network interceptor, which OkHttp skips when a response comes from the cache.
        // HeaderIntercepter is an application interceptor and runs for every call.
        return new OkHttpClient.Builder()
                .connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .cache(new Cache(mContext.getCacheDir(), CACHE_SIZE))
                .addNetworkInterceptor(new ErrorIntercepter())
                .addInterceptor(new HeaderIntercepter())
                .build();
    }

    /**
     * Reads Constants.BASE_URL when first provided.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(Constants.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    PriceCatalog providePriceCatalog() {
        // Starts empty, so getPrice gives 0 for every name until update() has filled it.
        return new PriceCatalog();
    }
}
