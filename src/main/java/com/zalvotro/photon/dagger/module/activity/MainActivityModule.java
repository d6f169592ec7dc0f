/*
 * Dagger module for the main screen, holding the MainActivity it was built with. It exposes that
 * activity and one activity-scoped presenter each for the activity, home, search and report views.
 * All presenters except the activity's take a Retrofit, and the search presenter also takes the
 * current User, from the enclosing user and app components.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.base.BaseViewModule;
import com.zalvotro.photon.presenter.PapersPresenter;
import com.zalvotro.photon.presenter.activity.MainActivityPresenter;
import com.zalvotro.photon.presenter.fragments.HomeFragmentPresenter;
import com.zalvotro.photon.presenter.fragments.ReportFragmentPresenter;
import com.zalvotro.photon.view.acitivity.MainActivity;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class MainActivityModule extends BaseViewModule {

    MainActivity activity;

    public MainActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    @ActivityScope
    @Provides
    public MainActivityPresenter provideMainActivitiPresenter() {
        return new MainActivityPresenter(activity);
    }

    @ActivityScope
    @Provides
    public MainActivity provideActivity() {
        return this.activity;
    }

    @ActivityScope
    @Provides
    public HomeFragmentPresenter provideHomeFragmentPresenter(Retrofit retrofit) {
        return (HomeFragmentPresenter) new HomeFragmentPresenter().bindRetrofit(retrofit);
    }

    @ActivityScope
    @Provides
    public PapersPresenter provideSearchFragmentPresenter(Retrofit retrofit, User user) {
        return (PapersPresenter) new PapersPresenter().bindRetrofit(retrofit).bindUser(user);
    }

    @ActivityScope
    @Provides
    public ReportFragmentPresenter provideReportFragmentPresenter(Retrofit retrofit) {
        return (ReportFragmentPresenter) new ReportFragmentPresenter().bindRetrofit(retrofit);
    }

}
