/*
 * Loads a list of item logs from one of two server endpoints and hands it to the error-book
 * screen. Requests run on the IO scheduler and results arrive on the Android main thread. A
 * knowledge-point id yields its item logs unchanged. A test id yields only the logs whose result
 * is not 1, picked by filterErrorItemLog.
 */
package com.zalvotro.photon.presenter.activity;

import com.zalvotro.photon.model.KTBean;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.model.TestContentBean;
import com.zalvotro.photon.presenter.BaseActivityPresenter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ErrorBookContentActivityPresenter extends BaseActivityPresenter<ErrorBookContentActivity> {
    public ErrorBookContentActivityPresenter(ErrorBookContentActivity errorBookContentActivity) {
        super(errorBookContentActivity);
    }

    @Override
    public void init() {

    }

    public void getItemLogFromKtId(final String userId, final String ktId) {
        checkBind(mRetrofit, mT);
        mRetrofit
                .create(Services.ErrorBookService.class)
                .getLeafTree(userId, ktId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<KTBean>() {
                    @Override
                    public void onNext(final KTBean ktBean) {
                        super.onNext(ktBean);
                        // The item logs go to the view as a raw ArrayList with no filtering,
                        // unlike the test-id path.
                        mT.initItemContent((ArrayList) ktBean.getItem_logs());
                    }
                });
    }

    public void getItemLogFromTestId(String testId) {
        checkBind(mRetrofit, mT);
        mRetrofit
                .create(Services.TestService.class)
                .getTestInfo(testId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<TestContentBean>() {
                    @Override
                    public void onNext(TestContentBean testContentBean) {
                        super.onNext(testContentBean);
                        mT.initItemContent(filterErrorItemLog(testContentBean.getItem_logs()));
                    }

                });
    }

    /**
     * Keeps each log whose result is anything other than 1, in order; for results [1, 0, 2] it
     * returns the 0 and 2 entries. An empty input gives an empty list, and a null input throws
     * NullPointerException in the for-each.
     */
    public ArrayList filterErrorItemLog(List<TestBean.ItemLog> itemLogs) {
        ArrayList<TestBean.ItemLog> errorItemLog = new ArrayList<>();
        for (TestBean.ItemLog itemLog : itemLogs) {
            if (itemLog.getResult() != 1) {
                errorItemLog.add(itemLog);
            }
        }
        return errorItemLog;
    }
}
