/*
 * Supplies the numbered cells for one paper part in a quick-locate grid, with one cell per item of
 * the part. Numbering runs on across parts: mItemCount is the count of items before this part, so
 * each cell's global index is mItemCount plus its position. When mode is on, that global index is
 * looked up in the result map to colour the cell.
 */
package com.zalvotro.photon.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.PaperPartBean;

import hugo.weaving.DebugLog;

import java.util.HashMap;

/**
 * @Description 快速定位的适配器
 */
public class OverViewItemAdapter extends BaseAdapter
{

	private PaperPartBean mPaperPart;

	private final LayoutInflater mInflater;

	private int mItemCount;

	private boolean mMode;

	private HashMap<Integer, Integer> mTestDesc;

	public OverViewItemAdapter(PaperPartBean paperPart, int itemCount,
							   boolean mode, HashMap<Integer, Integer> testDesc)
	{
		mPaperPart = paperPart;
		mItemCount = itemCount;
		mMode = mode;
		mTestDesc = testDesc;

		mInflater = LayoutInflater.from(PhotonApplication.getContext());
	}

	@Override
	public int getCount()
	{
		return mPaperPart.getItems().size();
	}

	@Override
	public Object getItem(int position)
	{
		return mPaperPart.getItems().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	@DebugLog
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = mInflater.inflate(R.layout.item_overview, null);

		TextView tv = (TextView) view.findViewById(R.id.tv_overview_item);
		// Colouring needs mode on and a map entry for the global index. A value of 1 picks the
		// default button background, 0 the error background, and any other value or a missing
		// entry leaves the layout's own look. With mItemCount 10 and position 2, the key is 12 and
		// the label reads 13.
		if (mMode && mTestDesc != null && mTestDesc.get(mItemCount + position) != null)
		{
			if (mTestDesc.get(mItemCount + position) == 1)
			{
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.default_button_selector);
			}
			else if (mTestDesc.get(mItemCount + position) == 0)
			{
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.error_item_selector);
			}
		}
		tv.setText(String.valueOf(mItemCount + position + 1));
		return view;
	}
}
