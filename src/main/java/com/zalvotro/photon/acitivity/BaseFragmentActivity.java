/*
 * Gives fragment-hosting screens a support FragmentManager and a fixed startup order, initView
 * then initData. It also provides a helper that swaps a factory-made fragment into a container.
 */
package com.zalvotro.photon.acitivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.fragment.FragmentFactory;
import com.zalvotro.photon.fragment.FragmentName;

public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * Assigned in onCreate before initView runs, so subclasses can use it in both hooks.
     */
    protected FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    //将指定碎片替换到指定位置
    protected void replaceFragment(int containerViewId, FragmentName fragmentName) {
        // If the factory's fragment is already added, nothing happens. Otherwise it replaces
        // whatever the container holds, and the manager commits the change asynchronously.
        Fragment fragment = FragmentFactory.create(fragmentName);
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(containerViewId, fragment);
            transaction.commit();
        }
    }
}
