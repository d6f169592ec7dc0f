/*
 * Drives the photon deposit flow under Robolectric against the test server, checking both the
 * screens and the server's stored orders and balances. openDeposit registers a new user, waits
 * until the main screen's balance matches the server, and walks from the My tab into the deposit
 * screen; each test then starts from that screen. It also stores the user id in uid so later
 * assertions can query the server. Payment goes through Alipay's PayTask, which is either left as
 * is or replaced by ShadowPaidPayTask. The shadow marks the order paid and then blocks on a pair
 * of static latches, so a test can pause and resume the deposit screen while payment is pending.
 * Other tests cover amount validation, the loading overlay after a refused order, and the history
 * and introduction screens reached from the deposit screen.
 */
package com.zalvotro.photon;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.my.DepositActivity;
import com.zalvotro.photon.view.acitivity.my.MyPhotonInfoActivity;
import com.zalvotro.photon.view.acitivity.my.PhotonIntroActivity;
import com.zalvotro.photon.view.customerview.webview.BaseWebView;
import com.zalvotro.photon.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 buying photons and J23 the photon history and introduction, from the My tab. */
public class PhotonJobsTest extends AppTestBase {

    /**
     * Test-only: Alipay taking the payment. It plays the provider confirming the order to the
     * server, holds while its screen covers the deposit screen, then answers paid.
     */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        /**
         * opened is counted down once pay has marked the order paid, and pay waits on closed
         * before it answers. Both are static and single-use, so a test must assign fresh latches
         * of count 1 before the app calls pay.
         */
        static CountDownLatch opened, closed;

        @Implementation
        protected String pay(String orderInfo) throws InterruptedException {
            // Pulls the quoted order number out of the order string. For example,
            // out_trade_no="abc123" yields abc123; if no such field is present, the assertion
            // fails with the whole order string as its message.
            Matcher m = Pattern.compile("out_trade_no=\"(\\w+)\"").matcher(orderInfo);
            assertTrue(orderInfo, m.find());
            // The server credits the order before pay returns, so when the app later reads the
            // balance it already includes the deposit.
            server.markOrderPaid(m.group(1));
            opened.countDown();
            // The result of await is ignored, so if the test never counts down closed, pay still
            // answers after 10 seconds.
            closed.await(10, TimeUnit.SECONDS);
            // The reply echoes the original order string inside its result field.
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    /**
     * Set by openDeposit and read by each test after that call, so it always names the user the
     * current test registered.
     */
    private String uid;

    /** Logs in, opens the My tab and taps the photon row: the deposit screen the app starts. */
    private ActivityController<DepositActivity> openDeposit(String mobile) throws Exception {
        uid = registerAndLogin(mobile, "secret1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected balance is read from the server before any waiting, and both the main
        // screen and the deposit screen are compared against this one string.
        final String balance = String.valueOf(server.photons(uid));
        // The user's balance, fetched beside the dashboard (which of the two comes first varies).
        final Photon photon = ReflectionHelpers.getField(
                main.getSupportFragmentManager().findFragmentById(R.id.fl_mainactivity_content), "mPhoton");
        // Polls because the balance arrives asynchronously; comparing it through the Photon's
        // toString avoids depending on which request finishes first.
        waitUntil("balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return balance.equals(photon.toString());
            }
        });
        click(main, R.id.rb_mainactivity_me);
        // Gives the tab switch time to show the My fragment before its photon row is tapped.
        settle(100);
        click(main, R.id.ll_my_photoninfo);
        // Robolectric only records started activities, so the test builds the deposit screen
        // itself from the recorded intent to keep any extras the app put on it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<DepositActivity> deposit = Robolectric.buildActivity(DepositActivity.class, intent).setup();
        // The deposit screen must show the same balance right after setup, before any payment.
        assertEquals(balance, text(deposit.get(), R.id.tv_deposit_balance));
        return deposit;
    }

