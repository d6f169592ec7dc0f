/*
 * Shows wiki pages from the server in web views, building a fresh view for each visited name and
 * letting the user step back through them. makeWikiRequest is the one path for opening a page: it
 * builds a view through getWebView, caches it, swaps it into the container and pushes the name
 * onto a newest-first history. Wiki links inside a page and taps on history rows both lead back
 * into makeWikiRequest. onBackPressed pops the history and restores the previous cached view,
 * while the web view client's page callbacks drive the inherited loading overlay.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.presenter.action.UserJournalAction;
import com.zalvotro.photon.utils.ScreenUtils;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.view.acitivity.base.BaseLoadingActivity;
import com.zalvotro.photon.view.customerview.webview.BaseWebView;
import com.zalvotro.photon.view.customerview.webview.BaseWebViewClient;

import java.util.LinkedList;
import java.util.List;

public class WikiActivity extends BaseLoadingActivity implements View.OnClickListener {
    public static final String WIKI_NAME = "wiki";
    @Bind(R.id.fl_wiki_wv_container)
    protected RelativeLayout mContainer;
    @Bind(R.id.iv_wiki_history)
    protected Button mIvHistory;
    @Bind(R.id.tv_wiki_quit)
    protected TextView mTvQuit;
    @Bind(R.id.tv_wiki_head)
    protected TextView mTvHead;
    @Bind(R.id.tv_wiki_topic)
    protected TextView mTvTopic;
    private PopupWindow mPopWindow = null;
    /**
     * Visited wiki names with the newest at index 0; its size also serves as the next cache key in
     * makeWikiRequest.
     */
    private List<String> mLinkHistory;
    /**
     * Web views keyed by visit depth, so the first page is key 0 and the next is key 1. sizeOf is
     * not overridden, so each entry counts as 1 and the bound is an entry count.
     */
    private LruCache<Integer, BaseWebView> mWVlist;


    public WikiActivity() {
        super(ViewState.NORMAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, since the bound views exist only after this layout is
        // inflated into the base container.
        setContentView(R.layout.activity_wiki);
        setBackIconVisible(true);
        ButterKnife.bind(this);
        mLinkHistory = new LinkedList<>();

        mIvHistory.setOnClickListener(this);
        mTvTopic.setOnClickListener(this);
        mTvQuit.setOnClickListener(this);
        mTvHead.setOnClickListener(this);

        mWVlist = new LruCache<>(10485760);

        // Without a name there is nothing to show, so the activity throws at once instead of
        // opening an empty screen.
        String wiki = getIntent().getStringExtra(WIKI_NAME);
        if (TextUtils.isEmpty(wiki)) {
            throw new IllegalArgumentException("please set Extra WIKI_NAME into intent!");
        }

        makeWikiRequest(wiki);
    }

    @SuppressWarnings("deprecation")
    private BaseWebView getWebView(String wikiname) {
        BaseWebView webView = new BaseWebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setWebViewClient(new BaseWebViewClient(WikiActivity.this) {
            // 重载此方法实现web页面跳转
            // 应用的内部页面跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String keyword = StringUtils.matchWikiUrl(url);
                boolean consumed;
                //  当存在关键字跳转
                if (!TextUtils.isEmpty(keyword)) {
                    // Returning true keeps the current web view from following the link; the
                    // target opens instead in a new view on top of the history.
                    makeWikiRequest(keyword);
                    consumed = true;
                } else {
                    consumed = super.shouldOverrideUrlLoading(view, url);
                }
                return consumed;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both finishing and failing clear the overlay, so a failed load ends in the
                // normal state rather than the error one.
                setState(ViewState.NORMAL);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                setState(ViewState.NORMAL);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setState(ViewState.LOADING);
            }

        });
        String url = String.format("%sv1.0/math/wiki/%s?format=html-lazy", Constants.BASE_URL, wikiname);
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onClick(View v) {
        // Quit and topic both close the activity outright, while back steps through the history
        // first.
        switch (v.getId()) {
            case R.id.iv_base_back:
                onBackPressed();
                break;
            case R.id.tv_wiki_quit:
                finish();
                break;
            case R.id.tv_wiki_topic:
                finish();
                break;
            case R.id.iv_wiki_history:
                showHistoryPopWindow();
                break;
        }

    }

    /**
     * The popup is 124 by 272 density-independent units, for example 248 by 544 pixels at density
     * 2. It is shown at the button's x plus the button width minus the popup width, and at the
     * button's y minus the popup height plus 6, so the right edges line up and the popup ends 6
     * pixels below the button's top.
     */
    private void showHistoryPopWindow() {
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(WikiActivity.this);
            ListView lvHistory = (ListView) View.inflate(WikiActivity.this, R.layout.layout_wiki_history_list, null);
            lvHistory.setAdapter(new HistoryAdapter());

            float density = ScreenUtils.getScreenDensity(WikiActivity.this);
            mPopWindow.setWidth((int) (124f * density));
            mPopWindow.setHeight((int) (272f * density));
            mPopWindow.setContentView(lvHistory);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopWindow.setFocusable(true);
            mPopWindow.setTouchable(true);
        }

        int x = (int) mIvHistory.getX();
        int y = (int) mIvHistory.getY();
        int width = mPopWindow.getWidth();
        int height = mPopWindow.getHeight();
        mPopWindow.showAtLocation(mIvHistory,
                0,
                x - width + mIvHistory.getWidth(),
                y - height + 6);
    }

    /**
     * Drops a leading "math:" prefix for display, so "math:Prime" becomes "Prime"; any other name
     * passes through unchanged.
     */
    private String getSimpleName(String item) {
        return item.startsWith("math:") ? item.substring(5) : item;
    }

    public void makeWikiRequest(String wikiname) {
        BaseWebView webView = getWebView(wikiname);

        // The key is the history size before this visit is added, which equals the depth of the
        // new page; after visiting A then B, A is key 0 and B is key 1.
        mWVlist.put(mLinkHistory.size(), webView);

        // Only the newest view stays attached; older ones remain only in the cache.
        mContainer.removeAllViews();
        mContainer.addView(webView);

        // 处理历史数据
        mLinkHistory.add(0, wikiname);

        // Every opened page is logged under the wiki tag, including pages reached from links or
        // history rows.
        UserJournalAction.send(WIKI_NAME, wikiname);
    }

    @Override
    public void onBackPressed() {
        // Trace with history [B, A]: B is removed, index becomes 1, key 1 (B's view) is dropped
        // and key 0 (A's view) is reattached. With only one entry left, the activity closes
        // instead.
        if (mLinkHistory.size() > 1) {
            mLinkHistory.remove(0);
            int index = mLinkHistory.size();
            mWVlist.remove(index);
            BaseWebView nextWebView = mWVlist.get(index - 1);
            mContainer.removeAllViews();
            if (nextWebView != null) {
                mContainer.addView(nextWebView);
            } else {
                mContainer.addView(getWebView(mLinkHistory.get(0)));
            }
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLinkHistory != null) {
            mLinkHistory = null;
        }
        if (mWVlist != null) {
            mWVlist = null;
        }
        super.onDestroy();
    }

    /**
     * Lists the history newest first, read straight from mLinkHistory, so row 0 is the page on
     * screen.
     */
    class HistoryAdapter extends BaseAdapter {
        private int mColorOn;
        private int mColorOff;

        public HistoryAdapter() {

            Resources resources = getResources();

            mColorOn = resources.getColor(R.color.wiki_item_focus);
            mColorOff = resources.getColor(R.color.wiki_item_transparent);
        }

        @Override
        public int getCount() {
            return mLinkHistory.size();
        }

        @Override
        public String getItem(int position) {
            return mLinkHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String ITEM = getItem(position);

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_wiki_history, null);
            }

            final View FINALVIEW = convertView;
            // Highlights the row while it is pressed; returning false lets normal click handling
            // still run.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            FINALVIEW.setBackgroundColor(mColorOn);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            FINALVIEW.setBackgroundColor(mColorOff);
                            break;
                    }
                    return false;
                }
            });

            TextView tv = (TextView) convertView.findViewById(R.id.tv_history_item);
            tv.setText(getSimpleName(ITEM));
            // Row 0 is already on screen, so it is given no click listener; a recycled row drops
            // the one it had.
            if (position != 0) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a history entry pushes it again as the newest entry rather than
                        // trimming the history back to it.
                        makeWikiRequest(ITEM);
                        mPopWindow.dismiss();
                    }
                });
            } else {
                convertView.setOnClickListener(null);
            }

            return convertView;
        }
    }

}
