/*
 * Exercises the profile screens and logging out, reached from the main screen's My tab. Each test
 * registers and logs in a new user, opens the tab through myTab, and follows taps into the next
 * screen with helpers shared from AccountJobsTest. It then checks both the views and the server's
 * stored user. pick drives the app's popup pickers: it waits for a newly shown popup window, sets
 * its NumberPicker columns and confirms. It returns that popup so a chained call can tell the next
 * picker apart from it. Logging out must clear the stored device id and salt and invalidate the
 * session token.
 */
package com.zalvotro.photon;

import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.zalvotro.photon.exception.PhotonHttpErrorException;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.WelcomeActivity;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.view.acitivity.my.ChangeNameActivity;
import com.zalvotro.photon.view.acitivity.my.ChangePasswordActivity;
import com.zalvotro.photon.view.acitivity.my.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.zalvotro.photon.AccountJobsTest.follow;
import static com.zalvotro.photon.AccountJobsTest.type;
import static com.zalvotro.photon.AccountJobsTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J24-J27 and J31: the profile screens and logging out, from the My tab. */
public class ProfileJobsTest extends AppTestBase {

    /** The main screen on its My tab, as a logged-in user reaches it. */
    private static MainActivity myTab() throws InterruptedException {
        // setup runs the full create-start-resume lifecycle; the settle after the tab click lets
        // the My fragment attach before its rows are tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mainactivity_me);
        settle(100);
        return main;
    }

    private static ActivityController<UserInfoActivity> openUserInfo() throws InterruptedException {
        MainActivity main = myTab();
        click(main, R.id.rl_userinfo);
        // follow turns the activity the tap started into a built UserInfoActivity.
        return follow(main, UserInfoActivity.class);
    }

