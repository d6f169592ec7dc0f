/*
 * Binds ReportFragment's list and its empty-state layout by id. findRequiredView fails if either
 * id is missing from the source, and unbind sets both fields back to null.
 */
package com.zalvotro.photon.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ReportFragment$$ViewBinder<T extends ReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mList'");
    target.mList = finder.castView(view, R.id.listview, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tv_without_itemlog, "field 'mRLNoData'");
    // castView casts the found view to the field's type, so the view with this id must be a
    // RelativeLayout.
    target.mRLNoData = finder.castView(view, R.id.tv_without_itemlog, "field 'mRLNoData'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.mRLNoData = null;
  }
}
