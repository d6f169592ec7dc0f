/*
 * Fills each test-report row with the paper name, difficulty, score out of total, count of wrong
 * items and end time. Rows are reused: a recycled convertView keeps its ReportHolder in the view
 * tag. The five TextView lookups therefore run once per inflated row rather than on every bind.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.TestsBean;
import com.zalvotro.photon.utils.MathUtil;

import java.util.List;

/**
 * 测试列表adapter
 */

public class TestListAdapter extends BaseListAdapter<TestsBean.TestItem> {

    public TestListAdapter(Context context, List beans) {
        super(context, beans);
    }

    @Override
    protected View getListView(LayoutInflater mInflater, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_report_list, null);
        }
        TestsBean.TestItem value = mBeans.get(position);
        // The cast assumes the view's tag is either unset or a ReportHolder set here.
        ReportHolder reportHolder = ReportHolder.getReportHolder(convertView);
        reportHolder.mPaperDiff.setText("难度:" + MathUtil.formatValue(value.getDifficulty()));
        reportHolder.mPaperName.setText(value.getPaper_name());
        reportHolder.mGetScore.setText("得分:" + value.getScore() + "/" + value.getTotal_score());
        List<String> item_log_ids = value.getError_item_log_ids();
        // A null list and an empty list both give 0; for example, three ids show "共3道".
        int size = 0;
        if (item_log_ids != null && item_log_ids.size() > 0) {
            size = item_log_ids.size();
        }
        reportHolder.mErrorCount.setText("共" + size + "道");
        // Multiplying by 1000d makes the product a double, so a large end_time cannot overflow
        // integer arithmetic; for example, 1500 becomes 1500000.0 before formatDate.
        reportHolder.mCreateTime.setText(MathUtil.formatDate(value.getEnd_time()*1000d));
        return convertView;
    }

    static class ReportHolder {
        private TextView mPaperName;
        private TextView mPaperDiff;
        private TextView mGetScore;
        private TextView mErrorCount;
        private TextView mCreateTime;

        ReportHolder(View convertView) {
            mPaperName = (TextView) convertView.findViewById(R.id.tv_report_papername);
            mPaperDiff = (TextView) convertView.findViewById(R.id.tv_report_difficulty);
            mGetScore = (TextView) convertView.findViewById(R.id.tv_report_paperscore);
            mErrorCount = (TextView) convertView.findViewById(R.id.tv_report_errorcount);
            mCreateTime = (TextView) convertView.findViewById(R.id.tv_report_time);
        }

        public static ReportHolder getReportHolder(View convertView) {
            ReportHolder tag = (ReportHolder) convertView.getTag();
            // Only the first bind of a freshly inflated row builds a holder; later binds of the
            // same view reuse it.
            if (tag == null) {
                tag = new ReportHolder(convertView);
                convertView.setTag(tag);
            }

            return tag;
        }
    }

}
