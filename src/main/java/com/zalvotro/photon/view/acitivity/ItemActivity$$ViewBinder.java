/*
 * Binds ItemActivity's web view, title text and exercise button from the inflated layout into its
 * fields, and routes the button's clicks to doExcecise. bind fills the three fields, and unbind
 * sets the same three back to null.
 */
package com.zalvotro.photon.view.acitivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

public class ItemActivity$$ViewBinder<T extends ItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_item, "field 'mItemContainer'");
    target.mItemContainer = finder.castView(view, R.id.wv_item, "field 'mItemContainer'");
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mPaperName'");
    target.mPaperName = finder.castView(view, R.id.tv_item_name, "field 'mPaperName'");
    // The description names both the field and the click method, so a missing view reports both of
    // its uses.
    view = finder.findRequiredView(source, R.id.bt_target_exercise, "field 'mBtnExercise' and method 'doExcecise'");
    target.mBtnExercise = finder.castView(view, R.id.bt_target_exercise, "field 'mBtnExercise'");
    // ButterKnife's DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap
    // starts the exercise screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doExcecise();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mItemContainer = null;
    target.mPaperName = null;
    target.mBtnExercise = null;
  }
}
