/*
 * Binds a tree row's views by id into the fields of ModuleErrorBookFragment.MyHolder and clears
 * them again on unbind. Each lookup goes through findRequiredView, so a row layout that lacks any
 * of the six ids fails at bind time, and the field-name string says which field was missing.
 */
package com.zalvotro.photon.view.fragment.errorbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ModuleErrorBookFragment$MyHolder$$ViewBinder<T extends com.zalvotro.photon.view.fragment.errorbook.ModuleErrorBookFragment.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields typed as ImageView or TextView go through castView, while plain View fields take the
    // found view as is.
    view = finder.findRequiredView(source, R.id.tree_image, "field 'mTreeImage'");
    target.mTreeImage = finder.castView(view, R.id.tree_image, "field 'mTreeImage'");
    view = finder.findRequiredView(source, R.id.bot_line, "field 'mBotLine'");
    target.mBotLine = view;
    view = finder.findRequiredView(source, R.id.tree_divide_line, "field 'mDivideLine'");
    target.mDivideLine = view;
    view = finder.findRequiredView(source, R.id.tv_tree_error_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_tree_error_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tree_node_name, "field 'name'");
    target.name = finder.castView(view, R.id.tree_node_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
  }

  /**
   * Sets every bound field back to null, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTreeImage = null;
    target.mBotLine = null;
    target.mDivideLine = null;
    target.mCount = null;
    target.name = null;
    target.topLine = null;
  }
}
