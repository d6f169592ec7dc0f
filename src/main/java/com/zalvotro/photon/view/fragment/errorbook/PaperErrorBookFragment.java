/*
 * Lists the user's tests that still have wrong questions and opens a test's error content page
 * when its row is tapped. The network observable asks for the injected user's tests in the
 * END_ANALYSIS status. refreshData keeps only tests with error item log ids, and refreshView
 * pushes that list into the adapter and shows a no-data layout when the list is empty.
 */
package com.zalvotro.photon.view.fragment.errorbook;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.domain.TestsBean;
import com.zalvotro.photon.domain.TestsBean.TestItem;
import com.zalvotro.photon.presenter.adapter.TestListAdapter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.enmus.TESTSTATUS;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.fragment.base.LazyLoadingFragment;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@DebugLog
public class PaperErrorBookFragment extends LazyLoadingFragment<TestsBean> {
    protected View mView;
    @Bind(R.id.listview)
    protected ListView mList;
    @Bind(R.id.tv_without_itemlog)
    protected RelativeLayout mRLNoData;
    protected TestListAdapter mAdapter;
    protected ArrayList<TestItem> mTestItems;

    @Inject
    User mUser;

    @Override
    protected View initView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.layout_page_list, null);
        // Binding comes first because mList and mRLNoData are used below. Injection must also
        // happen here, before the base class calls initData and getNetworkObservable reads mUser.
        ButterKnife.bind(this, mView);

        FragmentActivity activity = getActivity();
        assert activity instanceof MainActivity;
        ((MainActivity) activity).getComponent().inject(this);

        TextView desc = (TextView) mView.findViewById(R.id.without_data_desc);
        desc.setText(getString(R.string.without_errorbook));

        // The adapter is created with mTestItems, which is still null on the first view, and
        // refreshView later hands it the loaded list.
        mList.setAdapter(mAdapter = new TestListAdapter(getActivity(), mTestItems));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ErrorBookContentActivity.class);
                // position indexes mTestItems directly, which matches the rows once refreshView
                // has passed that same list to the adapter.
                intent.putExtra("paper_name", mTestItems.get(position).getPaper_name());
                intent.putExtra("test_id", mTestItems.get(position).get_id());
                getActivity().startActivity(intent);
            }
        });
        return mView;
    }

    @Override
    protected void refreshView() {
        // A null or empty list shows the no-data view. The adapter always takes the new list, so
        // rows of an earlier load do not stay behind it.
        if (mTestItems == null || mTestItems.size() <= 0) {
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.INVISIBLE);
        }
        mAdapter.updateDataSet(mTestItems);
    }

    @Override
    protected void refreshData(TestsBean testsBean) {
        mTestItems = filterNoErrorReport(testsBean.getResults());
    }

    @Override
    protected boolean isDataInitialized() {
        // A loaded but empty list counts as not initialized.
        return mTestItems != null && !mTestItems.isEmpty();
    }

    @Override
    protected Observable<TestsBean> getNetworkObservable() {
        String uid = mUser.getInfo().get_id();
        return PhotonApplication.getRetrofit().create(Services.ErrorBookService.class).getErrorTestList(uid, TESTSTATUS.END_ANALYSIS.value());
    }

    /**
     * Keeps, in order, the items whose error item log id list is non-null and non-empty. For
     * example, items with null, empty and two ids give a list of one item. The input list itself
     * must be non-null.
     */
    private ArrayList<TestsBean.TestItem> filterNoErrorReport(List<TestItem> items) {
        ArrayList<TestItem> result = new ArrayList<>();
        for (TestItem testItem : items) {
            List<String> stringList = testItem.getError_item_log_ids();
            if (stringList != null && stringList.size() > 0) {
                result.add(testItem);
            }
        }
        return result;
    }
}