    /** Waits for a picker other than the last one, turns its columns to the values and confirms. */
    static PopupWindow pick(final PopupWindow previous, int... values) {
        // A popup counts only if it is showing and is not the one passed in. Otherwise a chained
        // call could grab the picker it just confirmed, whose popup may still be the latest one.
        waitUntil("picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return latest != null && latest != previous && latest.isShowing();
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) popup.getContentView();
        // Child 1 of the popup's root holds the columns, and values[i] goes to column i. For
        // example, pick(last, 0, 0, 2) sets three columns, and child 0 is the control that
        // confirms.
        ViewGroup columns = (ViewGroup) root.getChildAt(1);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) columns.getChildAt(i)).setValue(values[i]);
        }
        root.getChildAt(0).performClick();
        return popup;
    }

    /**
     * Polls a text view on the given screen until it shows the expected string, since each choice
     * is saved to the server before the screen updates.
     */
    private static void waitForText(final UserInfoActivity screen, final int id, final String expected) {
        waitUntil(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(screen, id));
            }
        });
    }

    @Test
    public void j24_editProfile() throws Exception {
        String uid = registerAndLogin("13800060011", "secret11");
        UserInfoActivity screen = openUserInfo().get();
        assertEquals("13800060011", text(screen, R.id.tv_user_account));

        click(screen, R.id.rl_user_gender);
        // null as previous lets any showing popup qualify, since no picker has been shown yet in
        // this test. Value 1 shows 女 and is stored on the server as gender 1.
        PopupWindow last = pick(null, 1);
        waitForText(screen, R.id.tv_user_gender, "女");
        click(screen, R.id.rl_user_wenli);
        last = pick(last, 2);
        waitForText(screen, R.id.tv_user_wenli, "理科");
        click(screen, R.id.ll_user_school);
        last = pick(last, 0, 0, 2);   // 北京 / 北京市 / 海淀区 from cityData.json
        // Choosing the area opens a second picker, the list of schools, which appears only after
        // the first is confirmed.
        pick(last, 1);                // the server's second school there
        waitForText(screen, R.id.tv_user_school, "海淀区育英中学");

        // The server stores the area as the three chosen names joined without separators.
        JsonObject user = server.user(uid);
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals(2, user.get("wenli").getAsInt());
        assertEquals("北京北京市海淀区", user.get("area").getAsString());
        assertEquals("海淀区育英中学", user.get("school").getAsString());
        // A freshly built screen shows the same values, so they come back from stored data and not
        // from the first screen's views.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("女", text(again, R.id.tv_user_gender));
        assertEquals("理科", text(again, R.id.tv_user_wenli));
        assertEquals("海淀区育英中学", text(again, R.id.tv_user_school));
    }

    @Test
    public void j25_changeNickname() throws Exception {
        String uid = registerAndLogin("13800060012", "secret12");
        ActivityController<UserInfoActivity> info = openUserInfo();
        click(info.get(), R.id.rl_user_change_name);
        // Pausing the info screen before leaving it lets the later resume show the refreshed name.
        info.pause();
        final ChangeNameActivity screen = follow(info.get(), ChangeNameActivity.class).get();
        // "ab" is refused: the warning shows and submit is disabled. A four-character Chinese name
        // clears the warning and enables submit.
        type(screen, R.id.et_change_name, "ab");
        assertEquals("用户名不能少于4位,汉字两位", text(screen, R.id.tv_warning));
        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());
        type(screen, R.id.et_change_name, "光子学生");
        assertEquals("", text(screen, R.id.tv_warning));
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());
        click(screen, R.id.btn_submit);
        // The nickname screen finishes itself only after a successful save, so the test waits for
        // that before checking the server.
        waitUntil("saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("光子学生", server.user(uid).get("username").getAsString());
        info.resume();
        assertEquals("光子学生", text(info.get(), R.id.tv_user_name));
    }

    @Test
    public void j26_changePassword() throws Exception {
        registerAndLogin("13800060013", "secret13");
        UserInfoActivity info = openUserInfo().get();
        click(info, R.id.rl_user_modify_password);
        ChangePasswordActivity screen = follow(info, ChangePasswordActivity.class).get();
        type(screen, R.id.et_change_current_password, "secret13");
        type(screen, R.id.et_change_newpassword, "better13");
        type(screen, R.id.et_change_again_password, "better13");
        click(screen, R.id.bt_change_submit);
        // A successful change sends the user back to the login screen and clears the login state.
        // Logging in with the new password then proves the change reached the server.
        waitForToast("密码修改成功,正在返回登陆");
        waitForNext(screen, LoginActivity.class);
        assertEquals(LoginAction.State.NONE, LoginAction.getInstance().getState());
        assertNull(LoginAction.getInstance().getUser());
        login("13800060013", "better13");
    }

    @Test
    public void j27_deleteAccount() throws Exception {
        String uid = registerAndLogin("13800060014", "secret14");
        UserInfoActivity screen = openUserInfo().get();
        // The delete button leads straight to the login screen, finishes the profile screen and
        // removes the user from the server.
        click(screen, R.id.btn_user_del);
        waitForNext(screen, LoginActivity.class);
        assertTrue(screen.isFinishing());
        assertNull(server.user(uid));
        // Registering the same mobile again creates a new user with a different id.
        registerOnServer("13800060014", "again14");
        assertNotEquals(uid, server.userByMobile("13800060014").get("_id").getAsString());
    }

    @Test
    public void j31_logOut() throws Exception {
        String uid = registerAndLogin("13800060015", "secret15");
        // AppStub over the DeviceStub store holds the device id, which must be non-empty while
        // logged in.
        AppStub stub = new AppStub("DeviceStub");
        assertFalse(stub.getString("photon.device.id").isEmpty());
        MainActivity main = myTab();
        click(main, R.id.tv_me_out);
        assertEquals(LoginActivity.class, nextActivityClass(main));
        assertTrue(main.isFinishing());
        // Logging out finishes asynchronously, so the test waits for the NONE state before
        // checking the store.
        waitUntil("logged out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginAction.getInstance().getState() == LoginAction.State.NONE;
            }
        });
        // Both the device id and the salt are reset to empty strings, not removed.
        assertEquals("", stub.getString("photon.device.id"));
        assertEquals("", stub.getString("photon.passsalt.secret"));
        // The app's own Retrofit is used so the request carries whatever session the app now
        // holds. Success fails the test, and the server must answer with the Session.Invalid error
        // id.
        try {   // the old session token is no longer good
            PhotonApplication.getRetrofit().create(Services.UserService.class).fetchUser(uid).toBlocking().first();
            fail("session still open");
        } catch (PhotonHttpErrorException expected) {
            assertEquals("Session.Invalid", expected.getErrorBean().getError_id());
        }

        // A cold start through the welcome screen must go to the login screen with no user
        // restored.
        WelcomeActivity start = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForNext(start, LoginActivity.class);
        assertNull(LoginAction.getInstance().getUser());
    }
}
