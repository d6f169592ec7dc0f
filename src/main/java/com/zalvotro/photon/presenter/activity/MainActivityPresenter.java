/*
 * Presenter for MainActivity that passes the activity to the base presenter and does nothing in
 * init.
 */
package com.zalvotro.photon.presenter.activity;

import com.zalvotro.photon.presenter.BaseActivityPresenter;
import com.zalvotro.photon.view.acitivity.MainActivity;

public class MainActivityPresenter extends BaseActivityPresenter<MainActivity> {

    public MainActivityPresenter(final MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public void init() {

    }
}
