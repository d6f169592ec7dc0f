/*
 * Lets the logged-in user bind or change an email address. onCreate reads the current email from
 * LoginAction and shows bind wording when it is empty or null, change wording otherwise. The
 * submit button runs check and, if that passes, updataUserEmail. check stores the entered text in
 * mAddressValue, which updataUserEmail sends and later copies into the cached user, so check must
 * run first.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * description: 修改邮箱
 */
public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener{
    private EditText mEmailAddress;
    private String mAddressValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_changeemail);
        mEmailAddress = (EditText) findViewById(R.id.et_change_email_address);
        String email = LoginAction.getInstance().getUser().getEmail();


        TextView mTitle = (TextView) findViewById(R.id.tv_change_email_title);
        // TextUtils.isEmpty treats null and "" alike, so a user with no email gets the bind texts.
        mTitle.setText(TextUtils.isEmpty(email)? "绑定邮箱":"修改邮箱");
        TextView mTip = (TextView) findViewById(R.id.tv_change_email_tip);
        mTip.setText(TextUtils.isEmpty(email)? "绑定邮箱以接收光子学习的资料":"修改邮箱以接收光子学习的资料");

        Button submit = (Button) findViewById(R.id.bt_change_email_submit);
        submit.setText(TextUtils.isEmpty(email)? "绑定": "修改");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_change_email_submit:
                //邮箱合法则提交给服务器
                if(check()) {
                    updataUserEmail();
                }
                break;
        }
    }

    /**
     * Reads the field on every call and keeps the text in mAddressValue. A toast explains a
     * rejected format, and the return value decides whether the request is sent.
     */
    private boolean check(){
        mAddressValue = mEmailAddress.getText().toString();
        boolean email = StringUtils.isEmail(mAddressValue);
        if (!email) {
            ToastUtil.showToast("邮箱格式不正确,请重新输入");
        }
        return email;
    }

    private void updataUserEmail(){
        String uid = LoginAction.getInstance().getUser().get_id();
        // The request body nests the address as {"update_email": {"email": address}}.
        Map body = new HashMap();
        Map bodyUpdate = new HashMap();
        bodyUpdate.put("email", mAddressValue);
        body.put("update_email", bodyUpdate);
        Subscription subscription = PhotonApplication.getRetrofit().create(Services.UserService.class).updateUser(uid, body).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // On success the cached user gets the new email, so later screens read it without
                // reloading, and then this screen closes.
                super.onNext(userInfoBean);
                ToastUtil.showToast("邮箱绑定成功");
                LoginAction.getInstance().getUser().setEmail(mAddressValue);
              ChangeEmailActivity.this.finish();
            }
        });

        // Kept in the inherited mSubscription together with the screen's other subscriptions.
        mSubscription.add(subscription);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }
}
