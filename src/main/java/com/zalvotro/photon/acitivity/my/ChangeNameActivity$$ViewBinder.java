/*
 * Binds ChangeNameActivity's name field, submit button and warning text by id, and puts a click
 * listener on the submit button that calls the activity's onSubmit. unbind clears the three fields
 * but leaves the listener attached to the view.
 */
package com.zalvotro.photon.acitivity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

public class ChangeNameActivity$$ViewBinder<T extends com.zalvotro.photon.acitivity.my.ChangeNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_change_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_change_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtSubmit' and method 'onSubmit'");
    target.mBtSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtSubmit'");
    // DebouncingOnClickListener ignores further clicks until its re-enable post has run, so a
    // burst of taps calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_warning, "field 'mTvWarning'");
    target.mTvWarning = finder.castView(view, R.id.tv_warning, "field 'mTvWarning'");
  }

  @Override public void unbind(T target) {
    target.mEtName = null;
    target.mBtSubmit = null;
    target.mTvWarning = null;
  }
}
