/*
 * ButterKnife binder for AdAlertDialog: it looks up the ad image and title button in the inflated
 * layout and stores them in the dialog's fields. It routes clicks on the title and close buttons
 * to the dialog's methods, and unbind clears the two fields.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

public class AdAlertDialog$$ViewBinder<T extends AdAlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing; the quoted text names the member in that
    // failure message.
    view = finder.findRequiredView(source, R.id.ig_dialog_adimage, "field 'mAdimage'");
    target.mAdimage = finder.castView(view, R.id.ig_dialog_adimage, "field 'mAdimage'");
    view = finder.findRequiredView(source, R.id.bt_dialog_adtitle, "field 'mButtonTitle' and method 'enTryMessageInfo'");
    target.mButtonTitle = finder.castView(view, R.id.bt_dialog_adtitle, "field 'mButtonTitle'");
    // The debouncing listener drops a second click that arrives right after the first, so the
    // title action runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enTryMessageInfo();
      }
    });
    // The close button gets only a listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.bt_dialog_ad_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mAdimage = null;
    target.mButtonTitle = null;
  }
}
