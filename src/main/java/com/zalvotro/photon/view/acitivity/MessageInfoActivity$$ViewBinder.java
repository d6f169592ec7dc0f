/*
 * Binds MessageInfoActivity's web view field to the wv_messageinfo_link view, and unbind clears it
 * again.
 */
package com.zalvotro.photon.view.acitivity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class MessageInfoActivity$$ViewBinder<T extends MessageInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_messageinfo_link, "field 'mWebview'");
    // castView casts to the field's type; a view of the wrong type fails with an error naming
    // mWebview.
    target.mWebview = finder.castView(view, R.id.wv_messageinfo_link, "field 'mWebview'");
  }

  @Override public void unbind(T target) {
    target.mWebview = null;
  }
}
