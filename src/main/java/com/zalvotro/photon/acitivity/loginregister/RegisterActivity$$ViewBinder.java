/*
 * Butter Knife view binder for RegisterActivity. bind looks up each of the activity's eight
 * annotated views by id in the given source and stores it, cast to the field's type, in the
 * matching protected field. unbind sets the same fields back to null. RegisterActivity calls
 * ButterKnife.bind(this) only after setContentView, so the ids resolve against the inflated
 * register layout.
 */
package com.zalvotro.photon.acitivity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails the whole bind instead of leaving a
   * null field. The quoted field name is the text used in that failure message. castView then fits
   * the view to the declared EditText, Button or TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.et_register_number, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'mPhonePassword'");
    target.mPhonePassword = finder.castView(view, R.id.et_register_password, "field 'mPhonePassword'");
    view = finder.findRequiredView(source, R.id.et_register_second_password, "field 'mPhoneRePassword'");
    target.mPhoneRePassword = finder.castView(view, R.id.et_register_second_password, "field 'mPhoneRePassword'");
    view = finder.findRequiredView(source, R.id.et_register_authcode, "field 'mPhoneAuthcode'");
    target.mPhoneAuthcode = finder.castView(view, R.id.et_register_authcode, "field 'mPhoneAuthcode'");
    view = finder.findRequiredView(source, R.id.bt_register_send_authcode, "field 'mSendPhoneAuthcode'");
    target.mSendPhoneAuthcode = finder.castView(view, R.id.bt_register_send_authcode, "field 'mSendPhoneAuthcode'");
    view = finder.findRequiredView(source, R.id.bt_register_submit, "field 'mRegisterSubmit'");
    target.mRegisterSubmit = finder.castView(view, R.id.bt_register_submit, "field 'mRegisterSubmit'");
    view = finder.findRequiredView(source, R.id.tv_register_des, "field 'mHintDes'");
    target.mHintDes = finder.castView(view, R.id.tv_register_des, "field 'mHintDes'");
    view = finder.findRequiredView(source, R.id.tv_register_gologin, "field 'mTvLogin'");
    target.mTvLogin = finder.castView(view, R.id.tv_register_gologin, "field 'mTvLogin'");
  }

  @Override public void unbind(T target) {
    target.mPhoneNumber = null;
    target.mPhonePassword = null;
    target.mPhoneRePassword = null;
    target.mPhoneAuthcode = null;
    target.mSendPhoneAuthcode = null;
    target.mRegisterSubmit = null;
    target.mHintDes = null;
    target.mTvLogin = null;
  }
}
