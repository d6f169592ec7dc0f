/*
 * Lets the user change the username. Every edit is checked with StringUtils.matchUserName, and any
 * message it returns is shown and disables submit. Submit sends the name through
 * LoginAction.updateUser. A failed update shows an invalid-name message, and success leaves
 * through onBackPressed with the slide-out animation.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.R;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

public class ChangeNameActivity extends BaseActivity {
    @Bind(R.id.et_change_name)
    protected EditText mEtName;
    @Bind(R.id.btn_submit)
    protected Button mBtSubmit;
    @Bind(R.id.tv_warning)
    protected TextView mTvWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        setBackIconVisible(true);
        // Must come after setContentView so the binder finds the fields and wires btn_submit to
        // onSubmit.
        ButterKnife.bind(this);

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // null means the name passed, and any other value is the warning text. A name that
                // passes clears the warning and enables submit; one that fails disables submit
                // until a later edit passes.
                String warning = StringUtils.matchUserName(s.toString());
                if (warning == null) {
                    mTvWarning.setText("");
                    mBtSubmit.setEnabled(true);
                } else {
                    mBtSubmit.setEnabled(false);
                    mTvWarning.setText(warning);
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    protected void onSubmit(){
        // Sends the field text unchanged under the "username" key, and the listener decides what
        // happens next.
        LoginAction.getInstance().updateUser("username", mEtName.getText().toString(), new LoginAction.OnResponseListener() {
            @Override
            public void onResult(boolean isSuccess, UserInfoBean userInfoBean) {
                if (!isSuccess) {
                    mTvWarning.setText("用户名无效,请重新输入");
                } else {
                    onBackPressed();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }
}
