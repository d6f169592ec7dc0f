/*
 * Wires the four views of ChangePasswordActivity's layout into its fields and releases them again.
 * bind looks up each view by id in the source, requiring it to exist, casts it to the field's type
 * and stores it on the target. unbind nulls the same four fields so the activity stops holding the
 * views.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the failure raised when the id is not found in the source, so a
    // missing view names the field it was meant for.
    view = finder.findRequiredView(source, R.id.et_change_current_password, "field 'mCurrentPassword'");
    target.mCurrentPassword = finder.castView(view, R.id.et_change_current_password, "field 'mCurrentPassword'");
    view = finder.findRequiredView(source, R.id.et_change_newpassword, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.et_change_newpassword, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.et_change_again_password, "field 'mAgainPassword'");
    target.mAgainPassword = finder.castView(view, R.id.et_change_again_password, "field 'mAgainPassword'");
    view = finder.findRequiredView(source, R.id.bt_change_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.bt_change_submit, "field 'mSubmit'");
  }

  /**
   * Resets exactly the fields that bind set, and no others.
   */
  @Override public void unbind(T target) {
    target.mCurrentPassword = null;
    target.mNewPassword = null;
    target.mAgainPassword = null;
    target.mSubmit = null;
  }
}
