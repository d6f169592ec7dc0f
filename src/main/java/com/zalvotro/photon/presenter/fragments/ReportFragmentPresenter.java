package com.zalvotro.photon.presenter.fragments;

import com.zalvotro.photon.domain.ReportsBean;
import com.zalvotro.photon.presenter.BasePresenter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.fragment.ReportFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报告fragmentP
 */

public class ReportFragmentPresenter extends BasePresenter<ReportFragment> {

    public void fetchReports(String uid) {
        checkBind(mRetrofit, mT);
        Subscription s = mRetrofit.create(Services.ReportService.class)
                .getReportList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ReportsBean>() {
                    @Override
                    public void onNext(ReportsBean reportsBean) {
                        super.onNext(reportsBean);
                        // The results list is passed through as received.
                        mT.refreshView(reportsBean.getResults());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view gets null, so refreshView must handle a null list as
                        // well as an empty one.
                        mT.refreshView(null);
                    }
                });
        // Tracked so release() cancels a request still in flight.
        mSubscription.add(s);
    }

    /**
     * Cancels a request still in flight and drops the view. The presenter lives as long as
     * MainActivity and serves the next ReportFragment view, so its requests still run after this.
     */
    @Override
    public void release() {
        mT = null;
        mSubscription.clear();
    }
}
