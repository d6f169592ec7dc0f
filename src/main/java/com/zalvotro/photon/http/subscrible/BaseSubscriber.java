/*
 * Gives RxJava subscribers a shared error handler that turns failures into user-facing toasts. The
 * other callbacks are empty defaults for subclasses to override.
 */
package com.zalvotro.photon.http.subscrible;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.ErrorBean;
import com.zalvotro.photon.exception.PhotonHttpErrorException;
import com.zalvotro.photon.utils.NetWorkUtil;
import com.zalvotro.photon.utils.ToastUtil;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

@DebugLog
public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        // The connectivity check runs first, so while offline every error shows the no-network
        // message whatever its type.
        if (!NetWorkUtil.isNetworkConnected(NetWorkUtil.Type.ALL)) {
            ToastUtil.showToast("没有网络连接,请检查网络");
        } else if (e instanceof UnknownHostException) {
            ToastUtil.showToast("报告长官,域名被劫持了,请稍候再试");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.showToast("连接超时,请重试");
        } else if (e instanceof ConnectException || e instanceof SocketException) {
            // This case uses a long toast built directly, not ToastUtil.
            Toast.makeText(PhotonApplication.getContext(), "服务器遇到了点儿问题，请稍后再试", Toast.LENGTH_LONG).show();
        } else if (e instanceof IOException) {
            ToastUtil.showToast("数据有点问题...");
        } else if (e instanceof PhotonHttpErrorException) {
            ErrorBean errorBean = ((PhotonHttpErrorException) e).getErrorBean();
            // The "Session.DeviceNotRegister" error is not shown to the user. Errors matching none
            // of these branches show nothing.
            if (!TextUtils.equals(errorBean.getError_id(), "Session.DeviceNotRegister")) {
                ToastUtil.showToast(((PhotonHttpErrorException) e).getErrorBean().getMessage());
            }

        }

    }

    @Override
    public void onNext(T t) {

    }
}
