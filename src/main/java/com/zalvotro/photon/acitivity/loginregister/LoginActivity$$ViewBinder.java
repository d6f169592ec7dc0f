/*
 * Binds LoginActivity's six widget fields from their resource ids when Butter Knife's bind runs,
 * and clears them again on unbind.
 */
package com.zalvotro.photon.acitivity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view, so a layout lacking any of these ids fails here
   * with an error naming the quoted field. castView then converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Nulling the fields drops the activity's references to its views, and they must not be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mLoginName = null;
    target.mLoginPassword = null;
    target.mForget = null;
    target.mSumbit = null;
    target.mRegister = null;
    target.mVisitor = null;
  }
}
