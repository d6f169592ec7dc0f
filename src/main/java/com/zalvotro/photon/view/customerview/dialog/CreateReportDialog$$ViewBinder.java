/*
 * ButterKnife binder for CreateReportDialog: it finds the two buttons and three text views in the
 * inflated layout and stores them in the dialog's fields. It attaches no listeners, so the dialog
 * sets its own clicks after binding. unbind sets every one of the five fields back to null.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class CreateReportDialog$$ViewBinder<T extends CreateReportDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing; the quoted text names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.bt_create_report_nagetive, "field 'mNagetive'");
    target.mNagetive = finder.castView(view, R.id.bt_create_report_nagetive, "field 'mNagetive'");
    view = finder.findRequiredView(source, R.id.bt_create_report_positive, "field 'mPositive'");
    target.mPositive = finder.castView(view, R.id.bt_create_report_positive, "field 'mPositive'");
    view = finder.findRequiredView(source, R.id.tv_create_report_msg, "field 'mReportMsg'");
    target.mReportMsg = finder.castView(view, R.id.tv_create_report_msg, "field 'mReportMsg'");
    view = finder.findRequiredView(source, R.id.tv_create_report_balance, "field 'mBalannce'");
    target.mBalannce = finder.castView(view, R.id.tv_create_report_balance, "field 'mBalannce'");
    view = finder.findRequiredView(source, R.id.tv_create_report_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_create_report_hint, "field 'mTvHint'");
  }

  @Override public void unbind(T target) {
    target.mNagetive = null;
    target.mPositive = null;
    target.mReportMsg = null;
    target.mBalannce = null;
    target.mTvHint = null;
  }
}
