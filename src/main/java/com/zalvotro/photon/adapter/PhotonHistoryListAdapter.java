/*
 * Shows a history of balance changes, one row per item with the signed amount, its text and its
 * formatted time. Rows are reused through a holder kept in each view's tag.
 */
package com.zalvotro.photon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.PhotonDetailBean;
import com.zalvotro.photon.utils.MathUtil;

import java.util.List;

public class PhotonHistoryListAdapter extends BaseListAdapter<PhotonDetailBean.PhotonItem>
{

	public PhotonHistoryListAdapter(Context context, List beans)
	{
		super(context, beans);
	}

	@Override
	protected View getListView(LayoutInflater mInflater, int position,
			View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_money_history, null);

		PhotonDetailBean.PhotonItem item = mBeans.get(position);

		Holder holder = Holder.getHolder(convertView);

		// Negative amounts already carry a minus sign from String.valueOf. Zero and positive ones
		// get a "+" prefix, so 0 shows as "+0" and 5 as "+5", and each sign has its own colour.
		if (item.getChange().intValue() < 0)
		{
			holder.mCount.setText(String.valueOf(item.getChange()));
			holder.mCount.setTextColor(0xFFFF6248);
		}
		else
		{
			holder.mCount.setText("+" + item.getChange());
			holder.mCount.setTextColor(0xFF08B5C9);
		}
		holder.mName.setText(item.getText());

		// ctime is multiplied by 1000 before formatting, so a ctime of 1.5 becomes 1500.0.
		holder.mTime.setText(MathUtil.formatDate(item.getCtime().doubleValue() * 1000.0));

		return convertView;
	}

	static class Holder
	{

		TextView mName;

		TextView mCount;

		TextView mTime;

		public Holder(View convertView)
		{
			mName = (TextView) convertView.findViewById(R.id.tv_moneylist_itemname);
			mCount = (TextView) convertView.findViewById(R.id.tv_moneylist_itemcount);
			mTime = (TextView) convertView.findViewById(R.id.tv_moneylist_itemtime);
		}

		/**
		 * Returns the holder stored in the view's tag, or creates one and tags the view with it.
		 */
		public static Holder getHolder(View converView)
		{
			Holder mHolder = (Holder) converView.getTag();
			if (mHolder == null)
			{
				mHolder = new Holder(converView);
				converView.setTag(mHolder);
			}
			return mHolder;
		}
	}

}
