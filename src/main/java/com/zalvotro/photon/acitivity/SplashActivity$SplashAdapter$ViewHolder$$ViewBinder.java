/*
 * Fills a splash-page ViewHolder from its inflated layout. The content image, the text image and
 * the hand-hint layout are found by id and cast into the holder's fields, and unbind nulls them
 * again. SplashAdapter binds a fresh holder for each page it creates.
 */
package com.zalvotro.photon.acitivity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class SplashActivity$SplashAdapter$ViewHolder$$ViewBinder<T extends com.zalvotro.photon.acitivity.SplashActivity.SplashAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
