package com.zalvotro.photon;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalvotro.photon.auth.PriceCatalog;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.component.AppComponent;
import com.zalvotro.photon.dagger.component.DaggerAppComponent;
import com.zalvotro.photon.dagger.component.UserComponent;
import com.zalvotro.photon.dagger.module.AppModule;
import com.zalvotro.photon.dagger.module.domain.UserModule;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.global.PhotonActivityLifecycleCallBack;
import com.zalvotro.photon.presenter.action.LoginAction;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds the app component and the current user's component. The static getters work once onCreate
 * has run.
 */
public class PhotonApplication extends Application {
    /**
     * Setting that points the app at another server, e.g. -Dphoton.base_url=http://127.0.0.1:8080/
     */
    private static final String BASE_URL_PROPERTY = "photon.base_url";

    private static PhotonApplication sApplication;
    private static Handler mMainHandler;
    public static String ANDROID_ID;

    @Inject
    OkHttpClient mOkHttpClient;
    @Inject
    Retrofit mRetrofit;
    @Inject
    PriceCatalog mPriceCatalog;

    private AppComponent mAppComponent;
    private UserComponent mUserComponent;

    public static PhotonApplication get(Context context) {
        return (PhotonApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Created on the main thread, so posted work runs on the main looper.
        mMainHandler = new Handler();

        // The base URL must be set before Retrofit is built.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (!TextUtils.isEmpty(baseUrl)) {
            Constants.changeBaseURL(baseUrl);
        }
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        // Nobody is logged in yet.
        switchUser(new User(null, LoginAction.State.NONE));

        registerActivityLifecycleCallbacks(new PhotonActivityLifecycleCallBack());
    }

    public UserComponent getUserComponent() {
        return mUserComponent;
    }

    /**
     * Gives the new user a new user component, so user-scoped objects such as Photon start afresh.
     */
    public void switchUser(User user) {
        mUserComponent = mAppComponent.plus(new UserModule(user));
        mUserComponent.inject(this);
    }

    public static Retrofit getRetrofit() {
        return sApplication.mRetrofit;
    }

    public static PriceCatalog getmPriceCatalog() {
        return sApplication.mPriceCatalog;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Handler getMainHandler() {
        return mMainHandler;
    }

    public static Resources getResourcesLoader() {
        return sApplication.getResources();
    }
}
