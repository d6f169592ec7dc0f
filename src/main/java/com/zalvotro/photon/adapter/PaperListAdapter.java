/*
 * Lists papers by name, difficulty and recommendation index, and colours the parts of each name
 * that match the current search words. updateDataset swaps the data list and the pattern together.
 * Each row reuses its recycled view and a holder kept in the view's tag.
 */
package com.zalvotro.photon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.utils.MathUtil;

import java.util.List;

/**
 * @Description 套卷列表的适配器
 */
public class PaperListAdapter extends BaseListAdapter<PaperBean>
{
	/**
	 * Holds the space-separated search words; it must be non-null, since every row splits it.
	 */
	private String mPattern;

	public PaperListAdapter(Context context, List<PaperBean> beans, String pattern)
	{
		super(context, beans);
		mPattern = pattern;
	}

	public void updateDataset(List<PaperBean> beans,String pattern)
	{
		// An empty list is ignored, which leaves the current rows and pattern on screen and sends
		// no change notice.
		if(beans.size()>0)
		{
			this.mBeans = beans;
			this.mPattern = pattern;

			notifyDataSetChanged();
		}
	}

	@Override
	protected View getListView(LayoutInflater mInflater, int position,
							   View convertView, ViewGroup parent)
	{
		// A layout is inflated only when no recycled view is given; a recycled view already
		// carries its holder in the tag.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_paper_list, null);

		PapersItemHolder holder = PapersItemHolder.getHolder(convertView);

		PaperBean bean = mBeans.get(position);

		String srcName = bean.getName();
		SpannableString name = new SpannableString(srcName);
		// The pattern is split on single spaces. Each word is coloured red at its first match in
		// the name only. For pattern "数学 2015" and name "2015数学卷", characters 0 to 4 and 4 to 6
		// are coloured. A word missing from the name colours nothing.
		String[] patterns = mPattern.split(" ");
		for(String pattern : patterns)
		{
			int startIndex = srcName.indexOf(pattern);
			if (startIndex < 0)
				continue;
			// The span is exclusive at both ends, so it covers exactly the matched characters and
			// does not spread to text typed next to them.
			name.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex+pattern.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		holder.mPaperName.setText(name);
		holder.mDifficulty.setText("整体难度:"
				+ MathUtil.formatValue(bean.getDifficulty()));
		holder.mRecommend.setText("推荐指数:"
				+ MathUtil.formatValue(bean.getRecommend_index()));

		return convertView;
	}

	static class PapersItemHolder
	{
		private TextView mPaperName;

		private TextView mDifficulty;

		private TextView mRecommend;

		PapersItemHolder(View view)
		{
			mPaperName = (TextView) view.findViewById(R.id.tv_paper_name);
			mDifficulty = (TextView) view.findViewById(R.id.tv_paper_difficulty);
			mRecommend = (TextView) view.findViewById(R.id.tv_paper_recommend);
		}

		/**
		 * Returns the holder cached in the view's tag, building and attaching one on first use, so
		 * the findViewById lookups run once per view rather than once per bind.
		 */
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
}
