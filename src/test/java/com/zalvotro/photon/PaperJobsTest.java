/*
 * Checks the home dashboard, the Search tab's province-grouped paper list with its letter index
 * bar, the PapersPresenter that sorts and indexes papers, and search by name, all against the
 * server from AppTestBase. finishedTestWithError writes server state through the app's own
 * Retrofit services, so the dashboard has a last score and an error-book test to show. Papers from
 * the server pass through PapersPresenter, which sorts them into sectioned ListItem rows for the
 * PinnedSectionListView. Fetches may finish after a click returns, so results are polled, and the
 * main looper is idled so posted work runs.
 */
package com.zalvotro.photon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.model.DashboardBean;
import com.zalvotro.photon.model.PaperBean;
import com.zalvotro.photon.model.PaperListBean;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.presenter.PapersPresenter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.SearchPaperActivity;
import com.zalvotro.photon.view.acitivity.WikiActivity;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ListAdapter;

import com.zalvotro.photon.model.ListItem;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.view.acitivity.my.UserInfoActivity;
import com.zalvotro.photon.view.customerview.PinnedSectionListView;
import com.zalvotro.photon.view.customerview.QuickIndexBar;
import com.zalvotro.photon.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 home dashboard, J7 papers by province, J8 search papers by name. */
public class PaperJobsTest extends AppTestBase {

    /** A finished test of the paper with its first item marked wrong, through the app's services. */
    private static TestBean finishedTestWithError(String paperId) {
        // toBlocking().first() waits for each reply, so every step sees the previous one already
        // stored.
        TestBean test = PhotonApplication.getRetrofit().create(Services.TestService.class)
                .startTest(Collections.singletonMap("paper_id", paperId)).toBlocking().first();
        Map<String, Object> update = new HashMap<>();
        // A qscores list holding a single 0 scores the test's first item as wrong.
        update.put("update", Collections.singletonMap("qscores", Collections.singletonList(0)));
        PhotonApplication.getRetrofit().create(Services.ItemLogService.class)
                .updateItemLog(test.getItem_logs().get(0).get_id(), update).toBlocking().first();
        // The finished test's id is what the error-book row is expected to pass on.
        return PhotonApplication.getRetrofit().create(Services.TestService.class)
                .finishTest(test.get_id(), Collections.singletonMap("finish", 1)).toBlocking().first();
    }

    private static Intent clickRow(Activity main, int row) {
        shadowOf(Looper.getMainLooper()).idle(); // the rows' click debounce lets go on the next loop
        click(main, row);
        // Consumes the started intent, so each row click is checked on its own.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsUserScoreBalanceAndOpensPanelRows() throws Exception {
        final String uid = registerAndLogin("13800070001", "secret1");
        final TestBean test = finishedTestWithError("p1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wiki row gets text only once the dashboard has loaded.
        waitUntil("dashboard", () -> text(main, R.id.tv_dashboard_recommand_wiki).length() > 0);

        assertEquals("13800070001", text(main, R.id.tv_dashboard_welcome));
        ImageView head = (ImageView) main.findViewById(R.id.iv_dashborad_head);
        // The registered user's head shows the boy mipmap.
        assertEquals(R.mipmap.boy, shadowOf(head.getDrawable()).getCreatedFromResId());
        // The last score is shown with one decimal; for example, a score of 60 reads "60.0".
        assertEquals(String.format("%.1f", server.tests(uid).get(0).get("score").getAsFloat()),
                text(main, R.id.tv_dashboard_lastScore));

        Intent paper = clickRow(main, R.id.ll_dashboard_recommand_paper);
        assertEquals(ExaminationActivity.class.getName(), paper.getComponent().getClassName());
        // The recommended paper is not the one the user has already taken.
        assertFalse("p1".equals(paper.getStringExtra("paper_id")));
        Intent errors = clickRow(main, R.id.ll_dashboard_recommand_itemlog);
        assertEquals(ErrorBookContentActivity.class.getName(), errors.getComponent().getClassName());
        assertEquals(test.get_id(), errors.getStringExtra("test_id"));
        Intent wiki = clickRow(main, R.id.ll_dashboard_recommand_wiki);
        assertEquals(WikiActivity.class.getName(), wiki.getComponent().getClassName());
        assertTrue(wiki.getStringExtra("wiki").startsWith("math:"));

        // back from the wiki the page reloads, with the balance (20 from registering, 10 for the report)
        shadowOf(main).receiveResult(wiki, Activity.RESULT_OK, null);
        waitUntil("balance", () -> text(main, R.id.tv_dashboard_guangzi).equals("10"));
        assertEquals(10, server.photons(uid));

        // a reload that brings no recommendations hides their panel and its old rows
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_mainactivity_content);
        // A bean with only empty stats carries no recommendations.
        home.refreshView(new Gson().fromJson("{\"stats\":{}}", DashboardBean.class));
        assertEquals(View.GONE, main.findViewById(R.id.ll_dashboard_recommand).getVisibility());
    }

