/*
 * Sends a visit record of a key and value to the journal service on the io scheduler and ignores
 * the reply, skipping visitors.
 */
package com.zalvotro.photon.presenter.action;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.model.JournalBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

public class UserJournalAction {
    public static void send(String key, String value) {
        // getState is null before any login, and null is not VISITER, so records are still sent
        // then.
        if (LoginAction.getInstance().getState() != LoginAction.State.VISITER) {
            // 不是游客,发送访问记录
            Map<String, String> params = new HashMap<>();
            params.put("key", key);
            params.put("subkey", "visit");
            params.put("value", value);
            PhotonApplication
                    .getRetrofit()
                    .create(Services.JournalService.class).sendJournal(params).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<JournalBean>() {
            });
        }

    }
}
