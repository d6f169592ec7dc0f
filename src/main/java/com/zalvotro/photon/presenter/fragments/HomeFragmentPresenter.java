/*
 * Loads the user's dashboard and keeps the latest result in mDash. The view can then be redrawn at
 * once from it on the next init, and other code can read it through getDashboardInfo.
 */
package com.zalvotro.photon.presenter.fragments;

import com.zalvotro.photon.model.DashboardBean;
import com.zalvotro.photon.presenter.BasePresenter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.fragment.HomeFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * home界面p层
 */

public class HomeFragmentPresenter extends BasePresenter<HomeFragment> {

    private DashboardBean mDash;

    public void init(String uid) {
        checkBind(mRetrofit);
        // On the first call mDash is still null, so the view is given null before the request
        // returns.
        mT.refreshView(mDash);//先显示已缓存的数据
        Subscription subscription = mRetrofit.create(Services.UserService.class).getDashboard(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<DashboardBean>() {
                    @Override
                    public void onNext(DashboardBean dashboardBean) {
                        super.onNext(dashboardBean);
                        mT.refreshView(dashboardBean);
                        // The dashboard is cached only after a successful response, and release
                        // clears it.
                        mDash = dashboardBean;
                    }
                });
        mSubscription.add(subscription);
    }

    public DashboardBean getDashboardInfo() {
        return mDash;
    }

    @Override
    public void release() {
        mDash = null;
    }
}
