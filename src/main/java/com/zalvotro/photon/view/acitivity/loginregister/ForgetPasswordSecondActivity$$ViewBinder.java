/*
 * Connects the four widgets of the new-password screen to the target's fields. bind finds each
 * required view by id in the source and casts it into the field, and unbind nulls the same four
 * fields. A missing or wrongly typed view makes the lookup fail with the quoted field description.
 */
package com.zalvotro.photon.view.acitivity.loginregister;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ForgetPasswordSecondActivity$$ViewBinder<T extends ForgetPasswordSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_forget_password, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.et_forget_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.et_forget_second_password, "field 'mAgainPassword'");
    target.mAgainPassword = finder.castView(view, R.id.et_forget_second_password, "field 'mAgainPassword'");
    view = finder.findRequiredView(source, R.id.tv_forget_second_des, "field 'mWarning'");
    target.mWarning = finder.castView(view, R.id.tv_forget_second_des, "field 'mWarning'");
    view = finder.findRequiredView(source, R.id.bt_forget_second_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.bt_forget_second_submit, "field 'mSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.mNewPassword = null;
    target.mAgainPassword = null;
    target.mWarning = null;
    target.mSubmit = null;
  }
}
