/*
 * Binds SplashActivity's three page-indicator ImageViews. bind finds each required view by id in
 * the source and casts it into the matching field, and unbind sets those fields back to null.
 */
package com.zalvotro.photon.acitivity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class SplashActivity$$ViewBinder<T extends com.zalvotro.photon.acitivity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes into the library's error when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.iv_splash_ind1, "field 'mIvInd1'");
    target.mIvInd1 = finder.castView(view, R.id.iv_splash_ind1, "field 'mIvInd1'");
    view = finder.findRequiredView(source, R.id.iv_splash_ind2, "field 'mIvInd2'");
    target.mIvInd2 = finder.castView(view, R.id.iv_splash_ind2, "field 'mIvInd2'");
    view = finder.findRequiredView(source, R.id.iv_splash_ind3, "field 'mIvInd3'");
    target.mIvInd3 = finder.castView(view, R.id.iv_splash_ind3, "field 'mIvInd3'");
  }

  @Override public void unbind(T target) {
    target.mIvInd1 = null;
    target.mIvInd2 = null;
    target.mIvInd3 = null;
  }
}
