/*
 * Activity-scoped subcomponent, built from StarCollectionActivityModule through
 * UserComponent.plus, that fills the injectable fields of a StarCollectionActivity.
 */
package com.zalvotro.photon.dagger.component.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.activity.StarCollectionActivityModule;
import com.zalvotro.photon.view.acitivity.StarCollectionActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = StarCollectionActivityModule.class)
public interface StarCollectionActivityComponent {
    void inject(StarCollectionActivity starCollectionActivity);
}
