/*
 * Shows two error-book pages in a ViewPager under a two-label header that acts as tabs. Clicking a
 * label moves the pager, and the page-change listener restyles both labels to match the page in
 * view. A third view opens StarCollectionActivity. Each resume returns to the first page, and an
 * activity result makes the second child fragment reload its data when it is a
 * ModuleErrorBookFragment.
 */
package com.zalvotro.photon.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.presenter.adapter.ErrorViewPagerAdapter;
import com.zalvotro.photon.view.acitivity.StarCollectionActivity;
import com.zalvotro.photon.view.fragment.base.BaseContentFragment;
import com.zalvotro.photon.view.fragment.errorbook.ModuleErrorBookFragment;

import java.util.List;

import hugo.weaving.DebugLog;

@DebugLog
public class ErrorBookFragment extends BaseContentFragment implements View.OnClickListener {

    private ViewPager mViewPager;
    private MyOnPageChangeListener mListener;
    private TextView mTv_title_textview1;
    private TextView mTv_title_textview2;

    @Override
    protected View initView(LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.layout_errorbook, null);
        mViewPager = (ViewPager) content.findViewById(R.id.vp_error_viewpager);
        mTv_title_textview1 = (TextView) content.findViewById(R.id.tv_title_textview1);
        mTv_title_textview2 = (TextView) content.findViewById(R.id.tv_title_textview2);
        mTv_title_textview1.setOnClickListener(this);
        mTv_title_textview2.setOnClickListener(this);
        content.findViewById(R.id.tv_error_star_collection).setOnClickListener(this);
        // The child fragment manager is used because the pages are fragments nested in this one,
        // and onActivityResult reads the same manager.
        mViewPager.setAdapter(new ErrorViewPagerAdapter(getChildFragmentManager()));
        mListener = new MyOnPageChangeListener();
        mViewPager.addOnPageChangeListener(mListener);
        return content;
    }

    @Override
    protected void initData() {
        // Sets the header to the page-0 look at start; text colours are left to the page listener.
        mTv_title_textview1.setText(R.string.error_book_type1);
        mTv_title_textview2.setText(R.string.error_book_type2);
        mTv_title_textview1.setBackgroundResource(R.drawable.shape_rectangle_white_left);
        mTv_title_textview2.setBackgroundResource(R.color.main_color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching unregisters the page listener and clears the pager's child views.
        mViewPager.removeOnPageChangeListener(mListener);
        mViewPager.removeAllViews();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_textview1:
                // The check skips a redundant move when the tab for the current page is clicked.
                if (mViewPager.getCurrentItem() != 0)
                    mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_title_textview2:
                if (mViewPager.getCurrentItem() != 1)
                    mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_error_star_collection:
                getActivity().startActivity(new Intent(getActivity(), StarCollectionActivity.class));
                break;
            default:
                // Only the three views given this listener reach the switch, and any other id
                // throws.
                throw new RuntimeException("current view have wrong ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the return from StarCollectionActivity, shows the first page
        // again.
        mViewPager.setCurrentItem(0);
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost page in view, so while dragging from page 0 to 1 it stays 0
            // and the header flips only when page 1 fills the screen. Positions other than 0 and 1
            // change nothing.
            if (position == 0) {
                mTv_title_textview1.setBackgroundResource(R.drawable.shape_rectangle_white_left);
                mTv_title_textview2.setBackgroundResource(R.color.main_color);
                mTv_title_textview1.setTextColor(PhotonApplication.getResourcesLoader().getColor(R.color.main_color));
                mTv_title_textview2.setTextColor(PhotonApplication.getResourcesLoader().getColor(R.color.content_background));
            } else if (position == 1) {
                mTv_title_textview1.setBackgroundResource(R.color.main_color);
                mTv_title_textview2.setBackgroundResource(R.drawable.shape_rectangle_white_right);
                mTv_title_textview1.setTextColor(PhotonApplication.getResourcesLoader().getColor(R.color.content_background));
                mTv_title_textview2.setTextColor(PhotonApplication.getResourcesLoader().getColor(R.color.main_color));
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
        List<Fragment> list = getChildFragmentManager().getFragments();
        // Index 1 is taken to be the module error book page, and the instanceof check skips the
        // reload when it is not.
        Fragment fragment = list.get(1);
        if (fragment instanceof ModuleErrorBookFragment) {
            ((ModuleErrorBookFragment) fragment).getData();
        }
    }
}
