/*
 * Base fragment for pages with no loading or error overlays. onCreateView asks the subclass for
 * its view through initView, then calls initData at once, so initData can use fields that initView
 * has just set up.
 */
package com.zalvotro.photon.view.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hugo.weaving.DebugLog;

/**
 * 只有内容的Fragment，不含有LoadingView等控制类
 */
@DebugLog
public abstract class BaseContentFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = initView(inflater);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract void initData();

    protected abstract View initView(LayoutInflater inflater);
}
