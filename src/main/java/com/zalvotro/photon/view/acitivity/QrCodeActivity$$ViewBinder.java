/*
 * Binds QrCodeActivity's scanner, prompt text, scan frame, loading overlay and ad banner, and
 * routes the ad close icon's clicks to closeAd. The close icon is looked up only to attach its
 * listener. It therefore has no field, and unbind clears just the five bound fields.
 */
package com.zalvotro.photon.view.acitivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

public class QrCodeActivity$$ViewBinder<T extends QrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrview_qrcode, "field 'mQrdecoderview'");
    target.mQrdecoderview = finder.castView(view, R.id.qrview_qrcode, "field 'mQrdecoderview'");
    view = finder.findRequiredView(source, R.id.tv_qrcode_prompt, "field 'mTVPrompt'");
    target.mTVPrompt = finder.castView(view, R.id.tv_qrcode_prompt, "field 'mTVPrompt'");
    view = finder.findRequiredView(source, R.id.iv_qrcode_rect, "field 'mIvQrcodeRect'");
    target.mIvQrcodeRect = finder.castView(view, R.id.iv_qrcode_rect, "field 'mIvQrcodeRect'");
    view = finder.findRequiredView(source, R.id.qr_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.qr_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.rl_qrcode_ad, "field 'mAdPrompt'");
    target.mAdPrompt = finder.castView(view, R.id.rl_qrcode_ad, "field 'mAdPrompt'");
    // The icon is still required: a layout without it fails to bind, even though no field keeps
    // it.
    view = finder.findRequiredView(source, R.id.iv_qrcode_ad_close, "method 'closeAd'");
    // Debouncing collapses rapid repeated taps on the close icon into a single closeAd.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeAd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mQrdecoderview = null;
    target.mTVPrompt = null;
    target.mIvQrcodeRect = null;
    target.mLoading = null;
    target.mAdPrompt = null;
  }
}
