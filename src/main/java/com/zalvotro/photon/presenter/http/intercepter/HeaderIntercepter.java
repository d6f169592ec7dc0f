/*
 * Adds the session token and User-Agent to each request before it is sent, skipping either one
 * when it is null or empty. Both are read from static fields on every call, so a token set after
 * login applies to the next request.
 */
package com.zalvotro.photon.presenter.http.intercepter;

import android.text.TextUtils;

import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.presenter.action.LoginAction;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderIntercepter extends BaseIntercepter {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        if (!TextUtils.isEmpty(LoginAction.s_token)) {
            // addHeader appends a value, unlike header below, which replaces any User-Agent
            // already on the request.
            builder.addHeader("X-GLZ-SESSIONID", LoginAction.s_token);
        }
        if (!TextUtils.isEmpty(Constants.USERAGENT)) {
            builder.header("User-Agent", Constants.USERAGENT);
        }
        return chain.proceed(builder.build());
    }
}
