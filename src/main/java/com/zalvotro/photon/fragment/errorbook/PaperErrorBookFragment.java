/*
 * Lists the tests that have error items, from the report request for the logged-in user with the
 * END_ANALYSIS status value. refreshData keeps only reports with a non-empty error item id list.
 * refreshView then either hands them to the adapter or shows the no-data layout. Tapping a row
 * opens ErrorBookContentActivity with that report's paper name and id.
 */
package com.zalvotro.photon.fragment.errorbook;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.adapter.ReportAndTestListAdapter;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.ReportsAndTestsBean;
import com.zalvotro.photon.fragment.base.LazyLoadingFragment;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.enmus.GETTYPE;
import com.zalvotro.photon.http.enmus.TESTSTATUS;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 按试卷分类的错题本
 */
@DebugLog
public class PaperErrorBookFragment extends LazyLoadingFragment<ReportsAndTestsBean> {
  /**
   * Filtered reports; row positions in the list index into this list, which is why the adapter is
   * always updated from it.
   */
  protected ArrayList<ReportsAndTestsBean.Report> mReports;
  protected View mView;
  protected ReportAndTestListAdapter mAdapter;

  @Bind(R.id.listview)
  protected ListView mList;

  @Bind(R.id.tv_without_itemlog)
  protected RelativeLayout mRLNoData;


  public PaperErrorBookFragment() {

  }

  @Override
  protected View initView(LayoutInflater inflater) {
    mView = inflater.inflate(R.layout.layout_page_list, null);
    ButterKnife.bind(this, mView);
    TextView desc = (TextView) mView.findViewById(R.id.without_data_desc);
    desc.setText(getString(R.string.without_errorbook));
    // On the first view creation mReports is still null here; refreshView supplies the rows once a
    // load succeeds.
    mAdapter = new ReportAndTestListAdapter(getActivity(), mReports, GETTYPE.ERRORBOOKS);
    mList.setAdapter(mAdapter);
    mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ErrorBookContentActivity.class);
        intent.putExtra("name", mReports.get(position).getPaper_name());
        intent.putExtra("test_id", mReports.get(position).get_id());
        getActivity().startActivity(intent);
      }
    });
    return mView;
  }

  @Override
  protected void refreshView() {
    if (mReports != null && mReports.size() > 0) {
      mRLNoData.setVisibility(View.INVISIBLE);
      mAdapter.updateDataSet(mReports);
    } else {
      mRLNoData.setVisibility(View.VISIBLE);
      // The adapter drops rows from an earlier load, so no stale row indexes mReports.
      mAdapter.updateDataSet(mReports);
    }
  }

  @Override
  protected void refreshData(ReportsAndTestsBean reportsAndTestsBean) {
    // For example, reports with 2, 0 and null error ids keep only the first.
    mReports = filterNoErrorReport(reportsAndTestsBean.getResults());
  }

  @Override
  protected boolean isDataInitialized() {
    // An empty filtered list counts as not loaded, so the next load still uses InitSubscriber and
    // shows the error page on failure.
    return mReports != null && !mReports.isEmpty();
  }

  @Override
  protected Observable<ReportsAndTestsBean> getNetworkObservable() {
    return PhotonApplication.getRetrofit().create(Services.ErrorBookService.class).
        getErrorTestList(LoginAction.userId, TESTSTATUS.END_ANALYSIS.value());

  }

  private ArrayList<ReportsAndTestsBean.Report> filterNoErrorReport(
      List<ReportsAndTestsBean.Report> reports) {
    // Builds a new list in the response's order, leaving the response list untouched.
    ArrayList<ReportsAndTestsBean.Report> reportList = new ArrayList<>();
    for (ReportsAndTestsBean.Report report : reports) {
      List<String> itemIds = report.getError_item_log_ids();
      if (itemIds != null && itemIds.size() > 0) {
        reportList.add(report);
      }
    }
    return reportList;
  }

}
