/*
 * Shows the login screen and routes its four actions: phone-and-password login, visitor sign-up,
 * registration and forgotten password. Login results arrive through LoginAction's state listener,
 * which is registered only between onResume and onPause. That listener moves to MainActivity on
 * SUCCESS or VISITER and switches the loading indicator for INVALID and LOGINING. Every resume
 * logs the shared LoginAction out and clears both fields, so returning here starts from a
 * logged-out state.
 */
package com.zalvotro.photon.view.acitivity.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.ViewState;
import com.zalvotro.photon.view.acitivity.base.BaseLoadingActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseLoadingActivity implements View.OnClickListener {
    /**
     * Set to the most recently created login screen in onCreate, and cleared in onDestroy only by
     * that same instance.
     */
    public static LoginActivity instance = null;
    @Bind(R.id.et_login_number)
    protected EditText mLoginName;
    @Bind(R.id.et_login_password)
    protected EditText mLoginPassword;
    @Bind(R.id.tv_login_forget)
    protected TextView mForget;
    @Bind(R.id.bt_login_submit)
    protected Button mSumbit;
    @Bind(R.id.bt_login_register)
    protected Button mRegister;
    @Bind(R.id.bt_login_visitor)
    protected Button mVisitor;
    /**
     * Shared singleton: login requests go through it, and results come back via mListener.
     */
    private LoginAction mLoginAction;
    private StateLister mListener;
    private String mLoginNameValue;
    private String mLoginPasswordValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mLoginAction = LoginAction.getInstance();
        mListener = new StateLister();
        initView();
        instance = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        mLoginAction.removeOnLoginStateChangeListener(mListener);
    }

    private void initView() {
        ButterKnife.bind(this);
        mForget.setOnClickListener(this);
        mSumbit.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mVisitor.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logout runs before the listener is added, so any state change it causes is not delivered
        // to this screen.
        LoginAction.getInstance().loginOut();
        mLoginName.setText("");
        mLoginPassword.setText("");
        mLoginAction.addOnLoginStateChangeListener(mListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_forget:
                enterActivity(ForgetPasswordActivity.class);
                break;
            case R.id.bt_login_submit:
                requestLogin();
                break;
            case R.id.bt_login_register:
                enterActivity(RegisterActivity.class);
                break;
            case R.id.bt_login_visitor:
                requestVisitorRegister();
                break;
        }
    }

    private void requestVisitorRegister() {
        setState(ViewState.LOADING);
        Map<String, Object> map = new HashMap<>();
        // Visitor sign-up sends type 0 together with the device id.
        map.put("type", 0);
        map.put("device_id", PhotonApplication.ANDROID_ID);

        Subscription subscribe = PhotonApplication.getRetrofit().create(Services.UserService.class)
                .createUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setState(ViewState.NORMAL);
                    }

                    // Only errors end the loading state here; this callback leaves it on and hands
                    // the user data to LoginAction.
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        mLoginAction.visitorLogin(userInfoBean);
                    }
                });
        mSubscription.add(subscribe);
    }

    private void enterActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above
        // it are closed first.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void requestLogin() {
        mLoginNameValue = mLoginName.getText().toString();
        mLoginPasswordValue = mLoginPassword.getText().toString();
        // Checks run in order: empty fields, then phone format. For example, an empty password
        // shows the missing-field toast even when the number is valid.
        if (TextUtils.isEmpty(mLoginNameValue) || TextUtils.isEmpty(mLoginPasswordValue)) {
            Toast.makeText(this, "用户名或密码未填", Toast.LENGTH_SHORT).show();
        } else if (!MathUtil.isPhoneNumber(mLoginNameValue)) {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        } else {
            // No result is returned here; it arrives as a state change on mListener.
            mLoginAction.manualLogin(mLoginNameValue, mLoginPasswordValue);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Not kept once finished; a later login screen may already hold the field.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    private class StateLister implements LoginAction.OnLoginStateChangeListener {

        @Override
        public void onStateChanged(LoginAction.State state, long lastChangeTime) {
            switch (state) {
                case SUCCESS:
                case VISITER:
                    enterActivity(MainActivity.class);
                    finish();
                    break;
                case INVALID:
                    setState(ViewState.NORMAL);
                    break;
                case LOGINING:
                    setState(ViewState.LOADING);
                    break;
            }
        }
    }

}
