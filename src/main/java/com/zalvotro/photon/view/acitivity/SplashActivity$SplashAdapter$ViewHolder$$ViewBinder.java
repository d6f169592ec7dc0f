/*
 * Wires the content image, text image and hand hint of one intro page to a SplashAdapter
 * ViewHolder. bind finds each view by id in the page view passed as source, failing with the
 * quoted field name if it is absent, and casts it to the field's type; unbind sets the three
 * fields back to null.
 */
package com.zalvotro.photon.view.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class SplashActivity$SplashAdapter$ViewHolder$$ViewBinder<T extends SplashActivity.SplashAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash_content, "field 'mIvContent'");
    target.mIvContent = finder.castView(view, R.id.iv_splash_content, "field 'mIvContent'");
    view = finder.findRequiredView(source, R.id.iv_splash_text, "field 'mIvText'");
    target.mIvText = finder.castView(view, R.id.iv_splash_text, "field 'mIvText'");
    view = finder.findRequiredView(source, R.id.ll_splash_hand, "field 'mLLHand'");
    target.mLLHand = finder.castView(view, R.id.ll_splash_hand, "field 'mLLHand'");
  }

  @Override public void unbind(T target) {
    target.mIvContent = null;
    target.mIvText = null;
    target.mLLHand = null;
  }
}
