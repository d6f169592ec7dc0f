/*
 * Lists the current user's reports and opens one on tap. initView binds the views, injects the
 * presenter and user through MainActivity's component, binds itself to the presenter and asks it
 * to fetch reports for the user's id. The presenter answers through refreshView. onDestroy
 * releases the presenter.
 */
package com.zalvotro.photon.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.domain.ReportsBean;
import com.zalvotro.photon.presenter.adapter.ReportListAdapter;
import com.zalvotro.photon.presenter.fragments.ReportFragmentPresenter;
import com.zalvotro.photon.view.acitivity.AnalysisReportActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.fragment.base.BaseLoadingFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * 报告列表界面
 */
public class ReportFragment extends BaseLoadingFragment {

    @Bind(R.id.listview)
    protected ListView mList;

    @Bind(R.id.tv_without_itemlog)
    protected RelativeLayout mRLNoData;

    @Inject
    ReportFragmentPresenter mPresenter;

    @Inject
    User user;

    private View mView;

    List<ReportsBean.Report> mReport;

    @Override
    protected View initView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.layout_information, null);
        ButterKnife.bind(this, mView);
        ((MainActivity) getActivity()).getComponent().inject(this);
        // Injection must come first, since mPresenter and user are null until inject runs; the
        // cast also requires the host activity to be a MainActivity.
        mPresenter.bind(this);
        mPresenter.fetchReports(user.getInfo().get_id());
        return mView;
    }

    @Override
    protected void initData() {

    }

    public void refreshView(final List<ReportsBean.Report> reports) {
        // Skips the update once the fragment is detached, since the adapter and intents need an
        // activity.
        if (getActivity() != null) {
            // A null or empty list shows the no-data view and leaves any previous adapter on the
            // list.
            if (reports == null || reports.isEmpty()) {
                mRLNoData.setVisibility(View.VISIBLE);
            } else {
                mRLNoData.setVisibility(View.INVISIBLE);
                mList.setAdapter(new ReportListAdapter(getActivity(), reports));
                mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // Reads from the same list handed to the adapter, so position maps
                        // straight to a report.
                        ReportsBean.Report report = reports.get(position);
                        Intent intent = new Intent(getContext(), AnalysisReportActivity.class);
                        intent.putExtra("report_id", report.get_id());
                        intent.putExtra("paper_name", report.getPaper_name());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }
}
