/*
 * Wires the four text views of QrUnSupportActivity's layout to that activity's fields and clears
 * them again. bind finds each view by id in the source, fails with the quoted field name if it is
 * absent, and casts it to the field's type; unbind sets the same four fields back to null so the
 * views are no longer held.
 */
package com.zalvotro.photon.view.acitivity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class QrUnSupportActivity$$ViewBinder<T extends QrUnSupportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_unsupport_content, "field 'mQrContent'");
    target.mQrContent = finder.castView(view, R.id.tv_unsupport_content, "field 'mQrContent'");
    view = finder.findRequiredView(source, R.id.tv_book1, "field 'mBook1'");
    target.mBook1 = finder.castView(view, R.id.tv_book1, "field 'mBook1'");
    view = finder.findRequiredView(source, R.id.tv_book2, "field 'mBook2'");
    target.mBook2 = finder.castView(view, R.id.tv_book2, "field 'mBook2'");
    view = finder.findRequiredView(source, R.id.tv_book3, "field 'mBook3'");
    target.mBook3 = finder.castView(view, R.id.tv_book3, "field 'mBook3'");
  }

  @Override public void unbind(T target) {
    target.mQrContent = null;
    target.mBook1 = null;
    target.mBook2 = null;
    target.mBook3 = null;
  }
}
