/*
 * Tags each outgoing request with TAG and turns a 304 Not Modified response into a
 * PhotonCacheException that carries the request URL. Callers therefore get an error rather than a
 * normal response when the server reports the cached copy is still current.
 */
package com.zalvotro.photon.http.intercepter;

import com.zalvotro.photon.exception.PhotonCacheException;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CacheIntercepter implements Interceptor {

    public static final String TAG = "CacheIntercepter";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests are immutable, so adding the tag needs a rebuilt copy.
        request = request.newBuilder().tag(TAG).build();
        Response response = chain.proceed(request);
        if (response.code() == 304) {
            throw new PhotonCacheException(response.request().urlString());
        }
        return response;
    }

}
