/*
 * Wraps each screen's layout inside a shared shell with a back icon. On resume it reports to
 * analytics and sends a logged-in user who has no user object to the welcome screen. onCreate
 * builds the shell, so subclasses must call super.onCreate before setContentView.
 */
package com.zalvotro.photon.view.acitivity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.view.acitivity.WelcomeActivity;
import com.zalvotro.photon.view.acitivity.loginregister.RegisterActivity;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

@DebugLog
public class BaseActivity extends BaseFragmentActivity {
    protected FrameLayout mFLContainer;
    private ViewGroup mRootview;
    private ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootview = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_base, null);
        mFLContainer = (FrameLayout) mRootview.findViewById(R.id.fl_base_container);

        mIvBack = (ImageView) mRootview.findViewById(R.id.iv_base_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * 设置返回按钮是否显示
     * @param show true 显示
     */
    protected void setBackIconVisible(boolean show) {
        mIvBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Both overloads install the shell as the window content and add the given layout into its
     * frame; each call adds another child without removing earlier ones.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(mRootview);
        mFLContainer.addView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(mRootview);
        mFLContainer.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The welcome redirect is skipped on the register screen and for visitors; it fires only
        // when the login state is not visitor and yet no user is held.
        if (!(this instanceof RegisterActivity) && LoginAction.getInstance().getState() != LoginAction.State.VISITER) {
            if (LoginAction.getInstance().getUser() == null) {
                startActivity(new Intent(this, WelcomeActivity.class));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
