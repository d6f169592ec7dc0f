/*
 * Lists either finished reports or error-book entries for papers, as chosen by the GETTYPE given
 * at construction. Every row shows the paper name, difficulty and score as score/total. The type
 * then decides the time label and whether the error count appears. Rows reuse recycled views and
 * cache a holder in each view's tag.
 */
package com.zalvotro.photon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.ReportsAndTestsBean;
import com.zalvotro.photon.http.enmus.GETTYPE;
import com.zalvotro.photon.utils.MathUtil;

import java.util.List;

/**
 * @Description 考试和历史记录的适配器
 */
public class ReportAndTestListAdapter extends BaseListAdapter<ReportsAndTestsBean.Report>
{

	/**
	 * This value is fixed for the adapter's life, so every row takes the same branch below. Types
	 * other than REPORTS and ERRORBOOKS set neither the time nor the error count.
	 */
	private GETTYPE mType;

	public ReportAndTestListAdapter(Context context, List beans,
			GETTYPE type)
	{
		super(context, beans);
		mType = type;
	}

	@Override
	protected View getListView(LayoutInflater mInflater, int position,
			View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_report_list, null);
		ReportsAndTestsBean.Report bean = mBeans.get(position);
		ReportHolder reportHolder = ReportHolder.getReportHolder(convertView);

		reportHolder.mPaperDiff
				.setText("难度:" + MathUtil.formatValue(bean.getDifficulty()));
		reportHolder.mPaperName.setText(bean.getPaper_name());
		reportHolder.mGetScore.setText("得分:" + bean.getScore() + "/"
				+ bean.getTotal_score());

		if (mType == GETTYPE.REPORTS)
		{
			// end_time is multiplied by 1000 before formatting, so 2.5 becomes 2500.0. Report rows
			// hide the error count entirely.
			reportHolder.mCreateTime.setText("完成时间:"
					+ MathUtil.formatDate(bean.getEnd_time() * 1000.0));
			reportHolder.mErrorCount.setVisibility(View.GONE);
		}
		else if (mType == GETTYPE.ERRORBOOKS)
		{
			List<String> errorIds = bean.getError_item_log_ids();
			int errorCount = 0;
			// A null or empty id list counts as 0, so the row reads 共0道; a list of three ids reads
			// 共3道.
			if (errorIds != null && errorIds.size() > 0)
			{
				errorCount = errorIds.size();
			}
			reportHolder.mErrorCount.setText("共" + errorCount + "道");
			reportHolder.mCreateTime.setText(MathUtil.formatDate(bean
					.getEnd_time() * 1000.0));

		}

		return convertView;
	}

	static class ReportHolder
	{
		private TextView mPaperName;

		private TextView mPaperDiff;

		private TextView mGetScore;

		private TextView mErrorCount;

		private TextView mCreateTime;

		ReportHolder(View view)
		{
			mPaperName = (TextView) view.findViewById(R.id.tv_report_papername);
			mPaperDiff = (TextView) view
					.findViewById(R.id.tv_report_difficulty);
			mGetScore = (TextView) view.findViewById(R.id.tv_report_paperscore);
			mErrorCount = (TextView) view.findViewById(R.id.tv_report_errorcount);
			mCreateTime = (TextView) view.findViewById(R.id.tv_report_time);
		}

		/**
		 * Creates the holder once per view and stores it in the tag, so later binds skip the view
		 * lookups.
		 */
		public static ReportHolder getReportHolder(View convertView)
		{
			ReportHolder holder = (ReportHolder) convertView.getTag();
			if (holder == null)
			{
				holder = new ReportHolder(convertView);
				convertView.setTag(holder);
			}

			return holder;
		}
	}
}
