/*
 * Base RxJava subscriber that turns a failed request into a short user message; onNext and
 * onCompleted do nothing, so callers override the ones they need. The connectivity check runs
 * first, so while offline every error shows the no-network text whatever its type.
 */
package com.zalvotro.photon.presenter.http.subscrible;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.exception.PhotonHttpErrorException;
import com.zalvotro.photon.model.ErrorBean;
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
        //当前没有网络连接
        if (!NetWorkUtil.isNetworkConnected(NetWorkUtil.Type.ALL)) {
            ToastUtil.showToast("没有网络连接,请检查网络");
        } else if (e instanceof UnknownHostException) {
            ToastUtil.showToast("报告长官,域名被劫持了,请稍候再试");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.showToast("连接超时,请重试");
        } else if (e instanceof ConnectException || e instanceof SocketException) {
            Toast.makeText(PhotonApplication.getContext(), "服务器遇到了点儿问题，请稍后再试", Toast.LENGTH_LONG).show();
        } else if (e instanceof IOException) {
            ToastUtil.showToast("数据有点问题...");
        } else if (e instanceof PhotonHttpErrorException) {
            ErrorBean errorBean = ((PhotonHttpErrorException) e).getErrorBean();
            // Server errors with this id show nothing, other ids show the server's message, and
            // exceptions matching no branch are dropped.
            if (!TextUtils.equals(errorBean.getError_id(), "Session.DeviceNotRegister")) {
                ToastUtil.showToast(errorBean.getMessage());
            }
        }
    }

    @Override
    public void onNext(T t) {
    }
}
