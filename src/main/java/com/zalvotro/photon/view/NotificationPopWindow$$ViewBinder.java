/*
 * Binds NotificationPopWindow's mTvInfo: bind finds the required view with id pop_info in the
 * source and casts it into the field, and unbind sets it back to null.
 */
package com.zalvotro.photon.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class NotificationPopWindow$$ViewBinder<T extends NotificationPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.pop_info, "field 'mTvInfo'");
  }

  @Override
  public void unbind(T target) {
    target.mTvInfo = null;
  }
}
