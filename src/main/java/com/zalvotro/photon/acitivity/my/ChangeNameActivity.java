/*
 * Edits the user's name. Every edit runs StringUtils.matchUserName, which returns null for an
 * acceptable name or otherwise a message to display; the submit button is enabled when the text
 * passes and disabled when it does not. onSubmit sends the text through LoginAction.updateUser
 * under the username key. A failure shows a warning on this screen, and a success goes back with
 * the slide transition.
 */
package com.zalvotro.photon.acitivity.my;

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
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.utils.StringUtils;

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
        ButterKnife.bind(this);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Null means valid, so the warning is cleared and submit is enabled. Any non-null
            // reason is shown and keeps submit disabled until a later edit passes.
            @Override
            public void afterTextChanged(Editable s) {
                String reason = StringUtils.matchUserName(s.toString());
                if (reason == null) {
                    mTvWarning.setText("");
                    mBtSubmit.setEnabled(true);
                } else {
                    mBtSubmit.setEnabled(false);
                    mTvWarning.setText(reason);
                }
            }
        });
    }

    /**
     * Called by the binder's debounced listener; it sends the field text as it is at tap time.
     */
    @OnClick(R.id.btn_submit)
    protected void onSubmit() {
        LoginAction.getInstance().updateUser("username", mEtName.getText().toString(),
                new LoginAction.OnResponseListener() {
                    @Override
                    public void onResult(boolean succeed, UserInfoBean userInfo) {
                        if (!succeed) {
                            mTvWarning.setText("用户名无效,请重新输入");
                        }else {
                            // Leaving through onBackPressed rather than finish gives the same exit
                            // animation as the back key.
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
