/*
 * Lets the logged-in user change their password and then forces a fresh login. A click on submit
 * runs check, which copies the three text fields into the value fields and validates them. Only
 * when check passes does upadtePassWord fetch two salts for the user, hash the current and new
 * passwords with them and send the result as an update of that user. After a successful update the
 * activity logs out, waits for the login state to become NONE, then opens LoginActivity and
 * finishes. check must run before upadtePassWord, since the hashing reads the value fields it
 * fills.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.PassSaltBean;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener, but only the submit button is registered with it.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_change_current_password)
    protected EditText mCurrentPassword;
    @Bind(R.id.et_change_newpassword)
    protected EditText mNewPassword;
    @Bind(R.id.et_change_again_password)
    protected EditText mAgainPassword;
    @Bind(R.id.bt_change_submit)
    protected Button mSubmit;
    /**
     * 获取的原密码
     */
    private String mCurrentPasswordValue;
    /**
     * 新密码
     */
    private String mNewPasswordValue;
    /**
     * 重新输入获取的新密码
     */
    private String mAgainPasswordValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_changepasswoed);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; mSubmit is null until then.
        ButterKnife.bind(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change_submit:
                // Nothing is sent when check returns false, and check also stores the values the
                // update reads.
                if (check()) {
                    upadtePassWord();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    private void upadtePassWord() {
        // The user's _id serves both as login_name for the salt request and as the id of the user
        // being updated.
        final UserInfoBean user = LoginAction.getInstance().getUser();
        Map map = new HashMap();
        map.put("login_name", user.get_id());
        final Retrofit retrofit = PhotonApplication.getRetrofit();


        // The salt request runs on the io scheduler, and flatMap starts the update only after the
        // salts arrive, so the subscriber receives the update's response rather than the salts.
        retrofit.create(Services.PassSaltService.class).fetchPassSalt(map)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<PassSaltBean, Observable<?>>() {
                    @Override
                    public Observable<?> call(PassSaltBean passSaltBean) {
                        //获取salt0
                        String passSalt0 = passSaltBean.getPass_salt0();
                        //获取salt
                        String passSalt = passSaltBean.getPass_salt();
                        //当前密码先用salt0做HmacSHA1,结果再用salt做HmacSHA1;新密码用salt做HmacSHA1
                        String passHash = MathUtil.HmacSHA1Encrypt(mCurrentPasswordValue, passSalt0);
                        String passHash2 = MathUtil.HmacSHA1Encrypt(passHash, passSalt);
                        String newPassHash = MathUtil.HmacSHA1Encrypt(mNewPasswordValue, passSalt);
                        Map itemData = new HashMap();
                        // The same salt used for pass_hash2 and new_pass_hash is sent back as
                        // pass_nounce alongside them.
                        itemData.put("pass_nounce", passSalt);
                        itemData.put("pass_hash2", passHash2);
                        itemData.put("new_pass_hash", newPassHash);
                        // The request body is nested one level deep: {update_pass: {pass_nounce,
                        // pass_hash2, new_pass_hash}}.
                        Map updateData = new HashMap();
                        updateData.put("update_pass", itemData);
                        return retrofit.create(Services.UserService.class)
                                .updateUser(user.get_id(), updateData);

                    }
                })

                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        ToastUtil.showToast("密码修改成功,正在返回登陆");
                        //由于密码修改成功，用户需要重新登陆，需要使用LoginAction保证登陆信息的同步
                        final LoginAction action = LoginAction.getInstance();
                        // The listener is added before loginOut is called, so a state change
                        // raised during that call still reaches it.
                        action.addOnLoginStateChangeListener(new LoginAction.OnLoginStateChangeListener() {
                            @Override
                            public void onStateChanged(LoginAction.State state, long lastChangeTime) {
                                if (state == LoginAction.State.NONE) {
                                    // Removing itself first stops a later NONE from opening
                                    // LoginActivity a second time and drops the action's reference
                                    // to this finished activity.
                                    action.removeOnLoginStateChangeListener(this);
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    finish();
                                }
                            }
                        });
                        action.loginOut();


                    }
                });


    }

    /**
     * @return 填写正确时返回true,否则返回false
     * 判断用户填写的是否正确，填写正确后再进行下一步的修改密码操作
     */
    public boolean check() {

        boolean isSucceed = false;
        // All three fields are read before any validation, so the value fields hold the current
        // text even when check fails.
        mCurrentPasswordValue = mCurrentPassword.getText().toString();
        mNewPasswordValue = mNewPassword.getText().toString();
        mAgainPasswordValue = mAgainPassword.getText().toString();
        if (TextUtils.isEmpty(mCurrentPasswordValue)) {
            ToastUtil.showToast("请输入当前密码");
            return false;
        }
        //matchPassword方法默认判断为正确时返回true
        if (!StringUtils.matchPassword(mNewPasswordValue)) {
            ToastUtil.showToast(getString(R.string.password_error));
        } else {
            if (TextUtils.equals(mAgainPasswordValue, mNewPasswordValue)) {
                isSucceed = true;
            } else {
                ToastUtil.showToast("两次输入的密码不同,请重新输入");
            }
        }
        return isSucceed;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish, this sets the exit transition to the left-in and right-out
        // animations.
        this.overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }
}
