package com.zalvotro.photon;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import com.zalvotro.photon.model.ActivityConfig;
import com.zalvotro.photon.model.PassSaltBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.server.PhotonServer;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.view.fragment.FragmentFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the server stand-in on 127.0.0.1: the setting photon.base_url points the
 * app at it before PhotonApplication builds Retrofit. The app's process-wide singletons outlive a
 * Robolectric test, so they are made anew for each test as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static PhotonServer server;

    @BeforeClass
    public static void startServer() {
        server = PhotonServer.start(0);
        System.setProperty("photon.base_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshProcess() throws Exception {
        // A phone has an ANDROID_ID; Robolectric's settings hold none until one is put there.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        PhotonApplication.ANDROID_ID = "9774d56d682e549c";
        Constructor<LoginAction> constructor = LoginAction.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(LoginAction.class, "mInstance", constructor.newInstance());
        LoginAction.s_token = null;
        setStatic(Class.forName("com.zalvotro.photon.utils.NetWorkUtil"), "manager", null);
        setStatic(Class.forName("com.zalvotro.photon.utils.ToastUtil"), "toast", null);
        ActivityConfig.currentActivity = null;
        LoginActivity.instance = null;
        ((LruCache<?, ?>) getStatic(FragmentFactory.class, "mFragmentCache")).evictAll();
        // ButterKnife turns clicks off until the main looper runs its re-enabling post.
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets the main looper run the app's posted work until the condition holds (15 s at most). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Runs the main looper for a while, for work that should not happen. */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The next activity the app started from this one, as the system would create it. */
    protected static Class<?> nextActivityClass(Activity from) throws ClassNotFoundException {
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Registers a user on the server through the app's own services, as RegisterActivity does. */
    protected static void registerOnServer(String mobile, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        Services.AuthcodeService codes = PhotonApplication.getRetrofit().create(Services.AuthcodeService.class);
        codes.getMobileAutocode(map).toBlocking().first();
        map.clear();
        map.put("login_name", mobile);
        PassSaltBean salt = PhotonApplication.getRetrofit().create(Services.PassSaltService.class)
                .fetchPassSalt(map).toBlocking().first();
        map.clear();
        map.put("mobile", mobile);
        map.put("device_id", PhotonApplication.ANDROID_ID);
        map.put("type", 1);
        map.put("pass_salt", salt.getPass_salt());
        map.put("pass_hash", MathUtil.HmacSHA1Encrypt(password, salt.getPass_salt()));
        map.put("authcode", server.lastSmsCode(mobile));
        PhotonApplication.getRetrofit().create(Services.UserService.class).createUser(map).toBlocking().first();
    }

    /** Logs in through LoginAction, as LoginActivity does, and waits for SUCCESS. */
    protected static void login(String mobile, String password) {
        LoginAction.getInstance().manualLogin(mobile, password);
        waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginAction.getInstance().getState() == LoginAction.State.SUCCESS;
            }
        });
    }

    /** A fresh registered and logged-in user for this test. */
    protected static String registerAndLogin(String mobile, String password) {
        registerOnServer(mobile, password);
        login(mobile, password);
        return LoginAction.getInstance().getUser().get_id();
    }

    protected static <T> T app(Class<T> type) {
        return type.cast(RuntimeEnvironment.getApplication());
    }
}
