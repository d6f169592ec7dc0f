/*
 * Registration screen that takes a phone number, a password typed twice and a six-digit SMS code,
 * then sends the account request. onFocusChange checks the fields, caches their texts in the
 * m-prefixed strings and enables submit only when all four are filled and no hint is shown.
 * sendRegister later reads those cached strings, not the fields. Registration fetches a salt,
 * hashes the password with it, creates the user, shows a dialog for three seconds and then logs in
 * through the shared LoginAction. On success, StateListener moves on to the main screen.
 */
package com.zalvotro.photon.acitivity.loginregister;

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

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.MainFragmentActivity;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.AuthCodeBean;
import com.zalvotro.photon.domain.PassSaltBean;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.global.TimeCount;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.InputManagerUtil;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@DebugLog
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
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
     * Cached copies of the field texts, refreshed by onFocusChange (mNumber also by the send-code
     * click). sendRegister and the enable check read these, so they can lag behind what is on
     * screen.
     */
    private String mNumber;
    private String mFirstPassword;
    private String mSecondPassword;
    private String mAuthCode;
    /**
     * Shared login manager; mListener is added to it in onCreate and removed in onDestroy.
     */
    private LoginAction mLoginAction;
    /**
     * Tied to the send-code button with 60*1000 and 1000 ms; started only after the server answers
     * an auth-code request.
     */
    private TimeCount mTime;
    private StateListener mListener;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setBackIconVisible(true);
        mLoginAction = LoginAction.getInstance();
        mListener = new StateListener();
        mLoginAction.addOnLoginStateChangeListener(mListener);
        initView();
    }

    private void initView() {
        // Must run after setContentView so the bound ids are found in the register layout.
        ButterKnife.bind(this);
        mPhoneNumber.setOnFocusChangeListener(this);
        mPhonePassword.setOnFocusChangeListener(this);
        mPhoneRePassword.setOnFocusChangeListener(this);
        mPhoneAuthcode.setOnFocusChangeListener(this);
        // When the code reaches exactly six characters, the checks run as if the field had lost
        // focus and the keyboard is hidden, so submit can enable without the user leaving the
        // field; a seventh character does not re-run them.
        mPhoneAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {
                    onFocusChange(mPhoneAuthcode, false);
                    InputManagerUtil.hideSoftKeyboard(mPhoneAuthcode);
                }
            }
        });
        mSendPhoneAuthcode.setOnClickListener(this);
        mTime = new TimeCount(60 * 1000, 1000, mSendPhoneAuthcode);

        mRegisterSubmit.setOnClickListener(this);
        // Submit starts off; only onFocusChange turns it on, once every cached value is set and
        // the hint line is empty.
        mRegisterSubmit.setClickable(false);

        mTvLogin.setOnClickListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the code field empties it, so returning to that field means typing the
        // code again; the other fields keep their text.
        if (hasFocus) {
            if (v.getId() == R.id.et_register_authcode) {
                ((EditText) v).setText("");
            }
        } else {
            // Submit is switched off and the hint cleared before every check, so it comes back on
            // only if this pass leaves no message.
            mRegisterSubmit.setEnabled(false);
            mRegisterSubmit.setClickable(false);
            mHintDes.setText("");
            // Cases fall through on purpose: leaving a later field re-checks the earlier ones too
            switch (v.getId()) {
                // Each case falls into the next and each failing check overwrites mHintDes, so the
                // message left showing belongs to the earliest field in the form. Example: leaving
                // the code field with a bad phone number and a short code shows the phone-format
                // message, not the code-length one.
                case R.id.et_register_authcode:
                    mAuthCode = mPhoneAuthcode.getText().toString();
                    if (mAuthCode.length() != 6) {
                        mHintDes.setText("验证码为6位,请重新输入");
                    }
                case R.id.et_register_second_password:
                    mSecondPassword = mPhoneRePassword.getText().toString();

                    if (TextUtils.isEmpty(mSecondPassword)) {
                        mHintDes.setText("确认密码不能为空");
                    } else if (!TextUtils.isEmpty(mFirstPassword)) {
                        if (!mFirstPassword.equals(mSecondPassword)) {
                            mHintDes.setText("两次输入的密码不一样,请重新输入");
                        }
                    }
                case R.id.et_register_password:
                    mFirstPassword = mPhonePassword.getText().toString();
                    if (!StringUtils.matchPassword(mFirstPassword)) {
                        mHintDes.setText(getString(R.string.password_error));
                    }
                case R.id.et_register_number:
                    mNumber = mPhoneNumber.getText().toString();
                    if (!MathUtil.isPhoneNumber(mNumber)) {
                        mHintDes.setText("手机格式不正确,请重新输入");
                    }
                    break;
                default:
                    break;
            }
            // Example: number, both passwords and code all cached non-empty and every check passed
            // leaves mHintDes empty, so submit is enabled; any empty cache or any message keeps it
            // off.
            if (!TextUtils.isEmpty(mNumber)
                    && !TextUtils.isEmpty(mFirstPassword)
                    && !TextUtils.isEmpty(mSecondPassword)
                    && !TextUtils.isEmpty(mAuthCode)
                    && TextUtils.isEmpty(mHintDes.getText().toString())) {
                mRegisterSubmit.setEnabled(true);
                mRegisterSubmit.setClickable(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_send_authcode:
                // Uses the field's current text, which may not have lost focus yet.
                mNumber = mPhoneNumber.getText().toString();
                // On a bad number no request is made and only the hint line changes; the submit
                // state is left as it was.
                if (MathUtil.isPhoneNumber(mNumber)) {
                    sendMobileAuthCode();
                } else {
                    mHintDes.setText("手机格式不正确");
                }
                break;
            case R.id.bt_register_submit:
                sendRegister();
                break;
            case R.id.tv_register_gologin:
                // Opens the login screen and finishes this one, so back does not return here.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 手机验证码获取请求接口
     */
    private void sendMobileAuthCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mNumber);
        PhotonApplication
                .getRetrofit()
                .create(Services.AuthcodeService.class)
                .getMobileAutocode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AuthCodeBean>() {
                    @Override
                    public void onNext(AuthCodeBean authCodeBean) {
                        super.onNext(authCodeBean);
                        // The timer starts only once a response arrives; a failed request does not
                        // start it.
                        mTime.start();
                        ToastUtil.showToast("短信发送成功,请注意接收短信!");
                    }
                });
    }

    /**
     * 注册接口
     */
    private void sendRegister() {
        // The same map is reused: first it carries login_name for the salt request, then the
        // flatMap clears it and refills it with the create-user fields.
        final Map<String, Object> MAP = new HashMap<>();
        MAP.put("login_name", mNumber);
        Subscription subscription = PhotonApplication
                .getRetrofit()
                .create(Services.PassSaltService.class)
                .fetchPassSalt(MAP)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<PassSaltBean, Observable<UserInfoBean>>() {
                    @Override
                    public Observable<UserInfoBean> call(PassSaltBean passSaltBean) {
                        String pass_salt = passSaltBean.getPass_salt();
                        // The plain password is not put in the map; only its HMAC-SHA1 with the
                        // server's salt, plus that salt, goes to createUser.
                        String pass_hash = MathUtil.HmacSHA1Encrypt(mFirstPassword, pass_salt);
                        MAP.clear();
                        MAP.put("mobile", mNumber);
                        MAP.put("device_id", PhotonApplication.ANDROID_ID);
                        MAP.put("type", 1);
                        MAP.put("pass_salt", pass_salt);
                        MAP.put("pass_hash", pass_hash);
                        MAP.put("authcode", mAuthCode);
                        return PhotonApplication
                                .getRetrofit()
                                .create(Services.UserService.class)
                                .createUser(MAP);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<UserInfoBean, AlertDialog>() {
                    @Override
                    public AlertDialog call(UserInfoBean userInfoBean) {
                        AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this)
                                .setView(R.layout.layout_regist_congratulate)
                                .create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        return dialog;
                    }
                })
                .delay(3, TimeUnit.SECONDS)
                .subscribe(new BaseSubscriber<AlertDialog>() {
                    @Override
                    public void onNext(AlertDialog alertDialog) {
                        super.onNext(alertDialog);
                        alertDialog.dismiss();
                        // The login result comes back through StateListener, which leaves this
                        // screen on success.
                        mLoginAction.manualLogin(mNumber, mFirstPassword);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("注册", e.toString());
                    }
                });
        // Cancelled in onDestroy, so no dialog or login follows a closed screen.
        mSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginAction != null && mListener != null) {
            mLoginAction.removeOnLoginStateChangeListener(mListener);
        }
        mSubscription.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Submit is disabled each time the screen returns to the foreground, so it has to pass
        // onFocusChange again.
        mRegisterSubmit.setEnabled(false);
        mRegisterSubmit.setClickable(false);
    }

    class StateListener implements LoginAction.OnLoginStateChangeListener {

        @Override
        public void onStateChanged(LoginAction.State state, long lastChangeTime) {
            // Only SUCCESS is handled; other states leave the screen open. On success the main
            // screen opens, and both the login screen, if still alive, and this one finish, so
            // back returns to neither.
            if (state == LoginAction.State.SUCCESS) {
                Intent intent = new Intent(getApplicationContext(), MainFragmentActivity.class);
                startActivity(intent);
                // Null once the login screen has been destroyed.
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                RegisterActivity.this.finish();
            }
        }
    }
}
