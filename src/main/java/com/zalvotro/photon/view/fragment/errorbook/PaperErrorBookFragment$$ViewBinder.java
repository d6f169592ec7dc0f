/*
 * Binds PaperErrorBookFragment's list and its no-data layout by id and clears both on unbind.
 * findRequiredView fails on a layout that is missing either id and names the field in its message.
 */
package com.zalvotro.photon.view.fragment.errorbook;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class PaperErrorBookFragment$$ViewBinder<T extends com.zalvotro.photon.view.fragment.errorbook.PaperErrorBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mList'");
    // castView gives each field the ListView or RelativeLayout type it is declared with.
    target.mList = finder.castView(view, R.id.listview, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tv_without_itemlog, "field 'mRLNoData'");
    target.mRLNoData = finder.castView(view, R.id.tv_without_itemlog, "field 'mRLNoData'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.mRLNoData = null;
  }
}
