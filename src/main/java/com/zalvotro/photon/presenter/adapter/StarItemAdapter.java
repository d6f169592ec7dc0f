/*
 * Pages through StarBean items, each page a web view loading the item's HTML address from
 * Constants.getItemHtml with a "#showdifficulty=true" fragment appended. Returning POSITION_NONE
 * from getItemPosition makes the ViewPager treat every page as gone when it is notified of a
 * change, so all pages are rebuilt from the current list.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.StarCollectionBean;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.view.customerview.webview.ItemWebView;

import java.util.List;

public class StarItemAdapter extends BasePagerAdapter<StarCollectionBean.StarBean> {

    public StarItemAdapter(Context context, List<StarCollectionBean.StarBean> beans) {
        super(context, beans);
    }

    @Override
    public View instantiateView(ViewGroup container, int position, LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.layout_item_view2, null);
        ItemWebView web = (ItemWebView) inflate.findViewById(R.id.web);
        web.loadUrl(Constants.getItemHtml(mBeans.get(position).getItem_id())
                + "#showdifficulty=true");
        return inflate;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
