/*
 * Base share callback that prints failures and, when the target platform's client app is not valid
 * on the device, tells the user to install it; cancel is ignored and completion is left to
 * subclasses.
 */
package com.zalvotro.photon.third.listener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalvotro.photon.utils.ToastUtil;

abstract public class PhotonShareListener implements PlatformActionListener {
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        if (!platform.isClientValid()) {
            ToastUtil.showToast("微信客户端未安装,安装微信客户端后才能下载");
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }
}
