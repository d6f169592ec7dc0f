/*
 * Drives the error book screens against the server. Each test first builds a user with a finished
 * test through ReportJobsTest.finishedTest. It then opens MainActivity's error book tab,
 * ErrorBookContentActivity, StarCollectionActivity or TargetExerciseActivity through Robolectric
 * and waits, with waitUntil, for the network replies to fill their views. Assertions read both
 * what the screens show and what the server recorded. markRight changes item logs through the
 * app's own ItemLogService, so a later reload sees those errors gone. Each test registers under
 * its own mobile number.
 */
package com.zalvotro.photon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.StarCollectionActivity;
import com.zalvotro.photon.view.acitivity.TargetExerciseActivity;
import com.zalvotro.photon.view.customerview.webview.PhotonWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.zalvotro.photon.ReportJobsTest.checkPaper;
import static com.zalvotro.photon.ReportJobsTest.finishedTest;
import static com.zalvotro.photon.ReportJobsTest.list;
import static com.zalvotro.photon.ReportJobsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14-J18: the error book by paper and by module, error items, starred items, targeted exercises. */
public class ErrorBookJobsTest extends AppTestBase {

    /**
     * Name of paper p1 as the screens and the started intents carry it. The error book row, the
     * leaf title checks and the paper_name extra are compared against it.
     */
    private static final String P1 = "2015年全国卷I高考数学(理)";

