/*
 * Connects a HomeFragment to the views of its inflated layout and clears those links afterward.
 * bind looks up each required view by resource id in the source root, casts it into the matching
 * target field, and attaches click listeners that call go_qrcode or onClick on the target. unbind
 * sets the same thirteen fields back to null but leaves the listeners attached to the views.
 * HomeFragment.initView calls ButterKnife.bind(this, mRootView) right after inflating, so bind
 * runs before initData touches any field.
 */
package com.zalvotro.photon.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

// Generated code from Butter Knife. Do not modify!
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only long enough to cast it
    // or attach its listener.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout; the
    // description string names the field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_dashboard_guangzi, "field 'mTvguangzi'");
    // castView infers the field's declared type, so a layout view of a different class fails here,
    // with the same description in the message.
    target.mTvguangzi = finder.castView(view, R.id.tv_dashboard_guangzi, "field 'mTvguangzi'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_lastScore, "field 'mTvlastScore'");
    target.mTvlastScore = finder.castView(view, R.id.tv_dashboard_lastScore, "field 'mTvlastScore'");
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
    view = finder.findRequiredView(source, R.id.iv_dashborad_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_dashborad_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.ll_dashboard_study, "field 'mLLStudy'");
    target.mLLStudy = finder.castView(view, R.id.ll_dashboard_study, "field 'mLLStudy'");
    view = finder.findRequiredView(source, R.id.ll_dashboard_recommand, "field 'mLLRecommand'");
    target.mLLRecommand = finder.castView(view, R.id.ll_dashboard_recommand, "field 'mLLRecommand'");
    // A single lookup serves both the mIvQr field and the go_qrcode listener, which is why this
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_home_qrcode, "field 'mIvQr' and method 'go_qrcode'");
    target.mIvQr = finder.castView(view, R.id.btn_home_qrcode, "field 'mIvQr'");
    // DebouncingOnClickListener ignores a click that follows another debounced click before its
    // reset has been posted and run, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_qrcode();
      }
    });
    // These six row layouts have no field of their own. Only a listener is attached, and each
    // forwards to the same onClick.
    view = finder.findRequiredView(source, R.id.ll_dashboard_recommand_itemlog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onClick can switch on its id to tell the six
        // rows apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_recommand_paper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_recommand_wiki, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_study_itemlog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_study_paper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dashboard_study_wiki, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvguangzi = null;
    target.mTvlastScore = null;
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
    target.mIvQr = null;
  }
}
