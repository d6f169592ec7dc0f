/*
 * Binds the six views of a tree row to the MyHolder fields of ModuleErrorBookFragment by resource
 * id, and unbind clears them again. findRequiredView fails for any missing id, and the quoted
 * field name goes into its message. castView checks the type for the ImageView and TextView
 * fields, while the three line views are kept as plain View.
 */
package com.zalvotro.photon.fragment.errorbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class ModuleErrorBookFragment$MyHolder$$ViewBinder<T extends ModuleErrorBookFragment.MyHolder>
  implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tree_image, "field 'mTreeImage'");
    target.mTreeImage = (ImageView) finder.castView(view, R.id.tree_image, "field 'mTreeImage'");
    view = finder.findRequiredView(source, R.id.bot_line, "field 'mBotLine'");
    target.mBotLine = view;
    view = finder.findRequiredView(source, R.id.tree_divide_line, "field 'mDivideLine'");
    target.mDivideLine = view;
    view = finder.findRequiredView(source, R.id.tv_tree_error_count, "field 'mCount'");
    target.mCount = (TextView) finder.castView(view, R.id.tv_tree_error_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tree_node_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.tree_node_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
  }

  @Override
  public void unbind(T target) {
    // Setting each bound field to null means the holder no longer refers to the row views.
    target.mTreeImage = null;
    target.mBotLine = null;
    target.mDivideLine = null;
    target.mCount = null;
    target.name = null;
    target.topLine = null;
  }
}
