/*
 * Keeps the app's single login session: its state, the current user, the session token and the
 * device credentials in the DeviceStub store. autoLogin, manualLogin and visitorLogin each set
 * LOGINING and, unless they stop early, reach login. login sends the session request and saves the
 * token. For a non-visitor it then registers the device when no user id is stored, fetches the
 * user, switches the application's user and sets SUCCESS. Each state change is pushed to the
 * registered listeners with a timestamp, loginOut wipes the stored credentials and ends the
 * session, and updateUser sends profile changes for the current user.
 */
package com.zalvotro.photon.presenter.action;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.model.DeviceRegisterBean;
import com.zalvotro.photon.model.PassSaltBean;
import com.zalvotro.photon.model.TokenBean;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.enmus.LOGINTYPE;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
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

import retrofit2.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginAction {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static LoginAction mInstance = new LoginAction();
    /**
     * Last state set by updateState; null until the first login attempt.
     */
    private State mState;
    /**
     * Set together with mState in updateState and passed to the listeners.
     */
    private long mStateTime;
    private AppStub mSp;
    private UserInfoBean mUser;
    /**
     * Copy-on-write, so a listener can add or remove listeners while it is being notified without
     * breaking the loop in updateState.
     */
    private List<OnLoginStateChangeListener> mListeners;
    /**
     * Session token from the last login response; LoginSubscrible resets it to an empty string on
     * any error in the login chain.
     */
    public static String s_token;

    public interface OnLoginStateChangeListener {
        void onStateChanged(State state, long time);
    }

    public interface OnResponseListener {
        void onResult(boolean success, UserInfoBean user);
    }

    public static enum State {
        NONE, LOGINING, SUCCESS, INVALID, BADNETWORK, VISITER;
    }

    private LoginAction() {
        mSp = new AppStub("DeviceStub");
        mListeners = new CopyOnWriteArrayList<>();
    }

    public static LoginAction getInstance() {
        return mInstance;
    }

    public UserInfoBean getUser() {
        return mUser;
    }

    /**
     * 自动登录 1 登录 当前 id 返回 原始盐
     * 2 HmacSHA1(secret,原始盐)
     * 3 获取AppToken
     * 4 检查UserID
     * 5 有则登录
     * 6 无则注册
     */
    public void autoLogin() {
        // Relies on the device id and secret that login saved when the device was registered.
        // Unlike the other two entry points there is no network check here, so a failure shows up
        // through LoginSubscrible as INVALID.
        updateState(State.LOGINING);

        Map<String, String> map = new HashMap<>();
        map.put("login_name", mSp.getString("photon.device.id"));

        PhotonApplication.getRetrofit().create(Services.PassSaltService.class)
                .fetchPassSalt(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscrible<PassSaltBean>() {
                    @Override
                    public void onNext(PassSaltBean bean) {
                        super.onCompleted();
                        String passSalt = bean.getPass_salt();
                        String passHash2 = MathUtil.HmacSHA1Encrypt(mSp.getString("photon.passsalt.secret"), passSalt);

                        // The salt goes as pass_nounce together with the HMAC result.
                        login(LOGINTYPE.AUTO.value(), mSp.getString("photon.device.id"), passSalt, passHash2);
                    }
                });
    }

    /**
     * 用户去登陆
     * 1.获取pass_salt0与pass_salt
     * 2.passhash = HmacSHA1(密码, pass_salt0)
     * 3.passhash2 = HmacSHA1(passhash, pass_salt)
     */
    public void manualLogin(final String name, final String password) {
        // LOGINING is announced before the network check, so listeners can see LOGINING and then
        // BADNETWORK straight away.
        updateState(State.LOGINING);

        if (!checkNetwork()) {
            updateState(State.BADNETWORK);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("login_name", name);

        PhotonApplication.getRetrofit().create(Services.PassSaltService.class)
                .fetchPassSalt(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscrible<PassSaltBean>() {
                    @Override
                    public void onNext(PassSaltBean bean) {
                        super.onCompleted();
                        String passSalt0 = bean.getPass_salt0();
                        String passSalt = bean.getPass_salt();
                        // An empty pass_salt0 is the server's answer for an unknown name: the user
                        // is told to register, and the login ends as INVALID without a login
                        // request.
                        if (TextUtils.isEmpty(passSalt0)) {
                            ToastUtil.showToast("用户未注册,请先去注册.");
                            updateState(State.INVALID);
                            return;
                        }
                        // The password itself is never sent; only the second-level hash and the
                        // salt leave the device.
                        String passHash = MathUtil.HmacSHA1Encrypt(password, passSalt0);
                        String passHash2 = MathUtil.HmacSHA1Encrypt(passHash, passSalt);

                        login(LOGINTYPE.PASSWORD.value(), name, passSalt, passHash2);
                    }
                });
    }

    public void visitorLogin(UserInfoBean userInfoBean) {
        updateState(State.LOGINING);

        if (!checkNetwork()) {
            updateState(State.BADNETWORK);
            return;
        }
        // The visitor user is switched in before the request, so the app holds it while the
        // session call is still pending.
        mUser = userInfoBean;
        switchUser(new User(userInfoBean, State.VISITER));
        // The device's ANDROID_ID is the login name, and visitor login sends an empty nonce and
        // hash.
        login(LOGINTYPE.VISITOR.value(), PhotonApplication.ANDROID_ID, "", "");

    }

    /**
     * type is a LOGINTYPE value and picks the branch once the token arrives. The request body also
     * carries fixed API, platform and app fields, the device name and the push registration id.
     */
    private void login(final int type, final String login_name, String pass_nounce, String passHash2) {
        final Map<String, Object> MAP = new HashMap<>();
        MAP.put("type", type);
        MAP.put("login_name", login_name);
        MAP.put("pass_nounce", pass_nounce);
        MAP.put("pass_hash2", passHash2);
        MAP.put("api_ver", "v1.3");
        MAP.put("platform_name", "Android");
        MAP.put("platform_ver", Build.VERSION.RELEASE);
        MAP.put("app_name", "Photon");
        MAP.put("app_ver", "1.3.0");
        MAP.put("device", Build.BRAND + " " + Build.BOARD + " " + Build.MODEL);
        String umengToken = UmengRegistrar.getRegistrationId(PhotonApplication.getContext());
        MAP.put("umeng_token", umengToken);

        final Retrofit RETROFIT = PhotonApplication.getRetrofit();
        RETROFIT.create(Services.SessionService.class).
                login(MAP)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<TokenBean, Observable<UserInfoBean>>() {
                    @Override
                    public Observable<UserInfoBean> call(TokenBean tokenBean) {
                        // Saved as soon as the token arrives, before any user is fetched.
                        s_token = tokenBean.getToken();
                        Observable<UserInfoBean> observable = null;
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
                            String uid = mSp.getString("photon.user.id");
                            // 无用户id时先注册设备
                            if (TextUtils.isEmpty(uid)) {
                                // The map is emptied and reused as the body of the device
                                // registration request.
                                MAP.clear();
                                MAP.put("device_id", PhotonApplication.ANDROID_ID);
                                observable = RETROFIT.create(Services.DeviceService.class)
                                        .registDevice(MAP)
                                        .flatMap(new Func1<DeviceRegisterBean, Observable<UserInfoBean>>() {
                                            @Override
                                            public Observable<UserInfoBean> call(DeviceRegisterBean deviceRegisterBean) {
                                                // These are the keys autoLogin reads next time, and
                                                // the stored user id makes later logins skip
                                                // registration.
                                                mSp.saveStringStub("photon.regist._id", deviceRegisterBean.get_id());
                                                mSp.saveStringStub("photon.user.id", deviceRegisterBean.getUid());
                                                mSp.saveStringStub("photon.device.id", deviceRegisterBean.getDevice_id());
                                                mSp.saveStringStub("photon.passsalt.secret", deviceRegisterBean.getSecret());
                                                return RETROFIT.create(Services.UserService.class)
                                                        .fetchUser(deviceRegisterBean.getUid());
                                            }
                                        });
                            } else
                                observable = RETROFIT.create(Services.UserService.class).fetchUser(uid);
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscrible<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        // Runs on the main thread, so the user switch and the SUCCESS broadcast
                        // happen there.
                        mUser = userInfoBean;
                        switchUser(new User(userInfoBean, State.SUCCESS));
                        updateState(State.SUCCESS);
                    }
                });
    }

    private void switchUser(User user) {
        PhotonApplication.get(PhotonApplication.getContext()).switchUser(user);
    }

    @DebugLog
    private void updateState(final State state) {
        // Listeners run synchronously on whichever thread calls this.
        mState = state;
        // currentThreadTimeMillis is the calling thread's running time in milliseconds, not
        // wall-clock time.
        mStateTime = SystemClock.currentThreadTimeMillis();
        if (mListeners.size() > 0) {
            for (OnLoginStateChangeListener listener : mListeners)
                listener.onStateChanged(mState, mStateTime);
        }
    }

    public State getState() {
        return mState;
    }

    public void addOnLoginStateChangeListener(OnLoginStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnLoginStateChangeListener(OnLoginStateChangeListener listener) {
        mListeners.remove(listener);
    }

    private boolean checkNetwork() {
        return NetWorkUtil.isNetworkConnected(NetWorkUtil.Type.ALL);
    }

    /**
     * The stored credentials and mUser are cleared at once, before the server replies. The NONE
     * state and the empty user are applied only when logout succeeds, so a failed logout leaves
     * the state unchanged.
     */
    public void loginOut() {
        mSp.saveStringStub("photon.regist._id", "");
        mSp.saveStringStub("photon.passsalt.secret", "");
        mSp.saveStringStub("photon.device.id", "");
        mSp.saveStringStub("photon.user.id", "");
        mUser = null;

        PhotonApplication.getRetrofit().create(Services.SessionService.class)
                .logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        LoginAction.this.updateState(State.NONE);
                        switchUser(new User(null, State.NONE));
                    }
                });
    }

    /**
     * Needs a logged-in user, since the request uses mUser's id. The changes are sent nested under
     * an update key. On success the response is merged into mUser and reported with true; on
     * failure the unchanged mUser is reported with false.
     */
    public void updateUser(Map changed, final OnResponseListener listener) {
        Map<String, Map> map = new HashMap<>();
        map.put("update", changed);

        PhotonApplication.getRetrofit().create(Services.UserService.class)
                .updateUser(mUser.get_id(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        mUser.update(userInfoBean);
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
     * Single-field form; it builds a one-entry change map and delegates.
     */
    public void updateUser(Object key, Object value, final OnResponseListener listener) {
        Map<Object, Object> changed = new HashMap<>();
        changed.put(key, value);
        updateUser(changed, listener);
    }

    /**
     * Used for the salt and login requests, so any failure there clears the token and sets
     * INVALID. Logout and updateUser use BaseSubscriber and leave the state alone.
     */
    public class LoginSubscrible<T> extends BaseSubscriber<T> {
        @Override
        public void onError(Throwable e) {
            // Cleared before the base handling and the INVALID broadcast, so listeners that react
            // to INVALID already see an empty token.
            s_token = "";
            super.onError(e);
            updateState(State.INVALID);
        }
    }
}
