/*
 * Sets up process-wide networking at startup. onCreate configures one OkHttpClient with timeouts,
 * a disk cache and two interceptors, then wraps it in a Retrofit instance that uses the Gson and
 * RxJava adapters. It also starts the Umeng push agent and registers an activity-lifecycle
 * callback. The context, client, Retrofit and main-thread Handler live in static fields, so the
 * static getters return null until onCreate has run.
 */
package com.zalvotro.photon.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.global.PhotonActivityLifecycleCallBack;
import com.zalvotro.photon.global.PhotonUmengMessageHandler;
import com.zalvotro.photon.http.intercepter.ErrorIntercepter;
import com.zalvotro.photon.http.intercepter.HeaderIntercepter;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class PhotonApplication extends Application {
    private static final int HTTP_TIMEOUT = 10;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of response cache, kept in the app's cache directory.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    private static Context mContext;
    private static OkHttpClient mOkHttpClient;
    private static Handler mMainHandler;

    private static Retrofit mRetrofit;
    public static String ANDROID_ID;

    public static Retrofit getRetrofit() {
        return mRetrofit;
    }

    private PhotonActivityLifecycleCallBack mActivityCallBack;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any client exists, because the standard http.keepAlive property tells
        // connection code that reads it not to reuse connections.
        System.setProperty("http.keepAlive", "false");
        mContext = this;
        ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mOkHttpClient = new OkHttpClient();

        mOkHttpClient.setConnectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);
        // A failed connection is reported to the caller instead of being silently retried on
        // another route.
        mOkHttpClient.setRetryOnConnectionFailure(false);
        mOkHttpClient.setCache(new Cache(getCacheDir(), CACHE_SIZE));
        // As a network interceptor, ErrorIntercepter sees only responses that come from the
        // network, not those served from the cache.
        mOkHttpClient.networkInterceptors().add(new ErrorIntercepter());

        // As an application interceptor, HeaderIntercepter runs once per call, before the cache
        // lookup and any redirects.
        mOkHttpClient.interceptors().add(new HeaderIntercepter());

        // Created in onCreate, which runs on the main thread, so this Handler is bound to the main
        // looper.
        mMainHandler = new Handler();

        MobclickAgent.setDebugMode(false);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.setMessageHandler(new PhotonUmengMessageHandler());


        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(Constants.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        if (mActivityCallBack == null) {
            mActivityCallBack = new PhotonActivityLifecycleCallBack();
        }
        registerActivityLifecycleCallbacks(mActivityCallBack);

    }

    public static Context getContext() {
        return mContext;
    }

    public static OkHttpClient getOKClient() {
        return mOkHttpClient;
    }

    public static Handler getMainHandler() {
        return mMainHandler;
    }

    @Override
    public void onTerminate() {
        if (mActivityCallBack != null) {
            unregisterActivityLifecycleCallbacks(mActivityCallBack);
        }
        super.onTerminate();
    }

}
