/*
 * Lists finished reports, each row showing the paper name, difficulty, score as score/total and
 * completion time, with the error-count field hidden. Rows are recycled through convertView, with
 * a holder cached in the view's tag.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.ReportsBean;
import com.zalvotro.photon.utils.MathUtil;

import java.util.List;

public class ReportListAdapter extends BaseListAdapter<ReportsBean.Report> {
    public ReportListAdapter(Context context, List beans) {
        super(context, beans);
    }

    @Override
    protected View getListView(LayoutInflater mInflater, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_report_list, null);
        }

        ReportsBean.Report report = mBeans.get(position);
        ReportHolder reportHolder = ReportHolder.getReportHolder(convertView);
        // Difficulty goes through MathUtil.formatValue, the same as in the other paper lists.
        reportHolder.mPaperDiff.setText("难度:" + MathUtil.formatValue(report.getDifficulty()));
        reportHolder.mPaperName.setText(report.getPaper_name());
        reportHolder.mGetScore.setText("得分:" + report.getScore() + "/" + report.getTotal_score());
        // end_time is scaled by 1000.0 and passed as a double before formatting.
        reportHolder.mCreateTime.setText("完成时间:" + MathUtil.formatDate(report.getEnd_time() * 1000.0));
        // Hidden on every row, so a recycled view never needs its visibility reset.
        reportHolder.mErrorCount.setVisibility(View.GONE);

        return convertView;
    }

    static class ReportHolder {
        private TextView mPaperName;
        private TextView mPaperDiff;
        private TextView mGetScore;
        private TextView mErrorCount;
        private TextView mCreateTime;

        ReportHolder(View view) {
            mPaperName = (TextView) view.findViewById(R.id.tv_report_papername);
            mPaperDiff = (TextView) view.findViewById(R.id.tv_report_difficulty);
            mGetScore = (TextView) view.findViewById(R.id.tv_report_paperscore);
            mErrorCount = (TextView) view.findViewById(R.id.tv_report_errorcount);
            mCreateTime = (TextView) view.findViewById(R.id.tv_report_time);
        }

        /**
         * The holder is built once per view and stored as its tag; later calls for the same view
         * return the cached one.
         */
        public static ReportHolder getReportHolder(View convertView) {
            ReportHolder tag = (ReportHolder) convertView.getTag();
            if (tag == null) {
                tag = new ReportHolder(convertView);
                convertView.setTag(tag);
            }
            return tag;
        }
    }
}
