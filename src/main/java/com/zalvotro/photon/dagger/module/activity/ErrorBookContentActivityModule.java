/*
 * Dagger module holding an ErrorBookContentActivity and providing the presenter for it. The
 * presenter is built around that activity and given a Retrofit taken from the enclosing graph.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.base.BaseModule;
import com.zalvotro.photon.presenter.activity.ErrorBookContentActivityPresenter;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@ActivityScope
@Module
public class ErrorBookContentActivityModule extends BaseModule {
    ErrorBookContentActivity activity;
    public ErrorBookContentActivityModule(ErrorBookContentActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityScope
    public ErrorBookContentActivityPresenter providePresenter(Retrofit retrofit) {
        return (ErrorBookContentActivityPresenter) new ErrorBookContentActivityPresenter(activity)
                .bindRetrofit(retrofit);
    }
}
