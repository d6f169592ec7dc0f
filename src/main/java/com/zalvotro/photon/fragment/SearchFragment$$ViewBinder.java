/*
 * Connects SearchFragment's index bar, pinned-section list and refresh layout to their views by
 * id, and makes the search icon call goSearch. Every lookup is required, so each id must be in the
 * source view. unbind nulls the three fields and leaves the click listener in place.
 */
package com.zalvotro.photon.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;
import com.zalvotro.photon.view.PinnedSectionListView;
import com.zalvotro.photon.view.QuickIndexBar;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quick_index_bar, "field 'mQuickIndex'");
    // castView casts each found view to the field's type, so a view of another type under this id
    // fails binding.
    target.mQuickIndex = finder.<QuickIndexBar>castView(view, R.id.quick_index_bar, "field 'mQuickIndex'");
    view = finder.findRequiredView(source, R.id.psl_searchfragment_list, "field 'mListPapers'");
    target.mListPapers = finder.<PinnedSectionListView>castView(view, R.id.psl_searchfragment_list, "field 'mListPapers'");
    view = finder.findRequiredView(source, R.id.srl_searchf, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.srl_searchf, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_searchfragemnt_search, "method 'goSearch'");
    // The debouncing listener drops rapid repeat taps on the search icon.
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
