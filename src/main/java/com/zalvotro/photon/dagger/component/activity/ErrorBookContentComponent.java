/*
 * Activity-scoped subcomponent that injects an ErrorBookContentActivity, including the presenter
 * that ErrorBookContentActivityModule creates once per component instance.
 */
package com.zalvotro.photon.dagger.component.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.activity.ErrorBookContentActivityModule;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = ErrorBookContentActivityModule.class)
public interface ErrorBookContentComponent {
    void inject(ErrorBookContentActivity errorBookContentActivity);
}
