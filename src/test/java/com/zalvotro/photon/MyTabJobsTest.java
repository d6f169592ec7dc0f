/*
 * Drives the My tab of a logged-in user under Robolectric, against the server set up by
 * AppTestBase. It covers the about screen (version, store rating, update check, cache clearing, a
 * hidden debug popup), the feedback form's length rules, the copyable contact ids, and push
 * messages handed straight to the registered push handler. The helpers open the tab after login,
 * follow the last started intent into a fully set-up activity, and move the main looper's clock so
 * delayed posts run. Results that may arrive later than setup are polled with the inherited
 * waitUntil and waitForToast.
 */
package com.zalvotro.photon;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zalvotro.photon.model.ActivityConfig;
import com.zalvotro.photon.view.acitivity.AdviceActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.MessageInfoActivity;
import com.zalvotro.photon.view.acitivity.WelcomeActivity;
import com.zalvotro.photon.view.acitivity.my.AboutActivity;
import com.zalvotro.photon.view.customerview.anim.PhotonView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29 about, J30 feedback, J32 contact ids, J33 push messages. */
public class MyTabJobsTest extends AppTestBase {

    /** The main screen of a logged-in user, on the My tab. */
    private static MainActivity myTab(String mobile) {
        // Logging in before MainActivity is built means the screen starts with this user already
        // in place.
        registerAndLogin(mobile, "secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mainactivity_me);
        // Runs the work posted by the tab switch, so the My tab's views exist when the caller
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Consumes the last started intent, checks that it names the expected class, and builds that
     * activity with the same intent so its extras arrive as they would in the app.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Moves the paused main looper's clock forward by millis, running every task that falls due in
     * that span.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aboutShowsVersionRatesChecksUpdateClearsCacheAndOpensDebugInfo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.bin");
        FileOutputStream out = new FileOutputStream(cached);
        // 1 << 20 = 1,048,576 zero bytes, so the about screen's cache size reads exactly 1.00MB
        // and clearing has a file to delete.
        out.write(new byte[1 << 20]);
        out.close();
        MainActivity main = myTab("13800110001");
        click(main, R.id.ll_my_about);
        final AboutActivity about = next(main, AboutActivity.class);
        assertEquals("光子学习V1.3.0", text(about, R.id.tv_about_version_name));
        // The size label may be filled after setup returns, so it is polled rather than asserted
        // once.
        waitUntil("cache size", new Callable<Boolean>() {
            public Boolean call() {
                return "1.00MB".equals(text(about, R.id.tv_about_cache));
            }
        });

        click(about, R.id.tv_about_rank); // the row's label takes the tap as the row does
        // With no activity able to handle the market link, the tap gives a toast instead of
        // starting anything.
        assertEquals("您的系统中没有安装应用市场", ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalvotro.photon"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        // After a resolver is registered for this exact market intent, the same tap starts it.
        // Only the data URI is compared.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        click(about, R.id.rl_about_rank);
        assertEquals(market.getData(), shadowOf(about).getNextStartedActivity().getData());

        click(about, R.id.rl_about_checkupdate);
        // Lets the update check's reply reach the result label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最新了", text(about, R.id.tv_about_updateret));

        click(about, R.id.rl_about_cache);
        waitUntil("cache cleared", new Callable<Boolean>() {
            public Boolean call() {
                return "0.00B".equals(text(about, R.id.tv_about_cache));
            }
        });
        // Clearing has to delete the file, not just reset the label.
        assertFalse(cached.exists());

        advance(10000); // a phone has been up a while: the first taps alone make no window of 3 s
        // Traced: taps fall at 10000, 10400, …, 12000 ms, and six taps show nothing. The seventh,
        // at 12400 ms, is still within 3 s of the first, so it opens the popup.
        for (int i = 0; i < 6; i++) {
            click(about, R.id.tv_about_getdebug_info);
            advance(400);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(about, R.id.tv_about_getdebug_info);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String info = ((TextView) popup.getContentView().findViewById(R.id.tv_about_show_debuginfo)).getText().toString();
        // The debug text names the server base URL that the app is using.
        assertTrue(info, info.contains("当前服务器地址:" + server.baseUrl()));
        // The first back press only dismisses the popup and leaves the screen open. The second one
        // finishes the screen.
        about.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(about.isFinishing());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackCountsCutsAtTheCapAndReachesTheServer() throws Exception {
        String uid = registerAndLogin("13800110002", "secret123");
        // The test counts from the number already stored, so feedback sent earlier cannot affect
        // the check.
        int sent = server.feedback().size();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.tv_about_advice); // the row's label, as the row
        final AdviceActivity advice = next(about, AdviceActivity.class);
        EditText field = (EditText) advice.findViewById(R.id.et_advice);
        // This is 300 copies of one character, since new char[300] is all '\0' before replace. The
        // field keeps 255 characters and toasts the limit message.
        field.setText(new String(new char[300]).replace('\0', '长'));
        waitForToast("已到达最大长度,不能再增加了");
        assertEquals(255, field.length());

        String content = "题目解析很清楚，希望多加一些省份的试卷。";
        field.setText(content);
        // The prompt shows the typed length over 256. This text has 20 characters, so it reads
        // "20/256".
        assertEquals(content.length() + "/256", text(advice, R.id.tv_advice_prompt));
        click(advice, R.id.bt_advice_submit);
        waitForToast("感谢您的反馈");
        // The screen finishes only after submission, so the test polls for it.
        waitUntil("screen closed", new Callable<Boolean>() {
            public Boolean call() {
                return advice.isFinishing();
            }
        });
        assertEquals(sent + 1, server.feedback().size());
        // The entry added at index sent carries the typed text and the logged-in user's uid.
        assertEquals(content, server.feedback().get(sent).get("content").getAsString());
        assertEquals(uid, server.feedback().get(sent).get("uid").getAsString());
    }

    @Test
    public void shortFeedbackIsRefusedAndKeepsTheScreen() throws Exception {
        registerAndLogin("13800110003", "secret123");
        int sent = server.feedback().size();
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.et_advice)).setText("太难了");
        click(advice, R.id.bt_advice_submit);
        waitForToast("多说几句吧，超过15字才有杀伤力!");
        // Leaves time for any delayed close or request, so the asserts below can show that none
        // happened.
        settle(300);
        assertFalse(advice.isFinishing());
        assertEquals(sent, server.feedback().size());
    }

    @Test
    public void contactSpansCopyTheirIds() {
        MainActivity main = myTab("13800110004");
        TextView wechat = (TextView) main.findViewById(R.id.tv_wechat);
        ClickableSpan[] spans = ((Spanned) wechat.getText()).getSpans(0, wechat.length(), ClickableSpan.class);
        // The contact text carries exactly two clickable spans, and they are checked in order.
        assertEquals(2, spans.length);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String[] ids = {"示例账号", "example_wechat"};
        for (int i = 0; i < 2; i++) {
            // Clears earlier toasts, so each pass checks the toast from its own click.
            ShadowToast.reset();
            spans[i].onClick(wechat);
            assertEquals(ids[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("内容已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Hands a custom message to the handler WelcomeActivity registered, on the push service's thread. */
    private static void push(String custom) throws Exception {
        // Reads the handler kept in PushAgent's private mMessageHandler field, which
        // WelcomeActivity set when it started.
        Field field = PushAgent.class.getDeclaredField("mMessageHandler");
        field.setAccessible(true);
        final UmengMessageHandler handler = (UmengMessageHandler) field.get(PushAgent.getInstance(null));
        final UMessage message = new UMessage();
        message.custom = custom;
        // An exception thrown on the other thread would otherwise be lost. It is kept in a
        // one-slot array and rethrown on the test thread.
        final Throwable[] failure = new Throwable[1];
        // Calling the handler from a separate thread, as the push service would, means the handler
        // must pass its UI work over to the main thread itself.
        Thread service = new Thread(new Runnable() {
            public void run() {
                try {
                    handler.dealWithCustomMessage(RuntimeEnvironment.getApplication(), message);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }
        });
        service.start();
        // join waits for the handler to return. Only then does idle run what the handler posted to
        // the main looper.
        service.join();
        if (failure[0] != null) {
            throw new AssertionError("push handler failed", failure[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushShowsPhotonRewardAndStartupAd() throws Exception {
        // WelcomeActivity must be set up first, because it registers the handler that push()
        // reads.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        registerAndLogin("13800110005", "secret123");
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Push UI appears on ActivityConfig.currentActivity, so the about screen has to be that
        // activity.
        assertEquals(about, ActivityConfig.currentActivity);

        push("{\"msg_type\":\"photon\",\"data\":{\"type\":4,\"text\":\"恭喜您获得2个光子\"}}");
        waitForToast("恭喜您获得2个光子");
        ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
        // The reward animation is added as the last child of the activity's content frame.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof PhotonView);
        // it has played and hidden itself; neither a later size change (a keyboard, say) nor the
        // clock plays it again
        PhotonView photon = (PhotonView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.GONE, photon.getVisibility());
        final int[] plays = {0};
        // Counts any later play. Halving the height imitates a size change, and ten seconds of
        // clock follow.
        photon.setOnPhotonViewAnimChangeListener(() -> plays[0]++);
        photon.layout(0, 0, photon.getWidth(), photon.getHeight() / 2);
        advance(10000);
        assertEquals(0, plays[0]);

        // The ad's image comes from the advertiser's web server.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Serves a 40x30 PNG from a local HttpServer on a free port (port 0), so the image loader
        // makes a real HTTP fetch.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/ad.png", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        images.start();
        String image = "http://127.0.0.1:" + images.getAddress().getPort() + "/ad.png";
        String[] links = {"http://127.0.0.1/ad/1", "http://127.0.0.1/ad/2"};
        // open_type 1 is expected to open the link in MessageInfoActivity's WebView, and open_type
        // 2 as an ACTION_VIEW intent.
        for (int type = 1; type <= 2; type++) {
            push("{\"msg_type\":\"startup_ad\",\"data\":{\"image_url\":\"" + image
                    + "\",\"btn_title\":\"去看看\",\"link_url\":\"" + links[type - 1] + "\",\"open_type\":" + type + "}}");
            // The ad is shown as the latest dialog.
            final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            waitUntil("ad image", new Callable<Boolean>() {
                public Boolean call() {
                    advance(20); // frames (layout, then Glide's size check) come as the clock runs
                    return ((ImageView) dialog.findViewById(R.id.ig_dialog_adimage)).getDrawable() != null;
                }
            });
            TextView button = (TextView) dialog.findViewById(R.id.bt_dialog_adtitle);
            assertEquals("去看看", button.getText().toString());
            // Tapping the button both closes the dialog and starts the link's screen.
            button.performClick();
            assertFalse(dialog.isShowing());
            Intent opened = shadowOf(about).getNextStartedActivity();
            if (type == 1) {
                assertEquals(MessageInfoActivity.class.getName(), opened.getComponent().getClassName());
                MessageInfoActivity page = Robolectric.buildActivity(MessageInfoActivity.class, opened).setup().get();
                assertEquals(links[0], shadowOf((WebView) page.findViewById(R.id.wv_messageinfo_link)).getLastLoadedUrl());
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(links[1], opened.getDataString());
            }
        }
        // stop(0) closes the image server at once, without waiting for open exchanges.
        images.stop(0);
    }
}
