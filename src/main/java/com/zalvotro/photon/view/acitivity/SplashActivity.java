/*
 * Runs the first-launch intro: onCreate asks checkIsFirstTime, backed by shared preferences, and
 * on a later launch goes straight to WelcomeActivity and finishes. On a first launch it shows a
 * three-page ViewPager filled by SplashAdapter, asks the launcher for a home-screen shortcut and
 * binds the indicator dots. PagerListener keeps one dot enabled for the selected page and shows
 * the enter button only on the last page; the skip and enter buttons both lead to WelcomeActivity.
 */
package com.zalvotro.photon.view.acitivity;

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

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;

import java.util.ArrayList;

import junit.framework.Assert;

public class SplashActivity extends Activity implements View.OnClickListener {
    private ImageButton mBtIgnore;
    private ImageButton mBtEnter;
    private SplashAdapter mAdapter;
    private ViewPager mPager;
    @Bind(R.id.iv_splash_ind1)
    protected ImageView mIvInd1;
    @Bind(R.id.iv_splash_ind2)
    protected ImageView mIvInd2;
    @Bind(R.id.iv_splash_ind3)
    protected ImageView mIvInd3;

    /**
     * Indicator dots in page order; onPageSelected enables the one whose index equals the selected
     * pager position.
     */
    protected ArrayList<ImageView> mIndictors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFirstTime = checkIsFirstTime();
        if(!isFirstTime) {
            // This path sets no content view, so none of the other fields are initialized.
            gotoWelcome();
        }else{
            setContentView(R.layout.activity_splash);
            createShortCut();
            ButterKnife.bind(this);
            mIndictors = new ArrayList<>();
            mIndictors.add(mIvInd1);
            mIndictors.add(mIvInd2);
            // Only the first dot starts enabled, matching the pager's initial page 0.
            mIvInd2.setEnabled(false);
            mIndictors.add(mIvInd3);
            mIvInd3.setEnabled(false);
            mBtIgnore = (ImageButton) findViewById(R.id.btn_splash_ignore);
            mBtIgnore.setOnClickListener(this);
            mBtEnter = (ImageButton) findViewById(R.id.btn_splash_enter);
            mBtEnter.setOnClickListener(this);

            mPager = (ViewPager) findViewById(R.id.vp_splash);
            mAdapter = new SplashAdapter(this);
            mPager.setAdapter(mAdapter);
            mPager.setOnPageChangeListener(new PagerListener());
        }
    }

    private void gotoWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean checkIsFirstTime() {
        SharedPreferences sp = getSharedPreferences("user_config", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        String version = PhotonApplication.getResourcesLoader().getString(R.string.photon_version);
        // The version string itself is the key: it is missing on the first launch of each version,
        // so the default true is returned and false is stored for the next launch.
        boolean ret = sp.getBoolean(version, true);
        if(ret){
            edit.putBoolean(version, false);
        }

        //判断splash版本状态
        int splash_version = sp.getInt("splash_version",1);
        // Only a stored splash_version below 1 forces the intro again; a missing value defaults to
        // 1 and does not.
        if(splash_version < 1){
            ret = true;
        }

        // apply writes in the background; the result is already fixed by the values read above.
        edit.apply();
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_splash_ignore:
            case R.id.btn_splash_enter:
                gotoWelcome();
                break;
        }
    }

    class PagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Enables exactly the dot whose index equals position and disables the rest; with
            // three dots and position 1, only the second stays enabled.
            for (int i = 0; i < mIndictors.size(); i++) {
                if (position == i) {
                    mIndictors.get(i).setEnabled(true);
                } else {
                    mIndictors.get(i).setEnabled(false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the scroll, so while dragging from page 1 to
            // page 2 it is still 1 and the button stays hidden until page 2 is reached.
            if(position == mAdapter.getCount() -1 ){
                mBtEnter.setVisibility(View.VISIBLE);
            }else{
                mBtEnter.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class SplashAdapter extends PagerAdapter {
        /**
         * The three arrays are read by the same position, so they must keep the same length;
         * getCount uses only mContentImgs.
         */
        public int [] mContentImgs = new int[]{
                R.mipmap.splash_content_1,
                R.mipmap.splash_content_2,
                R.mipmap.splash_content_3,
        };
        public int[] mTextImgs = new int [] {
                R.mipmap.splash_text_1,
                R.mipmap.splash_text_2,
                R.mipmap.splash_text_3,
        };

        public int[] mBgColors = new int [] {
                Color.rgb(0xff,0xdc,0x39),
                Color.rgb(0x72,0x8b,0xf5),
                Color.rgb(0x04,0xcf,0xb0),
        };

        public LayoutInflater mInflater;

        public SplashAdapter(Context mContext) {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mContentImgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container, so the root's own layout
            // parameters from the layout file are not applied.
            View inflate = mInflater.inflate(R.layout.layout_splash_pager, null);
            inflate.setBackgroundColor(mBgColors[position]);
            ViewHolder holder = new ViewHolder();
            ButterKnife.bind(holder, inflate);

            Assert.assertTrue(position < mContentImgs.length);
            holder.mIvContent.setImageResource(mContentImgs[position]);
            holder.mIvText.setImageResource(mTextImgs[position]);
            // Position 2 is the last of the three pages, where the hand hint is hidden.
            if(position == 2) {
                holder.mLLHand.setVisibility(View.INVISIBLE);
            }
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        class ViewHolder {
            @Bind(R.id.iv_splash_content)
            protected ImageView mIvContent;
            @Bind(R.id.iv_splash_text)
            protected ImageView mIvText;
            @Bind(R.id.ll_splash_hand)
            protected LinearLayout mLLHand;
        }
    }

    /**
     * 发送创建桌面快捷方式的广播
     */

    public void createShortCut(){
        // Sent each time the intro is shown; the shortcut opens this activity, which passes
        // straight through to WelcomeActivity once the intro has been seen.
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 不允许重复创建
        shortcutintent.putExtra("duplicate", false);
        // 快捷方式的标题
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name ));
        // 快捷方式的图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // 快捷方式的动作
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), SplashActivity.class));
        sendBroadcast(shortcutintent);
    }
}
