/*
 * Finds each of six views by resource id in the given source, casts it to its widget type and
 * assigns it to the matching field of the target activity; unbind later clears those same six
 * fields. The quoted field description passed with each id is the text the finder uses in its
 * error if a view is missing or has the wrong type.
 */
package com.zalvotro.photon.view.acitivity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ErrorBookContentActivity$$ViewBinder<T extends ErrorBookContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One temporary reused for every lookup; each lookup is followed at once by the cast into its
    // field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_item_paper_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.tv_item_paper_name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.tv_item_total, "field 'mItemCount'");
    target.mItemCount = (TextView) finder.castView(view, R.id.tv_item_total, "field 'mItemCount'");
    view = (View) finder.findRequiredView(source, R.id.vp_item_content, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_item_content, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.iv_item_star, "field 'mStar'");
    target.mStar = (ImageView) finder.castView(view, R.id.iv_item_star, "field 'mStar'");
    view = (View) finder.findRequiredView(source, R.id.bt_only_star, "field 'mShowStarItem'");
    target.mShowStarItem = (CheckBox) finder.castView(view, R.id.bt_only_star, "field 'mShowStarItem'");
    view = (View) finder.findRequiredView(source, R.id.tv_item_index, "field 'mItemIndex'");
    target.mItemIndex = (TextView) finder.castView(view, R.id.tv_item_index, "field 'mItemIndex'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding on to views after it is unbound; any use
    // of them afterwards will hit null.
    target.mName = null;
    target.mItemCount = null;
    target.mViewPager = null;
    target.mStar = null;
    target.mShowStarItem = null;
    target.mItemIndex = null;
  }
}
