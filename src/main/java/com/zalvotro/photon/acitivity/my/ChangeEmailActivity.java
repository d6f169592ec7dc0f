/*
 * Lets the signed-in user bind an email to the account or change the existing one. onCreate reads
 * the cached user's email and picks the title, tip and button text for either the bind case
 * (empty) or the change case. Submit runs check, which stores the field text in mAddressValue, and
 * then updataUserEmail sends that value. On success the same value is written into the cached user
 * and the screen closes. check must run first because the request reads mAddressValue, not the
 * field.
 */
package com.zalvotro.photon.acitivity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEmailAddress;
    private String mAddressValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_changeemail);
        mEmailAddress = (EditText) findViewById(R.id.et_change_email_address);
        // Requires a logged-in user; a null or empty email counts as unbound for all three labels.
        String email = LoginAction.getInstance().getUser().getEmail();
        TextView mTitle = (TextView) findViewById(R.id.tv_change_email_title);
        mTitle.setText(TextUtils.isEmpty(email) ? "绑定邮箱" : "修改邮箱");
        TextView mTip = (TextView) findViewById(R.id.tv_change_email_tip);
        mTip.setText(TextUtils.isEmpty(email) ? "绑定邮箱以接收光子学习的资料" : "修改邮箱以接收光子学习的资料");
        Button submit = (Button) findViewById(R.id.bt_change_email_submit);
        submit.setText(TextUtils.isEmpty(email) ? "绑定" : "修改");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change_email_submit:
                if (check()) {
                    updataUserEmail();
                };
                break;
        }
    }

    /**
     * Captures the input into mAddressValue before validating, so updataUserEmail and its success
     * handler both use the text as it was at this click.
     */
    private boolean check() {
        mAddressValue = mEmailAddress.getText().toString();
        if (StringUtils.isEmail(mAddressValue)) {
            return true;
        } else {
            ToastUtil.showToast("邮箱格式不正确,请重新输入");
            return false;
        }
    }

    private void updataUserEmail() {
        String uid = LoginAction.getInstance().getUser().get_id();
        // The request body nests the address one level down, e.g. {update_email: {email: value}}.
        Map update = new HashMap();
        Map param = new HashMap();
        param.put("email", mAddressValue);
        update.put("update_email", param);
        // The request is subscribed on the io scheduler. Only onNext is overridden here, so
        // failures go to BaseSubscriber's own handling.
        PhotonApplication.getRetrofit().create(Services.UserService.class).
                updateUser(uid, update).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        ToastUtil.showToast("邮箱绑定成功");
                        // Updates the locally cached user so that later reads through LoginAction,
                        // such as this screen's labels, see the new address.
                        LoginAction.getInstance().getUser().setEmail(mAddressValue);
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }
}
