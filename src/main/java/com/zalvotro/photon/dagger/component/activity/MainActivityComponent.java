/*
 * Activity-scoped subcomponent built from MainActivityModule that injects MainActivity and the
 * five fragments it hosts. Scoped presenters and the MainActivity binding are created once per
 * component instance. The activity and every fragment injected through the same instance therefore
 * share them.
 */
package com.zalvotro.photon.dagger.component.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.activity.MainActivityModule;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.fragment.HomeFragment;
import com.zalvotro.photon.view.fragment.ReportFragment;
import com.zalvotro.photon.view.fragment.SearchFragment;
import com.zalvotro.photon.view.fragment.errorbook.ModuleErrorBookFragment;
import com.zalvotro.photon.view.fragment.errorbook.PaperErrorBookFragment;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = MainActivityModule.class)
public interface MainActivityComponent {
    void inject(MainActivity mainActivity);

    /**
     * The fragment targets can receive the hosting MainActivity itself, through
     * MainActivityModule's provideActivity binding.
     */
    void inject(HomeFragment homeFragment);

    void inject(ReportFragment reportFragment);

    void inject(SearchFragment searchFragment);

    void inject(ModuleErrorBookFragment moduleErrorBookFragment);

    void inject(PaperErrorBookFragment paperErrorBookFragment);
}
