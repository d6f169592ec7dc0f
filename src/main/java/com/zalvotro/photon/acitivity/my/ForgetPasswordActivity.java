/*
 * Lets a user reset a forgotten password with a phone number, an SMS auth code and a new password
 * typed twice. Tapping the send button checks the number and requests a code, and a countdown on
 * that button is started only after the request succeeds. Leaving any input field runs
 * onFocusChange, which stores field values, writes at most one warning and enables submit only
 * when all four values are present and no warning is left. Submit fetches a salt for the number,
 * hashes the new password with it and sends the reset, then opens LoginActivity and closes this
 * screen.
 */
package com.zalvotro.photon.acitivity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ViewState;
import com.zalvotro.photon.acitivity.base.BaseLoadingActivity;
import com.zalvotro.photon.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.AuthCodeBean;
import com.zalvotro.photon.domain.PassSaltBean;
import com.zalvotro.photon.global.TimeCount;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.InputManagerUtil;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends BaseLoadingActivity implements View.OnClickListener, View.OnFocusChangeListener {
    @Bind(R.id.et_forget_number)
    protected EditText mNumber;
    @Bind(R.id.et_forget_password)
    protected EditText mNewPassword;
    @Bind(R.id.et_forget_second_password)
    protected EditText mAgainPassword;
    @Bind(R.id.et_forget_authcode)
    protected EditText mAuthCode;
    @Bind(R.id.bt_forget_send_authcode)
    protected Button mSendCode;
    @Bind(R.id.tv_forget_des)
    protected TextView mWarning;
    @Bind(R.id.bt_forget_submit)
    protected Button mSubmit;

    /**
     * These four values are snapshots taken when a field loses focus (the number also when send is
     * tapped), not the live text, and submit and the reset request use the snapshots.
     */
    private String mNumberValue;
    private String mFirstPasswordValue;//第一次输入密码
    private String mSecondPasswordValue;//第二次输入的密码
    private String mAuthCodeValue;
    private TimeCount mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        setBackIconVisible(true);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);

        mNumber.setOnFocusChangeListener(this);
        mNewPassword.setOnFocusChangeListener(this);
        mAgainPassword.setOnFocusChangeListener(this);
        mAgainPassword.addTextChangedListener(new AgainPasswordTextWatcher());
        mAuthCode.setOnFocusChangeListener(this);
        mAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A complete six-character code is checked at once as if the field had been left,
                // so submit can be enabled without moving focus elsewhere.
                if (s.length() == 6) {
                    onFocusChange(mAuthCode, false);
                    InputManagerUtil.hideSoftKeyboard(mAuthCode);
                }
            }
        });

        mSendCode.setOnClickListener(this);
        // Built once with 60000, 1000 and the send button, and started only in the success path of
        // the auth code request.
        mTime = new TimeCount(60000, 1000, mSendCode);
        // Submit stays disabled until a focus check finds all four values filled and no warning.
        mSubmit.setEnabled(false);
        mSubmit.setClickable(false);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_forget_send_authcode:
                // Reading the number here also refreshes the stored value, so a code can be
                // requested for a number whose field never lost focus.
                mNumberValue = mNumber.getText().toString();
                if (MathUtil.isPhoneNumber(mNumberValue)) {
                    sendForgetAuthCode();
                } else {
                    Toast.makeText(this, "手机格式不正确,请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_forget_submit:
                modifyPassword();
                break;
        }
    }

    /**
     * Runs two requests in sequence: the salt lookup keyed by login_name, then, inside flatMap,
     * the reset call built from that salt. A failure in either reaches onError, which clears the
     * loading state after the base handling.
     */
    private void modifyPassword() {
        setState(ViewState.LOADING);
        // One map serves both requests: it first carries login_name, then is cleared and refilled
        // for the reset, where it is nested under the reset_pass key.
        final Map MAP = new HashMap<>();
        MAP.put("login_name", mNumberValue);
        PhotonApplication.getRetrofit().create(Services.PassSaltService.class).fetchPassSalt(MAP)
                .subscribeOn(Schedulers.io()).flatMap(new Func1<PassSaltBean, Observable<Object>>() {
            @Override
            public Observable<Object> call(PassSaltBean passSaltBean) {
                String pass_salt = passSaltBean.getPass_salt();
                // Only the salted HMAC-SHA1 hash of the first password and the salt go into the
                // reset body, not the password text itself.
                String pass_hash = MathUtil.HmacSHA1Encrypt(mFirstPasswordValue, pass_salt);
                //resetPass
                MAP.clear();
                MAP.put("mobile", mNumberValue);//手机号码
                MAP.put("authcode", mAuthCodeValue);//验证码
                MAP.put("new_pass_salt", pass_salt);//盐值
                MAP.put("new_pass_hash", pass_hash);//密码
                Map resetPass = new HashMap<>();
                resetPass.put("reset_pass", MAP);
                return PhotonApplication.getRetrofit().create(Services.UserService.class).resetPass(resetPass);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        //跳转登录页面
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();//关闭忘记密码页面
                        ToastUtil.showToast("密码设置成功,正在返回登陆");
                        setState(ViewState.NORMAL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setState(ViewState.NORMAL);
                    }
                }
        );


    }

    private void sendForgetAuthCode() {
        setState(ViewState.LOADING);
        Map map = new HashMap<>();
        map.put("mobile", mNumberValue);
        PhotonApplication.getRetrofit().create(Services.AuthcodeService.class)
                .getMobileAutocode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AuthCodeBean>() {

                    @Override
                    public void onNext(AuthCodeBean authCodeBean) {
                        super.onNext(authCodeBean);
                        // The countdown starts only once the server accepted the request, so a
                        // failed send does not start it.
                        mTime.start();
                        ToastUtil.showToast("短信发送成功,请注意接收短信!");
                        setState(ViewState.NORMAL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setState(ViewState.NORMAL);
                    }
                });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() == R.id.et_forget_authcode) {
                ((EditText) v).setText("");
            }
        } else {
            // Submit is disabled and the warning cleared first, so the outcome depends only on the
            // checks below.
            mSubmit.setEnabled(false);
            mSubmit.setClickable(false);
            mWarning.setText("");
            //确认密码、密码依次向下校验,最后都校验手机号码
            switch (v.getId()) {
                // Without breaks, leaving the confirm field also runs the password and number
                // checks, and leaving the password field also runs the number check. Each failing
                // check overwrites the warning, so the last one wins: with mismatched passwords
                // and a badly formed number, only the phone format message remains.
                case R.id.et_forget_second_password:
                    //校验确认密码
                    mSecondPasswordValue = mAgainPassword.getText().toString();
                    if (TextUtils.isEmpty(mSecondPasswordValue)) {
                        mWarning.setText("确认密码不能为空");
                    } else if (!TextUtils.isEmpty(mFirstPasswordValue) && !mFirstPasswordValue.equals(mSecondPasswordValue)) {
                        mWarning.setText("两次输入的密码不一样,请重新输入");
                    }
                case R.id.et_forget_password:
                    //校验密码
                    mFirstPasswordValue = mNewPassword.getText().toString();
                    if (!StringUtils.matchPassword(mFirstPasswordValue)) {
                        mWarning.setText(getString(R.string.password_error));
                    }
                case R.id.et_forget_number:
                    //校验手机号码
                    mNumberValue = mNumber.getText().toString();
                    if (!MathUtil.isPhoneNumber(mNumberValue)) {
                        mWarning.setText("手机格式不正确,请重新输入");
                    }
                    break;
                case R.id.et_forget_authcode:
                    //校验验证码
                    mAuthCodeValue = mAuthCode.getText().toString();
                    // Any length other than six, including an empty field, sets the warning; the
                    // characters themselves are not checked.
                    if (mAuthCodeValue.length() != 6) {
                        mWarning.setText("验证码为6位,请重新输入");
                    }
                    break;
            }
            // Enabled only if the number, both passwords and the code are all non-empty and no
            // check left a warning; values from fields not yet visited are still null, which keeps
            // submit off.
            if (!(TextUtils.isEmpty(mNumberValue) || TextUtils.isEmpty(mFirstPasswordValue) || TextUtils.isEmpty(mSecondPasswordValue)
                    || TextUtils.isEmpty(mAuthCodeValue) || !TextUtils.isEmpty(mWarning.getText().toString())))
            {
                mSubmit.setEnabled(true);
                mSubmit.setClickable(true);
            }
        }
    }

    /**
     * Watches the confirm field so that typing a match for the stored password, after a code was
     * stored, runs the checks without leaving the field.
     */
    class AgainPasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.equals(s, mFirstPasswordValue) && !TextUtils.isEmpty(mAuthCodeValue)) {
                // Runs the checks of leaving the field, which enable submit only with no warning.
                onFocusChange(mAgainPassword, false);
                InputManagerUtil.hideSoftKeyboard(mAuthCode);
            }
        }
    }
}
