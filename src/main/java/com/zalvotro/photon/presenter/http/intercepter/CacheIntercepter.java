/*
 * Tags each outgoing request, then turns an HTTP 304 Not Modified reply into a
 * PhotonCacheException that carries the request URL. Callers therefore get an error rather than a
 * 304 response with an empty body; every other status is returned unchanged.
 */
package com.zalvotro.photon.presenter.http.intercepter;

import com.zalvotro.photon.exception.PhotonCacheException;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheIntercepter implements Interceptor {
    public static final String TAG = "CacheIntercepter";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // OkHttp requests are immutable, so the tag is set on a rebuilt copy, and that copy is the
        // one sent on.
        request = request.newBuilder().tag(TAG).build();
        Response response = chain.proceed(request);
        if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            throw new PhotonCacheException(response.request().url().toString());
        }
        return response;
    }
}
