/*
 * Splash screen that chooses between the login and main screens. onCreate goes full screen, builds
 * a user agent, turns on push messages, updates the price catalog and registers a login-state
 * listener. With no network it only shows a toast. Without a stored device id it goes to
 * LoginActivity; otherwise it calls autoLogin, and WelcomeLoginListener picks LoginActivity or
 * MainActivity from the resulting state. enterActivity delays navigation so the screen stays up at
 * least WATTING_TIME ms after mStartTime.
 */
package com.zalvotro.photon.view.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.third.PhotonUmengMessageHandler;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.NetWorkUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;
import com.umeng.message.PushAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 欢迎界面
 */
public class WelcomeActivity extends Activity {

    private LoginAction mLoginAction;
    private long mStartTime;
    private WelcomeLoginListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        initMyUserAgent();//初始化USER_AGENT
        initUmengPushMessage();//注册友盟消息推送
        PhotonApplication.getmPriceCatalog().update();
        // The start time is taken after the setup work, so the minimum display time counts from
        // here.
        mStartTime = System.currentTimeMillis();
        mLoginAction = LoginAction.getInstance();
        mListener = new WelcomeLoginListener();
        // Registered before autoLogin is called, so any state change it reports reaches the
        // listener.
        mLoginAction.addOnLoginStateChangeListener(mListener);
        if (!NetWorkUtil.isNetworkConnected(NetWorkUtil.Type.ALL)){
            ToastUtil.showToast(getString(R.string.badnetwork));
        }else{
            AppStub appStub = new AppStub("DeviceStub");
            // A missing or empty device id goes straight to login without trying autoLogin.
            if (TextUtils.isEmpty(appStub.getString("photon.device.id"))) {
                enterActivity(LoginActivity.class);
            } else {
                mLoginAction.autoLogin();
            }
        }
    }

    private void initUmengPushMessage() {
        PushAgent pushAgent = PushAgent.getInstance(WelcomeActivity.this);
        pushAgent.enable();
        pushAgent.setMessageHandler(new PhotonUmengMessageHandler());
        pushAgent.onAppStart();
    }

    private void initMyUserAgent() {
        // A WebView is created only to read its default user agent, which then gets the app prefix
        // and is stored in Constants.USERAGENT.
        WebView webView = new WebView(this);
        webView.layout(0, 0, 0, 0);
        WebSettings settings = webView.getSettings();
        String userAgentString = "Photon/1.3.0 " + settings.getUserAgentString();
        Constants.USERAGENT = userAgentString;
    }

    private void enterActivity(final Class clazz) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread. CLEAR_TOP is set on the Intent, and finish closes
                // the welcome screen after the new activity starts.
                Intent intent = new Intent(getApplicationContext(), clazz);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // The timer's thread ends with its only task.
                timer.cancel();
            }
        };
        // The delay is whatever remains of WATTING_TIME; for example, 200 ms already spent gives
        // 300 ms. If more than WATTING_TIME has passed, navigation goes ahead at once.
        long spendTime = System.currentTimeMillis() - mStartTime;
        if (spendTime > WATTING_TIME) {
            timer.schedule(task, 0);
        } else {
            timer.schedule(task, WATTING_TIME - spendTime);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so LoginAction no longer calls back into a destroyed activity.
        if (mLoginAction != null && mListener != null) {
            mLoginAction.removeOnLoginStateChangeListener(mListener);
        }
        super.onDestroy();
    }

    public class WelcomeLoginListener implements LoginAction.OnLoginStateChangeListener {

        @Override
        public void onStateChanged(LoginAction.State state, long changeTime) {
            // NONE and INVALID lead to login and SUCCESS leads to main; both then unregister, so a
            // later state change does not navigate again. BADNETWORK only toasts and keeps
            // listening.
            switch (state) {
                case NONE:
                case INVALID:
                    enterActivity(LoginActivity.class);
                    mLoginAction.removeOnLoginStateChangeListener(mListener);
                    break;
                case BADNETWORK:
                    ToastUtil.showToast(getString(R.string.badnetwork));
                    break;
                case SUCCESS:
                    enterActivity(MainActivity.class);
                    mLoginAction.removeOnLoginStateChangeListener(mListener);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Minimum time in milliseconds that the welcome screen stays visible before navigating.
     */
    private static final long WATTING_TIME = 500;
}
