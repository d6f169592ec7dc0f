/*
 * Handles custom push messages by parsing the custom JSON payload into a PhotonPushBean. For type
 * 4 it lays a full-screen PhotonView over the activity stored in ActivityConfig.currentActivity.
 * Any non-empty text in the same message is also shown as a toast, so one message can do both.
 */
package com.zalvotro.photon.global;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalvotro.photon.domain.ActivityConfig;
import com.zalvotro.photon.domain.PhotonPushBean;
import com.zalvotro.photon.utils.JsonUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.PhotonView;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import hugo.weaving.DebugLog;

@DebugLog
public class PhotonUmengMessageHandler extends UmengMessageHandler {

    @Override
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
        String json = uMessage.custom;
        PhotonPushBean photonPushBean = JsonUtil.parseJsonToBean(json, PhotonPushBean.class);
        // Type 4 adds the overlay first; the text check below still runs for the same message.
        if (photonPushBean.getData().getType() == 4) {
            showPhotonView(context);
        }

        if (!TextUtils.isEmpty(photonPushBean.getData().getText())){
            ToastUtil.showToast(photonPushBean.getData().getText());
        }
    }

    public void showPhotonView(Context context) {

        // currentActivity is shared static state; when it is null the overlay is skipped without
        // notice.
        if (ActivityConfig.currentActivity != null) {

            PhotonView photonView = new PhotonView(context, 2);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // addContentView adds the view on top of the existing content, and MATCH_PARENT in
            // both directions makes it cover the whole content area.
            ActivityConfig.currentActivity.getWindow().addContentView(photonView, layoutParams);
        }
    }
}
