/*
 * Activity-scoped subcomponent built from ExaminationActivityModule that injects both the activity
 * and its ExaminationFragment. Because both presenters are activity-scoped, every fragment
 * injected by one instance receives the same fragment presenter.
 */
package com.zalvotro.photon.dagger.component.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.activity.ExaminationActivityModule;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.fragment.examinationpager.ExaminationFragment;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = ExaminationActivityModule.class)
public interface ExaminationActivityComponent {

    void inject(ExaminationActivity examinationActivity);

    void inject(ExaminationFragment examinationFragment);
}
