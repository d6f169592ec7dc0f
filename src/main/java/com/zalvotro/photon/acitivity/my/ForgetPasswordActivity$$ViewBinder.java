/*
 * Binds the seven widget fields of ForgetPasswordActivity to their views and releases them again.
 * bind looks up each layout id in the source through the finder with findRequiredView, then
 * castView casts the view to the field's declared type, Button, EditText or TextView. The quoted
 * text names the field in the error raised when a view is absent or of the wrong type. unbind sets
 * the same seven fields back to null, so it pairs with a prior bind on the same target.
 */
package com.zalvotro.photon.acitivity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_forget_number, "field 'mNumber'");
    target.mNumber = (EditText) finder.castView(view, R.id.et_forget_number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.et_forget_password, "field 'mNewPassword'");
    target.mNewPassword = (EditText) finder.castView(view, R.id.et_forget_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.et_forget_second_password, "field 'mAgainPassword'");
    target.mAgainPassword = (EditText) finder.castView(view, R.id.et_forget_second_password, "field 'mAgainPassword'");
    view = finder.findRequiredView(source, R.id.et_forget_authcode, "field 'mAuthCode'");
    target.mAuthCode = (EditText) finder.castView(view, R.id.et_forget_authcode, "field 'mAuthCode'");
    view = finder.findRequiredView(source, R.id.bt_forget_send_authcode, "field 'mSendCode'");
    target.mSendCode = (Button) finder.castView(view, R.id.bt_forget_send_authcode, "field 'mSendCode'");
    view = finder.findRequiredView(source, R.id.tv_forget_des, "field 'mWarning'");
    target.mWarning = (TextView) finder.castView(view, R.id.tv_forget_des, "field 'mWarning'");
    view = finder.findRequiredView(source, R.id.bt_forget_submit, "field 'mSubmit'");
    target.mSubmit = (Button) finder.castView(view, R.id.bt_forget_submit, "field 'mSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the target's references to its views, and the fields must not be
    // used again until bind runs.
    target.mNumber = null;
    target.mNewPassword = null;
    target.mAgainPassword = null;
    target.mAuthCode = null;
    target.mSendCode = null;
    target.mWarning = null;
    target.mSubmit = null;
  }
}
