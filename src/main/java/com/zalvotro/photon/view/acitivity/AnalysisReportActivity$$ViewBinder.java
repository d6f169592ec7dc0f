/*
 * ButterKnife's binder for AnalysisReportActivity. bind looks up each @Bind view by id in the
 * source, casts it where the field is narrower than View, and stores it in the target's field.
 * unbind clears the same four fields. The quoted field names describe which field a failed
 * required-view lookup was for.
 */
package com.zalvotro.photon.view.acitivity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.view.customerview.webview.BaseWebView;

public class AnalysisReportActivity$$ViewBinder<T extends com.zalvotro.photon.view.acitivity.AnalysisReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wv_report_container, "field 'mContainer'");
    target.mContainer = (BaseWebView) finder.castView(view, R.id.wv_report_container, "field 'mContainer'");
    view = (View) finder.findRequiredView(source, R.id.page_loading, "field 'mLoading'");
    target.mLoading = view;
    view = (View) finder.findRequiredView(source, R.id.loading_error, "field 'mLoadingError'");
    target.mLoadingError = view;
    view = (View) finder.findRequiredView(source, R.id.ll_analysis_entry_errorbook, "field 'mEntryErrorBook'");
    target.mEntryErrorBook = view;
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mLoading = null;
    target.mLoadingError = null;
    target.mEntryErrorBook = null;
  }
}
