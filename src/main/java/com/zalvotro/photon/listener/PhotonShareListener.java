/*
 * Base share callback that ignores cancellation and, on error, prints the stack trace and shows a
 * toast if the target platform's client app is not installed; the remaining callbacks are left to
 * subclasses.
 */
package com.zalvotro.photon.listener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalvotro.photon.utils.ToastUtil;

public abstract class PhotonShareListener implements PlatformActionListener {
    @Override
    public void onCancel(Platform platform, int action) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        // The toast only appears when the failure comes with a missing client.
        if (!platform.isClientValid()) {
            ToastUtil.showToast("微信客户端未安装,安装微信客户端后才能下载");
        }

    }


}
