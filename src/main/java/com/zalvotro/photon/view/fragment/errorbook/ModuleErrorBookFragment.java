/*
 * Shows a user's error book as an expandable tree of directories, each labelled with how many
 * wrong questions it holds. The network observable fetches the tree for the injected user's id,
 * and refreshData stores it. refreshView totals the counts with fillingNode, mirrors the
 * directories into TreeNode objects with getTreeView and hands them to an AndroidTreeView. Each
 * node renders through MyHolder, which draws the icons and connecting lines and opens the content
 * page when a leaf is clicked.
 */
package com.zalvotro.photon.view.fragment.errorbook;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.model.ErrorBookTreeBean;
import com.zalvotro.photon.model.ErrorBookTreeBean.NodeInfo;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.ViewState;
import com.zalvotro.photon.view.fragment.base.LazyLoadingFragment;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import hugo.weaving.DebugLog;

import javax.inject.Inject;

import rx.Observable;

@DebugLog
public class ModuleErrorBookFragment extends LazyLoadingFragment<ErrorBookTreeBean> {

    private View mModule;
    @Inject
    User mUser;
    private FrameLayout mContainer;
    /**
     * Kept so that MyHolder can inflate tree rows.
     */
    private LayoutInflater mInflater;
    private ErrorBookTreeBean mTreeBean;
    private RelativeLayout mWithoutData;

    @Override
    protected View initView(LayoutInflater inflater) {
        FragmentActivity activity = getActivity();
        // Injection happens here because the base class calls initView before initData, so mUser
        // is set before getNetworkObservable reads it. The host activity must be a MainActivity.
        assert activity instanceof MainActivity;
        ((MainActivity) activity).getComponent().inject(this);
        // The base class looks up state_pager_container inside this layout and fails if it is
        // absent.
        mModule = inflater.inflate(R.layout.layout_module_treeview, null);
        mContainer = (FrameLayout) mModule.findViewById(R.id.ll_module_treeview);
        mWithoutData = (RelativeLayout) mModule.findViewById(R.id.tv_tree_withoutdata);
        mInflater = inflater;
        return mModule;
    }


