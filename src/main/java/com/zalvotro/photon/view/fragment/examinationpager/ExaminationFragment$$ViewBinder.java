/*
 * Binds ExaminationFragment's annotated view fields from a source view. For each id it looks up a
 * required view, casts it to the field's type and assigns it. The two answer buttons also get
 * debouncing click listeners that forward to target.onClick. unbind sets the same fields back to
 * null.
 */
package com.zalvotro.photon.view.fragment.examinationpager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

// Generated code from Butter Knife. Do not modify!
public class ExaminationFragment$$ViewBinder<T extends com.zalvotro.photon.view.fragment.examinationpager.ExaminationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not found in the
    // source, so every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_item_paper_name, "field 'paperName'");
    target.paperName = finder.castView(view, R.id.tv_item_paper_name, "field 'paperName'");
    view = finder.findRequiredView(source, R.id.tv_item_index, "field 'mItemIndex'");
    target.mItemIndex = finder.castView(view, R.id.tv_item_index, "field 'mItemIndex'");
    view = finder.findRequiredView(source, R.id.tv_item_total, "field 'mItemCount'");
    target.mItemCount = finder.castView(view, R.id.tv_item_total, "field 'mItemCount'");
    view = finder.findRequiredView(source, R.id.vp_item_content, "field 'mContentViewPager'");
    target.mContentViewPager = finder.castView(view, R.id.vp_item_content, "field 'mContentViewPager'");
    // Both buttons forward to the same onClick, which tells them apart by view id; the debouncing
    // listener drops rapid repeated clicks.
    view = finder.findRequiredView(source, R.id.bt_item_false, "field 'mFalseButton' and method 'onClick'");
    target.mFalseButton = finder.castView(view, R.id.bt_item_false, "field 'mFalseButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_item_true, "field 'mTrueButton' and method 'onClick'");
    target.mTrueButton = finder.castView(view, R.id.bt_item_true, "field 'mTrueButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_rightandfalse_button, "field 'mRightAndFalseView'");
    target.mRightAndFalseView = finder.castView(view, R.id.ll_rightandfalse_button, "field 'mRightAndFalseView'");
  }

  /**
   * Nulls exactly the seven fields bound above; the click listeners set on the two buttons are
   * left in place.
   */
  @Override public void unbind(T target) {
    target.paperName = null;
    target.mItemIndex = null;
    target.mItemCount = null;
    target.mContentViewPager = null;
    target.mFalseButton = null;
    target.mTrueButton = null;
    target.mRightAndFalseView = null;
  }
}
