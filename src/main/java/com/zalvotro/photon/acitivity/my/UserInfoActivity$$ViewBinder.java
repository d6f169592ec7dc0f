/*
 * Binds the views of the user info screen to the fields and click handlers of a UserInfoActivity
 * through ButterKnife. bind looks up each view by id in source, casts it into the matching target
 * field and, for tappable views, attaches a DebouncingOnClickListener that calls the target's
 * handler. unbind later nulls those same fields. The description string passed with each lookup
 * names the field or method, so a missing view or a wrong view type fails with a message that
 * names it.
 */
package com.zalvotro.photon.acitivity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single view variable is reused for every lookup, so each setOnClickListener call must come
   * right after its own findRequiredView and before view is reassigned, or the listener would land
   * on the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_gender, "field 'mTvGender'");
    target.mTvGender = finder.castView(view, R.id.tv_user_gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.rl_user_gender, "field 'mRLGender' and method 'onChangeGender'");
    target.mRLGender = finder.castView(view, R.id.rl_user_gender, "field 'mRLGender'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChangeGender();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_wenli, "field 'mTvWenli'");
    target.mTvWenli = finder.castView(view, R.id.tv_user_wenli, "field 'mTvWenli'");
    view = finder.findRequiredView(source, R.id.rl_user_wenli, "field 'mRLWenli' and method 'onChangeWenli'");
    target.mRLWenli = finder.castView(view, R.id.rl_user_wenli, "field 'mRLWenli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChangeWenli();
      }
    });
    // The school text and its surrounding row both call onChangeSchool, so tapping either one
    // opens the same region picker.
    view = finder.findRequiredView(source, R.id.tv_user_school, "field 'mTvSchool' and method 'onChangeSchool'");
    target.mTvSchool = finder.castView(view, R.id.tv_user_school, "field 'mTvSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChangeSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_school, "field 'mRLSchool' and method 'onChangeSchool'");
    target.mRLSchool = finder.castView(view, R.id.ll_user_school, "field 'mRLSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChangeSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvNickName'");
    target.mTvNickName = finder.castView(view, R.id.tv_user_name, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.tv_user_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_user_account, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.rl_user_modify_password, "field 'mRLPassword' and method 'onChangePassword'");
    target.mRLPassword = finder.castView(view, R.id.rl_user_modify_password, "field 'mRLPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChangePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_user_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.btn_user_del, "field 'mBtnDel' and method 'delUser'");
    target.mBtnDel = finder.castView(view, R.id.btn_user_del, "field 'mBtnDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.delUser();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_debug_info, "field 'mDebugInfo'");
    target.mDebugInfo = finder.castView(view, R.id.tv_debug_info, "field 'mDebugInfo'");
    // The change-name row gets only a listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.rl_user_change_name, "method 'changeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeName();
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTvGender = null;
    target.mRLGender = null;
    target.mTvWenli = null;
    target.mRLWenli = null;
    target.mTvSchool = null;
    target.mRLSchool = null;
    target.mTvNickName = null;
    target.mTvAccount = null;
    target.mRLPassword = null;
    target.mIvHead = null;
    target.mBtnDel = null;
    target.mDebugInfo = null;
  }
}