    /**
     * Polls the deposit screen's balance text until it equals the given string, since the new
     * balance is set after an asynchronous reload.
     */
    private static void waitForBalance(final DepositActivity activity, final String balance) {
        waitUntil("balance " + balance, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return balance.equals(text(activity, R.id.tv_deposit_balance));
            }
        });
    }

    /**
     * Presses back and checks the screen's result code. It returns the deposit flag from the
     * result intent, and a missing extra reads as false, meaning no deposit was reported.
     */
    private static boolean backReportsDeposit(DepositActivity activity) {
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(DepositActivity.RESULT_CODE, shadow.getResultCode());
        return shadow.getResultIntent().getBooleanExtra(DepositActivity.EXTRA_DEPOSIT_RESULT, false);
    }

    @Test
    public void unpaidDepositKeepsTheBalance() throws Exception {
        DepositActivity activity = openDeposit("13800221001").get();
        int before = server.photons(uid);

        // The 100 preset fills the amount field and shows 110 photons arriving, which is the same
        // 100-to-110 ratio the paid test checks on the server.
        click(activity, R.id.tv_deposit_count100);
        assertEquals("100", text(activity, R.id.et_deposipay_pay_money));
        assertEquals("到账光子数: 110", text(activity, R.id.tv_deposit_get_money));

        click(activity, R.id.bt_photon_deposit); // WeChat is the default: no WeChat on this phone
        waitForToast("您尚未安装微信，请安装后再充值");
        // Refusing WeChat happens before any order request, so the server holds no order for this
        // user.
        assertTrue(server.orders(uid).isEmpty());

        // With Alipay selected and PayTask unshadowed, this test expects the cancelled toast. The
        // server keeps one order with pay_type 1, amount 100 and status 0, and the balance is
        // unchanged.
        click(activity, R.id.rl_deposit_alipay);
        click(activity, R.id.bt_photon_deposit);
        waitForToast("您已取消充值");
        List<JsonObject> orders = server.orders(uid);
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).get("pay_type").getAsInt());
        assertEquals(100, orders.get(0).get("amount").getAsInt());
        assertEquals(0, orders.get(0).get("status").getAsInt());
        assertEquals(before, server.photons(uid));
        assertEquals(String.valueOf(before), text(activity, R.id.tv_deposit_balance));
        // After a cancelled payment, going back reports no deposit to the caller.
        assertFalse(backReportsDeposit(activity));

        // WeChat's answers reach its entry screen, which reports them and closes.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Only the response type is overridden, and every other field keeps the BaseResp default.
        // The entry screen then shows the success toast and finishes itself.
        wx.onResp(new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        });
        waitForToast("成功充值100点光子");
        assertTrue(wx.isFinishing());
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void paidAlipayDepositShowsTheNewBalance() throws Exception {
        // Fresh latches are assigned before the deposit screen exists because the shadow reads
        // them when pay runs, and latches left from an earlier test would already be at zero.
        ShadowPaidPayTask.opened = new CountDownLatch(1);
        ShadowPaidPayTask.closed = new CountDownLatch(1);
        ActivityController<DepositActivity> controller = openDeposit("13800221002");
        DepositActivity activity = controller.get();
        int before = server.photons(uid);

        click(activity, R.id.rl_deposit_alipay);
        ((TextView) activity.findViewById(R.id.et_deposipay_pay_money)).setText("100");
        click(activity, R.id.bt_photon_deposit);
        // Waits until the shadow has marked the order paid; pay is now blocked on closed.
        waitUntil("Alipay opens", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowPaidPayTask.opened.getCount() == 0;
            }
        });
        controller.pause().resume(); // Alipay's screen comes and goes
        // Releases pay, so its answer reaches the app only after the screen has been paused and
        // resumed.
        ShadowPaidPayTask.closed.countDown();
        waitForToast("成功充值100点光子");
        // 100 paid credits 110 photons; for example, a balance of 0 becomes 110.
        assertEquals(before + 110, server.photons(uid));
        waitForBalance(activity, String.valueOf(before + 110));
        settle(100); // the new balance is laid out: it was set on the main thread
        // isLayoutRequested is false only after a layout pass has run following the text change.
        assertFalse(activity.findViewById(R.id.tv_deposit_balance).isLayoutRequested());
        assertTrue(backReportsDeposit(activity));
    }

    @Test
    public void emptyOrZeroAmountIsRefused() throws Exception {
        DepositActivity activity = openDeposit("13800221003").get();
        // With the amount field empty, the first tap is refused with its own toast. A zero amount
        // gets a different toast, and neither refusal creates an order.
        click(activity, R.id.bt_photon_deposit);
        waitForToast("请输入充值金额!");
        ((TextView) activity.findViewById(R.id.et_deposipay_pay_money)).setText("0");
        click(activity, R.id.bt_photon_deposit);
        waitForToast("充值金额必须为大于0的整数金额");
        assertTrue(server.orders(uid).isEmpty());
    }

    @Test
    public void failedOrderClosesTheLoadingOverlay() throws Exception {
        DepositActivity activity = openDeposit("13800221005").get();
        click(activity, R.id.rl_deposit_alipay);
        click(activity, R.id.tv_deposit_count10);
        LoginAction.s_token = null; // the session has lapsed: the server refuses the order
        click(activity, R.id.bt_photon_deposit);
        waitForToast("登录已失效，请重新登录");
        settle(100);
        // The loading overlay is the private mWindow popup, read by reflection. A detached content
        // view means the overlay was dismissed after the server refused the order.
        PopupWindow overlay = ReflectionHelpers.getField(activity, "mWindow");
        assertFalse(overlay.getContentView().isAttachedToWindow());
        assertTrue(server.orders(uid).isEmpty());
    }

    @Test
    public void photonHistoryAndIntroduction() throws Exception {
        DepositActivity deposit = openDeposit("13800221004").get();
        // A new user's first history entry, which the list below must show as its only row.
        final JsonObject entry = server.photonHistory(uid).get(0);

        click(deposit, R.id.tv_deposit_photon_info);
        Intent intent = shadowOf(deposit).getNextStartedActivity();
        assertEquals(MyPhotonInfoActivity.class.getName(), intent.getComponent().getClassName());
        final MyPhotonInfoActivity info = Robolectric.buildActivity(MyPhotonInfoActivity.class, intent).setup().get();
        final ListView list = (ListView) info.findViewById(R.id.lv_myphoton_history);
        // The history list is filled after an asynchronous fetch, so the test waits until it has
        // an adapter holding exactly one row.
        waitUntil("history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // Passing null as the recycled view makes the adapter build a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(entry.get("text").getAsString(), ((TextView) row.findViewById(R.id.tv_moneylist_itemname)).getText().toString());
        // The change is shown with a leading plus sign; for example, a change of 10 appears as
        // "+10". Only the time's presence is checked, not its format.
        assertEquals("+" + entry.get("change").getAsInt(), ((TextView) row.findViewById(R.id.tv_moneylist_itemcount)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.tv_moneylist_itemtime)).getText().toString().isEmpty());

        deposit.findViewById(R.id.iv_deposit_photon_intro).performClick();
        intent = shadowOf(deposit).getNextStartedActivity();
        assertEquals(PhotonIntroActivity.class.getName(), intent.getComponent().getClassName());
        PhotonIntroActivity intro = Robolectric.buildActivity(PhotonIntroActivity.class, intent).setup().get();
        BaseWebView web = (BaseWebView) intro.findViewById(R.id.pw_intro_webview);
        // The introduction screen's web view must load the server's introduction page in HTML
        // format.
        assertEquals(server.baseUrl() + "v1.3/photon_introduction?format=html", shadowOf(web).getLastLoadedUrl());
    }
}
