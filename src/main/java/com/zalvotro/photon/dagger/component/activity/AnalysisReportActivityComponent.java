/*
 * Activity-scoped subcomponent, built from AnalysisReportActivityModule through
 * UserComponent.plus, that fills the injectable fields of an AnalysisReportActivity.
 */
package com.zalvotro.photon.dagger.component.activity;

import com.zalvotro.photon.dagger.ActivityScope;
import com.zalvotro.photon.dagger.module.activity.AnalysisReportActivityModule;
import com.zalvotro.photon.view.acitivity.AnalysisReportActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = AnalysisReportActivityModule.class)
public interface AnalysisReportActivityComponent {
    void inject(AnalysisReportActivity analysisReportActivity);
}
