/*
 * Runs the phone registration screen: it checks the four inputs whenever one loses focus, requests
 * an SMS code, and submits registration as a salt fetch followed by a create call. Focus changes
 * and the code field's text watcher fill cached strings, and the submit path reads those, not the
 * live text. After a successful create call, a reward dialog shows for three seconds and then
 * LoginAction logs in with the same number and password. The StateListener registered in onCreate
 * moves to the main screen on SUCCESS and is removed in onDestroy.
 */
package com.zalvotro.photon.view.acitivity.loginregister;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.PriceCatalog;
import com.zalvotro.photon.dagger.module.activity.RegisterActivityModule;
import com.zalvotro.photon.global.TimeCount;
import com.zalvotro.photon.model.AuthCodeBean;
import com.zalvotro.photon.model.PassSaltBean;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.InputManagerUtil;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@DebugLog
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener,
        View.OnClickListener {


    @Bind(R.id.et_register_number)
    protected EditText mPhoneNumber;

    @Bind(R.id.et_register_password)
    protected EditText mPhonePassword;

    @Bind(R.id.et_register_second_password)
    protected EditText mPhoneRePassword;

    @Bind(R.id.et_register_authcode)
    protected EditText mPhoneAuthcode;

    @Bind(R.id.bt_register_send_authcode)
    protected Button mSendPhoneAuthcode;

    @Bind(R.id.bt_register_submit)
    protected Button mRegisterSubmit;

    @Bind(R.id.tv_register_des)
    protected TextView mHintDes;

    @Bind(R.id.tv_register_gologin)
    protected TextView mTvLogin;

    /**
     * Built in initView with the send button and started only after a code request returns.
     */
    private TimeCount mTime;

    /**
     * The cached inputs stay null until their field first loses focus, and each holds the text
     * read at that moment.
     */
    private String mNumber;

    private String mFirstPassword;

    private String mSecondPassword;

    private String mAuthCode;

    /**
     * Set by the inject call in onCreate through RegisterActivity_MembersInjector; read only when
     * the reward dialog is built.
     */
    @Inject
    PriceCatalog mPriceCatalog;

    private LoginAction mLoginAction;

    private StateListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setBackIconVisible(true);
        // The user component is extended with this activity's module, and the result injects
        // mPriceCatalog into this instance.
        PhotonApplication.get(this).getUserComponent()
                .plus(new RegisterActivityModule(this)).inject(this);
        mLoginAction = LoginAction.getInstance();
        mListener = new StateListener();
        // This listener is what finishes the screen after the login that follows registration;
        // onDestroy takes it off the shared LoginAction.
        mLoginAction.addOnLoginStateChangeListener(mListener);
        initView();
    }

    private void initView() {
        // Views must be bound before the listeners below are set, since the fields are null until
        // then.
        ButterKnife.bind(this);
        mPhoneNumber.setOnFocusChangeListener(this);
        mPhonePassword.setOnFocusChangeListener(this);
        mPhoneRePassword.setOnFocusChangeListener(this);
        mPhoneAuthcode.setOnFocusChangeListener(this);
        mPhoneAuthcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A sixth character counts as done: validation runs as if the field lost focus and
                // the keyboard closes, so submit can turn on without tapping elsewhere. Clearing
                // the field on focus gain also passes through here with length 0 and does nothing.
                if (s.length() == 6) {
                    onFocusChange(mPhoneAuthcode, false);
                    InputManagerUtil.hideSoftKeyboard(mPhoneAuthcode);
                }
            }
        });

        mSendPhoneAuthcode.setOnClickListener(this);
        mTime = new TimeCount(60000, 1000, mSendPhoneAuthcode);

        mRegisterSubmit.setOnClickListener(this);
        // Submit starts unclickable; only the final check in onFocusChange turns it on.
        mRegisterSubmit.setClickable(false);

        mTvLogin.setOnClickListener(this);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the code field wipes it, so a code is always typed in full; the other
        // fields keep their text.
        if (hasFocus) {
            if (v.getId() == R.id.et_register_authcode) {
                ((EditText) v).setText("");
            }
        } else {
            // Every focus loss first disables submit and clears the hint, so the decision at the
            // end rests only on this round of checks.
            mRegisterSubmit.setEnabled(false);
            mRegisterSubmit.setClickable(false);
            mHintDes.setText("");

            // 从失去焦点的输入项开始依次校验,后面的提示覆盖前面的
            switch (v.getId()) {
                // The cases have no break and fall through. Example: leaving the code field with
                // "123" sets the code hint, then the confirm, password and number checks run, and
                // an invalid number replaces that hint with its own. Leaving the password field
                // runs only the password and number checks.
                case R.id.et_register_authcode:
                    mAuthCode = mPhoneAuthcode.getText().toString();
                    if (mAuthCode.length() != 6) {
                        mHintDes.setText("验证码为6位,请重新输入");
                    }

                // Each mismatch check runs only once the other password is cached, so filling the
                // first field alone gives no mismatch hint.
                case R.id.et_register_second_password:
                    mSecondPassword = mPhoneRePassword.getText().toString();
                    if (TextUtils.isEmpty(mSecondPassword)) {
                        mHintDes.setText("确认密码不能为空");
                    } else if (!TextUtils.isEmpty(mFirstPassword) && !mFirstPassword.equals(mSecondPassword)) {
                        mHintDes.setText("两次输入的密码不一样,请重新输入");
                    }

                case R.id.et_register_password:
                    // The first password is read again after the confirm check, so this mismatch
                    // check compares fresh text from both fields when reached by fall-through.
                    mFirstPassword = mPhonePassword.getText().toString();
                    if(!StringUtils.matchPassword(mFirstPassword)){
                        mHintDes.setText(getString(R.string.password_error));
                    } else if (!TextUtils.isEmpty(mSecondPassword) && !mFirstPassword.equals(mSecondPassword)) {
                        mHintDes.setText("两次输入的密码不一样,请重新输入");
                    }

                case R.id.et_register_number:
                    mNumber = mPhoneNumber.getText().toString();
                    if (!MathUtil.isPhoneNumber(mNumber)) {
                        mHintDes.setText("手机格式不正确,请重新输入");
                    }
            }

            // An empty hint means no check above failed; a field never left keeps its cached value
            // empty and submit off.
            if (!TextUtils.isEmpty(mNumber) && !TextUtils.isEmpty(mFirstPassword) && !TextUtils.isEmpty(mSecondPassword)
                    && !TextUtils.isEmpty(mAuthCode) && TextUtils.isEmpty(mHintDes.getText().toString())) {
                mRegisterSubmit.setEnabled(true);
                mRegisterSubmit.setClickable(true);
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_send_authcode://发送手机验证码
                // mNumber is the number cached at the number field's last focus loss, so a number
                // that is typed but not yet left is checked as its earlier value, or as null.
                if (MathUtil.isPhoneNumber(mNumber)) {
                    sendMobileAuthCode();
                } else {
                    mHintDes.setText("手机格式不正确");
                }
                break;
            case R.id.bt_register_submit://发送注册请求
                sendRegister();
                break;
            case R.id.tv_register_gologin:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                // finish closes this screen, so going to login replaces it instead of stacking on
                // it.
                finish();
                break;
        }
    }

    // 发送手机验证码
    private void sendMobileAuthCode() {
        // Only the mobile number is sent; the countdown starts and the toast shows only in onNext.
        // Errors are handled by BaseSubscriber, since onError is not overridden here.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mNumber);
        PhotonApplication.getRetrofit().create(Services.AuthcodeService.class)
                .getMobileAutocode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AuthCodeBean>() {
                    @Override
                    public void onNext(AuthCodeBean authCodeBean) {
                        super.onNext(authCodeBean);
                        mTime.start();
                        ToastUtil.showToast("短信发送成功,请注意接收短信!");
                    }
                });
    }

    //发送注册请求
    private void sendRegister() {
        // Submit stays disabled for the whole chain so a second tap can't start another
        // registration; only onError turns it back on.
        mRegisterSubmit.setEnabled(false);
        //获取pass salt
        final Map<String, Object> MAP = new HashMap<>();
        MAP.put("login_name", mNumber);
        // The salt fetch and the create call both run on the io thread, and flatMap starts
        // createUser only once the salt arrives.
        PhotonApplication.getRetrofit().create(Services.PassSaltService.class)
                .fetchPassSalt(MAP)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<PassSaltBean, Observable<UserInfoBean>>() {
                    @Override
                    public Observable<UserInfoBean> call(PassSaltBean passSaltBean) {

                        String pass_salt = passSaltBean.getPass_salt();
                        // The password is hashed with the server's salt for the create call; the
                        // plain password stays in mFirstPassword for the login afterwards.
                        String pass_hash = MathUtil.HmacSHA1Encrypt(mFirstPassword, pass_salt);

                        // MAP is reused: after clear it holds only the create-user fields, and
                        // login_name is gone.
                        MAP.clear();
                        MAP.put("mobile", mNumber);
                        MAP.put("device_id", PhotonApplication.ANDROID_ID);
                        MAP.put("type", 1);
                        MAP.put("pass_salt", pass_salt);
                        MAP.put("pass_hash", pass_hash);
                        MAP.put("authcode", mAuthCode);

                        return PhotonApplication.getRetrofit().create(Services.UserService.class)
                                .createUser(MAP);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<UserInfoBean, AlertDialog>() {
                    @Override
                    public AlertDialog call(UserInfoBean userInfoBean) {
                        // Math.abs shows the reward as a positive count, so a catalog value of
                        // -100 appears as 100.
                        int price = Math.abs(mPriceCatalog.getPrice("register"));
                        View view = View.inflate(RegisterActivity.this, R.layout.layout_regist_congratulate, null);
                        TextView tip = (TextView) view.findViewById(R.id.tv_regist_tip);
                        tip.setText("注册成功!\n恭喜您获得" + price + "光子，赶快去消费吧~");
                        AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this)
                                .setView(view)
                                .create();
                        // A transparent window background leaves only the inflated layout visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        // The dialog is passed on so the subscriber can dismiss it after the
                        // three-second delay. delay emits off the main thread, which is why a
                        // second observeOn comes before the dismiss.
                        return dialog;
                    }
                })
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AlertDialog>() {
                    @Override
                    public void onNext(AlertDialog alertDialog) {
                        super.onNext(alertDialog);
                        alertDialog.dismiss();
                        // On SUCCESS, StateListener opens the main screen and finishes this one.
                        mLoginAction.manualLogin(mNumber, mFirstPassword);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the salt fetch, the create call or the dialog step ends
                        // here, and re-enabling submit allows another attempt.
                        super.onError(e);
                        Log.e("注册", e.toString());
                        mRegisterSubmit.setEnabled(true);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LoginAction is shared, so without removal it would keep calling this destroyed
        // activity's listener.
        if (mLoginAction != null && mListener != null)
            mLoginAction.removeOnLoginStateChangeListener(mListener);
        // The SMS countdown holds the send button; it is not needed once the screen is gone.
        mTime.cancel();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each return to the screen needs a new passing validation before submit works again.
        mRegisterSubmit.setEnabled(false);
        mRegisterSubmit.setClickable(false);
    }

    /**
     * Reacts only to SUCCESS. It opens the main screen and closes the register screen and the login
     * screen, if one is open.
     */
    class StateListener implements LoginAction.OnLoginStateChangeListener {

        @Override
        public void onStateChanged(LoginAction.State state, long lastChangeTime) {
            if (state == LoginAction.State.SUCCESS) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // No login screen is open when registering from the main screen's visitor prompt.
                if (LoginActivity.instance != null)
                    LoginActivity.instance.finish();

                finish();
            }
        }
    }

}
