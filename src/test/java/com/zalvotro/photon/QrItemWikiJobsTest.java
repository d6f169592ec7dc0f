package com.zalvotro.photon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.JsonObject;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.model.WikiBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.view.acitivity.ItemActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.MessageInfoActivity;
import com.zalvotro.photon.view.acitivity.QrCodeActivity;
import com.zalvotro.photon.view.acitivity.QrUnSupportActivity;
import com.zalvotro.photon.view.acitivity.TargetExerciseActivity;
import com.zalvotro.photon.view.acitivity.WikiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19 scanning a book's QR code, J20 an item opened from a photon://item_log link, J21 wiki pages
 * with history, and a code of a book this version does not know.
 */
public class QrItemWikiJobsTest extends AppTestBase {

    /** The intent of the next screen the activity starts, waiting for it while requests run. */
    private static Intent nextStarted(final Activity from) {
        // A one-element array lets the anonymous callable hand back the intent it found.
        // getNextStartedActivity removes what it returns, so the intent must be kept from the same
        // call that saw it.
        final Intent[] next = new Intent[1];
        waitUntil("next screen from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The address ItemActivity loads into its page once it has the item. */
    private static String loadedItemPage(ItemActivity item) {
        // The page address is set only after the item is fetched, so the test waits until the web
        // view has loaded something.
        final WebView page = (WebView) item.findViewById(R.id.wv_item);
        waitUntil("item page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastUrl(page) != null;
            }
        });
        return lastUrl(page);
    }

    private static WebView shownWiki(WikiActivity wiki) {
        ViewGroup container = (ViewGroup) wiki.findViewById(R.id.fl_wiki_wv_container);
        // Exactly one web view in the container means opening another wiki page replaces the shown
        // view rather than stacking a new one.
        assertEquals(1, container.getChildCount());
        return (WebView) container.getChildAt(0);
    }

    /** The page's item log link or wiki link, as the WebView hands it to the page's client. */
    private static void tapLink(WebView page, String link) {
        // The client must claim the link by returning true, which means the app handles it and the
        // web view does not load it itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
    }

    /**
     * Collects, in journal order, the values of entries whose uid matches and whose key is wiki;
     * each value is a wiki name.
     */
    private static List<String> wikiVisits(String uid) {
        List<String> visits = new ArrayList<>();
        for (JsonObject j : server.journal()) {
            if (uid.equals(j.get("uid").getAsString()) && "wiki".equals(j.get("key").getAsString())) {
                visits.add(j.get("value").getAsString());
            }
        }
        return visits;
    }

    private static QrCodeActivity openScanner(MainActivity main) throws Exception {
        click(main, R.id.btn_home_qrcode);
        // The scan button starts the scanner directly, so its intent is read without waiting.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(QrCodeActivity.class, scan).setup().get();
    }

    private static void scan(Activity scanner, String text) {
        ((QRCodeReaderView) scanner.findViewById(R.id.qrview_qrcode)).onDecoded(text);
    }

    @Test
    public void j19ScanBookCodeOpensChapterItemOrUnsupportedScreen() throws Exception {
        registerAndLogin("13800019001", "secret19");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrCodeActivity scanner = openScanner(main);
        // A known book's code opens ItemActivity only after a lookup, so the intent is awaited
        // with nextStarted.
        scan(scanner, "b#1-2016-0401");
        Intent open = nextStarted(scanner);
        assertEquals(ItemActivity.class.getName(), open.getComponent().getClassName());

        ItemActivity item = Robolectric.buildActivity(ItemActivity.class, open).setup().get();
        String page = loadedItemPage(item);
        assertEquals(server.baseUrl() + "v1.3/math/item/i13?format=html", page);
        assertEquals("第四章 数列 4.1 等差数列", text(item, R.id.tv_item_name));
        // This chapter item shows the target exercise button, which passes the catalog c0401 to
        // the exercise screen.
        assertEquals(View.VISIBLE, item.findViewById(R.id.bt_target_exercise).getVisibility());
        click(item, R.id.bt_target_exercise);
        Intent exercise = shadowOf(item).getNextStartedActivity();
        assertEquals(TargetExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals("c0401", exercise.getStringExtra("catalog"));
        // Finishing the item and settling lets the main screen start a second scanner cleanly.
        item.finish();
        settle(50);

        QrCodeActivity again = openScanner(main);
        // Text that is not a book code opens the unsupported screen, which shows the raw text;
        // this time the scanner stays open.
        scan(again, "http://shop.example/not-a-book");
        Intent unsupported = nextStarted(again);
        assertEquals(QrUnSupportActivity.class.getName(), unsupported.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(QrUnSupportActivity.class, unsupported).setup().get();
        assertEquals("http://shop.example/not-a-book", text(shown, R.id.tv_unsupport_content));
        assertFalse(again.isFinishing());
    }

    @Test
    public void j20ItemLogLinkOpensTheLoggedItemAtItsQuestion() throws Exception {
        registerAndLogin("13800019002", "secret20");
        // A test is started on paper p2 through the app's Retrofit, so the item log used below
        // belongs to this user.
        Map<String, Object> body = new HashMap<>();
        body.put("paper_id", "p2");
        TestBean test = PhotonApplication.getRetrofit().create(Services.TestService.class)
                .startTest(body).toBlocking().first();
        TestBean.ItemLog log = test.getItem_logs().get(1);

        Intent wikiIntent = new Intent().putExtra(WikiActivity.WIKI_NAME, "math:复数");
        WikiActivity wiki = Robolectric.buildActivity(WikiActivity.class, wikiIntent).setup().get();
        // The #q2 fragment of an item_log link becomes #qno=2 on the item page address, so the
        // page opens at question 2.
        tapLink(shownWiki(wiki), "photon://item_log/" + log.get_id() + "#q2");
        Intent open = shadowOf(wiki).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), open.getComponent().getClassName());

        ItemActivity item = Robolectric.buildActivity(ItemActivity.class, open).setup().get();
        String page = loadedItemPage(item);
        assertEquals(server.baseUrl() + "v1.3/math/item/" + log.getItem_id() + "?format=html#qno=2", page);
        assertEquals("2014年全国卷II高考数学(文)", text(item, R.id.tv_item_name));
        // An item opened from a test log hides the target exercise button.
        assertEquals(View.GONE, item.findViewById(R.id.bt_target_exercise).getVisibility());
    }

