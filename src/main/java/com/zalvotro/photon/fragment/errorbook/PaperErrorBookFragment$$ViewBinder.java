/*
 * Binds the list view and the no-data layout of PaperErrorBookFragment by id and casts each to its
 * field type; findRequiredView fails if either id is missing. unbind clears both fields.
 */
package com.zalvotro.photon.fragment.errorbook;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class PaperErrorBookFragment$$ViewBinder<T extends PaperErrorBookFragment>
  implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.listview, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tv_without_itemlog, "field 'mRLNoData'");
    target.mRLNoData = (RelativeLayout) finder.castView(view, R.id.tv_without_itemlog, "field 'mRLNoData'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
    target.mRLNoData = null;
  }
}
