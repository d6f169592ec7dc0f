/*
 * Binds SearchFragment's quick index bar, pinned paper list and refresh layout by id, and attaches
 * a click listener on the search icon that calls goSearch. A missing id or wrong view type fails
 * with the quoted field or method name. unbind clears the three field references but leaves the
 * search icon's listener in place.
 */
package com.zalvotro.photon.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;
import com.zalvotro.photon.view.customerview.PinnedSectionListView;
import com.zalvotro.photon.view.customerview.QuickIndexBar;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quick_index_bar, "field 'mQuickIndex'");
    target.mQuickIndex = finder.castView(view, R.id.quick_index_bar, "field 'mQuickIndex'");
    view = finder.findRequiredView(source, R.id.psl_searchfragment_list, "field 'mListPapers'");
    target.mListPapers = finder.castView(view, R.id.psl_searchfragment_list, "field 'mListPapers'");
    view = finder.findRequiredView(source, R.id.srl_searchf, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.srl_searchf, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_searchfragemnt_search, "method 'goSearch'");
    // Debounced, so a burst of taps on the search icon starts the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goSearch();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mQuickIndex = null;
    target.mListPapers = null;
    target.mRefreshLayout = null;
  }
}
