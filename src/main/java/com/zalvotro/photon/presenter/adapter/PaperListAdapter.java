/*
 * Shows search-result papers with each query word highlighted red in the paper name, plus
 * formatted difficulty and recommend index. Rows are recycled through convertView, and a holder
 * cached in the view's tag saves repeated lookups. updateDataset replaces the papers and the
 * highlight pattern together.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.model.PaperBean;
import com.zalvotro.photon.utils.MathUtil;

import java.util.List;

public class PaperListAdapter extends BaseListAdapter<PaperBean> {
    private String mPattern;

    public PaperListAdapter(Context context, List<PaperBean> beans, String pattern) {
        super(context, beans);
        this.mPattern = pattern;
    }

    /**
     * An empty result keeps the old list and pattern on screen and triggers no refresh.
     */
    public void updateDataset(List<PaperBean> papers, String pattern) {
        if (papers.size() > 0) {
            this.mBeans = papers;
            this.mPattern = pattern;
            notifyDataSetChanged();
        }
    }

    @Override
    protected View getListView(LayoutInflater mInflater, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_paper_list, null);
        }

        PapersItemHolder holder = PapersItemHolder.getHolder(convertView);
        PaperBean paper = mBeans.get(position);

        String paperName = paper.getName();
        SpannableString span = new SpannableString(paperName);
        // The pattern is split on single spaces and each word marks only its first occurrence.
        // Example: name "2016 全国卷 数学" with pattern "全国 数学" colours 5..7 and 9..11. An empty word
        // from doubled spaces matches at 0 with zero length.
        String[] strings = mPattern.split(" ");
        for (String pattern : strings) {
            int startIndex = paperName.indexOf(pattern);
            // 只高亮名称中出现的关键词
            if (startIndex < 0) {
                continue;
            }
            span.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + pattern.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        holder.mPaperName.setText(span);
        holder.mDifficulty.setText("整体难度:" + MathUtil.formatValue(paper.getDifficulty()));
        holder.mRecommend.setText("推荐指数:" + MathUtil.formatValue(paper.getRecommend_index()));

        return convertView;
    }


    static class PapersItemHolder {
        private TextView mPaperName;
        private TextView mDifficulty;
        private TextView mRecommend;

        PapersItemHolder(View view) {
            mPaperName = (TextView) view.findViewById(R.id.tv_paper_name);
            mDifficulty = (TextView) view.findViewById(R.id.tv_paper_difficulty);
            mRecommend = (TextView) view.findViewById(R.id.tv_paper_recommend);
        }

        /**
         * The holder is built once per view and stored as its tag, so recycled views skip the
         * findViewById calls.
         */
        public static PapersItemHolder getHolder(View convertView) {
            PapersItemHolder tag = (PapersItemHolder) convertView.getTag();
            if (tag == null) {
                tag = new PapersItemHolder(convertView);
                convertView.setTag(tag);
            }
            return tag;
        }
    }
}
