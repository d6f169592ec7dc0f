/*
 * Activity-scoped subcomponent, built from RegisterActivityModule through UserComponent.plus, that
 * fills the injectable fields of a RegisterActivity.
 */
package com.zalvotro.photon.dagger.component.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.activity.RegisterActivityModule;
import com.zalvotro.photon.view.acitivity.loginregister.RegisterActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = RegisterActivityModule.class)
public interface RegisterActivityComponent {
    void inject(RegisterActivity registerActivity);
}
