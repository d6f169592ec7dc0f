/*
 * Dagger module extending BaseModule that keeps the DepositActivity given to its constructor and
 * declares no provider methods of its own.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.dagger.module.base.BaseModule;
import com.zalvotro.photon.view.acitivity.my.DepositActivity;

import dagger.Module;

@Module
public class DepositActivityModule extends BaseModule {
    DepositActivity activity;

    public DepositActivityModule(DepositActivity activity) {
        this.activity = activity;
    }
}
