/*
 * Shows the error book as an expandable tree of directories with error counts.
 * getNetworkObservable requests the error tree for the logged-in user id, and refreshData keeps
 * the result. refreshView shows the no-data view when the root has no subdirectories. Otherwise it
 * sums error counts up the tree with fillingNode, mirrors the tree into TreeNode objects with
 * getTreeView and puts a new AndroidTreeView into the container. MyHolder draws each node,
 * choosing icons and connector lines by level and position, and opens ErrorBookContentActivity for
 * a tapped leaf.
 */
package com.zalvotro.photon.fragment.errorbook;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.acitivity.ViewState;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.ErrorBookTreeBean;
import com.zalvotro.photon.fragment.base.LazyLoadingFragment;
import com.zalvotro.photon.http.Services;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import hugo.weaving.DebugLog;

import rx.Observable;

@DebugLog
public class ModuleErrorBookFragment extends LazyLoadingFragment<ErrorBookTreeBean> {

  private View mModule;
  private FrameLayout mContainer;
  private ErrorBookTreeBean mTreeBean;
  private RelativeLayout mWithoutData;
  /**
   * Kept from initView so MyHolder inflates its rows with the same inflater.
   */
  private LayoutInflater mInflater;

  public ModuleErrorBookFragment() {
  }

  @Override
  protected View initView(LayoutInflater inflater) {
    mModule = inflater.inflate(R.layout.layout_module_treeview, null);
    mContainer = (FrameLayout) mModule.findViewById(R.id.ll_module_treeview);
    mWithoutData = (RelativeLayout) mModule.findViewById(R.id.tv_tree_withoutdata);
    mInflater = inflater;
    return mModule;
  }

  @Override
  protected void refreshView() {
    ErrorBookTreeBean.NodeInfo dir_root = mTreeBean.getDir_root();
    // A null and an empty subdirectory list both show the no-data view; the container keeps any
    // tree from an earlier load.
    if (dir_root.getSub_kt_dirs()== null || dir_root.getSub_kt_dirs().size() == 0) {
      mWithoutData.setVisibility(View.VISIBLE);
    }else{
      mWithoutData.setVisibility(View.INVISIBLE);

      TreeNode root = TreeNode.root();
      // Counts are filled before nodes are built, because createNodeView reads getErrorCount when
      // the tree view draws each row.
      fillingNode(dir_root);
      getTreeView(dir_root, root);
      AndroidTreeView treeView = new AndroidTreeView(getActivity(), root);
      treeView.setDefaultAnimation(true);
      // Cleared first so a reload replaces the earlier tree instead of adding a second one.
      mContainer.removeAllViews();
      mContainer.addView(treeView.getView());
      setState(ViewState.NORMAL);
    }

  }

  @Override
  protected void refreshData(ErrorBookTreeBean errorBookTreeBean) {
    mTreeBean = errorBookTreeBean;
  }

  @Override
  protected boolean isDataInitialized() {
    // True after any successful load, even an empty tree, so later loads go through
    // CacheSubscriber.
    return mTreeBean != null;
  }

  @Override
  protected Observable<ErrorBookTreeBean> getNetworkObservable() {
    String uid = LoginAction.userId;
    return PhotonApplication.getRetrofit().create(Services.ErrorBookService.class).
        getErrorTree(uid);
  }

  /**
   * Post-order sum: a leaf's count is the size of its item log id list, and a directory's count is
   * the sum of its children's counts. Example: children A, holding leaves with 2 and 3 ids, and B,
   * a leaf with 4 ids, give A=5, B=4 and root=9. A directory with an empty sub list is counted as
   * a leaf.
   */
  private void fillingNode(ErrorBookTreeBean.NodeInfo root) {
    int errorCount = 0;
    for (ErrorBookTreeBean.NodeInfo dir : root.getSub_kt_dirs()) {
      if (dir.getSub_kt_dirs().size() > 0) {
        fillingNode(dir);
        errorCount += dir.getErrorCount();
      } else {
        dir.setErrorCount(dir.getItem_log_ids().size());
        errorCount += dir.getItem_log_ids().size();
      }
    }
    root.setErrorCount(errorCount);
  }

