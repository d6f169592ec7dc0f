/*
 * Dagger module that only keeps the AnalysisReportActivity passed to its constructor and declares
 * no provider methods.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.view.acitivity.AnalysisReportActivity;

import dagger.Module;

@Module
public class AnalysisReportActivityModule {
    AnalysisReportActivity activity;
    public AnalysisReportActivityModule(AnalysisReportActivity activity) {
        this.activity = activity;
    }
}
