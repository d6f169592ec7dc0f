/*
 * Activity-scoped subcomponent, built from DepositActivityModule through UserComponent.plus, that
 * fills the injectable fields of a DepositActivity.
 */
package com.zalvotro.photon.dagger.component.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.activity.DepositActivityModule;
import com.zalvotro.photon.view.acitivity.my.DepositActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = DepositActivityModule.class)
public interface DepositActivityComponent {
    void inject(DepositActivity depositActivity);
}
