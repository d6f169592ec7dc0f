/*
 * Binds ReportFragment's list and its no-data view by id. If either view is absent or of the wrong
 * type, binding fails with the quoted field name. unbind clears both references.
 */
package com.zalvotro.photon.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ReportFragment$$ViewBinder<T extends ReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mList'");
    target.mList = finder.castView(view, R.id.listview, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tv_without_itemlog, "field 'mRLNoData'");
    target.mRLNoData = finder.castView(view, R.id.tv_without_itemlog, "field 'mRLNoData'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.mRLNoData = null;
  }
}