    /**
     * Only opens the tab. Its lists fill later from the network, so every caller waits for the
     * view it needs before reading it.
     */
    private static MainActivity errorBookTab() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mainactivity_errorbook);
        return main;
    }

    /**
     * Builds the intent the error book list itself sends, with test_id from the test's _id plus
     * paper_name, so the activity opens as it would from a row tap.
     */
    private static ErrorBookContentActivity errorItems(JsonObject test) {
        return errorItems(new Intent().putExtra("test_id", test.get("_id").getAsString()).putExtra("paper_name", P1));
    }

    /**
     * The pager's adapter is set only when the items arrive, so a non-null adapter is the sign the
     * screen is ready. Callers may then read the index, total and star views straight away.
     */
    private static ErrorBookContentActivity errorItems(Intent intent) {
        final ErrorBookContentActivity activity = Robolectric.buildActivity(ErrorBookContentActivity.class, intent).setup().get();
        waitUntil("error items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) activity.findViewById(R.id.vp_item_content)).getAdapter() != null;
            }
        });
        return activity;
    }

    /** Clicks the tree row (or any view) that shows this text, as a finger on it would. */
    private static void clickText(View root, String text) {
        // The text must be present under root, because find returns null otherwise and the loop
        // below fails. The loop climbs from the matched TextView to the nearest ancestor with a
        // click listener, since tree rows listen on their container, not on the label.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first search in child order. The first TextView whose whole text equals the argument
     * wins, so a label repeated elsewhere in the tree returns only its first occurrence.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * Returns the resource id Robolectric records for the drawable, so it can be compared with
     * R.mipmap ids rather than with drawable objects.
     */
    private static int starIcon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void errorBookByPaperListsTestsWithErrors() throws Exception {
        // Items 1 and 3 are given as wrong and none starred. The row below therefore counts two
        // errors.
        JsonObject test = finishedTest("13800080101", "p1", Arrays.asList(1, 3), Collections.<Integer>emptyList());
        final MainActivity main = errorBookTab();
        waitUntil("error tests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.listview);
                // The list view may not exist until the pager page is built, hence the null check.
                // Exactly one row means this user's single test with errors.
                return list != null && list.getChildCount() == 1;
            }
        });
        ListView list = (ListView) main.findViewById(R.id.listview);
        View row = list.getChildAt(0);
        assertEquals(P1, rowText(row, R.id.tv_report_papername));
        assertEquals("共2道", rowText(row, R.id.tv_report_errorcount));
        // Score and total are formatted as floats, so a JSON score of 60 reads as 60.0. The
        // expected string is built the same way from the server's values.
        assertEquals("得分:" + test.get("score").getAsFloat() + "/" + test.get("total_score").getAsFloat(), rowText(row, R.id.tv_report_paperscore));
        assertTrue(rowText(row, R.id.tv_report_difficulty).startsWith("难度:"));
        // The time column is only checked to start with 20, which keeps the assertion independent
        // of when the test runs.
        assertTrue(rowText(row, R.id.tv_report_time).startsWith("20"));

        // The item click is what opens the error items. The intent is read from the shadow rather
        // than launched, so its extras can be checked one by one.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ErrorBookContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(test.get("_id").getAsString(), next.getStringExtra("test_id"));
        assertEquals(P1, next.getStringExtra("paper_name"));

        // the errors are put right; back on the tab the list is empty, with no old row left to tap
        markRight(test);
        // Switching to home and back makes the error book load again. The idle between lets the
        // first tab switch finish before the second one.
        click(main, R.id.rb_mainactivity_home);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.rb_mainactivity_errorbook);
        waitUntil("no error tests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View none = main.findViewById(R.id.tv_without_itemlog);
                return none != null && none.getVisibility() == View.VISIBLE;
            }
        });
        // Besides the empty-state view, the adapter itself must hold zero rows, so no row from the
        // first load can still be tapped.
        assertEquals(0, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /** Marks the test's wrong items right, through the app's service, as checking them again would. */
    private static void markRight(JsonObject test) {
        // Each id in error_item_log_ids gets qscores equal to that log's full_scores on the
        // server. toBlocking().first() waits for each reply, so all logs are updated before the
        // method returns.
        for (JsonElement id : list(test, "error_item_log_ids")) {
            Map<String, Object> update = new HashMap<>();
            update.put("update", Collections.singletonMap("qscores", server.itemLog(id.getAsString()).get("full_scores")));
            PhotonApplication.getRetrofit().create(Services.ItemLogService.class).updateItemLog(id.getAsString(), update).toBlocking().first();
        }
    }

    @Test
    public void errorBookByModuleOpensLeafAndReloads() throws Exception {
        JsonObject test = finishedTest("13800080102", "p1", Arrays.asList(1, 3), Collections.<Integer>emptyList());
        final MainActivity main = errorBookTab();
        // The module tab's title view appears only once the error book pager is built, so it is
        // awaited before the click.
        waitUntil("error book pager", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.tv_title_textview2) != null;
            }
        });
        click(main, R.id.tv_title_textview2);
        waitUntil("knowledge tree", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View tree = main.findViewById(R.id.ll_module_treeview);
                // The tree counts as ready once a top-level node's label can be found, rather than
                // on a child count alone.
                return tree != null && find(tree, "集合与常用逻辑用语") != null;
            }
        });
        final ViewGroup tree = (ViewGroup) main.findViewById(R.id.ll_module_treeview);
        // i12 (集合的运算) and i14 (导数, 函数的单调性) were wrong: three level-1 nodes of one error each
        assertEquals("1道", rowText(((View) find(tree, "函数").getParent()), R.id.tv_tree_error_count));
        clickText(tree, "集合与常用逻辑用语");
        clickText(tree, "集合的运算");
        // Opening a leaf starts ErrorBookContentActivity for a result. Its kt_id extra names the
        // leaf, here k11.
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("k11", next.getStringExtra("kt_id"));
        ErrorBookContentActivity items = errorItems(next);
        assertEquals("集合的运算", text(items, R.id.tv_item_paper_name));
        // The leaf holds one wrong item, so the total reads /1, and the title is the leaf's name
        // rather than a paper name.
        assertEquals("/1", text(items, R.id.tv_item_total));

        // Kept to tell the reloaded tree apart: after the result arrives, the tree must hold one
        // new child view, not this one.
        final View before = tree.getChildAt(0);
        // A cancelled result from the leaf screen is enough to make the tab reload its tree.
        shadowOf(main).receiveResult(next, Activity.RESULT_CANCELED, null);
        waitUntil("tree reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tree.getChildCount() == 1 && tree.getChildAt(0) != before;
            }
        });

        // the leaf again; with the errors put right meanwhile, the reload leaves no tree behind
        clickText(tree, "集合与常用逻辑用语");
        clickText(tree, "集合的运算");
        next = shadowOf(main).getNextStartedActivityForResult().intent;
        // markRight runs before the result arrives, so the reload that follows finds no errors and
        // removes every node.
        markRight(test);
        shadowOf(main).receiveResult(next, Activity.RESULT_CANCELED, null);
        waitUntil("tree cleared", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tree.getChildCount() == 0;
            }
        });
    }

    @Test
    public void errorItemsStarFilterAndExercise() throws Exception {
        // Items 1, 2 and 3 are wrong and item 3 is already starred. The full list has three
        // entries, and the starred filter will have two once one more is starred.
        JsonObject test = finishedTest("13800080103", "p1", Arrays.asList(1, 2, 3), Collections.singletonList(3));
        ErrorBookContentActivity activity = errorItems(test);
        assertEquals("1", text(activity, R.id.tv_item_index));
        assertEquals("/3", text(activity, R.id.tv_item_total));
        assertEquals(R.mipmap.unchecked_star, starIcon(activity, R.id.iv_item_star));
        ((ViewPager) activity.findViewById(R.id.vp_item_content)).setCurrentItem(1);
        assertEquals("2", text(activity, R.id.tv_item_index));

        // The log at index 1 belongs to the item now on screen, page 1 of the list.
        final String logId = list(test, "error_item_log_ids").get(1).getAsString();
        click(activity, R.id.iv_item_star);
        // The icon changes at once on click, while the server save happens afterwards, which is
        // why the save is awaited separately.
        assertEquals(R.mipmap.checked_star, starIcon(activity, R.id.iv_item_star));
        waitUntil("star saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.itemLog(logId).get("starred").getAsBoolean();
            }
        });

        // With the starred filter on, the list shrinks to the two starred items and the index
        // restarts at 1.
        click(activity, R.id.bt_only_star);
        assertEquals("/2", text(activity, R.id.tv_item_total));
        assertEquals("1", text(activity, R.id.tv_item_index));

        // The first starred item, now on screen, is the one starred above, so its log id travels
        // to the exercise screen.
        click(activity, R.id.bt_target_exercise);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TargetExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(logId, next.getStringExtra("item_log"));
    }

    @Test
    public void starredFilterWithNoneStarredSaysSo() throws Exception {
        // Items 0 and 4 are wrong, and none is starred.
        JsonObject test = finishedTest("13800080104", "p1", Arrays.asList(0, 4), Collections.<Integer>emptyList());
        ErrorBookContentActivity activity = errorItems(test);
        click(activity, R.id.bt_only_star);
        waitForToast("当前错题本没有星标题目");
        // The filter box is turned back off and the list keeps both items, so a filter that would
        // leave nothing is not applied.
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.bt_only_star)).isChecked());
        assertEquals("/2", text(activity, R.id.tv_item_total));
    }

    @Test
    public void starCollectionPagesAndUnstars() throws Exception {
        // Every item of each paper is starred, and only item 0 of p1 is wrong.
        List<Integer> all = Arrays.asList(0, 1, 2, 3, 4);
        // uid is kept so the starred logs can be counted on the server at the end.
        String uid = finishedTest("13800080105", "p1", Collections.singletonList(0), all).get("uid").getAsString();
        checkPaper("p3", Collections.<Integer>emptyList(), all);
        checkPaper("p4", Collections.<Integer>emptyList(), all); // 13 starred items
        final MainActivity main = errorBookTab();
        waitUntil("star entry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.tv_error_star_collection) != null;
            }
        });
        click(main, R.id.tv_error_star_collection);
        final StarCollectionActivity stars = Robolectric.buildActivity(StarCollectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ViewPager pager = (ViewPager) stars.findViewById(R.id.vp_collection_items);
        waitUntil("starred items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        assertEquals("/13", text(stars, R.id.tv_collection_item_total));
        assertEquals("1", text(stars, R.id.tv_collection_item_index));
        assertTrue(text(stars, R.id.tv_collection_item_name).matches("20\\d\\d年.+ 第[1-5]题"));
        assertTrue(text(stars, R.id.tv_collection_item_ctime).startsWith("20"));
        // The pager holds ten items although thirteen are starred. The collection loads in pages
        // of ten, while the total view shows the full count.
        assertEquals(10, pager.getAdapter().getCount());

        // Moving to the last loaded item, index 9, makes the collection fetch the next page, after
        // which the adapter holds all 13.
        pager.setCurrentItem(9);
        waitUntil("next page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 13;
            }
        });
        assertEquals("10", text(stars, R.id.tv_collection_item_index));

        // Unstarring the item on screen lowers the shown total to /12.
        click(stars, R.id.iv_collection_item_star);
        waitUntil("unstarred", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "/12".equals(text(stars, R.id.tv_collection_item_total));
            }
        });
        // Counts starred logs over every test of this user on the server, to confirm the unstar
        // reached it and changed exactly one log.
        int starred = 0;
        for (JsonObject t : server.tests(uid))
            for (JsonElement log : t.getAsJsonArray("item_logs"))
                if (log.getAsJsonObject().get("starred").getAsBoolean()) starred++;
        assertEquals(12, starred);
    }

    @Test
    public void starAndExerciseTappedBeforeItemsArriveDoNothing() throws Exception {
        JsonObject test = finishedTest("13800080107", "p1", Arrays.asList(1, 3), Collections.<Integer>emptyList());
        final ErrorBookContentActivity items;
        final StarCollectionActivity stars;
        // While this block holds the server's monitor the items do not arrive, so each click below
        // reaches screens with nothing loaded.
        synchronized (server) { // the items are slow to come
            items = Robolectric.buildActivity(ErrorBookContentActivity.class, new Intent()
                    .putExtra("test_id", test.get("_id").getAsString()).putExtra("paper_name", P1)).setup().get();
            click(items, R.id.iv_item_star);
            stars = Robolectric.buildActivity(StarCollectionActivity.class).setup().get();
            click(stars, R.id.iv_collection_item_star);
            click(stars, R.id.bt_collection_entry_target);
        }
        waitUntil("error items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) items.findViewById(R.id.vp_item_content)).getAdapter() != null;
            }
        });
        // The star clicked before loading left nothing starred, so the icon is still the unchecked
        // one.
        assertEquals(R.mipmap.unchecked_star, starIcon(items, R.id.iv_item_star));
        // nothing is starred: the collection stays empty and has nothing to practise
        waitUntil("empty collection", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stars.findViewById(R.id.without_starred_item).getVisibility() == View.VISIBLE;
            }
        });
        click(stars, R.id.bt_collection_entry_target);
        // With the collection empty, the exercise button starts no activity.
        assertNull(shadowOf(stars).getNextStartedActivity());
    }

    @Test
    public void targetExercisesShowAndRevealAnswers() throws Exception {
        // A single wrong item, item 2, whose log id opens the exercise screen directly.
        JsonObject test = finishedTest("13800080106", "p1", Collections.singletonList(2), Collections.<Integer>emptyList());
        String logId = list(test, "error_item_log_ids").get(0).getAsString();
        final TargetExerciseActivity activity = Robolectric.buildActivity(TargetExerciseActivity.class,
                new Intent().putExtra("item_log", logId)).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_target_itemContainer);
        waitUntil("exercises", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter and at least one page child are needed, since the assertions
                // below read views inside the first page.
                return pager.getAdapter() != null && pager.getChildCount() > 0;
            }
        });
        assertTrue(pager.getAdapter().getCount() > 0);
        View page = pager.getChildAt(0);
        assertTrue(rowText(page, R.id.tv_item_paper_name).length() > 0);
        PhotonWebView web = (PhotonWebView) page.findViewById(R.id.target_web);
        // Exercise pages load items through the v1.3 item path on the same base URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "v1.3/math/item/"));

        // Checking the answer hides its own button and asks the page's script to show the answers.
        // That script call is the last URL the web view loaded.
        click(activity, R.id.bt_target_checkanswer);
        assertEquals(View.GONE, activity.findViewById(R.id.bt_target_checkanswer).getVisibility());
        assertEquals("javascript:item_show_answers()", shadowOf(web).getLastLoadedUrl());
    }
}
