/*
 * Activity-scoped Dagger subcomponent, built from SearchPaperActivityModule through
 * UserComponent.plus, that fills the injectable fields of a SearchPaperActivity.
 */
package com.zalvotro.photon.dagger.component;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.activity.SearchPaperActivityModule;
import com.zalvotro.photon.view.acitivity.SearchPaperActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = SearchPaperActivityModule.class)
public interface SearchPaperActivityComponent {
    void inject(SearchPaperActivity searchPaperActivity);
}
