/*
 * Connects the five widgets of the forgotten-password screen to the target's fields and releases
 * them again. bind looks up each view by resource id in the given source and casts it into the
 * matching field. unbind sets the same five fields back to null. The target's fields must be
 * reachable from this package, so they cannot be private.
 */
package com.zalvotro.photon.view.acitivity.loginregister;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent or the view has the wrong type, the finder
    // reports the error with the quoted field description.
    view = finder.findRequiredView(source, R.id.et_forget_number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.et_forget_number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.et_forget_authcode, "field 'mAuthCode'");
    target.mAuthCode = finder.castView(view, R.id.et_forget_authcode, "field 'mAuthCode'");
    view = finder.findRequiredView(source, R.id.bt_forget_send_authcode, "field 'mSendCode'");
    target.mSendCode = finder.castView(view, R.id.bt_forget_send_authcode, "field 'mSendCode'");
    view = finder.findRequiredView(source, R.id.tv_forget_des, "field 'mWarning'");
    target.mWarning = finder.castView(view, R.id.tv_forget_des, "field 'mWarning'");
    view = finder.findRequiredView(source, R.id.bt_next_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.bt_next_submit, "field 'mSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.mNumber = null;
    target.mAuthCode = null;
    target.mSendCode = null;
    target.mWarning = null;
    target.mSubmit = null;
  }
}