    @Test
    public void j21WikiLinksOpenInPlaceWithHistory() throws Exception {
        final String uid = registerAndLogin("13800019003", "secret21");
        Intent message = new Intent().putExtra("msg_url", server.baseUrl() + "v1.3/photon_introduction?format=html");
        Activity from = Robolectric.buildActivity(MessageInfoActivity.class, message).setup().get();
        // The link's wiki name is percent-encoded, and the intent must carry it decoded.
        tapLink((WebView) from.findViewById(R.id.wv_messageinfo_link), "photon://wiki/math%3A%E7%AD%89%E5%B7%AE%E6%95%B0%E5%88%97");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals("math:等差数列", open.getStringExtra(WikiActivity.WIKI_NAME));

        WikiActivity wiki = Robolectric.buildActivity(WikiActivity.class, open).setup().get();
        String base = server.baseUrl() + "v1.0/math/wiki/";
        // Wiki pages are requested in the html-lazy format under the v1.0 path.
        assertEquals(base + "math:等差数列?format=html-lazy", lastUrl(shownWiki(wiki)));
        // A wiki link inside a wiki page loads in the same screen: no activity is started and only
        // the page address changes.
        tapLink(shownWiki(wiki), "photon://wiki/math%3A%E7%AD%89%E6%AF%94%E6%95%B0%E5%88%97");
        assertNull(shadowOf(wiki).getNextStartedActivity());
        assertEquals(base + "math:等比数列?format=html-lazy", lastUrl(shownWiki(wiki)));

        click(wiki, R.id.iv_wiki_history);
        ListView history = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // populateItems makes the ListView create its child rows, which the test counts and
        // clicks.
        shadowOf(history).populateItems();
        assertEquals(2, history.getChildCount());
        // a scrolled-away row of an older page, reused for the current page, opens nothing
        ListAdapter rows = history.getAdapter();
        // Row 1's view is reused as the recycled view for position 0, and clicking it must leave
        // the current page unchanged.
        rows.getView(0, rows.getView(1, null, history), history).performClick();
        assertEquals(base + "math:等比数列?format=html-lazy", lastUrl(shownWiki(wiki)));
        // Row 1 is the older page, so clicking it goes back to the first wiki page.
        history.getChildAt(1).performClick();
        assertEquals(base + "math:等差数列?format=html-lazy", lastUrl(shownWiki(wiki)));

        // Back returns to the previous page instead of finishing the screen.
        wiki.onBackPressed();
        assertEquals(base + "math:等比数列?format=html-lazy", lastUrl(shownWiki(wiki)));
        assertFalse(wiki.isFinishing());

        // The screen has loaded four pages, but the journal must hold three entries, two for 等差数列.
        // The entries are sorted before comparing, so journal order does not matter.
        waitUntil("wiki visits journalled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wikiVisits(uid).size() == 3;
            }
        });
        List<String> visits = wikiVisits(uid);
        Collections.sort(visits);
        assertEquals("[math:等差数列, math:等差数列, math:等比数列]", visits.toString());

        // the same entry fetched twice is one entry in a set
        Services.WikiService wikis = PhotonApplication.getRetrofit().create(Services.WikiService.class);
        // Two fetches of the same entry must be equal and hash alike for the set to keep one.
        Set<WikiBean> fetched = new HashSet<>();
        fetched.add(wikis.fetchWiki("math:等差数列").toBlocking().first());
        fetched.add(wikis.fetchWiki("math:等差数列").toBlocking().first());
        assertEquals(1, fetched.size());
    }

    /** A code of a later book: the app asks for an update, and a second code seen meanwhile is dropped. */
    @Test
    public void codeOfUnknownBookAsksForUpdateAndLaterCodesAreIgnored() throws Exception {
        registerAndLogin("13800019004", "secret22");
        final QrCodeActivity scanner = openScanner(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The second code arrives while the first is still being handled. Only the update toast
        // appears, and the scanner finishes.
        scan(scanner, "b#2-2017-0101");
        scan(scanner, "b#1-2016-0401");
        waitForToast("当前版本不支持该书籍，请更新应用到最新版本。");
        assertTrue(scanner.isFinishing());
        // After settling, no screen has been started, so the dropped code never opened anything.
        settle(300);
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}
