package com.zalvotro.photon.presenter.http.intercepter;

import okhttp3.Interceptor;

/**
 * Base of the app's okhttp interceptors.
 */
public abstract class BaseIntercepter implements Interceptor {
}