  /**
   * Builds children depth-first in sub-list order; each TreeNode holds its NodeInfo as value and
   * gets its own MyHolder.
   */
  private void getTreeView(ErrorBookTreeBean.NodeInfo root, TreeNode parent) {
    for (ErrorBookTreeBean.NodeInfo item : root.getSub_kt_dirs()) {
      TreeNode moduleTreenode = new TreeNode(item);
      parent.addChild(moduleTreenode);
      if (item.getSub_kt_dirs().size() > 0) {
        getTreeView(item, moduleTreenode);
      }
      moduleTreenode.setViewHolder(new MyHolder(getActivity()));
    }
  }

  /**
   * Lets outside code rerun the load; once a tree is held, it goes through CacheSubscriber.
   */
  public void getData() {
    initData();
  }

  @DebugLog
  class MyHolder extends TreeNode.BaseNodeViewHolder<ErrorBookTreeBean.NodeInfo> {
    @Bind(R.id.tree_image)
    protected ImageView mTreeImage;
    @Bind(R.id.bot_line)
    protected View mBotLine;
    @Bind(R.id.tree_divide_line)
    protected View mDivideLine;
    @Bind(R.id.tv_tree_error_count)
    protected TextView mCount;
    @Bind(R.id.tree_node_name)
    protected TextView name;
    @Bind(R.id.top_line)
    protected View topLine;
    private View treeItem;
    protected TreeNode mTreeNode;

    public MyHolder(Context context) {
      super(context);
    }

    @Override
    public View createNodeView(final TreeNode node,final  ErrorBookTreeBean.NodeInfo nodeInfo) {
      // Each row is inflated without a parent, and ButterKnife fills the @Bind fields from it, so
      // the holder's fields point at the row it last created.
      treeItem = mInflater.inflate(R.layout.tree_item, null, false);
      ButterKnife.bind(this, treeItem);
      mTreeNode = node;
      name.setText(nodeInfo.getKt_name());
      // Leaves get a square icon. The bottom connector is hidden for a last child whose parent is
      // also a last child or sits at level 1.
      if (node.isLeaf()) {
        mTreeImage.setImageResource(R.mipmap.big_square);
        if (node.getParent() != null) {
          if (node.isLastChild() && (node.getParent().isLastChild() || node.getParent().getLevel() == 1)) {
            mBotLine.setVisibility(View.INVISIBLE);
          }
        }
      } else {
        // Level 1 rows sit directly under the root: both connectors are hidden and the divider is
        // shown. Deeper directories hide the bottom connector only when they are last among their
        // siblings.
        if (node.getLevel() == 1) {
          mTreeImage.setImageResource(R.mipmap.big_plus);
          topLine.setVisibility(View.INVISIBLE);
          mBotLine.setVisibility(View.INVISIBLE);
          mDivideLine.setVisibility(View.VISIBLE);
        } else {
          mTreeImage.setImageResource(R.mipmap.small_plus);
          if (node.isLastChild()) {
            mBotLine.setVisibility(View.INVISIBLE);
          }

        }
      }
      // For example, "5道" for a directory whose leaves hold 2 and 3 ids.
      mCount.setText(nodeInfo.getErrorCount() + "道");
      node.setClickListener(new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
          if (node.isLeaf()) {
            Intent intent = new Intent(getActivity(), ErrorBookContentActivity.class);
            intent.putExtra("kt_id",nodeInfo.getKt_id());
            intent.putExtra("name",nodeInfo.getKt_name());
            // Started from the parent fragment with request code 2, so the result goes to that
            // parent's onActivityResult.
            getParentFragment().startActivityForResult(intent,2);
          }
        }
      });
      return treeItem;
    }

    /**
     * Only directories react. The icon switches between plus and subtract, and the count is hidden
     * while expanded. At level 1, and for a last child deeper down, the bottom connector shows
     * only while expanded. A directory with exactly one child also marks that child as expanded.
     */
    @Override
    public void toggle(boolean active) {
      if (!mTreeNode.isLeaf()) {
        if (mTreeNode.getLevel() == 1) {
          mTreeImage.setImageResource(active ? R.mipmap.big_subtract : R.mipmap.big_plus);
          mBotLine.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        } else {
          mTreeImage.setImageResource(active ? R.mipmap.small_subtract : R.mipmap.small_plus);
          if (mTreeNode.isLastChild()) {
            mBotLine.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
          }
        }
        mCount.setVisibility(active ? View.INVISIBLE : View.VISIBLE);

        if (mTreeNode.getChildren().size() == 1) {
          mTreeNode.getChildren().get(0).setExpanded(true);
        }
      }
    }
  }
}
