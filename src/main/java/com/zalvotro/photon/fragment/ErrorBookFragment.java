/*
 * Shows a two-page error book in a ViewPager, with two title text views acting as tabs. Tapping a
 * title moves the pager to page 0 or 1, and a page-change listener restyles both titles so the one
 * for the showing page looks selected. initView sets up the views, adapter and listener, initData
 * sets the starting style, and onDestroyView removes the listener again. After any returned
 * activity result, the child fragment at index 1 is told to reload if it is a
 * ModuleErrorBookFragment.
 */
package com.zalvotro.photon.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.adapter.ErrorViewPagerAdapter;
import com.zalvotro.photon.fragment.base.BaseFragment;
import com.zalvotro.photon.fragment.errorbook.ModuleErrorBookFragment;

import java.util.List;

import hugo.weaving.DebugLog;

/**
 * Hugo's DebugLog logs the methods of this class with their arguments, results and timing in
 * debuggable builds.
 */
@DebugLog
public class ErrorBookFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page index 0 is paired with the first title view and index 1 with the second, both in
     * onClick and in the page listener.
     */
    private ViewPager mViewPager;
    /**
     * Held in a field so that onDestroyView can unregister the same instance it added.
     */
    private MyOnPageChangeListener mListener;
    private TextView mTv_title_textview1;
    private TextView mTv_title_textview2;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_errorbook, null);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_error_viewpager);
        mTv_title_textview1 = (TextView) view.findViewById(R.id.tv_title_textview1);
        mTv_title_textview2 = (TextView) view.findViewById(R.id.tv_title_textview2);
        mTv_title_textview1.setOnClickListener(this);
        mTv_title_textview2.setOnClickListener(this);
        // The pages are nested fragments, so they go through the child fragment manager, which
        // onActivityResult also uses to find them.
        mViewPager.setAdapter(new ErrorViewPagerAdapter(getChildFragmentManager()));
        mListener = new MyOnPageChangeListener();
        mViewPager.addOnPageChangeListener(mListener);
        return view;
    }

    @Override
    protected void initData() {
        // Only the backgrounds are set here; text colors change first when the page listener runs.
        mTv_title_textview1.setText(R.string.error_book_type1);
        mTv_title_textview2.setText(R.string.error_book_type2);
        mTv_title_textview1.setBackgroundResource(R.drawable.shape_rectangle_white_left);
        mTv_title_textview2.setBackgroundResource(R.color.main_color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener that initView added, which refers to this fragment's title views.
        mViewPager.removeOnPageChangeListener(mListener);
    }

    @Override
    public void onClick(View v) {
        // Only the two title views get this listener, so the default branch means it was attached
        // to some other view.
        switch (v.getId()) {
            case R.id.tv_title_textview1: // 练习错题本
                // Comparing first skips calling setCurrentItem for the page that is already
                // showing.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_title_textview2: // 模块错题本
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;

            default:
                throw new RuntimeException("current view have wrong ");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the pager goes back to page 0, so returning from another screen always
        // shows the first list.
        mViewPager.setCurrentItem(0);
    }

    /**
     * The titles are restyled from scroll callbacks, and onPageSelected stays empty.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost page in view. Dragging from page 0 toward 1 keeps it 0
            // until page 1 fills the screen. Dragging back from page 1 makes it 0 at once, so the
            // first title is selected as soon as page 0 appears.
            if (position == 0) {
                mTv_title_textview1.setBackgroundResource(R.drawable.shape_rectangle_white_left);
                mTv_title_textview2.setBackgroundResource(R.color.main_color);
                mTv_title_textview1.setTextColor(getResources().getColor(R.color.main_color));
                mTv_title_textview2.setTextColor(getResources().getColor(R.color.content_background));
            } else if (position == 1) {
                mTv_title_textview1.setBackgroundResource(R.color.main_color);
                mTv_title_textview2.setBackgroundResource(R.drawable.shape_rectangle_white_right);
                mTv_title_textview1.setTextColor(getResources().getColor(R.color.content_background));
                mTv_title_textview2.setTextColor(getResources().getColor(R.color.main_color));
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        //更新 ModuleErrorBookFragment 界面
        Fragment mModuleFragment = fragmentList.get(1);
        // The instanceof check means nothing reloads when index 1 of the child list holds another
        // fragment type.
        if (mModuleFragment instanceof ModuleErrorBookFragment) {
            ((ModuleErrorBookFragment) mModuleFragment).getData();
        }
    }
}
