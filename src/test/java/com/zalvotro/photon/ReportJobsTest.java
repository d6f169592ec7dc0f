/*
 * Drives the diagnostic report screens under Robolectric against the test server that AppTestBase
 * provides. The fixture helpers first register and log in a user, then start a test of a paper
 * through TestService. They mark every item log right or wrong by its index, optionally star some
 * logs through ItemLogService, finish the test, and return the server's own copy. Each helper
 * blocks on its Retrofit call with toBlocking().first(), so the calls run in order and the server
 * state is settled before an activity opens. The tests then check the report URL, the report-tab
 * rows, the intents that get started, and the share journal entry.
 */
package com.zalvotro.photon;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvotro.photon.model.exam.QScore;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.view.acitivity.AnalysisReportActivity;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.customerview.webview.BaseWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 view a diagnostic report, J13 list reports. */
public class ReportJobsTest extends AppTestBase {

    /**
     * The fixture: a logged-in user who has checked a paper as ExaminationActivity does (PUT
     * math/test, one item-log update per item, the wrong ones marked wrong, then POST finish), with
     * some of its logs starred as the error book's star does. Returns the server's finished test.
     */
    static JsonObject finishedTest(String mobile, String paperId, List<Integer> wrong, List<Integer> starred) {
        // Logging in must come first, because serverTest looks tests up under the logged-in user's
        // id.
        registerAndLogin(mobile, "secret1");
        JsonObject test = checkPaper(paperId, wrong, starred);
        Map<String, Object> finish = new HashMap<>();
        finish.put("finish", 1);
        // The finish body is {"finish": 1}, and blocking here means the test is finished before it
        // is read back.
        service(Services.TestService.class).finishTest(test.get("_id").getAsString(), finish).toBlocking().first();
        // The test is re-read after finishing so that callers see the finished state; the tests
        // take report_id, score and total_score from this copy.
        return serverTest(test.get("_id").getAsString());
    }

    /** A started test of the paper with every item marked and the given logs starred (not finished). */
    static JsonObject checkPaper(String paperId, List<Integer> wrong, List<Integer> starred) {
        Map<String, Object> start = new HashMap<>();
        start.put("paper_id", paperId);
        // Only the new test's id is kept; the item logs are read from the server's copy instead.
        String testId = service(Services.TestService.class).startTest(start).toBlocking().first().get_id();
        // Indices into wrong and starred refer to positions in this item_logs array, in the
        // server's order.
        List<JsonElement> logs = list(serverTest(testId), "item_logs");
        for (int i = 0; i < logs.size(); i++) {
            JsonObject log = logs.get(i).getAsJsonObject();
            List<Integer> full = new java.util.ArrayList<>();
            for (JsonElement s : log.getAsJsonArray("full_scores")) full.add(s.getAsInt());
            // The score list is built from the log's full_scores, read as ints.
            List<QScore> scores = QScore.generalList(full);
            // Every score in one log gets the same verdict. With wrong = [1, 3], logs 1 and 3 are
            // marked wrong and all other logs right.
            for (QScore q : scores) q.isRight = !wrong.contains(i);
            update(log.get("_id").getAsString(), "qscores", scores);
            // Starring is a second, separate update, sent only for starred logs and after the
            // qscores update.
            if (starred.contains(i)) update(log.get("_id").getAsString(), "starred", true);
        }
        // Fetched again so the returned copy includes the qscores and starred updates.
        return serverTest(testId);
    }

    /** The logged-in user's test as the server holds it. */
    static JsonObject serverTest(String testId) {
        // Scans every test the server holds for the current user; if no id matches, the method
        // returns null.
        for (JsonObject t : server.tests(LoginAction.getInstance().getUser().get_id()))
            if (t.get("_id").getAsString().equals(testId)) return t;
        return null;
    }

    private static void update(String logId, String key, Object value) {
        // The request body has the shape {"update": {key: value}}, carrying one field per call.
        Map<String, Object> body = new HashMap<>(), update = new HashMap<>();
        update.put(key, value);
        body.put("update", update);
        service(Services.ItemLogService.class).updateItemLog(logId, body).toBlocking().first();
    }

    static <T> T service(Class<T> type) {
        // A new proxy is built from the application's Retrofit on each call, so requests go to
        // whatever base URL the app was given.
        return PhotonApplication.getRetrofit().create(type);
    }

    static List<JsonElement> list(JsonObject o, String key) {
        List<JsonElement> out = new java.util.ArrayList<>();
        // Copied into a List so that checkPaper can index the logs.
        for (JsonElement e : o.getAsJsonArray(key)) out.add(e);
        return out;
    }

