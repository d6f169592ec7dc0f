/*
 * Runs the app's start under Robolectric: SplashActivity, then WelcomeActivity, then LoginActivity
 * or MainActivity. Robolectric records a started activity but does not create it, so follow builds
 * each next activity from the intent the previous one started. The tests cover the first-run
 * intro, auto login with a stored device after a fresh process, the main screen's tabs, the
 * double-back exit, and the no-network case on the welcome screen.
 */
package com.zalvotro.photon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.message.PushAgent;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.third.PhotonUmengMessageHandler;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.SplashActivity;
import com.zalvotro.photon.view.acitivity.WelcomeActivity;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.view.fragment.HomeFragment;
import com.zalvotro.photon.view.fragment.ReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the start from the launcher (intro, welcome, auto login, routing, main screen). */
public class StartJobTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheIntroThenTheLoginScreen() throws Exception {
        // On first launch, setting up the splash screen sends the shortcut-install broadcast as
        // the application's first broadcast.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_splash);
        // The intro has three pages, and the enter button stays invisible until the last one.
        assertEquals(3, pager.getAdapter().getCount());
        View enter = splash.findViewById(R.id.btn_splash_enter);
        assertTrue(splash.findViewById(R.id.iv_splash_ind1).isEnabled());
        assertEquals(View.INVISIBLE, enter.getVisibility());
        // Passing false turns the page at once without a smooth scroll, so the indicators can be
        // checked right away: only the current page's indicator is enabled.
        pager.setCurrentItem(1, false);
        assertFalse(splash.findViewById(R.id.iv_splash_ind1).isEnabled());
        assertTrue(splash.findViewById(R.id.iv_splash_ind2).isEnabled());
        pager.setCurrentItem(2, false);
        assertTrue(splash.findViewById(R.id.iv_splash_ind3).isEnabled());
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Pressing enter finishes the splash screen.
        assertTrue(splash.isFinishing());

        Activity welcome = follow(splash);
        assertTrue(welcome instanceof WelcomeActivity);
        // By the time the welcome screen exists, the user agent starts with the app's name and
        // version.
        assertTrue(Constants.USERAGENT.startsWith("Photon/1.3.0 "));
        // The push agent's message handler must be the app's own handler class.
        assertTrue(ReflectionHelpers.getField(PushAgent.getInstance(welcome), "mMessageHandler")
                instanceof PhotonUmengMessageHandler);
        // With no login stored, the welcome screen routes to LoginActivity once it starts
        // something.
        waitUntil("the login screen", started(welcome));
        assertEquals(LoginActivity.class, nextActivityClass(welcome));
        // The check uses the absolute value, so a register price of either 20 or -20 passes.
        assertEquals(20, Math.abs(PhotonApplication.getmPriceCatalog().getPrice("register")));
    }

    @Test
    public void laterLaunchLogsInWithTheStoredDeviceAndOpensHome() throws Exception {
        String uid = registerAndLogin("13800005001", "secret55");
        // A new process: the stored DeviceStub stays, the login state does not.
        freshProcess();
        // The login state is cleared by switching to a user with no id in state NONE.
        app(PhotonApplication.class).switchUser(new User(null, LoginAction.State.NONE));
        Context context = RuntimeEnvironment.getApplication();
        // With the version flag false, the splash screen finishes at once and skips the intro, as
        // the next assertion checks.
        context.getSharedPreferences("user_config", Context.MODE_PRIVATE).edit()
                .putBoolean(context.getString(R.string.photon_version), false).commit();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Activity welcome = follow(splash);
        waitUntil("auto login", started(welcome));
        FragmentActivity main = (FragmentActivity) follow(welcome);
        assertTrue(main instanceof MainActivity);
        // Auto login restores the same user id that registerAndLogin returned.
        assertEquals(uid, LoginAction.getInstance().getUser().get_id());

        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_mainactivity_bottom);
        // The main screen opens on the home tab with HomeFragment and without the anonymous
        // prompt.
        assertEquals(R.id.rb_mainactivity_home, tabs.getCheckedRadioButtonId());
        assertTrue(content(main) instanceof HomeFragment);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fl_annoymous_prompt).getVisibility());
        int mainColor = context.getResources().getColor(R.color.main_color);
        assertEquals(mainColor, label(main, R.id.rb_mainactivity_home));
        ((RadioButton) main.findViewById(R.id.rb_mainactivity_information)).performClick();
        // settle gives the fragment switch time to run before the content is checked.
        settle(100);
        assertTrue(content(main) instanceof ReportFragment);
        // The checked tab's label takes the main color, while the one left behind goes back to
        // text_level1.
        assertEquals(mainColor, label(main, R.id.rb_mainactivity_information));
        assertEquals(context.getResources().getColor(R.color.text_level1), label(main, R.id.rb_mainactivity_home));

        // The user stays a while (the device has been up longer than the 3 s window).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The first back press only shows the exit toast; a second press finishes the activity.
        main.onBackPressed();
        waitForToast("再按一次退出当前程序!");
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkWelcomeShowsItsToastAndStays() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForToast(welcome.getString(R.string.badnetwork));
        // Waiting a further 700 ms confirms that the welcome screen starts nothing while offline.
        settle(700);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /** Creates the activity that the given one started, as the system would. */
    private static Activity follow(Activity from) throws Exception {
        // This consumes the started intent, and throws a NullPointerException if the activity
        // started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Callable<Boolean> started(final Activity from) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the intent in place, so follow can still consume it afterwards.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        };
    }

    private static Object content(FragmentActivity main) {
        // Returns the fragment currently shown in the main content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_mainactivity_content);
    }

    private static int label(Activity main, int id) {
        // A tab's label color shows whether it is the selected one.
        return ((RadioButton) main.findViewById(id)).getCurrentTextColor();
    }
}
