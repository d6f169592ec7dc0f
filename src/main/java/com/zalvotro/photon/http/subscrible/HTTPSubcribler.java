/*
 * Attaches one OkHttp interceptor to the application's shared client for the lifetime of a
 * subscription. It adds the interceptor in the constructor and removes it when the stream
 * completes or fails.
 */
package com.zalvotro.photon.http.subscrible;

import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.utils.LogUtil;
import com.squareup.okhttp.Interceptor;

import hugo.weaving.DebugLog;

@DebugLog
public class HTTPSubcribler<T> extends BaseSubscriber<T> {

    protected Interceptor mInterceptor;

    public HTTPSubcribler(Interceptor interceptor) {
        // The interceptor is added when the subscriber is built, not when it subscribes. The list
        // is shared, so it affects every call the client makes until it is removed.
        PhotonApplication.getOKClient().networkInterceptors().add(interceptor);
        mInterceptor = interceptor;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();

        // remove returns false when the interceptor is no longer in the list; the log records
        // this.
        boolean remove = PhotonApplication.getOKClient().networkInterceptors().remove(mInterceptor);
        LogUtil.d(this, "HTTPSubcribler remove " + remove);


    }

    @Override
    public void onError(Throwable e) {
        // The base handler shows its toast before the interceptor is removed.
        super.onError(e);

        boolean remove = PhotonApplication.getOKClient().networkInterceptors().remove(mInterceptor);
        LogUtil.d(this, "HTTPSubcribler remove " + remove);
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);


    }
}
