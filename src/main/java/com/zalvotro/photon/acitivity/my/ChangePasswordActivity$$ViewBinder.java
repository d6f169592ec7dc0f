/*
 * Binds ChangePasswordActivity's three password fields and its submit button by id, throwing
 * through findRequiredView if any of them is missing, and nulls them on unbind. No listener is
 * attached here; the activity sets its own click listener after binding.
 */
package com.zalvotro.photon.acitivity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.zalvotro.photon.acitivity.my.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView converts each view to the declared field type, so an id that points at a different
   * widget type fails during binding rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_change_current_password, "field 'mCurrentPassword'");
    target.mCurrentPassword = finder.castView(view, R.id.et_change_current_password, "field 'mCurrentPassword'");
    view = finder.findRequiredView(source, R.id.et_change_newpassword, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.et_change_newpassword, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.et_change_again_password, "field 'mAgainPassword'");
    target.mAgainPassword = finder.castView(view, R.id.et_change_again_password, "field 'mAgainPassword'");
    view = finder.findRequiredView(source, R.id.bt_change_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.bt_change_submit, "field 'mSubmit'");
  }

  @Override public void unbind(T target) {
    target.mCurrentPassword = null;
    target.mNewPassword = null;
    target.mAgainPassword = null;
    target.mSubmit = null;
  }
}
