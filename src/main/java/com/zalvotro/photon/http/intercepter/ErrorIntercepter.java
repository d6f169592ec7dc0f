/*
 * Logs each response's size and turns error responses with a JSON body into exceptions. For status
 * 400 and above with a JSON content type, it parses the body into an ErrorBean and throws
 * PhotonHttpErrorException. BaseSubscriber.onError then shows that bean's message.
 */
package com.zalvotro.photon.http.intercepter;

import com.zalvotro.photon.domain.ErrorBean;
import com.zalvotro.photon.exception.PhotonHttpErrorException;
import com.zalvotro.photon.utils.JsonUtil;
import com.zalvotro.photon.utils.LogUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.InputStream;

public class ErrorIntercepter extends BaseIntercepter {

    @DebugLog
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();


        Response response = chain.proceed(request);
        // Integer division truncates, so 3000 bytes logs "2K" and anything under 1024 bytes logs
        // "0K".
        LogUtil.d(this, "response length : " + response.body().contentLength() / 1024 + "K");

        if (response.code() >= 400) {
            String contentType = response.header("Content-Type");
            // Error responses without a JSON content type pass through unchanged.
            if (contentType != null && contentType.contains("application/json")) {
                InputStream stream = response.body().byteStream();
                ErrorBean errorBean = JsonUtil.parseStreamToBean(stream, ErrorBean.class);
                // The stream is closed before the throw, because the response is not returned to
                // anyone who could close it.
                stream.close();
                throw new PhotonHttpErrorException(errorBean);
            }
        }
        return response;
    }

}
