/*
 * Handles custom push messages: the payload is parsed as JSON with string fields msg_type and
 * data, and a malformed payload or a missing field is logged and dropped. Display work is posted
 * to the main handler, where msg_type picks either a full-window animation overlay with an
 * optional toast, or an ad dialog; other types are ignored. Both display paths need
 * ActivityConfig.currentActivity to be set and skip their view when it is null.
 */
package com.zalvotro.photon.third;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.model.ActivityConfig;
import com.zalvotro.photon.model.push.ADData;
import com.zalvotro.photon.model.push.PhotonData;
import com.zalvotro.photon.utils.JsonUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.customerview.anim.PhotonView;
import com.zalvotro.photon.view.customerview.dialog.AdAlertDialog;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import hugo.weaving.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

@DebugLog
public class PhotonUmengMessageHandler extends UmengMessageHandler {

    private static final String LOG_TAG = "PhotonUmengMessageHandler:push";
    /**
     * Values compared against msg_type in dealWithCustomMessage.
     */
    private static final String MSG_TYPE_PHOTON = "photon";
    private static final String MSG_TYPE_STARTUP = "startup_ad";

    @Override
    public void dealWithCustomMessage(final Context context, UMessage uMessage) {
        String custom = uMessage.custom;
        JSONObject obj;
        try {
            obj = new JSONObject(custom);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "json error");
            return;
        }
        // Declared final so the main-thread Runnable below can capture them.
        final String type;
        final String data;
        try {
            // getString throws JSONException when either key is absent, which lands in the catch
            // below.
            type = obj.getString("msg_type");
            data = obj.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "'msg_type' or 'data' field not exist");
            return;
        }
        // The push SDK calls this on its own thread; the views are made on the main thread.
        PhotonApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(type, MSG_TYPE_PHOTON)) {
                    showPhotonView(context, data);
                } else if (TextUtils.equals(type, MSG_TYPE_STARTUP)) {
                    showAdView(data);
                }
            }
        });
    }

    private void showAdView(String data) {
        // parseJsonToBean returns null instead of throwing when the data text cannot be parsed.
        ADData adData = JsonUtil.parseJsonToBean(data, ADData.class);
        // With no activity in front the ad is dropped, not queued.
        if (ActivityConfig.currentActivity != null) {
            AdAlertDialog adAlertDialog = new AdAlertDialog(ActivityConfig.currentActivity,
                    adData.getImage_url(),
                    adData.getBtn_title(),
                    adData.getLink_url(),
                    adData.getOpen_type());
            adAlertDialog.show();
        }
    }

    public void showPhotonView(Context context, String data) {
        PhotonData photonData = JsonUtil.parseJsonToBean(data, PhotonData.class);
        // Only this type value adds the overlay; the toast below is shown for any type with
        // non-empty text.
        if (photonData.getType() == 4) {
            if (ActivityConfig.currentActivity != null) {
                PhotonView photonView = new PhotonView(context, 2);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // addContentView places the view over the activity's existing content, and
                // MATCH_PARENT in both directions makes it cover the whole window.
                ActivityConfig.currentActivity.getWindow().addContentView(photonView, layoutParams);
            }
        }
        if (!TextUtils.isEmpty(photonData.getText())) {
            ToastUtil.showToast(photonData.getText());
        }
    }
}
