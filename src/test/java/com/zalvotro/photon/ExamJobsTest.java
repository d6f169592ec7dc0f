/*
 * Drives the paper screen, ExaminationActivity, through Robolectric against the server. In most
 * tests a user is registered and logged in, a paper is opened by id, and the test reads the pager,
 * overview grid, dialogs and toasts the screen produces. It also checks the server's records of
 * tests, photons, sent emails and journal entries. Prices are fetched before each test so cost
 * hints and charges have values. paperScreen waits for the paper before any view is touched, and
 * tap, unlike click, goes through touch dispatch so a disabled button ignores it.
 */
package com.zalvotro.photon;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonObject;
import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.model.OrderBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.view.acitivity.AnalysisReportActivity;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.view.acitivity.my.DepositActivity;
import com.zalvotro.photon.view.customerview.webview.PhotonWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 read a paper, J10 self-check and report, J11 send to email, J34 share; and a mistake. */
public class ExamJobsTest extends AppTestBase {

    /**
     * The download and report dialogs show costs from the price catalog. Waiting until the
     * gen_report price is non-zero ensures the update's reply has come back before any test
     * starts.
     */
    @Before
    public void prices() {
        PhotonApplication.getmPriceCatalog().update(); // as WelcomeActivity does on start
        waitUntil("prices", () -> PhotonApplication.getmPriceCatalog().getPrice("gen_report") != 0);
    }

    /** The paper screen for this paper, once its items are in the pager. */
    private static ExaminationActivity openPaper(String paperId) {
        return paperScreen(paperId).get();
    }

    /**
     * Returns the controller, not just the activity, so a test can drive pause, stop and destroy.
     * The wait ends when the overview button is enabled and the exam fragment has its view, since
     * in() reads through that fragment's view.
     */
    private static ActivityController<ExaminationActivity> paperScreen(String paperId) {
        Intent intent = new Intent().putExtra("paper_id", paperId);
        ActivityController<ExaminationActivity> screen = Robolectric.buildActivity(ExaminationActivity.class, intent).setup();
        final ExaminationActivity exam = screen.get();
        waitUntil("paper", () -> exam.findViewById(R.id.iv_over_view).isEnabled() && fragment(exam, "exam").getView() != null);
        return screen;
    }

