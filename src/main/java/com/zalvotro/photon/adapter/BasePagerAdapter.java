/*
 * Recycles page views for a ViewPager. Removed pages go into a cache, and each new page reuses the
 * oldest cached view, asking the subclass to create one only when the cache is empty.
 */
package com.zalvotro.photon.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import hugo.weaving.DebugLog;

import java.util.LinkedList;
import java.util.List;

@DebugLog
public abstract class BasePagerAdapter extends PagerAdapter {
    public List<View> mCacheView = new LinkedList<>();

    protected abstract View getItemView(int position);

    /**
     * Called for every page shown, whether new or reused, so it must reset everything bound for an
     * earlier position.
     */
    protected abstract void initItemData(View view, int position);


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        if (mCacheView.isEmpty()) {
            //新创建一个
            v = getItemView(position);
        } else {
            //从缓存列表拿
            v = mCacheView.remove(0);
        }
        initItemData(v, position);
        container.addView(v);
        return v;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mCacheView.add((View) object);
    }
}
