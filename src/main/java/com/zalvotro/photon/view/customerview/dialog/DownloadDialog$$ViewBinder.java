/*
 * Connects DownloadDialog's seven widget fields to the views of an inflated layout and later
 * clears them again. bind looks up each id in source through the finder, casts the view to the
 * field's declared widget type and stores it on the target. unbind sets the same seven fields back
 * to null, so the target no longer holds the views.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class DownloadDialog$$ViewBinder<T extends DownloadDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run one after another in a fixed order. If a required view is missing from source
   * or has the wrong type, binding stops with a message naming the field, and the fields bound
   * before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_download_email, "field 'mEt'");
    target.mEt = (EditText) finder.castView(view, R.id.et_download_email, "field 'mEt'");
    view = (View) finder.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm'");
    target.mBtConfirm = (Button) finder.castView(view, R.id.bt_confirm, "field 'mBtConfirm'");
    view = (View) finder.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel'");
    target.mBtCancel = (Button) finder.castView(view, R.id.bt_cancel, "field 'mBtCancel'");
    view = (View) finder.findRequiredView(source, R.id.iv_download_email_delete, "field 'mIvDeleteEmail'");
    target.mIvDeleteEmail = (ImageView) finder.castView(view, R.id.iv_download_email_delete, "field 'mIvDeleteEmail'");
    view = (View) finder.findRequiredView(source, R.id.tv_download_normal_tip, "field 'mDownloadNormalTip'");
    target.mDownloadNormalTip = (TextView) finder.castView(view, R.id.tv_download_normal_tip, "field 'mDownloadNormalTip'");
    view = (View) finder.findRequiredView(source, R.id.tv_download_error_tip, "field 'mDownloadErrorTip'");
    target.mDownloadErrorTip = (TextView) finder.castView(view, R.id.tv_download_error_tip, "field 'mDownloadErrorTip'");
    view = (View) finder.findRequiredView(source, R.id.tv_download_balance, "field 'mBalance'");
    target.mBalance = (TextView) finder.castView(view, R.id.tv_download_balance, "field 'mBalance'");
  }

  /**
   * Only the fields are cleared; click and text listeners that DownloadDialog attached stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mEt = null;
    target.mBtConfirm = null;
    target.mBtCancel = null;
    target.mIvDeleteEmail = null;
    target.mDownloadNormalTip = null;
    target.mDownloadErrorTip = null;
    target.mBalance = null;
  }
}
