/*
 * Shows papers in groups, with a header row before each group that PinnedSectionListView can pin
 * while scrolling. Each ListItem is either a section header holding a group name or an item
 * holding a PaperBean. Its type picks both the layout and the object kept in the view's tag: a
 * TextView for headers and a holder for items.
 */
package com.zalvotro.photon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.ListItem;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.view.PinnedSectionListView;

import java.util.List;

public class PinnedPaperListAdapter extends BaseListAdapter<ListItem> implements PinnedSectionListView.PinnedSectionListAdapter
{
	public PinnedPaperListAdapter(Context context, List<ListItem> beans)
	{
		super(context, beans);
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	/**
	 * The type is used directly as the view type, so ListItem's type values must lie between 0 and
	 * 1 to match the count of 2. The list then recycles header views only for headers and item
	 * views only for items, which keeps the two kinds of tag from mixing.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return mBeans.get(position).getmType();
	}

	@Override
	protected View getListView(LayoutInflater mInflater, int position,
							   View convertView, ViewGroup parent)
	{
		ListItem listItem = mBeans.get(position);

		if (listItem.getmType() == ListItem.ITEM)
		{
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.item_paper_list, null);

			PapersItemHolder holder = PapersItemHolder.getHolder(convertView);

			PaperBean bean = listItem.getmBean();

			holder.mPaperName.setText(bean.getName());
			holder.mDifficulty.setText("整体难度:"
					+ MathUtil.formatValue(bean.getDifficulty()));
			holder.mRecommend.setText("推荐指数:"
					+ MathUtil.formatValue(bean.getRecommend_index()));

			// The divider below a paper is hidden when the next row has no bean, as with a header,
			// and shown when another paper follows. The last row has no following row, so its
			// divider visibility is not set here.
			if (position + 1 < mBeans.size())
			{
				ListItem next = mBeans.get(position + 1);
				if (next.getmBean() == null)
				{
					holder.mDivider.setVisibility(View.INVISIBLE);
				}
				else
				{
					holder.mDivider.setVisibility(View.VISIBLE);
				}
			}
		}
		else
		{
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.layout_paper_group_item, null);
				TextView title = (TextView) convertView.findViewById(R.id.tv_paper_title);
				convertView.setTag(title);
			}
			TextView title = (TextView) convertView.getTag();
			// An empty or null group name is shown as 全国卷.
			title.setText(TextUtils.isEmpty(listItem.getmGroupName()) ? "全国卷" : listItem.getmGroupName());
		}

		return convertView;
	}

	static class PapersItemHolder
	{
		private TextView mPaperName;

		private TextView mDifficulty;

		private TextView mRecommend;

		private View mDivider;

		PapersItemHolder(View view)
		{
			mPaperName = (TextView) view.findViewById(R.id.tv_paper_name);
			mDifficulty = (TextView) view
					.findViewById(R.id.tv_paper_difficulty);
			mRecommend = (TextView) view.findViewById(R.id.tv_paper_recommend);
			mDivider = view.findViewById(R.id.v_searchfragment_divider);
		}

		public static PapersItemHolder getHolder(View convertView)
		{
			PapersItemHolder holder = (PapersItemHolder) convertView.getTag();
			if (holder == null)
			{
				holder = new PapersItemHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}

	@Override
	public boolean isItemViewTypePinned(int viewType)
	{
		return viewType == ListItem.SECTION;
	}
}
