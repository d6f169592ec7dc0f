/*
 * Runs the first step of resetting a forgotten password: the user enters a phone number, requests
 * an SMS code and types the code in. When either input field loses focus, its value is checked and
 * stored in mNumberValue or mAuthCodeValue. The submit button is enabled only when both values are
 * set and no warning is showing. The send button first asks the server whether the number belongs
 * to a user, and only then requests the code, chaining the second request inside the first one's
 * success callback. Submit passes both stored values on to ForgetPasswordSecondActivity.
 */
package com.zalvotro.photon.view.acitivity.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.exception.PhotonHttpErrorException;
import com.zalvotro.photon.global.TimeCount;
import com.zalvotro.photon.model.AuthCodeBean;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.InputManagerUtil;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.ViewState;
import com.zalvotro.photon.view.acitivity.base.BaseLoadingActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends BaseLoadingActivity implements View.OnClickListener, View.OnFocusChangeListener {
    @Bind(R.id.et_forget_number)
    protected EditText mNumber;
    @Bind(R.id.et_forget_authcode)
    protected EditText mAuthCode;
    @Bind(R.id.bt_forget_send_authcode)
    protected Button mSendCode;
    @Bind(R.id.tv_forget_des)
    protected TextView mWarning;
    @Bind(R.id.bt_next_submit)
    protected Button mSubmit;
    /**
     * Last phone number read from the field. It is set on a send-code click and when the number
     * field loses focus, and it is the value passed on submit.
     */
    private String mNumberValue;
    /**
     * Last code read when the code field loses focus; it is null until then, which keeps submit
     * disabled.
     */
    private String mAuthCodeValue;
    /**
     * Countdown tied to the send button and started only after a code request succeeds: 60000 ms
     * in all, ticking every 1000 ms, so 60 ticks.
     */
    private TimeCount mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        setBackIconVisible(true);
        initView();

    }

    private void initView() {
        // Binding must come first, since every later line in this method uses the bound fields.
        ButterKnife.bind(this);
        mNumber.setOnFocusChangeListener(this);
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
                // Each time the text becomes exactly six characters long, whether typed up to it
                // or deleted down to it, it is treated as leaving the field. The check and the
                // submit update then run without the user tapping elsewhere.
                if (s.length() == 6) {
                    ForgetPasswordActivity.this.onFocusChange(mAuthCode, false);
                    InputManagerUtil.hideSoftKeyboard(mAuthCode);
                }
            }
        });
        mSendCode.setOnClickListener(this);
        mTime = new TimeCount(60000, 1000, mSendCode);
        // Submit starts disabled; only onFocusChange turns it on.
        mSubmit.setEnabled(false);
        mSubmit.setClickable(false);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_forget_send_authcode:
                mNumberValue = mNumber.getText().toString();
                // The field is read again here rather than relying on the value stored on focus
                // loss, so a number still being edited is checked too.
                if (MathUtil.isPhoneNumber(mNumberValue)) {
                    sendForgetAuthCode();
                } else {
                    mWarning.setText("手机格式不正确,请重新输入");
                }
                break;
            case R.id.bt_next_submit:
                // These extra keys must match ForgetPasswordSecondActivity's EXTRA_PHONE_NUMBER
                // and EXTRA_AUTH_CODE.
                Intent intent = new Intent(this, ForgetPasswordSecondActivity.class);
                intent.putExtra("number", mNumberValue);
                intent.putExtra("authcode", mAuthCodeValue);
                startActivity(intent);
                break;
        }
    }

    private void sendForgetAuthCode() {
        // Loading stays on across both requests. It is cleared by the checkUser error callback or
        // by either callback of the code request.
        setState(ViewState.LOADING);
        final Retrofit retrofit = PhotonApplication.getRetrofit();
        Services.UserService service = retrofit.create(Services.UserService.class);
        service.checkUser(mNumberValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setState(ViewState.NORMAL);
                        // Only a not-found reply gets the not-registered message; other errors
                        // just end the loading state here.
                        if (e instanceof PhotonHttpErrorException && ((PhotonHttpErrorException) e).isNotFound()) {
                            mWarning.setText("您输入的手机号未注册,请重新输入");
                        }
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        // Reaching this point means the number is registered, so the SMS code is
                        // requested for the same mNumberValue.
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", mNumberValue);
                        Services.AuthcodeService authcodeService = retrofit.create(Services.AuthcodeService.class);
                        authcodeService.getMobileAutocode(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<AuthCodeBean>() {
                                    @Override
                                    public void onNext(AuthCodeBean authCodeBean) {
                                        super.onNext(authCodeBean);
                                        // The countdown starts only after the server confirms the
                                        // send.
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
                });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the code field empties it, so the code is re-entered from scratch.
        if (hasFocus) {
            if (v.getId() == R.id.et_forget_authcode) {
                ((EditText) v).setText("");
            }
        } else {
            // Losing focus disables submit and clears the warning first, so the warning afterwards
            // reflects only the field that just lost focus.
            mSubmit.setEnabled(false);
            mSubmit.setClickable(false);
            mWarning.setText("");
            switch (v.getId()) {
                case R.id.et_forget_number:
                    mNumberValue = mNumber.getText().toString();
                    if (!MathUtil.isPhoneNumber(mNumberValue)) {
                        mWarning.setText("手机格式不正确,请重新输入");
                    }
                    break;
                case R.id.et_forget_authcode:
                    mAuthCodeValue = mAuthCode.getText().toString();
                    // Only the length is checked. For example, "12345" gives the six-digit
                    // warning, while any six characters pass.
                    if (mAuthCodeValue.length() != 6) {
                        mWarning.setText("验证码为6位,请重新输入");
                    }
                    break;
            }

            // Submit is enabled when both stored values are non-empty and this field's check left
            // no warning. For example, with a number already stored and "123456" just entered in
            // the code field, submit is enabled.
            if (!TextUtils.isEmpty(mNumberValue) && !TextUtils.isEmpty(mAuthCodeValue) && TextUtils.isEmpty(mWarning.getText().toString())) {
                mSubmit.setEnabled(true);
                mSubmit.setClickable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The SMS countdown holds the send button; it is not needed once the screen is gone.
        mTime.cancel();
        super.onDestroy();
    }

}
