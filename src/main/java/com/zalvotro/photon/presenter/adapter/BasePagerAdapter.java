/*
 * Supplies ViewPager pages from a list. instantiateItem asks the subclass for a page view,
 * attaches it to the container and returns that same view as the page's key. isViewFromObject
 * matches that key by identity, and destroyItem detaches it. The page count follows the list size,
 * and is 0 for a null list.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over mBeans with one view per page, built by instantiateView.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected Context mContext;
    protected List<T> mBeans;
    private LayoutInflater mInflater;

    public BasePagerAdapter(Context context, List<T> beans) {
        mContext = context;
        mBeans = beans;
        mInflater = LayoutInflater.from(context);
    }

    public abstract View instantiateView(ViewGroup container, int position, LayoutInflater inflater);

    @Override
    public int getCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = instantiateView(container, position, mInflater);
        // The pager expects instantiateItem to attach the page itself; a view that is returned but
        // never added would not be shown.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
