/*
 * Backs an Android list with a replaceable list of items. getCount reports the list's size and
 * getItem indexes into it. getView hands each row to the subclass's getListView, along with an
 * inflater created once from the constructor's context. updateDataSet swaps the whole list and
 * notifies observers so the list redraws.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mBeans; a null list shows no rows. Subclasses build rows in getListView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> mBeans;
    private LayoutInflater mInflater;

    public BaseListAdapter(Context context, List<T> beans) {
        mInflater = LayoutInflater.from(context);
        mBeans = beans;
    }

    /**
     * The new list replaces the old one outright, and a null list is allowed, which empties the
     * view.
     */
    public void updateDataSet(List<T> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public T getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows a row's place rather than the item in
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getListView(mInflater, position, convertView, parent);
    }

    protected abstract View getListView(LayoutInflater inflater, int position, View convertView, ViewGroup parent);
}
