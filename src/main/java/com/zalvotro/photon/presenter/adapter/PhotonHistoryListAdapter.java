/*
 * Lists photon balance changes, each row showing a description, a signed amount in one of two
 * colours, and a formatted time. Rows are recycled through convertView with a holder cached in the
 * view's tag.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.model.PhotonDetailBean;
import com.zalvotro.photon.utils.MathUtil;

import java.util.List;

public class PhotonHistoryListAdapter extends BaseListAdapter<PhotonDetailBean.PhotonItem> {
    public PhotonHistoryListAdapter(Context context, List beans) {
        super(context, beans);
    }

    @Override
    protected View getListView(LayoutInflater mInflater, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_money_history, null);
        }
        PhotonDetailBean.PhotonItem photonItem = mBeans.get(position);
        Holder holder = Holder.getHolder(convertView);
        // String.valueOf already carries the minus sign for negatives; zero and positives get an
        // explicit "+". Example: -5 shows "-5" in the first colour, 0 shows "+0" and 3 shows "+3"
        // in the second.
        if (photonItem.getChange() < 0) {//判断花费还是获取的光子
            holder.mCount.setText(String.valueOf(photonItem.getChange()));
            holder.mCount.setTextColor(0xFFFF6248);
        } else {
            holder.mCount.setText("+" + photonItem.getChange());
            holder.mCount.setTextColor(0xFF08B5C9);
        }

        holder.mName.setText(photonItem.getText());
        // ctime is scaled by 1000.0 and passed as a double before formatting.
        holder.mTime.setText(MathUtil.formatDate(photonItem.getCtime() * 1000.0));

        return convertView;
    }

    /**
     * The three views are found once per row view and reused through the tag.
     */
    static class Holder {
        TextView mName, mCount, mTime;

        public Holder(View convertView) {
            mName = (TextView) convertView.findViewById(R.id.tv_moneylist_itemname);
            mCount = (TextView) convertView.findViewById(R.id.tv_moneylist_itemcount);
            mTime = (TextView) convertView.findViewById(R.id.tv_moneylist_itemtime);
        }

        public static Holder getHolder(View convertView) {
            Holder tag = (Holder) convertView.getTag();
            if (tag == null) {
                tag = new Holder(convertView);
                convertView.setTag(tag);
            }
            return tag;
        }
    }
}
