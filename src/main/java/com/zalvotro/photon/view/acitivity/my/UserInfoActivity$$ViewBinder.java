/*
 * Wires the views of UserInfoActivity's layout into its fields and routes taps on them to its
 * handler methods. bind looks up each required view by id through the Finder, casts it into the
 * matching field, and for clickable views attaches a DebouncingOnClickListener that calls a method
 * on the target. unbind later nulls the fields that bind filled. bind must run before any bound
 * field is read.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method involved, so if a required id is missing
   * from source the Finder's error says which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_gender, "field 'mTvGender'");
    target.mTvGender = finder.castView(view, R.id.tv_user_gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.rl_user_gender, "field 'mRLGender' and method 'onChangeGender'");
    target.mRLGender = finder.castView(view, R.id.rl_user_gender, "field 'mRLGender'");
    // The debouncing listener drops further clicks until the current one has been dispatched, so
    // one quick double tap cannot start two gender pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeGender();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_wenli, "field 'mTvWenli'");
    target.mTvWenli = finder.castView(view, R.id.tv_user_wenli, "field 'mTvWenli'");
    view = finder.findRequiredView(source, R.id.rl_user_wenli, "field 'mRLWenli' and method 'onChangeWenli'");
    target.mRLWenli = finder.castView(view, R.id.rl_user_wenli, "field 'mRLWenli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeWenli();
      }
    });
    // tv_user_school is both a stored field and a click target; together with ll_user_school
    // below, a tap on the text or on its container opens the same onChangeSchool picker.
    view = finder.findRequiredView(source, R.id.tv_user_school, "field 'mTvSchool' and method 'onChangeSchool'");
    target.mTvSchool = finder.castView(view, R.id.tv_user_school, "field 'mTvSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_school, "field 'mRLSchool' and method 'onChangeSchool'");
    target.mRLSchool = finder.castView(view, R.id.ll_user_school, "field 'mRLSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onChangePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_user_head, "field 'mIvHead'");
    // The delete button gets a field and a click handler; delUser sends the delete request each
    // time it fires.
    view = finder.findRequiredView(source, R.id.btn_user_del, "field 'mBtnDel' and method 'delUser'");
    target.mBtnDel = finder.castView(view, R.id.btn_user_del, "field 'mBtnDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delUser();
      }
    });
    // rl_user_change_name only gets a click listener and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_user_change_name, "method 'changeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeName();
      }
    });
  }

  /**
   * Nulls all eleven fields that bind filled; the click listeners set on the views are not removed
   * here.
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
  }
}
