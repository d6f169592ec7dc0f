/*
 * Attaches ChangeNameActivity's name field, submit button and warning text to its layout, and
 * routes submit clicks to onSubmit. unbind clears the three fields but leaves the click listener
 * on the button.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

public class ChangeNameActivity$$ViewBinder<T extends ChangeNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_change_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_change_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtSubmit' and method 'onSubmit'");
        target.mBtSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtSubmit'");
        // DebouncingOnClickListener drops further clicks that arrive in the same frame, so a
        // double tap calls onSubmit only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onSubmit();
            }
          });
        view = finder.findRequiredView(source, R.id.tv_warning, "field 'mTvWarning'");
        target.mTvWarning = finder.castView(view, R.id.tv_warning, "field 'mTvWarning'");
    }

    @Override
    public void unbind(T target) {
        target.mEtName = null;
        target.mBtSubmit = null;
        target.mTvWarning = null;
    }
}
