/*
 * Base for activities that host fragments. onCreate stores the support FragmentManager and then
 * calls initView and initData in that order, so both can already use mFragmentManager.
 * replaceFragment fills a container with a fragment that FragmentFactory builds from a
 * FragmentName. onDestroy drops the held fragment and manager references.
 */
package com.zalvotro.photon.view.acitivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalvotro.photon.utils.LogUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.zalvotro.photon.view.fragment.FragmentFactory;
import com.zalvotro.photon.view.fragment.FragmentName;

import hugo.weaving.DebugLog;

/**
 * hugo logs calls to this class's methods in debug builds.
 */
@DebugLog
public abstract class BaseFragmentActivity extends BaseActivity {
    protected FragmentManager mFragmentManager;
    private Fragment mFragment;

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();

        initView();
        initData();
    }

    /**
     * If the fragment the factory returns is already added, nothing changes. Otherwise it replaces
     * whatever currently occupies containerViewId.
     */
    protected void replaceFragment(int containerViewId, FragmentName fragmentname) {
        mFragment = FragmentFactory.create(fragmentname);
        if (!mFragment.isAdded()) {
            LogUtil.LOGD("BaseFragmentActivity", "replace begin : " + fragmentname.name());
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(containerViewId, mFragment);
            // commit only schedules the transaction, so the swap happens after this method
            // returns, and the log lines bracket the scheduling rather than the swap.
            transaction.commit();
            LogUtil.LOGD("BaseFragmentActivity", "replace end : " + fragmentname.name());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragment = null;
        mFragmentManager = null;
    }
}
