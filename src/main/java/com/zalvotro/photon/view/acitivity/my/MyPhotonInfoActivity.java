/*
 * Shows the user's photon history in a list. The history is fetched from the server on every
 * onResume, and the response, delivered on the main thread, replaces the list adapter only when it
 * holds at least one entry. Users in the VISITER login state trigger no request, so their list
 * stays as it was.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.os.Bundle;
import android.widget.ListView;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.PhotonDetailBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.adapter.PhotonHistoryListAdapter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 光子详情
 */
public class MyPhotonInfoActivity extends BaseActivity {

    private ListView mHistoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_myphoton_info);
        // Looked up here so that getDataFromServer, which onResume calls after onCreate, finds the
        // list ready.
        mHistoryList = (ListView) findViewById(R.id.lv_myphoton_history);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataFromServer();
    }

    private void getDataFromServer() {
        // The request needs the logged-in user's id, which is read only past this check.
        if (LoginAction.getInstance().getState() != LoginAction.State.VISITER) {
            String uid = LoginAction.getInstance().getUser().get_id();
            Services.UserService userService = PhotonApplication.getRetrofit().create(Services.UserService.class);
            Subscription subscribe =
                    userService.getPhotonDetails(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<PhotonDetailBean>() {
                        @Override
                        public void onNext(PhotonDetailBean photonDetailBean) {
                            super.onNext(photonDetailBean);
                            // A null bean, a null result or an empty result leaves the current
                            // adapter in place, so a list shown earlier stays visible.
                            if(photonDetailBean != null && photonDetailBean.getResult() != null && photonDetailBean.getResult().size() > 0) {
                                mHistoryList.setAdapter(new PhotonHistoryListAdapter(MyPhotonInfoActivity.this,photonDetailBean.getResult()));
                            }
                        }
                    });
            // Kept in mSubscription, inherited from BaseActivity, like the other requests on these
            // screens.
            mSubscription.add(subscribe);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }

}
