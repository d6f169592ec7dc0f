/*
 * Binds five views of the wiki screen into the activity's fields and clears them again. bind looks
 * each id up in the given source and casts it to the type of the field it fills. unbind sets the
 * same five fields to null so the activity no longer holds the views.
 */
package com.zalvotro.photon.view.acitivity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class WikiActivity$$ViewBinder<T extends WikiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here, and the quoted
   * field name labels that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_wiki_wv_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.fl_wiki_wv_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.iv_wiki_history, "field 'mIvHistory'");
    target.mIvHistory = finder.castView(view, R.id.iv_wiki_history, "field 'mIvHistory'");
    view = finder.findRequiredView(source, R.id.tv_wiki_quit, "field 'mTvQuit'");
    target.mTvQuit = finder.castView(view, R.id.tv_wiki_quit, "field 'mTvQuit'");
    view = finder.findRequiredView(source, R.id.tv_wiki_head, "field 'mTvHead'");
    target.mTvHead = finder.castView(view, R.id.tv_wiki_head, "field 'mTvHead'");
    view = finder.findRequiredView(source, R.id.tv_wiki_topic, "field 'mTvTopic'");
    target.mTvTopic = finder.castView(view, R.id.tv_wiki_topic, "field 'mTvTopic'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mIvHistory = null;
    target.mTvQuit = null;
    target.mTvHead = null;
    target.mTvTopic = null;
  }
}
