/*
 * Drives login, logout and profile updates through one eagerly created singleton, and broadcasts
 * each login state to registered listeners. autoLogin, manualLogin and visitorLogin each set
 * LOGINING and then call login; the first two fetch a password salt before that call. login
 * exchanges the credentials for a token, registers the device if no user id is stored, fetches the
 * user and ends in SUCCESS or VISITER. The stub store keeps the device id, secret and user id that
 * autoLogin later reads, and loginOut clears them. Any login request error caught by
 * LoginSubscrible clears the static token and sets INVALID.
 */
package com.zalvotro.photon.action;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.DeviceRegisterBean;
import com.zalvotro.photon.domain.PassSaltBean;
import com.zalvotro.photon.domain.TokenBean;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.enmus.LOGINTYPE;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.NetWorkUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.umeng.message.UmengRegistrar;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@DebugLog
public class LoginAction {
    /**
     * Static so any code can read the session token; set from the login response and reset to an
     * empty string by LoginSubscrible on any error.
     */
    public static String s_token;// 全局更新
    /**
     * Holds the value passed to visitorLogin, and the user's _id after a successful login.
     */
    public static String userId;// 记录

    private static LoginAction mInstance = new LoginAction();

    /**
     * Milliseconds from SystemClock.currentThreadTimeMillis, which counts the calling thread's
     * running time rather than wall-clock time; passed to listeners with each state.
     */
    private long mStateTime;
    /**
     * Null until the first updateState call, so getState returns null before any login attempt.
     */
    private State mState;

    private UserInfoBean mUser;
    private AppStub mSp;
    /**
     * A copy-on-write list, so listeners may add or remove themselves inside onStateChanged
     * without breaking the loop in updateState.
     */
    private List<OnLoginStateChangeListener> mListeners;

    private LoginAction() {
        mListeners = new CopyOnWriteArrayList<>();
        mSp = new AppStub(Constants.DEVICE_STUB);

    }

    public static LoginAction getInstance() {

        return mInstance;
    }

    public UserInfoBean getUser() {
        return mUser;
    }

    /**
     * Logs in silently with the device id and secret saved by an earlier device registration:
     * fetches the salt for that device id, hashes the stored secret with it, and sends the result
     * as an AUTO login. No network check is made first, so a failed request reaches
     * LoginSubscrible and ends in INVALID.
     */
    public void autoLogin() {
        updateState(State.LOGINING);
        Map<String, Object> params = new HashMap<>();
        String deviceId = mSp.getString("photon.device.id");
        params.put("login_name", deviceId);
        PhotonApplication
                .getRetrofit()
                .create(Services.PassSaltService.class).fetchPassSalt(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscrible<PassSaltBean>() {
                    @Override
                    public void onNext(PassSaltBean passSaltBean) {
                        super.onCompleted();
                        String pass_salt = passSaltBean.getPass_salt();
                        String secret = mSp.getString("photon.passsalt.secret");
                        String pass_Hash2 = MathUtil.HmacSHA1Encrypt(secret, pass_salt);
                        String deviceId = mSp.getString("photon.device.id");
                        login(LOGINTYPE.AUTO.value(), deviceId, pass_salt, pass_Hash2);
                    }
                });

    }

    /**
     * 手动登录
     *
     * @param userName
     * @param pass
     */
    public void manualLogin(final String userName, final String pass) {
        // LOGINING is broadcast before the network check, so when offline listeners see LOGINING
        // and then BADNETWORK.
        updateState(State.LOGINING);
        //检查网络
        if (!checkNetwork()) {
            updateState(State.BADNETWORK);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("login_name", userName);
            PhotonApplication
                    .getRetrofit()
                    .create(Services.PassSaltService.class).fetchPassSalt(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginSubscrible<PassSaltBean>() {
                @Override
                public void onNext(PassSaltBean passSaltBean) {
                    super.onCompleted();
                    String passSalt0 = passSaltBean.getPass_salt0();
                    String passSalt = passSaltBean.getPass_salt();
                    // An empty pass_salt0 is taken to mean the name is not registered; the flow
                    // stops at INVALID without calling login.
                    if (TextUtils.isEmpty(passSalt0)) {
                        ToastUtil.showToast("用户未注册,请先去注册.");
                        updateState(State.INVALID);
                    } else {
                        // The password is hashed twice, first with pass_salt0 and then that hash
                        // with pass_salt; pass_salt also goes to login as pass_nounce.
                        String passHash = MathUtil.HmacSHA1Encrypt(pass, passSalt0);
                        String pass_Hash2 = MathUtil.HmacSHA1Encrypt(passHash, passSalt);
                        login(LOGINTYPE.PASSWORD.value(), userName, passSalt, pass_Hash2);
                    }
                }
            });
        }

    }


