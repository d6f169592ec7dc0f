/*
 * Shows the signed-in user's total photon count and photon history, loaded by two independent
 * requests started in onCreate, and opens DepositActivity from the deposit button. In visitor mode
 * nothing is requested. Forward and back navigation use mirrored slide animations.
 */
package com.zalvotro.photon.acitivity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.adapter.PhotonHistoryListAdapter;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.PhotonDetailBean;
import com.zalvotro.photon.domain.UserCounterBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.ScreenUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPhotonInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTotalPhotonCount;
    private ListView mHistoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_myphoton_info);

        findViewById(R.id.bt_myphoton_deposit).setOnClickListener(this);
        mTotalPhotonCount = (TextView) findViewById(R.id.tv_myphoton_total);

        mHistoryList = (ListView) findViewById(R.id.lv_myphoton_history);
        getDataFromServer();
    }

    private void getDataFromServer() {
        // Visitors return before the user is read, so neither request runs and both views keep
        // their layout contents.
        if (LoginAction.getInstance().getState() == LoginAction.State.VISITER) {//游客模式
            return;
        }
        String uid = LoginAction.getInstance().getUser().get_id();
        Services.UserService userService = PhotonApplication.getRetrofit().create(Services.UserService.class);
        // The two requests are separate subscriptions; either may finish first, and an error in
        // one does not stop the other.
        userService.getPhotonDetails(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PhotonDetailBean>() {
                    @Override
                    public void onNext(PhotonDetailBean photonDetailBean) {
                        super.onNext(photonDetailBean);
                        // A null bean, a null result or an empty list leaves the list without an
                        // adapter.
                        if (photonDetailBean != null && photonDetailBean.getResult() != null && photonDetailBean.getResult().size() > 0) {
                            mHistoryList.setAdapter(new PhotonHistoryListAdapter(MyPhotonInfoActivity.this, photonDetailBean.getResult()));
                            ViewGroup.LayoutParams layoutParams = mHistoryList.getLayoutParams();
                            // Height is the entry count times 80 density-scaled pixels, cast to
                            // int before multiplying: with 3 entries at density 2.0, 3 * 160 gives
                            // 480 pixels, so the list is tall enough for every entry at that row
                            // size.
                            layoutParams.height = photonDetailBean.getResult().size() * (int) (80 * ScreenUtils.getScreenDensity(PhotonApplication.getContext()));
                            mHistoryList.setLayoutParams(layoutParams);
                        }
                    }
                });
        userService.getUserCounter(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserCounterBean>() {
                    @Override
                    public void onNext(UserCounterBean userCounterBean) {
                        super.onNext(userCounterBean);
                        mTotalPhotonCount.setText(String.valueOf(userCounterBean.getPhoton()));
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_myphoton_deposit:
                startActivity(new Intent(this, DepositActivity.class));
                // The rightin/leftout pair used here is mirrored by leftin/rightout when going
                // back.
                overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the animation applies to the closing transition of
        // this screen.
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }
}
