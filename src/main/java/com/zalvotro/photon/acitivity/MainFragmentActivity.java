/*
 * Hosts the main screen, where a bottom RadioGroup of five tabs swaps fragments into one content
 * container and a prompt bar sends signed-out users to registration. initView builds the views and
 * shows the home tab. initData then attaches the tab listener, so it needs mRadioGroup to have
 * been set by initView already. Each time the screen comes back, onResume shows or hides the
 * prompt bar from the login state. A three-second double-press window guards Back before the
 * activity leaves and stops ShareSDK.
 */
package com.zalvotro.photon.acitivity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sharesdk.framework.ShareSDK;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.loginregister.RegisterActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.fragment.FragmentName;
import com.zalvotro.photon.utils.InputManagerUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.umeng.update.UmengUpdateAgent;

import hugo.weaving.DebugLog;

/**
 * 描述: 初始状态,看到的主界面Activity,其中很多东西,不在一起写
 */
public class MainFragmentActivity extends BaseFragmentActivity {
    /**
     * Elapsed-realtime of the last Back press that showed the exit toast. It starts at 0 before
     * any press.
     */
    private Long mListTime = 0L;
    private RadioGroup mRadioGroup;
    private LinearLayout mFLAnnPrompt;

    @DebugLog
    @Override
    protected void initView() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_mainactivity_bottom);
        mRadioGroup.check(R.id.rb_mainactivity_home);
        RadioButton radioButton1 = (RadioButton) findViewById(R.id.rb_mainactivity_home);
        radioButton1.setTextColor(getResources().getColor(R.color.main_color));
        mFLAnnPrompt = (LinearLayout) findViewById(R.id.fl_annoymous_prompt);
        mFLAnnPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainFragmentActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        replaceFragment(R.id.fl_mainactivity_content, FragmentName.HOME);
        UmengUpdateAgent.update(this);

    }

    @DebugLog
    @Override
    public void onResume() {
        super.onResume();
        // Any login state other than SUCCESS counts as signed out and shows the prompt bar.
        if(LoginAction.getInstance().getState() != LoginAction.State.SUCCESS){
            mFLAnnPrompt.setVisibility(View.VISIBLE);
        }else {
            mFLAnnPrompt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Starts at the home id to match the check made in initView, so the first tab switch
            // resets the home button's color.
            int mLastId = R.id.rb_mainactivity_home;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mLastId != 0) {
                    RadioButton radioButton = (RadioButton) findViewById(mLastId);
                    radioButton.setTextColor(getResources().getColor(R.color.text_level1));
                }
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                radioButton.setTextColor(getResources().getColor(R.color.main_color));
                mLastId = checkedId;
                // A checked id not listed here only changes the colors and leaves the current
                // fragment in place.
                switch (checkedId) {
                    case R.id.rb_mainactivity_home:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.HOME);
                        break;
                    case R.id.rb_mainactivity_search:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.SEARCH);
                        break;
                    case R.id.rb_mainactivity_information:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.REPORT);
                        break;
                    case R.id.rb_mainactivity_errorbook:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.ERRORBOOK);
                        break;
                    case R.id.rb_mainactivity_me:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.MY);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        InputManagerUtil.hideSoftKeyboard(mRadioGroup);
        // elapsedRealtime counts from boot and ignores wall-clock changes. Example: a press at
        // 10000 ms shows the toast and stores 10000. A second press at 12000 gives 2000, which is
        // not over 3000, so the activity closes. A second press at 14000 would instead show the
        // toast again and restart the window.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - mListTime > 3000) {
            ToastUtil.showToast("再按一次退出当前程序!");
            mListTime = currentTime;
        } else {
            super.onBackPressed();
            ShareSDK.stopSDK();
        }
    }

    public RadioGroup getmRadioGroup() {
        return mRadioGroup;
    }


}
