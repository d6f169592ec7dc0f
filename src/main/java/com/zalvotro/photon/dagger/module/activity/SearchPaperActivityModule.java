/*
 * Dagger module for the paper search screen that provides one PapersPresenter per
 * SearchPaperActivityComponent. The presenter is bound to a Retrofit and the current User from the
 * enclosing graph.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.presenter.PapersPresenter;
import com.zalvotro.photon.view.acitivity.SearchPaperActivity;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class SearchPaperActivityModule{
     SearchPaperActivity activity;

    public SearchPaperActivityModule(SearchPaperActivity activity) {
        this.activity = activity;
    }

    @ActivityScope
    @Provides
    public PapersPresenter providePapersPresenter(Retrofit retrofit, User user) {
        return (PapersPresenter) new PapersPresenter().bindRetrofit(retrofit).bindUser(user);
    }
}
