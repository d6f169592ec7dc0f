/*
 * Dagger module holding an ExaminationActivity and providing two activity-scoped presenters, each
 * bound to a Retrofit from the enclosing graph. Only the activity presenter receives the held
 * activity.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.base.BaseModule;
import com.zalvotro.photon.presenter.activity.ExaminationActivityPresenter;
import com.zalvotro.photon.presenter.fragments.ExaminationFragmentPresenter;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@ActivityScope
@Module
public class ExaminationActivityModule extends BaseModule {

    ExaminationActivity activity;

    public ExaminationActivityModule(ExaminationActivity activity) {
       this.activity = activity;
    }

    @ActivityScope
    @Provides
    ExaminationActivityPresenter provideExaminationActivityPresenter(Retrofit retrofit) {
        return (ExaminationActivityPresenter) new ExaminationActivityPresenter(activity).bindRetrofit(retrofit);
    }

    @ActivityScope
    @Provides
    ExaminationFragmentPresenter provideExaminationFragmentPresenter(Retrofit retrofit) {
        return (ExaminationFragmentPresenter) new ExaminationFragmentPresenter().bindRetrofit(retrofit);
    }
}
