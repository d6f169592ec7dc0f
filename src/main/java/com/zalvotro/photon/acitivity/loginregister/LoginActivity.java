/*
 * Drives the login screen: phone-and-password login, visitor sign-up, and links to password reset
 * and registration. Clicks go through onClick to request methods that hand the work to the shared
 * LoginAction. Its state changes come back through StateLister, which switches the base class's
 * loading view or opens the main screen. The listener is registered in onResume and removed in
 * onPause, so only a resumed screen reacts, and each resume first logs out and clears both fields.
 */
package com.zalvotro.photon.acitivity.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.MainFragmentActivity;
import com.zalvotro.photon.acitivity.ViewState;
import com.zalvotro.photon.acitivity.base.BaseLoadingActivity;
import com.zalvotro.photon.acitivity.my.ForgetPasswordActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.MathUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseLoadingActivity implements View.OnClickListener{

	/**
	 * Hold the last values read by requestLogin.
	 */
	private String mLoginNameValue;
	private String mLoginPasswordValue;
	private LoginAction mLoginAction;
	@Bind(R.id.et_login_number)
	protected EditText mLoginName;
	@Bind(R.id.et_login_password)
	protected EditText mLoginPassword;
	@Bind(R.id.tv_login_forget)
	protected TextView mForget;
	@Bind(R.id.bt_login_submit)
	protected Button mSumbit;
	@Bind(R.id.bt_login_register)
	protected  Button mRegister;
	@Bind(R.id.bt_login_visitor)
	protected  Button mVisitor;



	/**
	 * Registered with LoginAction only while this screen is resumed.
	 */
	private StateLister mListener;
	/**
	 * Set at the end of onCreate to the latest created instance, and cleared when it is destroyed.
	 */
	public static LoginActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which creates the container this layout is inserted into.
		setContentView(R.layout.activity_login);
		
		mLoginAction = LoginAction.getInstance();
		mListener = new StateLister();

		// ButterKnife.bind in initView needs the layout set above, or the required views would not
		// be found.
		initView();
        instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing only when the field still refers to this activity keeps an older instance's
		// destruction from clearing a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		mLoginAction.removeOnLoginStateChangeListener(mListener);
	}

	private void initView() {
		ButterKnife.bind(this);
		mForget.setOnClickListener(this);
		mSumbit.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mVisitor.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, including on return from the register or forgot-password screens,
		// so any earlier login is dropped before the user signs in again.
		LoginAction.getInstance().loginOut();

		mLoginName.setText("");
		mLoginPassword.setText("");

		mLoginAction.addOnLoginStateChangeListener(mListener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_forget:
			enterActivity(ForgetPasswordActivity.class);
			break;
		case R.id.bt_login_submit:
			requestLogin();
			break;
		case R.id.bt_login_register:
			enterActivity(RegisterActivity.class);
			break;
		case R.id.bt_login_visitor:
			requestVisitorRegister();
			break;

		default:
			break;
		}
		
	}

    private void requestVisitorRegister(){
        // After a successful request the loading view stays up until the listener reports a state;
        // only an error restores the normal view here.
        setState(ViewState.LOADING);
        Map<String,Object> options = new HashMap<>();
        options.put("type", 0);
        options.put("device_id",PhotonApplication.ANDROID_ID);
        Observable<UserInfoBean> observable =PhotonApplication.getRetrofit().create(Services.UserService.class).createUser(options);
        // The request runs on an io thread, and results are delivered on the main thread, where
        // the views may be touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<UserInfoBean>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setState(ViewState.NORMAL);
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                super.onNext(userInfoBean);

                // Passes the new user's id to LoginAction; any state it then reports reaches
                // StateLister while this screen is resumed.
                mLoginAction.visitorLogin(userInfoBean.get_id());
            }
        });
    }

	private void enterActivity(Class clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}
	
	/** 
	* 描述：请求登录 
	*/
	private void requestLogin() {
		mLoginNameValue = mLoginName.getText().toString();
		mLoginPasswordValue = mLoginPassword.getText().toString();
		// Both fields must be non-empty, and then the name must pass MathUtil.isPhoneNumber;
		// either failure shows a toast and sends nothing.
		if(TextUtils.isEmpty(mLoginNameValue)||TextUtils.isEmpty(mLoginPasswordValue)){
			Toast.makeText(this, "用户名或密码未填", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!MathUtil.isPhoneNumber(mLoginNameValue)) {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();

            return;
        }
		
		// No loading state is set here, so the view changes only when LoginAction reports LOGINING
		// to the listener.
		mLoginAction.manualLogin(mLoginNameValue, mLoginPasswordValue);
	}
	
	
	private class StateLister implements LoginAction.OnLoginStateChangeListener {

		@Override
		public void onStateChanged(LoginAction.State state, long lastChangeTime) {
			// SUCCESS and VISITER share one branch that opens the main screen and finishes this
			// one, and values without a case leave the view as it is.
			switch (state) {
                case LOGINING:
                    setState(ViewState.LOADING);
                    break;
                case SUCCESS:
                case VISITER:
                    enterActivity(MainFragmentActivity.class);
                    LoginActivity.this.finish();
                    break;
                case INVALID:
                    setState(ViewState.NORMAL);
                    break;
			}
		}

	}

}
