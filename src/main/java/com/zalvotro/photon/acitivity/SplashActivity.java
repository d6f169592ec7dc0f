/*
 * Shows a three-page swipe tour on the first launch of each app version and otherwise forwards
 * straight to WelcomeActivity. checkIsFirstTime records a version-keyed flag in SharedPreferences.
 * On a first run, onCreate also sends a home-screen shortcut broadcast, binds the views and wires
 * the ViewPager to SplashAdapter. PagerListener keeps the indicator dots and the enter button in
 * step with the current page. Both the skip button and the enter button lead to WelcomeActivity.
 */
package com.zalvotro.photon.acitivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.global.Constants;

import java.util.ArrayList;

import junit.framework.Assert;

/**
 * 描述: SplashActivity,闪屏,第一次打开程序,或者版本更新时,显示几张闪屏图片
 */
public class SplashActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.iv_splash_ind1)
    protected ImageView mIvInd1;
    @Bind(R.id.iv_splash_ind2)
    protected ImageView mIvInd2;
    @Bind(R.id.iv_splash_ind3)
    protected ImageView mIvInd3;
    /**
     * Indicator dots in page order. Index i must match pager position i for onPageSelected to
     * light the right dot.
     */
    protected ArrayList<ImageView> mIndictors;
    private ImageButton mBtIgnore, mBtEnter;
    private ViewPager mPager;
    private SplashAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView and binding leaves the views and the adapter unset, and
        // nothing uses them because the activity finishes at once.
        if (!checkIsFirstTime()) {
            gotoWelcome();
            return;
        }
        setContentView(R.layout.activity_splash);
        createShortCut();
        ButterKnife.bind(this);
        mIndictors = new ArrayList<>();
        mIndictors.add(mIvInd1);
        mIndictors.add(mIvInd2);
        // Only the first dot starts enabled, matching page 0, which is shown before any
        // page-change event fires.
        mIvInd2.setEnabled(false);
        mIndictors.add(mIvInd3);
        mIvInd3.setEnabled(false);
        mBtIgnore = ((ImageButton) findViewById(R.id.btn_splash_ignore));
        mBtIgnore.setOnClickListener(this);
        mBtEnter = ((ImageButton) findViewById(R.id.btn_splash_enter));
        mBtEnter.setOnClickListener(this);
        mPager = ((ViewPager) findViewById(R.id.vp_splash));
        mAdapter = new SplashAdapter(this);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(new PagerListener());
    }


    private void gotoWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        // finish takes the splash off the back stack, so Back from the welcome screen does not
        // return here.
        finish();

    }

    /**
     * The key is the version string resource, and a missing key reads as true, so each new version
     * shows the tour once. The flag is cleared on this first check, before the user goes through
     * the pages, so leaving early still skips the tour on the next launch.
     */
    private boolean checkIsFirstTime() {
        SharedPreferences sp = getSharedPreferences(Constants.USER_CONFIG, Context.MODE_PRIVATE);
        String string = getResources().getString(R.string.photon_version);
        boolean ret = sp.getBoolean(string, true);
        if (ret) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(string, false);
            edit.apply();
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_splash_ignore:
                gotoWelcome();
                break;
            case R.id.btn_splash_enter:
                gotoWelcome();
                break;
            default:
                break;
        }
    }

    /**
     * Runs only on the first launch of a version, since onCreate returns earlier otherwise. The
     * duplicate extra asks the launcher not to add a second copy. The shortcut opens this
     * activity, which on later runs passes straight through to WelcomeActivity.
     */
    public void createShortCut() {
        Intent shortcutintent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
//		不允许重复创建
        shortcutintent.putExtra("duplicate", false);
//		应该在桌面显示的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
//		快捷图片
        Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                R.mipmap.ic_launcher);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

//		点击快捷图片，运行的程序主入口
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
                getApplicationContext(),
                SplashActivity.class));
//		发送广播
        sendBroadcast(shortcutintent);

    }

    class SplashAdapter extends PagerAdapter {

        public LayoutInflater mInflater;
        /**
         * The three arrays are indexed by the same page position, so they must stay the same
         * length. getCount takes the page count from this array.
         */
        public int[] mContentImgs = {R.mipmap.splash_content_1,
                R.mipmap.splash_content_2, R.mipmap.splash_content_3};
        public int[] mTextImgs = {
                R.mipmap.splash_text_1,
                R.mipmap.splash_text_2,
                R.mipmap.splash_text_3
        };
        public int[] mBgColors = new int[]{
                Color.rgb(255, 220, 57),
                Color.rgb(114, 139, 245),
                Color.rgb(4, 207, 176)
        };

        public SplashAdapter(Context context) {
            mInflater = LayoutInflater.from(context);


        }

        class ViewHolder {
            @Bind(R.id.iv_splash_content)
            protected ImageView mIvContent;
            @Bind(R.id.iv_splash_text)
            protected ImageView mIvText;
            @Bind(R.id.ll_splash_hand)
            protected LinearLayout mLLHand;
        }

        @Override
        public int getCount() {

            return mContentImgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // With a null parent, the layout root's own layout params are not applied, and the
            // page is added to the container by hand below.
            View inflate = mInflater.inflate(R.layout.layout_splash_pager, null);
            inflate.setBackgroundColor(mBgColors[position]);
            ViewHolder holder = new ViewHolder();
            ButterKnife.bind(holder, inflate);
            Assert.assertTrue(position < mContentImgs.length);
            holder.mIvContent.setImageResource(mContentImgs[position]);
            holder.mIvText.setImageResource(mTextImgs[position]);
            // Index 2 is the last of the three pages, and the hand hint is hidden there.
            if (position == 2)
                holder.mLLHand.setVisibility(View.INVISIBLE);
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The key object is the view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }

    class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            // position is the page at the left edge of the scroll. The enter button therefore
            // shows only on the last page and hides as soon as the user drags back toward the
            // middle page. Example: with 3 pages, positions 0 and 1 hide it and position 2 shows
            // it.
            if (position == mAdapter.getCount() - 1)
                mBtEnter.setVisibility(View.VISIBLE);
            else
                mBtEnter.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

            // Enables only the dot at the selected position and disables the rest; position 1, for
            // example, enables only the second dot.
            for (int i = 0; i < mIndictors.size(); i++) {
                if (position == i)
                    mIndictors.get(i).setEnabled(true);
                else
                    mIndictors.get(i).setEnabled(false);
            }
        }
    }
}