    /**
     * 游客登录
     */
    public void visitorLogin(String pass) {
        // Stored before the network check, so userId holds this value even when the attempt ends
        // in BADNETWORK.
        userId = pass;
        updateState(State.LOGINING);
        if (!checkNetwork()) {
            updateState(State.BADNETWORK);
        } else {
            // Visitors send ANDROID_ID as the login name with an empty nonce and hash.
            login(LOGINTYPE.VISITOR.value(), PhotonApplication.ANDROID_ID, "", "");
        }

    }

    @DebugLog
    private void login(final int type, String login_name, String pass_nounce, String passHash2) {
        // Builds one request map with the credentials plus API, platform, app version and push
        // token. The map is final because the token handler clears and reuses it for device
        // registration.
        final Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("login_name", login_name);
        params.put("pass_nounce", pass_nounce);
        params.put("pass_hash2", passHash2);
        params.put("api_ver", "v1.0");
        params.put("platform_name", "Android");
        params.put("platform_ver", Build.VERSION.RELEASE);
        params.put("app_name", "Photon");
        int versionCode = MathUtil.getPackageInfo(PhotonApplication.getContext()).versionCode;
        params.put("app_ver", String.valueOf(versionCode));
        String umengToken = UmengRegistrar.getRegistrationId(PhotonApplication.getContext());
        params.put("umeng_token", umengToken);

        final Retrofit retrofit = PhotonApplication.getRetrofit();
        retrofit
                .create(Services.SessionService.class).login(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<TokenBean, Observable<UserInfoBean>>() {
                    @Override
                    public Observable<UserInfoBean> call(TokenBean tokenBean) {
                        Observable<UserInfoBean> userInfoBeanObservable = null;
                        //更新token
                        s_token = tokenBean.getToken();
                        //游客模式
                        if (type == LOGINTYPE.VISITOR.value()) {
                            // This runs on the io scheduler; listeners update screens, so the
                            // state changes on the main thread.
                            PhotonApplication.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    updateState(State.VISITER);
                                }
                            });

                        } else {
                            //本地保存为空，则注册一次设备
                            String userId = mSp.getString("photon.user.id");
                            // The local userId shadows the static field and holds the id saved in
                            // the stub store; empty means this device has not been registered yet.
                            if (TextUtils.isEmpty(userId)) {
                                // Clearing drops every login field, so the registration request
                                // carries only device_id.
                                params.clear();
                                params.put("device_id", PhotonApplication.ANDROID_ID);
                                userInfoBeanObservable = retrofit
                                        .create(Services.DeviceService.class)
                                        .registDevice(params)
                                        .flatMap(new Func1<DeviceRegisterBean, Observable<UserInfoBean>>() {
                                            @Override
                                            public Observable<UserInfoBean> call(DeviceRegisterBean deviceRegisterBean) {
                                                //保存注册信息
                                                mSp.saveStringStub("photon.regist._id", deviceRegisterBean.get_id());
                                                // These saves come before fetchUser, so the next
                                                // autoLogin, and the next pass through this branch,
                                                // find the device id, secret and user id.
                                                mSp.saveStringStub("photon.user.id", deviceRegisterBean.getUid());
                                                mSp.saveStringStub("photon.device.id", deviceRegisterBean.getDevice_id());
                                                mSp.saveStringStub("photon.passsalt.secret", deviceRegisterBean.getSecret());
                                                return retrofit
                                                        .create(Services.UserService.class)
                                                        .fetchUser(deviceRegisterBean.getUid());
                                            }
                                        });

                            } else {
                                //本地存有UID
                                userInfoBeanObservable = retrofit
                                        .create(Services.UserService.class)
                                        .fetchUser(userId);
                            }
                        }
                        return userInfoBeanObservable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscrible<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        // Runs on the main thread. SUCCESS is broadcast before the static userId
                        // is updated, so listeners reacting to it still see the earlier value.
                        mUser = userInfoBean;
                        updateState(State.SUCCESS);
                        userId = userInfoBean.get_id();
                    }
                });
    }

    @DebugLog
    private void updateState(State state) {
        // Listeners are called synchronously on the calling thread, which is why the io-thread
        // visitor branch posts to the main handler first.
        mState = state;
        mStateTime = SystemClock.currentThreadTimeMillis();
        if (mListeners.size() > 0) {
            for (OnLoginStateChangeListener l : mListeners) {
                l.onStateChanged(mState, mStateTime);
            }
        }
    }

    public State getState() {
        return mState;
    }

    public void addOnLoginStateChangeListener(OnLoginStateChangeListener l) {
        mListeners.add(l);
    }

    public void removeOnLoginStateChangeListener(OnLoginStateChangeListener l) {
        mListeners.remove(l);
    }


    /**
     * NONE is set only after logout succeeds; VISITER marks visitor sessions, which
     * UserJournalAction uses to skip visit records.
     */
    public enum State {
        NONE, LOGINING, SUCCESS, INVALID, BADNETWORK, VISITER
    }

    public interface OnLoginStateChangeListener {
        void onStateChanged(State state, long timeStamp);
    }

    /**
     * 监测网络是否可用
     */
    private boolean checkNetwork() {
        return NetWorkUtil.isNetworkConnected(NetWorkUtil.Type.ALL);
    }

    /**
     * 注销用户
     */
    public void loginOut() {
        // Stored credentials are cleared before the logout request is sent, so they are gone even
        // if it fails; the state becomes NONE only when the server replies.
        mSp.saveStringStub("photon.regist._id", "");
        mSp.saveStringStub("photon.passsalt.secret", "");
        mSp.saveStringStub("photon.device.id", "");
        mSp.saveStringStub("photon.user.id", "");
        mUser = null;

        PhotonApplication
                .getRetrofit()
                .create(Services.SessionService.class)
                .logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        updateState(State.NONE);
                    }
                })
        ;
    }

    /**
     * 取消连接
     */
    public void cancel() {
        PhotonApplication.getOKClient().cancel("");
    }

    /**
     * 更新本地
     */
    public void updateUserStub() {
        // Needs mUser set by an earlier login. With no observeOn, mUser is replaced on the io
        // thread and no listener is told.
        PhotonApplication
                .getRetrofit()
                .create(Services.UserService.class)
                .fetchUser(mUser.get_id())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        mUser = userInfoBean;
                    }
                });
    }

    /**
     * 更新到网络，同时更新本地
     *
     * @param updateItem
     */
    public void updateUser(Map updateItem, final OnResponseListener listener) {

        // Wraps the changes under an "update" key. The listener is called on the main thread, with
        // true and the returned user on success or false and the unchanged mUser on error; it must
        // not be null, and mUser must be set.
        Map<String, Object> params = new HashMap<>();
        params.put("update", updateItem);
        PhotonApplication
                .getRetrofit()
                .create(Services.UserService.class)
                .updateUser(mUser.get_id(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        mUser = userInfoBean;
                        listener.onResult(true, mUser);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onResult(false, mUser);
                    }
                });

    }

    /**
     * 更新到网络，同时更新本地
     *
     * @param field
     * @param fieldInfo
     */
    public void updateUser(Object field, Object fieldInfo, final OnResponseListener listener) {
        // Wraps one field in a map, so updateUser("a", 1, l) sends {"update": {"a": 1}}.
        Map<Object, Object> updateItem = new HashMap<>();
        updateItem.put(field, fieldInfo);
        updateUser(updateItem, listener);
    }

    public interface OnResponseListener {
        void onResult(boolean isSuccessful, UserInfoBean userInfoBean);
    }

    /**
     * Error handling shared by the login requests: clears the token before the base handling runs,
     * then ends in INVALID.
     */
    public class LoginSubscrible<T> extends BaseSubscriber<T> {
        @Override
        public void onError(Throwable e) {
            s_token = "";
            super.onError(e);
            updateState(State.INVALID);
        }
    }
}
