/*
 * Shows scan items as cells labelled with their index text, coloured by whether each was checked
 * and by its state. Every getView call inflates a fresh view, and the item's index is stored as
 * its tag.
 */
package com.zalvotro.photon.presenter.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.exam.ScanItem;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

public class OverViewItemAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    ArrayList<ScanItem> mInfos;

    public OverViewItemAdapter(ArrayList<ScanItem> infos) {
        mInfos = infos;
        mInflater = LayoutInflater.from(PhotonApplication.getContext());
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public ScanItem getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @DebugLog
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so no view is ever reused and unchecked items simply keep the
        // layout's default style with no reset needed.
        View inflate = mInflater.inflate(R.layout.item_overview, null);
        TextView tv = (TextView) inflate.findViewById(R.id.tv_overview_item);
        ScanItem info = getItem(position);
        // Both checked cases use white text; state true gets the default button background and
        // state false the error background.
        if (info.isChecked()) {
            if (info.getState()) {
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.default_button_selector);
            } else {
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.error_item_selector);
            }
        }
        tv.setText(info.getIndexString());
        // The tag is getIndex(), not the list position.
        inflate.setTag(info.getIndex());

        return inflate;
    }

}
