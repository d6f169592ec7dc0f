/*
 * Holds what a presenter works with: a bound view, a Retrofit instance and a user, each set
 * through chaining bind methods. One CompositeSubscription collects started requests so that
 * release can cancel them all together. Subclasses call checkBind before they use a bound value.
 */
package com.zalvotro.photon.presenter;

import com.zalvotro.photon.auth.User;

import retrofit2.Retrofit;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T> {
    protected T mT;
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    protected Retrofit mRetrofit;
    protected User mUser;

    public BasePresenter bind(T t) {
        mT = t;
        return this;
    }

    public BasePresenter bindRetrofit(Retrofit rf) {
        mRetrofit = rf;
        return this;
    }

    public BasePresenter bindUser(User user) {
        mUser = user;
        return this;
    }

    protected void checkBind(Object... objs) {
        assert objs.length != 0;
        for (Object obj : objs) {
            if (obj == null)
                throw new MissingBindError(obj);
        }
    }

    public void release() {
        mT = null;
        // In RxJava 1, an unsubscribed CompositeSubscription also unsubscribes anything added to
        // it later, so requests started after release are cancelled at once.
        mSubscription.unsubscribe();
    }
}
