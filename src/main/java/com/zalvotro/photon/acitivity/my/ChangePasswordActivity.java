/*
 * Changes the signed-in user's password, then signs the user out and opens the login screen.
 * Submit runs check, which copies the three fields into string members and validates them.
 * upadtePassWord then fetches the account's salts, derives a proof of the current password and a
 * hash of the new one, and sends both in a single update chained with flatMap. On success it
 * registers a one-shot login-state listener before calling loginOut, and that listener opens
 * LoginActivity once the state reaches NONE.
 */
package com.zalvotro.photon.acitivity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.PassSaltBean;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit.Retrofit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The string members hold the field text captured by check; the request chain reads these
     * members, not the EditTexts.
     */
    @Bind({R.id.et_change_current_password})
    protected EditText mCurrentPassword;
    private String mCurrentPasswordValue;
    @Bind({R.id.et_change_newpassword})
    protected EditText mNewPassword;
    private String mNewPasswordValue;
    @Bind({R.id.et_change_again_password})
    protected EditText mAgainPassword;
    private String mAgainPasswordValue;
    @Bind({R.id.bt_change_submit})
    protected Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_changepasswoed);
        ButterKnife.bind(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change_submit:
                if (check()) {
                    upadtePassWord();
                }
                break;
        }
    }

    private void upadtePassWord() {
        //检查用户当前密码输入是否正确
        final UserInfoBean user = LoginAction.getInstance().getUser();
        Map map = new HashMap();
        map.put("login_name", user.get_id());
        final Retrofit retrofit = PhotonApplication.getRetrofit();
        // Runs on the io scheduler. flatMap makes the update depend on the salt response, so no
        // update is sent if the salt fetch fails.
        retrofit
                .create(Services.PassSaltService.class).fetchPassSalt(map)
                .subscribeOn(Schedulers.io()).flatMap(new Func1<PassSaltBean, Observable<?>>() {
            @Override
            public Observable<?> call(PassSaltBean passSaltBean) {
                String pass_salt0 = passSaltBean.getPass_salt0();
                String pass_salt = passSaltBean.getPass_salt();
                // The current password is hashed twice, first with pass_salt0 and then again with
                // pass_salt, which yields pass_hash2. The new password is hashed once, with
                // pass_salt only, and pass_salt itself is sent back as pass_nounce.
                String passhash = MathUtil.HmacSHA1Encrypt(mCurrentPasswordValue, pass_salt0);
                String passhash2 = MathUtil.HmacSHA1Encrypt(passhash, pass_salt);
                String newpasshash = MathUtil.HmacSHA1Encrypt(mNewPasswordValue, pass_salt);
                Map itemData = new HashMap();
                itemData.put("pass_nounce", pass_salt);
                itemData.put("pass_hash2", passhash2);
                itemData.put("new_pass_hash", newpasshash);
                // Body shape: {update_pass: {pass_nounce, pass_hash2, new_pass_hash}}.
                Map updata = new HashMap();
                updata.put("update_pass", itemData);
                return retrofit.create(Services.UserService.class).updateUser(user.get_id(), updata);
            }
        }).subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                ToastUtil.showToast("密码修改成功,正在返回登陆");
                final LoginAction action = LoginAction.getInstance();
                // The listener is added before loginOut so that a state change reported during
                // loginOut is still seen. It ignores every state except NONE and removes itself
                // there, so it acts only once.
                action.addOnLoginStateChangeListener(new LoginAction.OnLoginStateChangeListener() {
                    @Override
                    public void onStateChanged(LoginAction.State state, long lastChangeTime) {
                        if (state == LoginAction.State.NONE) {
                            action.removeOnLoginStateChangeListener(this);
                            // The activity finishes after launching login, so back does not return
                            // to this form.
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                action.loginOut();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: an empty current
     * password, then a new password rejected by StringUtils.matchPassword, then a confirmation
     * that differs from the new password. For example, a non-empty current password, a new
     * password that passes, and a confirmation differing by one character gives the mismatch toast
     * and returns false.
     */
    public boolean check() {
        boolean isChek = false;
        mCurrentPasswordValue = mCurrentPassword.getText().toString();
        mNewPasswordValue = mNewPassword.getText().toString();
        mAgainPasswordValue = mAgainPassword.getText().toString();
        if (TextUtils.isEmpty(mCurrentPasswordValue)) {
            ToastUtil.showToast("请输入当前密码");
        } else if (!StringUtils.matchPassword(mNewPasswordValue)) {
            ToastUtil.showToast(getString(R.string.password_error));
        } else if (!TextUtils.equals(mAgainPasswordValue, mNewPasswordValue)) {
            ToastUtil.showToast("两次输入的密码不同,请重新输入");
        } else {
            isChek = true;
        }
        return isChek;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }
}
