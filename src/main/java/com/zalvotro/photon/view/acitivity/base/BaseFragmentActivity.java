package com.zalvotro.photon.view.acitivity.base;

import android.support.v4.app.FragmentActivity;

import rx.subscriptions.CompositeSubscription;

/**
 * Common root of BaseActivity and BaseLoadingActivity. Screens add their requests to
 * mSubscription; all of them are cancelled when the screen is destroyed.
 */
public class BaseFragmentActivity extends FragmentActivity {
    protected CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
