/*
 * Shows the About screen: store rating, feedback, update check, cache size, cache clearing and a
 * hidden debug panel. onCreate binds the views, sends every row's clicks to onClick, starts a
 * background cache-size read and registers the update listener, and onClick then maps each view id
 * to its action. Measuring and clearing the cache both run on the io scheduler and report a size
 * string through CacheSubscriber, which writes it into mCache on the main thread. The debug panel
 * is a full-screen popup opened by rapid taps, and onBackPressed closes it before leaving the
 * screen.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.utils.DataCleanManager;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.AdviceActivity;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description:关于(点击屏幕)
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the debug popup so onBackPressed can dismiss it; it stays null until clickSeven first
     * shows one.
     */
    private PopupWindow mPopupWindow;
    // 与点击相关的参数
    private long []mHints = new long[7];
    @Bind(R.id.tv_about_rank)
    protected TextView mTvRank;
    @Bind(R.id.tv_about_advice)
    protected TextView mTvAdvice;
    @Bind(R.id.tv_about_updateret)
    protected TextView mTvUpdateResult;
    @Bind(R.id.tv_about_version_name)
    protected TextView mVersionName;
    @Bind(R.id.tv_about_cache)
    protected TextView mCache;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setBackIconVisible(true);
        // Binding must follow setContentView because the binder searches the layout just set; the
        // listener setup below would otherwise hit null fields.
        ButterKnife.bind(this);

        mTvAdvice.setOnClickListener(this);
        mTvRank.setOnClickListener(this);
        findViewById(R.id.tv_about_getdebug_info).setOnClickListener(this);
        findViewById(R.id.rl_about_advice).setOnClickListener(this);
        findViewById(R.id.rl_about_rank).setOnClickListener(this);
        findViewById(R.id.rl_about_checkupdate).setOnClickListener(this);
        findViewById(R.id.rl_about_cache).setOnClickListener(this);
        mVersionName.setText("光子学习V1.3.0");

        // Started here so the size shows up without a tap; the value reaches the label later, on
        // the main thread.
        showCache();

        // Status codes follow the inline labels: 0 opens the update dialog, 1 shows the up-to-date
        // text, 2 and 3 show toasts, and any other code is ignored.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(AboutActivity.this, updateInfo);
                        break;
                    case 2://nowifi
                        ToastUtil.showToast("请打开wifi");
                        break;
                    case 1: // has no update
                        // post queues the text change on the view's message queue, so it runs on
                        // the UI thread.
                        if (mTvUpdateResult != null) {
                            mTvUpdateResult.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTvUpdateResult.setText("已经是最新了");
                                }
                            });
                        }
                        break;
                    case 3: // time out
                        ToastUtil.showToast("连接超时");
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about_rank:
            case R.id.rl_about_rank:
                // Opens the store page for this package. A null from resolveActivity means nothing
                // handles market links, so a toast is shown instead of calling startActivity,
                // which would throw.
                Intent intent_mark=new Intent("android.intent.action.VIEW");
                intent_mark.setData(Uri.parse("market://details?id="+ getPackageName()));
                if (intent_mark.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent_mark);
                } else {//没有应用市场
                    Toast.makeText(this, "您的系统中没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_about_advice:
            case R.id.rl_about_advice:
                Intent intent = new Intent(this, AdviceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about_checkupdate:
                //检查更新
                UmengUpdateAgent.update(this);
                break;
            case R.id.rl_about_cache:
                //清除缓存
                clearCache();
                break;
            case R.id.tv_about_getdebug_info:
                // Each tap records a time, and the panel opens only on a fast seventh tap.
                clickSeven();
                break;
        }
    }

    //显示缓存
    private void showCache() {
        // getTotalCacheSize runs on an io thread and is emitted once through onNext; no completion
        // is signalled.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String cache = DataCleanManager.getTotalCacheSize(AboutActivity.this);
                subscriber.onNext(cache);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CacheSubscriber());
    }

    //清楚缓存
    private void clearCache() {
        //webview的缓存也要清除
        new WebView(this).clearCache(true);
        // Clearing runs on an io thread, and the fixed text "0.00B" is emitted instead of
        // measuring again. delay holds it 500 ms before observeOn hands it to the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                DataCleanManager.clearFileFromCache(AboutActivity.this);
                subscriber.onNext("0.00B");
            }
        }).delay(500,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CacheSubscriber());
    }

    /**
     * mHints keeps the times of the last seven taps, oldest first. arraycopy shifts every entry
     * one slot left, dropping the oldest, and the new time fills the last slot. The panel opens
     * when the oldest of the seven is at most 3000 ms old. Example: taps at uptime 10000, 10400
     * and so on up to 12400 leave mHints[0]=10000, and 12400-10000=2400, so it opens. A six-tap
     * burst leaves an older time or 0 in slot 0 and fails.
     */
    private void clickSeven() {
        //注意avoid ArrayIndexOutOfBoundsException
        System.arraycopy(mHints,1,mHints,0,mHints.length - 1);
        //获得被按动的时间
        mHints[mHints.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mHints[0] <= 3000) {
            String debugInfo = "当前安卓版本:" + Build.VERSION.RELEASE + "\n当前版本号:1.3.0\n当前定制商:" + Build.BRAND + "\n当前手机型号:" + Build.MODEL + "\n当前服务器版本:release\n当前服务器API版本:v1.3\n当前服务器地址:" + Constants.BASE_URL + "\n当前build号:4e89023";

            View view = View.inflate(this, R.layout.layout_about_debuginfo, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_about_show_debuginfo);
            tv.setText(debugInfo);

            // MATCH_PARENT on both axes makes the panel cover the window; mTvAdvice supplies the
            // window for showAtLocation at 0,0.
            mPopupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            mPopupWindow.showAtLocation(mTvAdvice, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // An open debug panel takes the back press, so the first press closes it and a second one
        // leaves the screen.
        if(mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            super.onBackPressed();
            // Sets the exit animation right after finishing.
            overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
        }
    }

    /**
     * Shared sink for showCache and clearCache. onNext writes the size text, and errors are only
     * printed, so the label keeps its old text.
     */
    class CacheSubscriber extends Subscriber<String>{
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(String s) {
            mCache.setText(s);
        }
    }
}