    @Override
    protected void refreshView() {
        NodeInfo dir_root = mTreeBean.getDir_root();
        // With no sub directories, only the no-data view is shown and a tree of an earlier load is
        // cleared.
        if (dir_root.getSub_kt_dirs() == null || dir_root.getSub_kt_dirs().size() == 0) {
            mWithoutData.setVisibility(View.VISIBLE);
            mContainer.removeAllViews();
        } else {
            mWithoutData.setVisibility(View.INVISIBLE);
            TreeNode root = TreeNode.root();
            // Counts are filled in before any rows are built, because createNodeView reads each
            // node's error count.
            fillingNode(dir_root);
            getTreeView(dir_root, root);

            AndroidTreeView treeView = new AndroidTreeView(PhotonApplication.getContext(), root);
            treeView.setDefaultAnimation(true);
            // Old rows are removed first, so a reload replaces the tree instead of adding a second
            // one.
            mContainer.removeAllViews();
            assert mContainer != null;
            assert treeView.getView() != null;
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
        // True once any tree has arrived, even one with no directories.
        return mTreeBean != null;
    }

    @Override
    protected Observable<ErrorBookTreeBean> getNetworkObservable() {
        // Each call builds the Retrofit service and asks for the error tree of the injected user's
        // id.
        String uid = mUser.getInfo().get_id();
        return PhotonApplication.getRetrofit()
                .create(Services.ErrorBookService.class)
                .getErrorTree(uid);
    }


    @DebugLog
    class MyHolder extends TreeNode.BaseNodeViewHolder<NodeInfo> {
        @Bind(R.id.tree_image)
        protected ImageView mTreeImage;
        @Bind(R.id.tv_tree_error_count)
        protected TextView mCount;
        @Bind(R.id.tree_node_name)
        protected TextView name;
        @Bind(R.id.bot_line)
        protected View mBotLine;
        @Bind(R.id.tree_divide_line)
        protected View mDivideLine;
        @Bind(R.id.top_line)
        protected View topLine;

        protected TreeNode mTreeNode;


        public MyHolder(Context context) {
            super(context);
        }


        private View treeItem;

        @Override
        public View createNodeView(final TreeNode treeNode, final NodeInfo nodeInfo) {
            treeItem = mInflater.inflate(R.layout.tree_item, null, false);
            // Binding must happen before anything below touches the @Bind fields.
            ButterKnife.bind(this, treeItem);
            this.mTreeNode = treeNode;
            name.setText(nodeInfo.getKt_name());


            // A leaf gets a square icon. The bottom connector of the last leaf is hidden when its
            // parent is a last child or sits at level 1.
            if (treeNode.isLeaf()) {
                mTreeImage.setImageResource(R.mipmap.big_square);
                if (treeNode.getParent() != null) {
                    if (treeNode.isLastChild()) {
                        if (treeNode.getParent().isLastChild() || treeNode.getParent().getLevel() == 1)
                            mBotLine.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // A level-1 directory shows a large plus, hides both connectors and shows a
                // divider. A deeper directory shows a small plus and hides its bottom connector
                // when it is last among its siblings.
                if (treeNode.getLevel() == 1) {
                    mTreeImage.setImageResource(R.mipmap.big_plus);
                    topLine.setVisibility(View.INVISIBLE);
                    mBotLine.setVisibility(View.INVISIBLE);
                    mDivideLine.setVisibility(View.VISIBLE);
                } else {
                    mTreeImage.setImageResource(R.mipmap.small_plus);
                    if (treeNode.isLastChild())
                        mBotLine.setVisibility(View.INVISIBLE);
                }
            }
            // For example, an error count of 5 is shown as 5道.
            mCount.setText(nodeInfo.getErrorCount() + "道");
            treeNode.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode treeNode, Object o) {
                    // Only a leaf click starts ErrorBookContentActivity, passing the node's kt_id
                    // and name. The activity is started from the parent fragment with request code
                    // 2, so a parent fragment must exist.
                    if (treeNode.isLeaf()) {
                        Intent intent = new Intent(getActivity(), ErrorBookContentActivity.class);
                        intent.putExtra("kt_id", nodeInfo.getKt_id());
                        intent.putExtra("paper_name", nodeInfo.getKt_name());
                        getParentFragment().startActivityForResult(intent, 2);
                    }
                }
            });
            return treeItem;
        }

        @Override
        public void toggle(boolean active) {
            // Leaves are left unchanged. A directory shows a minus icon while open and a plus
            // while closed, and its error count is hidden while it is open.
            if (!mTreeNode.isLeaf()) {
                if (mTreeNode.getLevel() == 1) {
                    mTreeImage.setImageResource(active ? R.mipmap.big_subtract : R.mipmap.big_plus);
                    // A level-1 directory shows its bottom connector only while open, matching
                    // createNodeView, which hides it in the closed state.
                    mBotLine.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
                } else {
                    mTreeImage.setImageResource(active ? R.mipmap.small_subtract : R.mipmap.small_plus);
                    if (mTreeNode.isLastChild())
                        mBotLine.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
                }
                mCount.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
                // Only the child's expanded flag is set here, and its holder's toggle is not
                // called.
                if (mTreeNode.getChildren().size() == 1) {            //如果子节点的数目为1
                    TreeNode mNode = mTreeNode.getChildren().get(0);
                    mNode.setExpanded(true);
                }
            }
        }
    }

    /**
     * Sets every directory's error count from the bottom up. A leaf counts its item log ids, and a
     * directory fills its children first and then sums them. For example, a directory holding
     * leaves with 2 and 3 ids gets 5, and a root holding that directory plus a leaf with 1 id gets
     * 6. Each nested node's sub-directory list is read with size(), so that list must be non-null,
     * and an empty list marks a leaf.
     */
    private void fillingNode(NodeInfo root) {
        int count = 0;
        for (NodeInfo nodeInfo : root.getSub_kt_dirs()) {
            if (nodeInfo.getSub_kt_dirs().size() > 0) {
                fillingNode(nodeInfo);
                count += nodeInfo.getErrorCount();
            } else {
                nodeInfo.setErrorCount(nodeInfo.getItem_log_ids().size());
                count += nodeInfo.getItem_log_ids().size();
            }
        }
        root.setErrorCount(count);
    }

    /**
     * Mirrors the NodeInfo hierarchy into TreeNode children of parent in list order, recursing
     * into non-empty sub-directory lists, and gives every node its own MyHolder.
     */
    private void getTreeView(NodeInfo dir_root, TreeNode parent) {
        for (NodeInfo nodeInfo : dir_root.getSub_kt_dirs()) {
            TreeNode treeNode = new TreeNode(nodeInfo);
            parent.addChild(treeNode);
            if (nodeInfo.getSub_kt_dirs().size() > 0) {
                getTreeView(nodeInfo, treeNode);
            }
            treeNode.setViewHolder(new MyHolder(getActivity()));
        }
    }

    /**
     * Lets other code reload the tree, which passes through the loading state again.
     */
    public void getData() {
       initData();
    }
}