    @Test
    public void reportShowsPageAndOpensItsErrors() throws Exception {
        // Logs 1 and 3 are wrong and none are starred.
        JsonObject test = finishedTest("13800080001", "p1", Arrays.asList(1, 3), Collections.<Integer>emptyList());
        String reportId = test.get("report_id").getAsString();
        Intent intent = new Intent().putExtra("report_id", reportId).putExtra("paper_name", "2015年全国卷I高考数学(理)");
        final AnalysisReportActivity activity = Robolectric.buildActivity(AnalysisReportActivity.class, intent).setup().get();
        final View entry = activity.findViewById(R.id.ll_analysis_entry_errorbook);
        // The error-book entry becoming visible is the sign the test waits for before it checks
        // the web view.
        waitUntil("error book entry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return entry.getVisibility() == View.VISIBLE;
            }
        });
        BaseWebView web = (BaseWebView) activity.findViewById(R.id.wv_report_container);
        // The report page is loaded as HTML from the v1.3 math report path under the server's base
        // URL.
        assertEquals(server.baseUrl() + "v1.3/math/report/" + reportId + "?format=html", shadowOf(web).getLastLoadedUrl());

        // The error-book button must start ErrorBookContentActivity, passing on the test id and
        // the paper name the report was opened with.
        click(activity, R.id.bt_spy_errorbook);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorBookContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(test.get("_id").getAsString(), next.getStringExtra("test_id"));
        assertEquals("2015年全国卷I高考数学(理)", next.getStringExtra("paper_name"));
    }

    @Test
    public void reportSharedBeforeItArrivesIsJournaledUnderItsId() throws Exception {
        JsonObject test = finishedTest("13800080005", "p1", Collections.singletonList(1), Collections.<Integer>emptyList());
        final String reportId = test.get("report_id").getAsString();
        Intent intent = new Intent().putExtra("report_id", reportId).putExtra("paper_name", "2015年全国卷I高考数学(理)");
        // For the whole block this thread holds the server object's monitor, so any server code
        // that synchronizes on that same object waits until the block ends.
        synchronized (server) { // the report is slow to come
            AnalysisReportActivity activity = Robolectric.buildActivity(AnalysisReportActivity.class, intent).setup().get();
            click(activity, R.id.iv_report_share);
            // Running the main looper lets the share popup appear before ExamJobsTest.sharePopup
            // looks it up.
            shadowOf(Looper.getMainLooper()).idle();
            ExamJobsTest.sharePopup().findViewById(R.id.rb_share_wenxin_fellow_qznoe).performClick();
            // the SDK reports the share completed through the listener the app gave it
            Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
            // The stub Platform's share only calls onError, so the test reads the listener the app
            // registered and reports success itself; action 9 matches the stub's ACTION_SHARE.
            ReflectionHelpers.<PlatformActionListener>getField(moments, "mListener").onComplete(moments, 9, new HashMap<String, Object>());
        }
        waitUntil("share journaled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonObject j : server.journal())
                    if ((j.get("key") + "," + j.get("subkey") + "," + j.get("value")).equals("\"report\",\"share\",\"" + reportId + "\"")) return true;
                return false;
            }
        });
    }

    @Test
    public void reportTabListsReportsAndOpensOne() throws Exception {
        // One finished test of paper p3, with log 0 wrong.
        JsonObject test = finishedTest("13800080002", "p3", Collections.singletonList(0), Collections.<Integer>emptyList());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mainactivity_information);
        waitUntil("report rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.listview);
                // The list view may not exist until the report tab's view is created; exactly one
                // row is expected for the one finished test.
                return list != null && list.getChildCount() == 1;
            }
        });
        ListView list = (ListView) main.findViewById(R.id.listview);
        // The no-item-log hint stays hidden while a row is shown.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_without_itemlog).getVisibility());
        View row = list.getChildAt(0);
        assertEquals("2015年北京高考数学(理)", rowText(row, R.id.tv_report_papername));
        // The expected text uses float formatting, so for example a score of 140 out of 150 reads
        // "140.0/150.0".
        String score = test.get("score").getAsFloat() + "/" + test.get("total_score").getAsFloat();
        assertEquals("得分:" + score, rowText(row, R.id.tv_report_paperscore));
        assertTrue(rowText(row, R.id.tv_report_difficulty).startsWith("难度:"));
        // The completion time must start with a year in the 2000s.
        assertTrue(rowText(row, R.id.tv_report_time).startsWith("完成时间:20"));

        // Clicking row 0 must open that test's report, passing its report_id and paper name.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AnalysisReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(test.get("report_id").getAsString(), next.getStringExtra("report_id"));
        assertEquals("2015年北京高考数学(理)", next.getStringExtra("paper_name"));
    }

    /**
     * One user leaves the report tab (the app closes) while its list is still loading; the next
     * user's report tab keeps that user's own list when the first answer comes late.
     */
    @Test
    public void reportTabClosedWhileLoadingLeavesTheNextUsersListAlone() throws Exception {
        finishedTest("13800080003", "p1", Collections.singletonList(0), Collections.<Integer>emptyList());
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        final TestScheduler slowNetwork = new TestScheduler();
        // Every IO scheduler the app asks for becomes this TestScheduler, so the list request made
        // on the click is queued and runs only when triggerActions is called.
        RxJavaHooks.setOnIOScheduler(io -> slowNetwork);
        try {
            click(first.get(), R.id.rb_mainactivity_information);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The hook is reset in finally, so the second user's requests use the real IO
            // scheduler even if the click throws.
            RxJavaHooks.reset();
        }
        // The first MainActivity is destroyed while its list request is still queued.
        first.pause().stop().destroy();

        AccountJobsTest.openLogin();
        finishedTest("13800080004", "p3", Collections.singletonList(0), Collections.<Integer>emptyList());
        final MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(next, R.id.rb_mainactivity_information);
        // The second user's list loads normally and shows that user's one report.
        waitUntil("report rows", () -> ((ListView) next.findViewById(R.id.listview)).getChildCount() == 1);
        // Only now does the first user's delayed request run; settle then gives its result time to
        // reach the main thread.
        slowNetwork.triggerActions();
        settle(200);
        // The late answer must not bring up the empty-list hint over the second user's row.
        assertEquals(View.INVISIBLE, next.findViewById(R.id.tv_without_itemlog).getVisibility());
    }

    static String rowText(View root, int id) {
        // The id must name a TextView inside the row, or the cast throws.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
