/*
 * Presenter that binds its view at construction; init is an empty hook.
 */
package com.zalvotro.photon.presenter;

public class BaseActivityPresenter<T> extends BasePresenter<T> {

    public BaseActivityPresenter(T t) {
        bind(t);
    }

    public void init() {
    }
}
