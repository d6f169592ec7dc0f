/*
 * Connects the six widgets of the login screen to the target's fields. bind finds each required
 * view by resource id in the source and casts it into the matching field. unbind sets the same six
 * fields back to null. Field names are used exactly as written, including mSumbit, so renaming a
 * field in LoginActivity means changing it here too.
 */
package com.zalvotro.photon.view.acitivity.loginregister;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes this lookup fail, naming the quoted field.
    view = finder.findRequiredView(source, R.id.et_login_number, "field 'mLoginName'");
    target.mLoginName = finder.castView(view, R.id.et_login_number, "field 'mLoginName'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mLoginPassword'");
    target.mLoginPassword = finder.castView(view, R.id.et_login_password, "field 'mLoginPassword'");
    view = finder.findRequiredView(source, R.id.tv_login_forget, "field 'mForget'");
    target.mForget = finder.castView(view, R.id.tv_login_forget, "field 'mForget'");
    view = finder.findRequiredView(source, R.id.bt_login_submit, "field 'mSumbit'");
    target.mSumbit = finder.castView(view, R.id.bt_login_submit, "field 'mSumbit'");
    view = finder.findRequiredView(source, R.id.bt_login_register, "field 'mRegister'");
    target.mRegister = finder.castView(view, R.id.bt_login_register, "field 'mRegister'");
    view = finder.findRequiredView(source, R.id.bt_login_visitor, "field 'mVisitor'");
    target.mVisitor = finder.castView(view, R.id.bt_login_visitor, "field 'mVisitor'");
  }

  @Override
  public void unbind(T target) {
    target.mLoginName = null;
    target.mLoginPassword = null;
    target.mForget = null;
    target.mSumbit = null;
    target.mRegister = null;
    target.mVisitor = null;
  }
}