    /**
     * Fragments are found by tag: "exam" for the item pager and "overview" for the grid. The
     * result is null until the activity has added them.
     */
    private static Fragment fragment(ExaminationActivity exam, String tag) {
        return exam.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The fragment must exist and have a view, otherwise this throws, so it is only called after
     * paperScreen's wait.
     */
    private static View in(ExaminationActivity exam, String tag, int id) {
        return fragment(exam, tag).getView().findViewById(id);
    }

    @Test
    public void openPaperShowsItemsInfoAndOverviewJump() throws Exception {
        final String uid = registerAndLogin("13800071001", "secret1");
        ExaminationActivity exam = openPaper("p1");

        assertEquals("2015年全国卷I高考数学(理)", ((TextView) in(exam, "exam", R.id.tv_item_paper_name)).getText().toString());
        assertEquals("/5", ((TextView) in(exam, "exam", R.id.tv_item_total)).getText().toString());
        ViewPager pager = (ViewPager) in(exam, "exam", R.id.vp_item_content);
        assertEquals(5, pager.getAdapter().getCount());
        PhotonWebView page = (PhotonWebView) pager.getChildAt(0).findViewById(R.id.web);
        // The first page loads the first item's HTML through the v1.0 item path. The item id is
        // fetched through the app's PaperService, so the expected URL follows the server's paper.
        assertEquals(server.baseUrl() + "v1.0/math/item/" + firstItem("p1") + "?format=html", shadowOf(page).getLastLoadedUrl());

        click(exam, R.id.iv_info);
        // The info dialog states how many items the paper has.
        assertEquals("本试卷共5道题", dialogText(R.id.tv_show_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_show_positive).performClick();

        click(exam, R.id.iv_over_view);
        // Lets 100 ms of main-looper time pass so the overview finishes showing before its
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(fragment(exam, "overview").isVisible());
        // the 填空题 grid holds item 3; tapping it shows item 3 in the pager
        GridView blanks = (GridView) in(exam, "overview", R.id.gv_item_list2);
        assertEquals("填空题", ((TextView) in(exam, "overview", R.id.tv_item_type2)).getText().toString());
        View three = blanks.getChildAt(0);
        assertEquals("3", ((TextView) three.findViewById(R.id.tv_overview_item)).getText().toString());
        // Position 0 in the blanks grid is item 3. The pager is zero-based, so it must move to
        // page 2, and the overview must be hidden.
        blanks.performItemClick(three, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(fragment(exam, "overview").isHidden());

        // Journal fields are compared through their JSON text, which keeps the quotes around
        // strings. Key paper, subkey visit and value p1 therefore give the quoted triple.
        waitUntil("visit journaled", () -> server.journal().stream().anyMatch(j -> uid.equals(j.get("uid").getAsString())
                && (j.get("key") + "," + j.get("subkey") + "," + j.get("value")).equals("\"paper\",\"visit\",\"p1\"")));
    }

    @Test
    public void itemLoadingBallsMoveAgainWhenReattachedAndLeavingDuringTheFirstPaperTipIsSafe() throws Exception {
        registerAndLogin("13800071005", "secret5");
        ActivityController<ExaminationActivity> screen = paperScreen("p1"); // the first paper: it has the tip
        View page = ((ViewPager) in(screen.get(), "exam", R.id.vp_item_content)).getChildAt(0);
        // a pager may detach a page's loading view and attach it again
        ViewGroup loading = (ViewGroup) page.findViewById(R.id.loading_item);
        // Removing and re-adding the loading view's first child detaches and reattaches it. Its
        // mAnimator must be running again afterwards.
        View balls = loading.getChildAt(0);
        loading.removeView(balls);
        loading.addView(balls);
        assertTrue(ReflectionHelpers.<ValueAnimator>getField(balls, "mAnimator").isRunning());

        // the item loads and the tip slides in; the user leaves before it has faded out
        PhotonWebView web = (PhotonWebView) page.findViewById(R.id.web);
        // Calling onPageFinished with the last loaded URL makes the screen treat the item as
        // loaded, which brings in the tip.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        View tip = screen.get().findViewById(R.id.iv_cat_mouse);
        // The activity is destroyed while the tip is still showing. Idling five seconds then lets
        // any delayed tip work run against a destroyed screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The tip's container has no parent left, and idling raised no exception.
        assertNull(((View) tip.getParent()).getParent()); // the tip is gone and nothing failed
    }

    /** A finger on the button, as on a phone: a disabled one ignores it. */
    private static void tap(View button) {
        // Down and up share one timestamp at point (1, 1). View.performClick calls the listener
        // even on a disabled view, while touch dispatch skips a disabled one, so this is what
        // shows a button is inert. The idle runs the click the view posts on ACTION_UP.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsTappedBeforeThePaperArrivesDoNothing() throws Exception {
        registerAndLogin("13800071006", "secret6");
        final ExaminationActivity exam;
        // While the server's monitor is held the paper does not arrive, so the three buttons are
        // tapped before it loads.
        synchronized (server) { // the paper is slow to come
            exam = Robolectric.buildActivity(ExaminationActivity.class, new Intent().putExtra("paper_id", "p1")).setup().get();
            for (int id : new int[] {R.id.iv_info, R.id.iv_check, R.id.iv_share}) tap(exam.findViewById(id));
        }
        // Same readiness condition as in paperScreen. Afterwards the info button must work, so the
        // early taps left the screen usable.
        waitUntil("paper", () -> exam.findViewById(R.id.iv_info).isEnabled() && fragment(exam, "exam").getView() != null);
        tap(exam.findViewById(R.id.iv_info));
        assertEquals("本试卷共5道题", dialogText(R.id.tv_show_msg));
    }

    /**
     * Reads the paper through PaperService, blocking, and returns the id of the first item of its
     * first part.
     */
    private static String firstItem(String paperId) {
        return PhotonApplication.getRetrofit().create(Services.PaperService.class)
                .getPaper(paperId).toBlocking().first().getParts().get(0).getItems().get(0).getItem_id();
    }

    /** Spends photons the way the download button does, straight through the app's service. */
    private static void sendPaper(String paperId) {
        // Blocks until the server replies, so the charge has happened before the test continues.
        PhotonApplication.getRetrofit().create(Services.PaperService.class)
                .downLoadPaper(paperId, "me@example.com").toBlocking().first();
    }

    /** Check mode with the true/false buttons showing. */
    private static void startCheck(final ExaminationActivity exam) {
        // The check button turns on check mode, after which the true and false buttons show in the
        // exam fragment.
        click(exam, R.id.iv_check);
        waitUntil("check mode", () -> in(exam, "exam", R.id.ll_rightandfalse_button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void selfCheckOffersDepositWhenShortThenOpensTheReport() throws Exception {
        final String uid = registerAndLogin("13800071002", "secret2");
        sendPaper("p1");
        sendPaper("p3"); // 20 photons from registering, all spent
        // p4 is opened after both sends, so the report cannot be paid from the balance.
        final ExaminationActivity exam = openPaper("p4");
        startCheck(exam);
        assertEquals(View.GONE, exam.findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.iv_report).getVisibility());
        final ViewPager pager = (ViewPager) in(exam, "exam", R.id.vp_item_content);
        assertEquals(5, pager.getAdapter().getCount()); // items 1, 2, 3 and the two parts of 4
        // Item 2 (i == 1) is marked false and the rest true. The pager moves on after each mark
        // except the fifth, which is the last page and leads to the report request instead.
        for (int i = 0; i < 5; i++) {
            final int next = i + 1;
            click(exam, i == 1 ? R.id.bt_item_false : R.id.bt_item_true);
            if (i < 4) waitUntil("next item", () -> pager.getCurrentItem() == next);
        }
        // every sub-question is marked: the report is asked for, and the balance is short
        waitUntil("report dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_report_balance) != null);
        // The balance is 0 and the report costs 10, so the dialog's button offers a deposit
        // instead of a plain view.
        assertEquals("您目前光子数: 0", dialogText(R.id.tv_create_report_balance));
        assertEquals("温馨提示:将消耗10光子点数", dialogText(R.id.tv_create_report_hint));
        Button pay = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.bt_create_report_positive);
        assertEquals("充值并查看", pay.getText().toString());
        pay.performClick();
        // The deposit screen is started for a result, which the test hands back below.
        Intent deposit = shadowOf(exam).getNextStartedActivityForResult().intent;
        assertEquals(DepositActivity.class.getName(), deposit.getComponent().getClassName());

        // the marks reached the server, the wrong one included; the overview shows them coloured
        JsonObject test = server.tests(uid).get(0);
        // item_logs index 1 holds result 0 for the false mark, and index 3 holds result 1 for a
        // true one.
        assertEquals(0, test.getAsJsonArray("item_logs").get(1).getAsJsonObject().get("result").getAsInt());
        assertEquals(1, test.getAsJsonArray("item_logs").get(3).getAsJsonObject().get("result").getAsInt());
        GridView blanks = (GridView) in(exam, "overview", R.id.gv_item_list2);
        // getView builds the cell from the adapter directly, so its background can be checked
        // without relying on the grid having laid out its children.
        View wrong = blanks.getAdapter().getView(0, null, blanks); // item 2 is the first 填空题
        assertEquals("2", ((TextView) wrong).getText().toString());
        assertEquals(R.drawable.error_item_selector, shadowOf(wrong.getBackground()).getCreatedFromResId());

        // a deposit is paid; the deposit screen hands back "deposited" and the report opens
        Map<String, Object> amount = new HashMap<>();
        amount.put("pay_type", OrderBean.PAY_TYPE_ALI);
        amount.put("amount", 10);
        // An order of 10 is created through OrderService and marked paid on the server before the
        // screen gets its result.
        OrderBean order = PhotonApplication.getRetrofit().create(Services.OrderService.class).createOrder(amount).toBlocking().first();
        server.markOrderPaid(order.get_id());
        // Result code 2 with deposited set to true makes the screen go on to the report: it
        // finishes and starts AnalysisReportActivity.
        shadowOf(exam).receiveResult(deposit, 2, new Intent().putExtra("deposited", true));
        waitUntil("report opened", exam::isFinishing);
        Intent opened = shadowOf(exam).getNextStartedActivity();
        assertEquals(AnalysisReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.tests(uid).get(0).get("report_id").getAsString(), opened.getStringExtra("report_id"));
        // The deposit is spent on the report, so the server balance ends at 0 again.
        assertEquals(0, server.photons(uid));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Reads the activity's private mPhoton by reflection, giving the balance the screen itself
     * holds rather than the server's.
     */
    private static int balanceShown(ExaminationActivity exam) {
        return ((Photon) ReflectionHelpers.getField(exam, "mPhoton")).getNum();
    }

    @Test
    public void downloadSendsToRememberedEmailChargingOnceAndOffersDepositWhenShort() throws Exception {
        final String uid = registerAndLogin("13800071003", "secret3");
        sendPaper("p3"); // 10 of the 20 photons from registering are spent
        final ExaminationActivity exam = openPaper("p1");
        // The screen's balance arrives asynchronously, so the dialog is opened only after it reads
        // 10.
        waitUntil("balance", () -> balanceShown(exam) == 10);
        click(exam, R.id.iv_download);
        assertEquals("光子余额: 10", dialogText(R.id.tv_download_balance));
        assertEquals("温馨提示:将扣除10个光子", dialogText(R.id.tv_download_normal_tip));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_download_email)).setText("stu@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        waitForToast("试卷已发送到您的邮箱，请注意查收!");
        // After the charge the screen's balance must drop to 0, matching the server.
        waitUntil("balance refreshed", () -> balanceShown(exam) == 0);
        assertEquals(0, server.photons(uid));

        // again: the email is remembered and this paper costs nothing more
        click(exam, R.id.iv_download);
        // The email typed the first time is prefilled. Because p1 was already charged, the hint
        // says no photons will be taken.
        assertEquals("stu@example.com", dialogText(R.id.et_download_email));
        assertEquals("温馨提示:本次下载不扣除光子点数", dialogText(R.id.tv_download_normal_tip));
        assertEquals("光子余额: 0", dialogText(R.id.tv_download_balance));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        final List<JsonObject> mails = new ArrayList<>();
        waitUntil("second mail", () -> {
            mails.clear();
            for (JsonObject mail : server.sentEmails()) if (uid.equals(mail.get("uid").getAsString())) mails.add(mail);
            // Three mails are expected for this user: the p3 send and two for p1. Filtering by uid
            // leaves out mails from other tests.
            return mails.size() == 3;
        });
        for (JsonObject mail : mails.subList(1, 3)) {
            assertEquals("p1", mail.get("paper_id").getAsString());
            assertEquals("stu@example.com", mail.get("email").getAsString());
        }
        // Only the first p1 mail is charged and the second is free, so the balance stays 0.
        assertTrue(mails.get(1).get("charged").getAsBoolean());
        assertFalse(mails.get(2).get("charged").getAsBoolean());
        assertEquals(0, server.photons(uid));

        // another paper, with nothing left: the deposit screen is offered instead
        final ExaminationActivity other = openPaper("p4");
        // With 0 photons and a paper not yet paid for, the confirm button turns into a deposit
        // offer.
        click(other, R.id.iv_download);
        Button pay = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm);
        assertEquals("去充值", pay.getText().toString());
        pay.performClick();
        assertEquals(DepositActivity.class.getName(), shadowOf(other).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The share popup's view, from the windows on screen. */
    static View sharePopup() {
        // The popup lives in its own window, outside the activity's view tree. So the roots that
        // WindowManagerGlobal keeps in mViews are searched for a shown one holding the share
        // group, and null is returned if none does.
        for (View root : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"))
            if (root.findViewById(R.id.rg_share_group) != null && root.isShown()) return root;
        return null;
    }

    @Test
    public void shareWithoutWechatSaysSoAndACompletedShareIsJournaledAndRewardedOnceADay() throws Exception {
        final String uid = registerAndLogin("13800071004", "secret4");
        final ExaminationActivity exam = openPaper("p1");
        // Registration gives 20 photons and nothing has been spent, so the screen must read 20
        // before sharing.
        waitUntil("balance", () -> balanceShown(exam) == 20);
        click(exam, R.id.iv_share);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing moments without the WeChat client installed gives the not-installed toast.
        sharePopup().findViewById(R.id.rb_share_wenxin_fellow_qznoe).performClick();
        waitForToast("微信客户端未安装,安装微信客户端后才能下载");

        // the SDK reports a share completed through the listener the app gave it
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        // The listener the app registered on the platform is taken from its mListener field, so a
        // completed share can be reported by hand.
        PlatformActionListener listener = ReflectionHelpers.getField(moments, "mListener");
        listener.onComplete(moments, 9, new HashMap<String, Object>());
        waitForToast("分享成功，恭喜您获得2个光子~");
        // A rewarded share adds 2 photons, taking the balance from 20 to 22.
        waitUntil("balance", () -> balanceShown(exam) == 22);
        // The share's journal entry is the latest one, and it carries the paper and its first
        // item.
        JsonObject share = server.journal().get(server.journal().size() - 1);
        assertEquals(uid, share.get("uid").getAsString());
        assertEquals("share", share.get("subkey").getAsString());
        assertEquals("p1", share.get("value").getAsString());
        assertEquals(firstItem("p1"), share.get("item_id").getAsString());

        // A second completed share on the same day gets the other toast and no reward, so the
        // server balance stays 22.
        listener.onComplete(moments, 9, new HashMap<String, Object>());
        waitForToast("分享成功，每天只能获得一次分享奖励哦~");
        assertEquals(22, server.photons(uid));
    }

    @Test
    public void visitorIsAskedToRegisterForDownloadAndReportAskedEarlyOnlySaysToFinishChecking() throws Exception {
        // Opening LoginActivity ends the current login on resume, so the state is awaited as NONE
        // before the visitor button is used.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil("logged out on resume", () -> LoginAction.getInstance().getState() == LoginAction.State.NONE);
        click(login, R.id.bt_login_visitor);
        waitUntil("visitor", () -> LoginAction.getInstance().getState() == LoginAction.State.VISITER);
        // The visitor gets its own user id, used below to find its test and mails on the server.
        final String uid = LoginAction.getInstance().getUser().get_id();
        final ExaminationActivity exam = openPaper("p2");
        click(exam, R.id.iv_download);
        // A visitor's download opens the visitor alert instead of the download dialog, and the
        // negative button dismisses it.
        assertEquals(exam.getString(R.string.visiter_tips), dialogText(R.id.tv_alert_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_nagetive).performClick();

        startCheck(exam);
        click(exam, R.id.bt_item_true);
        // The first mark must reach the server before the report is asked for, so it is awaited on
        // the test's first item log.
        waitUntil("marked", () -> server.tests(uid).get(0).getAsJsonArray("item_logs").get(0).getAsJsonObject().get("result").getAsInt() == 1);
        click(exam, R.id.iv_report); // four of five still unmarked
        // With items still unmarked, the report button gives only this message, with no report
        // dialog and no charge.
        assertEquals("请先核对完所有题目，再生成诊断报告", dialogText(R.id.tv_show_msg));
        // Runs the looper for 200 ms so any work the report button posted has run before the
        // checks below.
        settle(200);
        // The test's status stays 1, the report button remains, and no mail goes out for this
        // visitor.
        assertEquals(1, server.tests(uid).get(0).get("status").getAsInt());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.iv_report).getVisibility());
        assertTrue(server.sentEmails().stream().noneMatch(mail -> uid.equals(mail.get("uid").getAsString())));
    }
}
