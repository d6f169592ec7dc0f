/*
 * Lists the user's reports and opens an analysis screen for the one tapped. getNetworkObservable
 * asks the report service for the list of LoginAction.userId. refreshData keeps the results, and
 * refreshView shows them in the list or, when there are none, shows the empty-state layout.
 * isDataInitialized is true only once a non-empty list has been stored.
 */
package com.zalvotro.photon.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.AnalysisReportActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.adapter.ReportAndTestListAdapter;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.ReportsAndTestsBean;
import com.zalvotro.photon.fragment.base.LazyLoadingFragment;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.enmus.GETTYPE;

import java.util.List;

import rx.Observable;

public class ReportFragment extends LazyLoadingFragment<ReportsAndTestsBean>
{
	
	@Bind(R.id.listview)
	protected ListView mList;

	List<ReportsAndTestsBean.Report> mReport;
	private View mView;

	@Bind(R.id.tv_without_itemlog)
	protected RelativeLayout mRLNoData;

	@Override
	protected View initView(LayoutInflater pInflater)
	{
		mView = pInflater.inflate(R.layout.layout_information, null);
		ButterKnife.bind(this, mView);
		return mView;
	}
	
	@Override
	protected void refreshView()
	{
		// Skips all view work when the fragment is not attached to an activity, since the adapter
		// is built with getActivity().
		if(getActivity() != null)
		{
			if (mReport != null && !mReport.isEmpty())
			{
				mRLNoData.setVisibility(View.INVISIBLE);
				// A new adapter and click listener are set on every refresh from the current
				// mReport.
				mList.setAdapter(new ReportAndTestListAdapter(getActivity(), mReport,
						GETTYPE.REPORTS));
	
		        mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		        {
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		            {
		            	// position indexes mReport directly because the adapter was built from
		            	// that same list; test_id and paper_name are the extras passed on.
		            	ReportsAndTestsBean.Report report = mReport.get(position);
		            	Intent intent = new Intent(getContext(), AnalysisReportActivity.class);
			           	intent.putExtra("test_id", report.getTest_id());
			           	intent.putExtra("paper_name", report.getPaper_name());
		            	startActivity(intent);
		            }
		        });
			} 
			else
			{
				mRLNoData.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void refreshData(ReportsAndTestsBean reportsAndTestsBean)
	{
		// Replaces the stored list; a null or empty result leaves refreshView showing the
		// empty-state layout.
		mReport = reportsAndTestsBean.getResults();
	}
	
	@Override
	protected boolean isDataInitialized()
	{
		return mReport != null && !mReport.isEmpty();
	}
	
	@Override
	protected Observable<ReportsAndTestsBean> getNetworkObservable()
	{
		return PhotonApplication.getRetrofit().create(Services.ReportService.class)
							   .getReportList(LoginAction.userId);
	}
}
