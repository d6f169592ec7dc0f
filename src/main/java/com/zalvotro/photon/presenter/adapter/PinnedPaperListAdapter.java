/*
 * Shows papers grouped under section headers that PinnedSectionListView can pin to the top. Each
 * ListItem is either a paper ITEM or a SECTION, and its getmType value picks the view type, the
 * layout and whether it pins. A paper row hides its divider when the next entry has no bean, so no
 * line sits directly above a header.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.model.ListItem;
import com.zalvotro.photon.model.PaperBean;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.view.customerview.PinnedSectionListView;

import java.util.List;

public class PinnedPaperListAdapter extends BaseListAdapter<ListItem> implements PinnedSectionListView.PinnedSectionListAdapter {
    public PinnedPaperListAdapter(Context context, List<ListItem> beans) {
        super(context, beans);
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns getmType directly, so under the adapter contract ITEM and
        // SECTION must be the values 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mBeans.get(position).getmType();
    }

    @Override
    public ListItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected View getListView(LayoutInflater mInflater, int position, View convertView, ViewGroup parent) {
        ListItem item = mBeans.get(position);
        // Views are recycled by view type, so a convertView here always came from the same layout
        // as the item being bound.
        if (item.getmType() == ListItem.ITEM) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_paper_list, null);
            }

            PapersItemHolder holder = PapersItemHolder.getHolder(convertView);
            PaperBean paper = item.getmBean();
            holder.mPaperName.setText(paper.getName());
            holder.mDifficulty.setText("整体难度:" + MathUtil.formatValue(paper.getDifficulty()));
            holder.mRecommend.setText("推荐指数:" + MathUtil.formatValue(paper.getRecommend_index()));

            // Example with [paper A, paper B, header, paper C]: A keeps its divider, B's is made
            // INVISIBLE (its space stays), and C keeps one as the last row.
            if (position + 1 < mBeans.size()) {
                ListItem nextListItem = mBeans.get(position + 1);
                if (nextListItem.getmBean() == null) {
                    holder.mDivider.setVisibility(View.INVISIBLE);
                } else {
                    holder.mDivider.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_paper_group_item, null);
                TextView groupName = (TextView) convertView.findViewById(R.id.tv_paper_title);
                // Header views store their TextView itself as the tag, not a holder; the two tag
                // kinds never mix because each view type recycles separately.
                convertView.setTag(groupName);
            }

            TextView textView = (TextView) convertView.getTag();
            // TextUtils.isEmpty covers both null and "", so either falls back to "全国卷".
            textView.setText(TextUtils.isEmpty(item.getmGroupName()) ? "全国卷" : item.getmGroupName());
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the header type is pinned.
        return viewType == ListItem.SECTION;
    }

    static class PapersItemHolder {
        private TextView mPaperName;
        private TextView mDifficulty;
        private TextView mRecommend;
        private View mDivider;

        PapersItemHolder(View view) {
            mPaperName = (TextView) view.findViewById(R.id.tv_paper_name);
            mDifficulty = (TextView) view.findViewById(R.id.tv_paper_difficulty);
            mRecommend = (TextView) view.findViewById(R.id.tv_paper_recommend);
            mDivider = view.findViewById(R.id.v_searchfragment_divider);
        }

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
