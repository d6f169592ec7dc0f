/*
 * Hosts the main screen. A bottom RadioGroup swaps the content fragment, and a prompt bar sends
 * users who are not logged in to registration. initView builds and injects the Dagger component,
 * initialises the presenter, shows the home tab and runs the update check. initData then attaches
 * the tab listener, so it relies on mRadioGroup already being set by initView. onResume shows the
 * prompt whenever login is not SUCCESS. A back press exits only when it is repeated within three
 * seconds.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sharesdk.framework.ShareSDK;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.dagger.component.HasCompent;
import com.zalvotro.photon.dagger.component.activity.MainActivityComponent;
import com.zalvotro.photon.dagger.module.activity.MainActivityModule;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.activity.MainActivityPresenter;
import com.zalvotro.photon.utils.InputManagerUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.loginregister.RegisterActivity;
import com.zalvotro.photon.view.fragment.FragmentName;
import com.umeng.update.UmengUpdateAgent;

import hugo.weaving.DebugLog;

import javax.inject.Inject;

/***
 * 首页
 */
public class MainActivity extends BaseFragmentActivity implements HasCompent<MainActivityComponent> {

    /**
     * Filled by mComponent.inject in initView and null before that.
     */
    @Inject
    MainActivityPresenter mPresenter;
    private LinearLayout mFLAnnPrompt;
    private RadioGroup mRadioGroup;
    /**
     * Elapsed-realtime of the last warning press. It starts at 0, so once the device has been up
     * more than three seconds the first press only warns.
     */
    private Long mListTime = 0L;
    /**
     * Built in initView; getComponent returns null until then.
     */
    private MainActivityComponent mComponent;

    @DebugLog
    @Override
    protected void initView() {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        // The activity module is added onto the user component, so this screen's graph extends the
        // logged-in user's graph.
        mComponent = PhotonApplication.get(MainActivity.this).getUserComponent().plus(new MainActivityModule(this));
        mComponent.inject(this);
        mPresenter.init();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_mainactivity_bottom);
        // This check happens before initData attaches the listener, so it triggers no fragment
        // swap. For that reason the home colour and the home fragment are set by hand below.
        mRadioGroup.check(R.id.rb_mainactivity_home);
        RadioButton radioButton = (RadioButton)findViewById(R.id.rb_mainactivity_home);
        radioButton.setTextColor(PhotonApplication.getResourcesLoader().getColor(R.color.main_color));
        mFLAnnPrompt = (LinearLayout) findViewById(R.id.fl_annoymous_prompt);
        mFLAnnPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RegisterActivity.class));
                // Finishing here means backing out of registration does not return to this screen.
                finish();
            }
        });
        replaceFragment(R.id.fl_mainactivity_content, FragmentName.HOME);
        // Asks the Umeng update service whether a newer build is available.
        UmengUpdateAgent.update(this);
    }

    @DebugLog
    @Override
    public void onResume() {
        super.onResume();
        // Any login state other than SUCCESS shows the prompt; INVISIBLE hides it but keeps its
        // space in the layout.
        if (LoginAction.getInstance().getState() != LoginAction.State.SUCCESS) {
            mFLAnnPrompt.setVisibility(View.VISIBLE);
        } else {
            mFLAnnPrompt.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Starts at home to match the initial check in initView, so the first switch recolours
            // home back to the normal text colour.
            int mLastId = R.id.rb_mainactivity_home;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The previous tab is reset to text_level1 before the new one gets main_color,
                // leaving one highlighted tab.
                if (mLastId != 0) {
                    ((RadioButton) findViewById(mLastId)).setTextColor(PhotonApplication.getResourcesLoader().getColor(R.color.text_level1));
                }
                ((RadioButton) findViewById(checkedId)).setTextColor(PhotonApplication.getResourcesLoader().getColor(R.color.main_color));

                mLastId = checkedId;
                // The information tab maps to REPORT; any other checked id replaces nothing.
                switch (checkedId) {
                    case R.id.rb_mainactivity_home:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.HOME);
                        break;
                    case R.id.rb_mainactivity_search:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.SEARCH);
                        break;
                    case R.id.rb_mainactivity_errorbook:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.ERRORBOOK);
                        break;
                    case R.id.rb_mainactivity_information:
                        replaceFragment(R.id.fl_mainactivity_content, FragmentName.REPORT);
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
        // Hides the keyboard using the radio group's window before handling the press.
        InputManagerUtil.hideSoftKeyboard(mRadioGroup);
        long currentTime = SystemClock.elapsedRealtime();
        // For example, a first press at 10000 ms warns and records 10000. A second press at 12000
        // is within 3000 ms and exits, while one at 14000 warns again and starts a new window.
        if (currentTime - mListTime > 3000) {
            ToastUtil.showToast("再按一次退出当前程序!");
            mListTime = currentTime;
        } else {
            super.onBackPressed();
            // Stops the share SDK once the back press has been passed on to close the screen.
            ShareSDK.stopSDK();
        }
    }

    @Override
    public MainActivityComponent getComponent() {
        return mComponent;
    }
}
