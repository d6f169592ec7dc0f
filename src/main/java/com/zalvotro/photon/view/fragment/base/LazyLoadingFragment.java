/*
 * Loads a fragment's data through an RxJava Observable supplied by the subclass and drives the
 * loading, error and normal states around that request. initData is called by the base class after
 * the view is made and again on reload. It shows the loading page and subscribes, and results go
 * to refreshData and then refreshView on the main thread.
 */
package com.zalvotro.photon.view.fragment.base;

import com.zalvotro.photon.exception.PhotonCacheException;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.acitivity.ViewState;

import hugo.weaving.DebugLog;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@DebugLog
public abstract class LazyLoadingFragment<T> extends BaseLoadingFragment {

    private Subscriber mSubs;

    @Override
    protected void initData() {
        setState(ViewState.LOADING);
        // A load still in flight is dropped, so only the newest one reaches the views.
        if (mSubs != null) mSubs.unsubscribe();
        mSubs = new InitSubscriber();
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the subscriber can touch views.
        getNetworkObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(new Action1<Notification<? super T>>() {
                    @Override
                    public void call(Notification<? super T> notification) {
                        // Once the fragment has no activity, each notification is turned into an
                        // error, and that error reaches InitSubscriber.onError.
                        if (getActivity() == null) {
                            throw new PhotonCacheException("fragment switched");
                        }
                    }
                })
                .subscribe(mSubs);
    }

    protected abstract boolean isDataInitialized();

    protected abstract Observable<T> getNetworkObservable();

    protected abstract void refreshView();

    protected abstract void refreshData(T data);

    @Override
    public void onDetach() {
        super.onDetach();
        // A load still in flight no longer holds the fragment and its views; the next view's
        // initData loads again.
        if (mSubs != null) mSubs.unsubscribe();
    }

    class InitSubscriber extends BaseSubscriber<T> {

        @DebugLog
        @Override
        public void onNext(T t) {
            super.onNext(t);
            // The data is stored before refreshView reads it, and only then are the overlays
            // hidden.
            refreshData(t);
            refreshView();

            setState(ViewState.NORMAL);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            setState(ViewState.ERROR);
        }
    }
}
