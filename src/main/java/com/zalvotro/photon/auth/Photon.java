package com.zalvotro.photon.auth;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.model.UserCounterBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's photon balance. It is fetched when created and again on each tryUpdate().
 */
public class Photon {
    private final String mUid;
    private int mNum;

    public Photon(String uid) {
        mUid = uid;
        tryUpdate();
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        mNum = num;
    }

    /**
     * Re-reads the balance from the server; the result is set on the main thread.
     */
    public void tryUpdate() {
        PhotonApplication.getRetrofit().create(Services.UserService.class)
                .getUserCounter(mUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserCounterBean>() {
                    @Override
                    public void onNext(UserCounterBean userCounterBean) {
                        super.onNext(userCounterBean);
                        mNum = userCounterBean.getPhoton();
                    }
                });
    }

    @Override
    public String toString() {
        return String.valueOf(mNum);
    }
}
