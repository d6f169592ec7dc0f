/*
 * Connects a HomeFragment to its inflated layout for Butter Knife. bind looks up each view by ID
 * in source, casts it to the field's type and assigns it straight into the target. It then
 * attaches click handlers to six dashboard rows that forward to target.onClick. unbind clears the
 * same seventeen view fields. Because the fields are assigned directly, they must be non-private
 * in HomeFragment and reachable from this package.
 */
package com.zalvotro.photon.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

// Generated code from Butter Knife. Do not modify!
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * HomeFragment passes its root view as source, and the finder searches that view for each ID.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is needed only until the next
    // assignment.
    View view;
    // findRequiredView throws an exception that includes the description when the layout has no
    // such ID. A renamed ID therefore fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_dashboard_averageScore, "field 'mTvaverageScore'");
    // castView casts to the declared type of the field, here TextView. A layout view of an
    // incompatible type fails here with the same description.
    target.mTvaverageScore = finder.castView(view, R.id.tv_dashboard_averageScore, "field 'mTvaverageScore'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_averageScore_changed, "field 'mTvaverageScoreChanged'");
    target.mTvaverageScoreChanged = finder.castView(view, R.id.tv_dashboard_averageScore_changed, "field 'mTvaverageScoreChanged'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_guangzi, "field 'mTvguangzi'");
    target.mTvguangzi = finder.castView(view, R.id.tv_dashboard_guangzi, "field 'mTvguangzi'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_guangzi_changed, "field 'mTvguangziChanged'");
    target.mTvguangziChanged = finder.castView(view, R.id.tv_dashboard_guangzi_changed, "field 'mTvguangziChanged'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_lastScore, "field 'mTvlastScore'");
    target.mTvlastScore = finder.castView(view, R.id.tv_dashboard_lastScore, "field 'mTvlastScore'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_practices, "field 'mTvpractices'");
    target.mTvpractices = finder.castView(view, R.id.tv_dashboard_practices, "field 'mTvpractices'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_practices_changed, "field 'mTvpracticesChanged'");
    target.mTvpracticesChanged = finder.castView(view, R.id.tv_dashboard_practices_changed, "field 'mTvpracticesChanged'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_recommand_itemlog, "field 'mTvrecommand_itemlog'");
    target.mTvrecommand_itemlog = finder.castView(view, R.id.tv_dashboard_recommand_itemlog, "field 'mTvrecommand_itemlog'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_recommand_paper, "field 'mTvrecommand_paper'");
    target.mTvrecommand_paper = finder.castView(view, R.id.tv_dashboard_recommand_paper, "field 'mTvrecommand_paper'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_recommand_wiki, "field 'mTvrecommand_wiki'");
    target.mTvrecommand_wiki = finder.castView(view, R.id.tv_dashboard_recommand_wiki, "field 'mTvrecommand_wiki'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_study_itemlog, "field 'mTvStudy_itemlog'");
    target.mTvStudy_itemlog = finder.castView(view, R.id.tv_dashboard_study_itemlog, "field 'mTvStudy_itemlog'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_study_paper, "field 'mTvStudy_paper'");
    target.mTvStudy_paper = finder.castView(view, R.id.tv_dashboard_study_paper, "field 'mTvStudy_paper'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_study_wiki, "field 'mTvStudy_wiki'");
    target.mTvStudy_wiki = finder.castView(view, R.id.tv_dashboard_study_wiki, "field 'mTvStudy_wiki'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_welcome, "field 'mTvwelcome'");
    target.mTvwelcome = finder.castView(view, R.id.tv_dashboard_welcome, "field 'mTvwelcome'");
    // The misspelled ID must match both the layout and the @Bind annotation in HomeFragment.
    view = finder.findRequiredView(source, R.id.iv_dashborad_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_dashborad_head, "field 'mIvHead'");
    // These two containers are the whole sections that HomeFragment hides or shows as one.
    view = finder.findRequiredView(source, R.id.ll_dashboard_study, "field 'mLLStudy'");
    target.mLLStudy = finder.castView(view, R.id.ll_dashboard_study, "field 'mLLStudy'");
    view = finder.findRequiredView(source, R.id.ll_dashboard_recommand, "field 'mLLRecommand'");
    target.mLLRecommand = finder.castView(view, R.id.ll_dashboard_recommand, "field 'mLLRecommand'");
    // The click targets are the row containers, which are separate from the text views bound
    // above. The description names the method for error messages.
    view = finder.findRequiredView(source, R.id.ll_dashboard_recommand_itemlog, "method 'onClick'");
    // The debouncing listener ignores a click that comes right after an accepted one, so a quick
    // double tap starts the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // All six rows hand the clicked View to the same target.onClick, which tells them apart by
        // ID.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_recommand_paper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_recommand_wiki, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_study_itemlog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_study_paper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // This set of six rows mirrors the ID list in HomeFragment's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.ll_dashboard_study_wiki, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvaverageScore = null;
    target.mTvaverageScoreChanged = null;
    target.mTvguangzi = null;
    target.mTvguangziChanged = null;
    target.mTvlastScore = null;
    target.mTvpractices = null;
    target.mTvpracticesChanged = null;
    target.mTvrecommand_itemlog = null;
    target.mTvrecommand_paper = null;
    target.mTvrecommand_wiki = null;
    target.mTvStudy_itemlog = null;
    target.mTvStudy_paper = null;
    target.mTvStudy_wiki = null;
    target.mTvwelcome = null;
    target.mIvHead = null;
    target.mLLStudy = null;
    target.mLLRecommand = null;
  }
}
