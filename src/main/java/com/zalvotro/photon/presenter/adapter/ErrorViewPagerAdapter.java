/*
 * Feeds a fragment pager with exactly two pages, each built through FragmentFactory.
 */
package com.zalvotro.photon.presenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvotro.photon.view.fragment.FragmentFactory;
import com.zalvotro.photon.view.fragment.FragmentName;

/**
 * The two error book pages: 0 by paper, 1 by knowledge module.
 */
public class ErrorViewPagerAdapter extends FragmentPagerAdapter {

    public ErrorViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets the paper page; any other position falls to the module page, and
        // getCount keeps positions to 0 and 1.
        return FragmentFactory.create(position == 0 ? FragmentName.PAPER_ERRORBOOK : FragmentName.MODULE_ERRORBOOK);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
