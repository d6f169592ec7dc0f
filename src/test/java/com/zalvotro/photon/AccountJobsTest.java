/*
 * Robolectric tests that drive the account screens as a user would, checking both the UI and the
 * test server's records. openLogin waits until the login screen's logout on resume settles. type
 * focuses a field and then fills it. follow builds the next screen from the Intent the previous
 * one started, and waitForNext polls until that Intent appears. Each test uses its own phone
 * number, so server accounts don't collide; waitUntil, click, waitForToast, server and login are
 * inherited.
 */
package com.zalvotro.photon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.ViewState;
import com.zalvotro.photon.view.acitivity.loginregister.ForgetPasswordActivity;
import com.zalvotro.photon.view.acitivity.loginregister.ForgetPasswordSecondActivity;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.view.acitivity.loginregister.RegisterActivity;
import com.zalvotro.photon.view.acitivity.my.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.zalvotro.photon.ProfileJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J5: register, log in, try as visitor, reset a forgotten password; and a checked mistake. */
public class AccountJobsTest extends AppTestBase {

    /** The login screen as Welcome opens it, once its logout on resume has gone through. */
    static ActivityController<LoginActivity> openLogin() {
        // setup() drives the screen through create, start and resume, which is when the logout
        // being waited on begins.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        waitUntil("logout on resume", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the shared LoginAction singleton until it reports no session, so a session
                // left by an earlier test is gone first.
                return LoginAction.getInstance().getState() == LoginAction.State.NONE;
            }
        });
        return login;
    }

    /** Types into a field as the user does: focus moves in (leaving the last field), then the text. */
    static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        // Focusing first makes the previous field lose focus, so its focus-loss check runs;
        // registerRefusesACodeThatIsNotSixDigits relies on this.
        field.requestFocus();
        field.setText(text);
    }

    /** The screen the app started from this one, as the system would create it. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the Intent, so a later follow from the same screen sees
        // the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the real Intent hands its extras to the new screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void waitForNext(final Activity from, final Class<?> type) {
        waitUntil(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the Intent in place, so follow can still take it afterwards, as
                // j4 does.
                Intent next = shadowOf(from).peekNextStartedActivity();
                return next != null && type.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    @Test
    public void j3_logInWithPhoneAndPassword() throws Exception {
        registerOnServer("13800060001", "secret1");
        LoginActivity screen = openLogin().get();
        // With both fields empty, the toast is already there when read, with no wait.
        click(screen, R.id.bt_login_submit);
        assertEquals("用户名或密码未填", ShadowToast.getTextOfLatestToast());

        // An unregistered number, then a wrong password; after both failures the screen is back in
        // NORMAL state.
        type(screen, R.id.et_login_number, "13800060009");
        type(screen, R.id.et_login_password, "secret1");
        click(screen, R.id.bt_login_submit);
        waitForToast("用户未注册,请先去注册.");
        type(screen, R.id.et_login_number, "13800060001");
        type(screen, R.id.et_login_password, "wrong1");
        click(screen, R.id.bt_login_submit);
        waitForToast("用户名或密码错误");
        assertEquals(ViewState.NORMAL, screen.getState());

        // With the right password, the screen starts the main screen and finishes, and the
        // singleton holds this user.
        type(screen, R.id.et_login_password, "secret1");
        click(screen, R.id.bt_login_submit);
        waitForNext(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals(LoginAction.State.SUCCESS, LoginAction.getInstance().getState());
        assertEquals("13800060001", LoginAction.getInstance().getUser().getMobile());
    }

    @Test
    public void j2_registerWithPhoneAndSmsCode() throws Exception {
        PhotonApplication.getmPriceCatalog().update();
        ActivityController<LoginActivity> login = openLogin();
        click(login.get(), R.id.bt_login_register);
        // Pauses and stops login, as happens when Register covers it; its finishing is checked
        // later from this stopped state.
        login.pause().stop();
        RegisterActivity screen = follow(login.get(), RegisterActivity.class).get();

        type(screen, R.id.et_register_number, "13800060002");
        type(screen, R.id.et_register_password, "secret2");
        click(screen, R.id.bt_register_send_authcode);
        waitForToast("短信发送成功,请注意接收短信!");
        // After a successful send, the button shows a countdown starting at 60s.
        assertEquals("60s", text(screen, R.id.bt_register_send_authcode));
        type(screen, R.id.et_register_second_password, "secret2");
        // Uses the code the test server issued for this number.
        type(screen, R.id.et_register_authcode, server.lastSmsCode("13800060002"));
        // An empty hint line means every field passed validation, which is also when submit
        // becomes enabled.
        assertEquals("", text(screen, R.id.tv_register_des));
        assertTrue(screen.findViewById(R.id.bt_register_submit).isEnabled());

        click(screen, R.id.bt_register_submit);
        waitUntil("congratulation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        View tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_regist_tip);
        // The dialog's 20-photon grant is matched by the server's count checked below.
        assertTrue(((TextView) tip).getText().toString().contains("恭喜您获得20光子"));
        waitForNext(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        // Registering also finishes the login screen underneath.
        assertTrue(login.get().isFinishing());
        String uid = LoginAction.getInstance().getUser().get_id();
        assertEquals("13800060002", server.user(uid).get("mobile").getAsString());
        assertEquals(20, server.photons(uid));
    }

    @Test
    public void registerRefusesACodeThatIsNotSixDigits() throws Exception {
        ActivityController<LoginActivity> login = openLogin();
        click(login.get(), R.id.bt_login_register);
        RegisterActivity screen = follow(login.get(), RegisterActivity.class).get();
        type(screen, R.id.et_register_number, "13800060003");
        type(screen, R.id.et_register_password, "secret3");
        type(screen, R.id.et_register_second_password, "secret3");
        // A five-digit code; moving focus back to the number field triggers the length check.
        type(screen, R.id.et_register_authcode, "12345");
        screen.findViewById(R.id.et_register_number).requestFocus();
        assertEquals("验证码为6位,请重新输入", text(screen, R.id.tv_register_des));
        assertFalse(screen.findViewById(R.id.bt_register_submit).isEnabled());
    }

    /**
     * Registering from the main screen's visitor prompt (no login screen open): a wrong SMS code is
     * refused and the right one then registers. On a phone an error off the main thread ends the app.
     */
    @Test
    public void rejectedSmsCodeLetsTheUserTryAgain() throws Exception {
        // A one-element array lets the handler record a throwable from another thread.
        final Throwable[] crash = new Throwable[1];
        // Saved so the finally block restores the global handler for later tests.
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crash[0] = e;
            }
        });
        try {
            // Started directly, with no login screen below it, as from the main screen's prompt.
            final RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            type(screen, R.id.et_register_number, "13800060005");
            type(screen, R.id.et_register_password, "secret5");
            type(screen, R.id.et_register_second_password, "secret5");
            // A code the server never issued, so submit is refused.
            type(screen, R.id.et_register_authcode, "000000");
            click(screen, R.id.bt_register_submit);
            waitForToast("验证码错误或已过期");
            // Lets pending work run before checking that submit is enabled again for a retry.
            settle(200);
            assertTrue(screen.findViewById(R.id.bt_register_submit).isEnabled());
            click(screen, R.id.bt_register_send_authcode);
            waitForToast("短信发送成功,请注意接收短信!");
            type(screen, R.id.et_register_authcode, server.lastSmsCode("13800060005"));
            click(screen, R.id.bt_register_submit);
            waitForNext(screen, MainActivity.class);
            assertTrue(screen.isFinishing());
            assertEquals(LoginAction.State.SUCCESS, LoginAction.getInstance().getState());
            // Any exception thrown on another thread during the flow would have been captured
            // here.
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(phone);
        }
    }

    @Test
    public void j4_tryAsVisitor() throws Exception {
        LoginActivity screen = openLogin().get();
        // the screens' listeners hear the visitor state on the main thread
        final Looper[] heardOn = new Looper[1];
        // Records the Looper the visitor notification arrives on, so it can be compared with the
        // main looper.
        LoginAction.getInstance().addOnLoginStateChangeListener((state, time) -> {
            if (state == LoginAction.State.VISITER) heardOn[0] = Looper.myLooper();
        });
        click(screen, R.id.bt_login_visitor);
        waitForNext(screen, MainActivity.class);
        assertEquals(LoginAction.State.VISITER, LoginAction.getInstance().getState());
        assertEquals(Looper.getMainLooper(), heardOn[0]);
        // Works after waitForNext because peeking left the Intent for follow to take.
        MainActivity main = follow(screen, MainActivity.class).get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_annoymous_prompt).getVisibility());
        click(main, R.id.fl_annoymous_prompt);
        // Tapping the visitor prompt leads to registration.
        assertEquals(RegisterActivity.class, nextActivityClass(main));

        // The Search tab's guide opens the profile for a visitor too; a pick is saved for the visitor.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.rl_user_gender);
        // Picks entry 2 in the gender chooser; the server must then store gender 2.
        pick(null, 2);
        // Saving goes through the server, so the label is polled rather than read at once.
        waitUntil("gender saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "男".equals(text(info, R.id.tv_user_gender));
            }
        });
        assertEquals(2, server.user(LoginAction.getInstance().getUser().get_id()).get("gender").getAsInt());
    }

    @Test
    public void j5_resetForgottenPassword() throws Exception {
        registerOnServer("13800060004", "oldpass");
        ActivityController<LoginActivity> login = openLogin();
        click(login.get(), R.id.tv_login_forget);
        ForgetPasswordActivity first = follow(login.get(), ForgetPasswordActivity.class).get();
        type(first, R.id.et_forget_number, "13800060004");
        // The code field starts empty, so only the code entered below can enable Next.
        type(first, R.id.et_forget_authcode, "");
        click(first, R.id.bt_forget_send_authcode);
        waitForToast("短信发送成功,请注意接收短信!");
        type(first, R.id.et_forget_authcode, server.lastSmsCode("13800060004"));
        assertTrue(first.findViewById(R.id.bt_next_submit).isEnabled());
        click(first, R.id.bt_next_submit);

        ForgetPasswordSecondActivity second = follow(first, ForgetPasswordSecondActivity.class).get();
        type(second, R.id.et_forget_password, "newpass");
        type(second, R.id.et_forget_second_password, "newpass");
        click(second, R.id.bt_forget_second_submit);
        waitForToast("密码设置成功,正在返回登陆");
        // A successful reset starts a new login screen and finishes this one.
        assertEquals(LoginActivity.class, nextActivityClass(second));
        assertTrue(second.isFinishing());
        // Logging in with the new password shows that the server's record was changed.
        login("13800060004", "newpass");
    }
}