    @Test
    public void searchTabGroupsPapersByProvinceJumpsByLetterAndOpensOne() throws Exception {
        registerAndLogin("13800070002", "secret2");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mainactivity_search).performClick();
        // The guide dialog appears because the new user has no province yet.
        waitUntil("guide", () -> ShadowDialog.getLatestDialog() != null);
        // first visit without a province: the guide offers the profile screen
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_positive).performClick();
        assertEquals(UserInfoActivity.class, nextActivityClass(main));
        // what the profile screen sends when a province is picked; then back to the list
        final boolean[] saved = {false};
        // Sets the province through LoginAction, as the profile screen would, and waits for the
        // callback to report success.
        LoginAction.getInstance().updateUser(Collections.singletonMap("province", "江苏"), (ok, info) -> saved[0] = ok);
        waitUntil("province saved", () -> saved[0]);
        // Switching away and back makes the tab load again, now with the province set.
        main.findViewById(R.id.rb_mainactivity_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rb_mainactivity_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final PinnedSectionListView list = (PinnedSectionListView) main.findViewById(R.id.psl_searchfragment_list);
        waitUntil("papers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        List<String> sections = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ListItem row = (ListItem) adapter.getItem(i);
            // Rows with mType 1 are section headers, and they are the only pinned rows.
            assertEquals(row.getmType() == 1, ((PinnedSectionListView.PinnedSectionListAdapter) adapter)
                    .isItemViewTypePinned(adapter.getItemViewType(i)));
            if (row.getmType() == 1) sections.add(row.getmGroupName());
        }
        assertEquals(Arrays.asList("全国", "北京", "广东", "江苏"), sections);
        // the index bar: the user's province, 全国, then the letters b (北京) and g (广东)
        QuickIndexBar bar = (QuickIndexBar) main.findViewById(R.id.quick_index_bar);
        int[] firstRows = new int[3];
        for (int cell = 0; cell < 3; cell++) {
            // The y value is the centre of cell number cell, with the bar split into 4 equal
            // cells. For a bar 400 tall, cell 0 is touched at 50 and cell 2 at 250.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * (cell + .5f) / 4, 0));
            shadowOf(Looper.getMainLooper()).idle();
            firstRows[cell] = list.getFirstVisiblePosition();
        }
        assertTrue(firstRows[0] > 0); // as far down toward 江苏 as the list goes
        // The 全国 cell scrolls to the top of the list.
        assertEquals(0, firstRows[1]);
        assertEquals("北京", ((ListItem) adapter.getItem(firstRows[2])).getmGroupName());
        assertEquals(1, ((ListItem) adapter.getItem(firstRows[2])).getmType());

        // indexOf gives 1, so row is 4: 全国's header is at 0, its papers at 1 and 2, 北京's header at
        // 3, and its first paper at 4.
        int row = sections.indexOf("北京") + 1 + 2; // 全国's header and two papers come first
        // getChildAt takes a position among the visible children, so the first visible position is
        // subtracted.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        Intent paper = shadowOf(main).getNextStartedActivity();
        assertEquals(ExaminationActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(((ListItem) adapter.getItem(row)).getmBean().get_id(), paper.getStringExtra("paper_id"));
    }

    /**
     * Reduces papers to their ids, so order can be compared as one list.
     */
    private static List<String> ids(List<PaperBean> papers) {
        List<String> ids = new ArrayList<>();
        for (PaperBean paper : papers) ids.add(paper.get_id());
        return ids;
    }

    /**
     * The Search tab's presenter as MainActivity's module makes it: each visit to the tab binds the
     * fetched papers again, and a new fetch brings a new list. Two mock papers without a year in
     * their name and with the same wenli sit beside p3 in 北京.
     */
    @Test
    public void paperOrderHoldsOnEachVisitAndTheLetterIndexFollowsANewList() throws Exception {
        registerAndLogin("13800070004", "secret4");
        // Built directly with the app's Retrofit and the logged-in user, without the screen.
        PapersPresenter presenter = (PapersPresenter) new PapersPresenter().bindRetrofit(PhotonApplication.getRetrofit())
                .bindUser(new User(LoginAction.getInstance().getUser(), LoginAction.State.SUCCESS));
        Services.PaperService service = PhotonApplication.getRetrofit().create(Services.PaperService.class);
        // The first fetch brings five papers; with m1 and m2 added, seven ids are expected below.
        PaperListBean fetched = service.getPaperList("1", "", "4").toBlocking().first();
        List<PaperBean> papers = fetched.getResults();
        papers.add(new Gson().fromJson("{\"_id\": \"m1\", \"name\": \"北京模拟卷(一)\", \"province\": \"北京\", \"wenli\": 1}", PaperBean.class));
        papers.add(new Gson().fromJson("{\"_id\": \"m2\", \"name\": \"北京模拟卷(二)\", \"province\": \"北京\", \"wenli\": 1}", PaperBean.class));
        // Binding the same list three times must give the same order each time, with m1 and m2
        // right after p3.
        for (int visit = 0; visit < 3; visit++) {
            presenter.bindPapers(papers);
            assertEquals(Arrays.asList("p1", "p2", "p3", "m1", "m2", "p4", "p5"), ids(presenter.getSortedPapers()));
        }
        // indexOf goes through PaperBean.equals, so a paper must equal itself and no earlier
        // entry.
        assertEquals(3, papers.indexOf(papers.get(3))); // a paper is found in its list
        presenter.getPaperList();
        // 北京's header is row 3, after 全国's header and its two papers.
        assertEquals(3, presenter.getIndex("b"));

        presenter.bindPapers(service.getPaperList("2", "", "4").toBlocking().first().getResults()); // p6 in 北京 alone
        presenter.getPaperList();
        // With only p6, 北京's header is the first row.
        assertEquals(0, presenter.getIndex("b"));

        // the fetched list also travels through a Parcel in an array
        Parcel parcel = Parcel.obtain();
        // The round trip keeps 7 results, because m1 and m2 were added to the fetched bean's own
        // results list.
        parcel.writeTypedArray(new PaperListBean[]{fetched}, 0);
        parcel.setDataPosition(0);
        assertEquals(7, parcel.createTypedArray(PaperListBean.CREATOR)[0].getResults().size());
        parcel.recycle();
    }

    /** Types into the search field and lets the screen's 100 ms pause after typing pass. */
    private static void typeKey(SearchPaperActivity search, String key) throws InterruptedException {
        ((EditText) search.findViewById(R.id.et_searchactivity_name)).setText(key);
        // The test sleeps 150 ms of real time and also advances the looper 150 ms, so the 100 ms
        // pause has passed on both clocks.
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void searchByNameHighlightsKeysOpensPaperAndSaysNotFound() throws Exception {
        registerAndLogin("13800070003", "secret3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mainactivity_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.iv_searchfragemnt_search);
        final SearchPaperActivity search = Robolectric.buildActivity(SearchPaperActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.paper_list);

        typeKey(search, "北京 2015");
        // Waits until the list is visible and shows exactly one match.
        waitUntil("matches", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_paper_name);
        Spanned shown = (Spanned) name.getText();
        assertEquals("2015年北京高考数学(理)", shown.toString());
        List<String> red = new ArrayList<>();
        // Every highlight must be red. The highlighted texts, taken as a set, must equal the two
        // space-separated keys.
        for (ForegroundColorSpan span : shown.getSpans(0, shown.length(), ForegroundColorSpan.class)) {
            assertEquals(Color.RED, span.getForegroundColor());
            red.add(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("北京", "2015")), new HashSet<>(red));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent paper = shadowOf(search).getNextStartedActivity();
        assertEquals(ExaminationActivity.class.getName(), paper.getComponent().getClassName());
        // p3 is the single paper matching both keys.
        assertEquals("p3", paper.getStringExtra("paper_id"));

        typeKey(search, "上海");
        waitUntil("not found", () -> search.findViewById(R.id.rl_without_paperdata).getVisibility() == View.VISIBLE);
        assertEquals("抱歉,没有找到与\"上海\"相关的试卷", text(search, R.id.tv_without_paperdata));
        // On no match, the list becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list.getVisibility());

        // cancel pressed before the pause after typing has passed: the screen closes quietly
        ActivityController<SearchPaperActivity> left = Robolectric.buildActivity(SearchPaperActivity.class).setup();
        ((EditText) left.get().findViewById(R.id.et_searchactivity_name)).setText("北京");
        // Cancel is pressed before the pause ends, and the screen is then destroyed.
        click(left.get(), R.id.et_searchactivity_cancel);
        left.pause().stop().destroy();
        // Typing in the first screen runs the clock past the pause again, so any delayed search
        // left by the destroyed screen runs now. The test passes only if nothing throws.
        typeKey(search, "上海");
    }
}
