/*
 * Assigns NotificationPopWindow's single text field from the pop_info view in source, cast to
 * TextView, and sets it back to null in unbind. A missing or mistyped view fails with a message
 * naming the field.
 */
package com.zalvotro.photon.view.customerview.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class NotificationPopWindow$$ViewBinder<T extends NotificationPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pop_info, "field 'mTvInfo'");
    target.mTvInfo = (TextView) finder.castView(view, R.id.pop_info, "field 'mTvInfo'");
  }

  @Override public void unbind(T target) {
    target.mTvInfo = null;
  }
}
