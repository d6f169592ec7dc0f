/*
 * Lists reports in one of two modes fixed by the GETTYPE given at construction: finished papers
 * with a completion time, or error-book entries with an error count. Every row uses the
 * item_report_list layout and a holder cached in the view's tag. Name, difficulty and score as
 * score/total are filled in both modes.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.model.ReportsAndTestsBean;
import com.zalvotro.photon.presenter.http.enmus.GETTYPE;
import com.zalvotro.photon.utils.MathUtil;

import java.util.List;

public class ReportAndTestListAdapter extends BaseListAdapter<ReportsAndTestsBean.Report> {
    /**
     * Fixed for the adapter's life, so recycled rows never cross modes and the error-count
     * visibility set in each branch never needs undoing.
     */
    private GETTYPE mType;

    public ReportAndTestListAdapter(Context context, List beans, GETTYPE type) {
        super(context, beans);
        mType = type;
    }

    @Override
    protected View getListView(LayoutInflater mInflater, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_report_list, null);
        }
        ReportsAndTestsBean.Report report = mBeans.get(position);
        ReportHolder reportHolder = ReportHolder.getReportHolder(convertView);
        reportHolder.mPaperDiff.setText("难度:" + MathUtil.formatValue(report.getDifficulty()));
        reportHolder.mPaperName.setText(report.getPaper_name());
        reportHolder.mGetScore.setText("得分:" + report.getScore() + "/" + report.getTotal_score());
        // Any GETTYPE other than these two gets only the shared fields.
        if (mType == GETTYPE.REPORTS) {//卷子
            reportHolder.mCreateTime.setText("完成时间:" + MathUtil.formatDate(report.getEnd_time() * 1000.0));
            reportHolder.mErrorCount.setVisibility(View.GONE);
        } else if (mType == GETTYPE.ERRORBOOKS) {//错题本
            // A null or empty list counts as 0. Example: 3 ids show "共3道".
            List<String> errorIds = report.getError_item_log_ids();
            int errorCount = 0;
            if (errorIds != null && errorIds.size() > 0) {
                errorCount = errorIds.size();
            }
            reportHolder.mErrorCount.setText("共" + errorCount + "道");
            // In error-book mode the time is shown without the "完成时间:" prefix.
            reportHolder.mCreateTime.setText(MathUtil.formatDate(report.getEnd_time() * 1000.0));
        }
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
         * The holder is built once per view and stored as its tag, so recycled views skip the
         * findViewById calls.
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
