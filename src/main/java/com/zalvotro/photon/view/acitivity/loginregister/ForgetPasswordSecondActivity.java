/*
 * Runs the second step of resetting a forgotten password, using the phone number and SMS code
 * passed in the starting intent. On submit, checkPassword validates the two entered passwords and
 * stores the first. modifyPassword then fetches a salt for the number, hashes the password with it
 * and sends the reset request, all in one chained call. Success opens LoginActivity and closes
 * this screen; failure only ends the loading state.
 */
package com.zalvotro.photon.view.acitivity.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.PassSaltBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.ViewState;
import com.zalvotro.photon.view.acitivity.base.BaseLoadingActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ForgetPasswordSecondActivity extends BaseLoadingActivity implements View.OnClickListener {

    /**
     * Intent extra keys; ForgetPasswordActivity writes the same literal strings, so both must
     * change together.
     */
    public static final String EXTRA_PHONE_NUMBER = "number";
    public static final String EXTRA_AUTH_CODE = "authcode";

    @Bind(R.id.et_forget_password)
    protected EditText mNewPassword;
    @Bind(R.id.et_forget_second_password)
    protected EditText mAgainPassword;
    @Bind(R.id.tv_forget_second_des)
    protected TextView mWarning;
    @Bind(R.id.bt_forget_second_submit)
    protected Button mSubmit;

    /**
     * Read from the intent in onCreate; getStringExtra gives null if the starter left the extra
     * out.
     */
    private String mNumber;
    private String mFirstPasswordValue;
    private String mSecondPasswordValue;
    private String mAuthCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword_second);
        setBackIconVisible(true);
        ButterKnife.bind(this);
        mNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        mAuthCode = getIntent().getStringExtra(EXTRA_AUTH_CODE);
        mSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_forget_second_submit:
                // A failed check leaves its message in mWarning and sends nothing.
                if (checkPassword()) {
                    modifyPassword();
                }
                break;
        }
    }

    private void modifyPassword() {
        setState(ViewState.LOADING);
        // Final so the flatMap function can reuse it. It first carries only login_name, for the
        // salt lookup.
        final Map<String, String> MAP = new HashMap<>();
        MAP.put("login_name", mNumber);
        Subscription subscribe = PhotonApplication.getRetrofit()
                .create(Services.PassSaltService.class)
                .fetchPassSalt(MAP)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<PassSaltBean, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(PassSaltBean passSaltBean) {
                        String pass_salt = passSaltBean.getPass_salt();
                        // The hash is HMAC-SHA1 of the first password keyed by the server's salt,
                        // and the same salt is sent back as new_pass_salt.
                        String pass_hash = MathUtil.HmacSHA1Encrypt(mFirstPasswordValue, pass_salt);
                        // Cleared so the reset body carries only the four reset keys and not
                        // login_name.
                        MAP.clear();
                        MAP.put("mobile", mNumber);
                        MAP.put("authcode", mAuthCode);
                        MAP.put("new_pass_salt", pass_salt);
                        MAP.put("new_pass_hash", pass_hash);
                        Map<String, Map<String, String>> resetPass = new HashMap<>();
                        // The server receives these fields nested under a single reset_pass key.
                        resetPass.put("reset_pass", MAP);
                        return PhotonApplication.getRetrofit().create(Services.UserService.class).resetPass(resetPass);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Opens the login screen before finishing this one, then shows the success
                        // toast.
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        ForgetPasswordSecondActivity.this.finish();
                        ToastUtil.showToast("密码设置成功,正在返回登陆");
                        setState(ViewState.NORMAL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        setState(ViewState.NORMAL);
                    }
                });
        // Registered in the inherited mSubscription collection.
        mSubscription.add(subscribe);
    }

    /**
     * Both values are stored before any check, and modifyPassword later hashes
     * mFirstPasswordValue. The checks run in order (empty, pattern, then match) and return false
     * at the first failure with its message. For example, two different non-empty passwords that
     * both fit the pattern get the mismatch message.
     */
    private boolean checkPassword() {
        mFirstPasswordValue = mNewPassword.getText().toString();
        mSecondPasswordValue = mAgainPassword.getText().toString();
        if (TextUtils.isEmpty(mFirstPasswordValue)) {
            mWarning.setText("新密码不能为空");
            return false;
        }

        if (!StringUtils.matchPassword(mFirstPasswordValue)) {
            mWarning.setText(getString(R.string.password_error));
            return false;
        }

        if (!mFirstPasswordValue.equals(mSecondPasswordValue)) {
            mWarning.setText("您两次输入的密码不一样,请重新输入");
            return false;
        }
        return true;
    }

}
