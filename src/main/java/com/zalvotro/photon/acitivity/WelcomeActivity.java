/*
 * Splash screen that decides where the app opens. At creation it goes fullscreen, copies the
 * WebView default user agent into Constants.USERAGENT, starts the push agent and ShareSDK, records
 * the start time, registers a login-state listener and starts auto login. The listener sends a
 * successful login to the main screen and a missing or invalid one to the login screen. It does
 * this through enterActivity(), which delays the switch so the splash stays up for at least
 * WATTING_TIME ms. A bad network only shows a toast and keeps waiting.
 */
package com.zalvotro.photon.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.utils.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends Activity {

    /**
     * Minimum splash time in milliseconds, measured from mStartTime.
     */
    private static final long WATTING_TIME = 500;
    private long mStartTime;
    private LoginAction mLoginAction;
    private WelcomeLoginListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        //获取WebView的UserAgent
        WebView webView = new WebView(this);
        webView.layout(0, 0, 0, 0);
        // A throwaway WebView supplies the default user agent, which is stored in a static shared
        // field.
        Constants.USERAGENT = webView.getSettings().getUserAgentString();

        //友盟推送--根据实际情况统计应用的开启数据
        PushAgent.getInstance(this).onAppStart();

        //初始化sharesdk
        ShareSDK.initSDK(this);

        //记录启动时间
        mStartTime = System.currentTimeMillis();

        mLoginAction = LoginAction.getInstance();
        mListener = new WelcomeLoginListener();
        // The listener is added before autoLogin() starts, so a state it reports is not missed.
        mLoginAction.addOnLoginStateChangeListener(mListener);

        mLoginAction.autoLogin();
    }

    /**
     * 进入activity，startTime和启动时间做差值的最小时间
     *
     * @param clz 进入activity的class
     */
    private void enterActivity(final Class clz) {
        // The task runs on the Timer's own background thread, not the main thread.
        final Timer timer = new Timer();

        //执行task
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), clz);
                startActivity(intent);

                finish();
                // Ends the Timer's thread, as this is its only task.
                timer.cancel();
            }
        };

        // Elapsed time since onCreate: after 200 ms the task waits 300 ms more, reaching 500;
        // after 800 ms it still waits a further 500 ms.
        long leasTime = System.currentTimeMillis() - mStartTime;

        //通过差值算出剩余时间
        if (leasTime > WATTING_TIME) {
            //已超过等待时间，延迟WATTING_TIME进入activity
            timer.schedule(task, WATTING_TIME);
        } else {
            //等待剩余时间
            timer.schedule(task, WATTING_TIME - leasTime);
        }

    }

    @Override
    protected void onDestroy() {
        // The null checks cover an onCreate that did not reach the listener setup; the listener
        // may already have removed itself after navigating.
        if (mLoginAction != null && mListener != null) {
            mLoginAction.removeOnLoginStateChangeListener(mListener);
        }
        super.onDestroy();
    }

    /**
     * 欢迎页的登陆状态监听
     */
    public class WelcomeLoginListener implements LoginAction.OnLoginStateChangeListener {

        @Override
        public void onStateChanged(LoginAction.State state, long lastChangeTime) {
            switch (state) {
                case SUCCESS:
                    //进入首页
                    enterActivity(MainFragmentActivity.class);
                    // Removing the listener after the first navigation keeps a later state change
                    // from scheduling a second one.
                    mLoginAction.removeOnLoginStateChangeListener(mListener);
                    break;

                case NONE:
                case INVALID:
                    //进入登录界面
                    enterActivity(LoginActivity.class);
                    mLoginAction.removeOnLoginStateChangeListener(mListener);
                    break;

                // BADNETWORK keeps the listener registered, so a later state can still navigate.
                case BADNETWORK:
                    //Toast
                    ToastUtil.showToast(getString(R.string.badnetwork));
                    break;

                default:
                    //do nothing
                    break;
            }

        }
    }
}
