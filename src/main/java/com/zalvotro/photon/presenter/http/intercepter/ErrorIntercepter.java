/*
 * Passes each request through, logs the response length and URL, and turns JSON error replies into
 * exceptions. A response with status 400 or above whose Content-Type mentions application/json is
 * parsed into an ErrorBean and thrown as PhotonHttpErrorException. All other responses, including
 * errors with non-JSON bodies, are returned unchanged.
 */
package com.zalvotro.photon.presenter.http.intercepter;

import com.zalvotro.photon.exception.PhotonHttpErrorException;
import com.zalvotro.photon.model.ErrorBean;
import com.zalvotro.photon.utils.JsonUtil;
import com.zalvotro.photon.utils.LogUtil;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorIntercepter extends BaseIntercepter {

    @Override
    @DebugLog
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        LogUtil.LOGD(this, String.format(
                "response length : %dK , url : %s",
                response.body().contentLength(),
                request.url()));
        String contentType = response.header("Content-Type");
        // contains rather than equals lets types like application/json; charset=utf-8 match; a 500
        // reply with text/html fails the check and is returned as is.
        if (response.code() >= HttpURLConnection.HTTP_BAD_REQUEST && contentType != null && contentType.contains("application/json")) {
            InputStream is = response.body().byteStream();
            ErrorBean errorBean = JsonUtil.parseStreamToBean(is, ErrorBean.class);
            is.close();
            throw new PhotonHttpErrorException(errorBean);
        }
        return response;
    }
}
