/*
 * Wires the three page-indicator image views of SplashActivity's layout to its fields and clears
 * them again. bind finds each by id, failing with the quoted field name if it is absent, and casts
 * it; unbind sets the three fields back to null.
 */
package com.zalvotro.photon.view.acitivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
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
