/*
 * Wiki browser that fetches a WikiBean by name from the wiki service and renders it in a
 * WikiWebView. Links whose URL yields a wiki name are intercepted and fetched the same way, so
 * every page passes through makeWikiRequest(). Fetched pages go into mLinkHistory newest first.
 * Back presses walk that list, and a popup lists it for jumping to an earlier page. The loading
 * state is set when a request starts and cleared by the WebView when the page finishes or fails.
 */
package com.zalvotro.photon.acitivity;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseLoadingActivity;
import com.zalvotro.photon.action.UserJournalAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.WikiBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.ScreenUtils;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.view.WikiWebView;

import hugo.weaving.DebugLog;

import java.util.LinkedList;
import java.util.List;

import retrofit.Retrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 百科页
 */
@DebugLog
public class WikiActivity extends BaseLoadingActivity implements View.OnClickListener {
    private Button mIvHistory;
    private TextView mTvTopic;
    private TextView mTvQuit;
    private TextView mTvHead;
    private WikiWebView mWvWiki;
    private List<WikiBean> mLinkHistory;
    private PopupWindow mPopWindow = null;

    /**
     * The screen starts in the normal state; each request switches it to loading.
     */
    public WikiActivity() {
        super(ViewState.NORMAL);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki);
        setBackIconVisible(true);
        // The newest entry is at index 0 and is the page now shown; the popup adapter reads this
        // same list.
        mLinkHistory = new LinkedList<>();
        mWvWiki = (WikiWebView) this.findViewById(R.id.wv_wiki);

        mIvHistory = (Button) this.findViewById(R.id.iv_wiki_history);
        mIvHistory.setOnClickListener(this);
        mTvTopic = (TextView) this.findViewById(R.id.tv_wiki_topic);
        mTvTopic.setOnClickListener(this);
        mTvQuit = (TextView) this.findViewById(R.id.tv_wiki_quit);
        mTvQuit.setOnClickListener(this);
        mTvHead = (TextView) this.findViewById(R.id.tv_wiki_head);
        mTvHead.setOnClickListener(this);

        mWvWiki.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A non-empty name means a wiki link: it is fetched through the service, and
                // returning true stops the WebView from loading the URL itself; other URLs get
                // default handling.
                String name = StringUtils.matchWikiUrl(url);
                if (!TextUtils.isEmpty(name)) {
                    makeWikiRequest(name);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If automatic image loading was off, it is switched on once the page has
                // finished.
                if (!mWvWiki.getSettings().getLoadsImagesAutomatically()) {
                    mWvWiki.getSettings().setLoadsImagesAutomatically(true);
                }
                // The LOADING state set by makeWikiRequest() ends here, or in onReceivedError
                // below, so a failed page does not stay loading.
                setState(ViewState.NORMAL);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                setState(ViewState.NORMAL);
            }


        });

        String wikiName = getIntent().getStringExtra("wiki");
        // A missing or empty "wiki" extra falls back to a fixed default page.
        if (TextUtils.isEmpty(wikiName)) {
            //给default
            wikiName = "math:二项式定理";
        }
        makeWikiRequest(wikiName);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_back: {
                // The back icon goes through onBackPressed() so it steps back through the history
                // like the back key.
                this.onBackPressed();
            }
            break;
            case R.id.tv_wiki_quit: {
                this.finish();
            }
            break;
            case R.id.tv_wiki_topic: {
                // The topic label closes the screen just as the quit label does.
                this.finish();
            }
            break;
            case R.id.iv_wiki_history: {
                showHistoryPopWindow();
            }
            break;
        }
    }

    /**
     * 显示浮窗
     */
    private void showHistoryPopWindow() {
        // The popup is built once and reused; its adapter reads mLinkHistory directly.
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(WikiActivity.this);
            ListView lvHistory = (ListView) View.inflate(this, R.layout.layout_wiki_history_list, null);
            lvHistory.setAdapter(new HistoryAdapter());
            float screenDensity = ScreenUtils.getScreenDensity(this);
            // Size is given in dp and scaled by density: at 2.0 the popup is 248 by 544 pixels.
            mPopWindow.setWidth((int) (124 * screenDensity));
            mPopWindow.setHeight((int) (272 * screenDensity));
            mPopWindow.setContentView(lvHistory);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //透明背景
            mPopWindow.setFocusable(true);
            mPopWindow.setTouchable(true);
        }

        //获取wiki历史控件的位置
        int x = (int) mIvHistory.getX();
        int y = (int) mIvHistory.getY();
        int width = mPopWindow.getWidth();
        int height = mPopWindow.getHeight();
        // x - width + button width aligns the popup's right edge with the button's right edge, and
        // y - height + 6 puts its bottom 6 px below the button's top; with x 600, button width 80
        // and popup width 248, the left edge is at 432.
        mPopWindow.showAtLocation(mIvHistory, Gravity.NO_GRAVITY, x - width + mIvHistory.getWidth(), y - height + 6);
    }

    /**
     * 请求加载网络wiki数据
     */
    public void makeWikiRequest(final String originPath) {
        // Set before the request; the WebView callbacks or onError set it back to NORMAL.
        setState(ViewState.LOADING);

        Retrofit retrofit = PhotonApplication.getRetrofit();
        retrofit.create(Services.WikiService.class)
                .fetchWiki(originPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WikiBean>() {
                    @Override
                    public void onNext(WikiBean wikiBean) {
                        // A page equal to the newest entry is not logged or added again; any other
                        // result is sent to the user journal and pushed to the front, even if it
                        // already sits further down.
                        super.onNext(wikiBean);
                        //如果请求相同的原始数据，页面会自己刷新，所以不用添加历史记录
                        if (mLinkHistory.size() == 0
                                || !mLinkHistory.get(0).equals(wikiBean)) {
                            //发送到服务端
                            UserJournalAction.send("wiki", wikiBean.name);
                            //将这条记录添加到Wiki的历史
                            mLinkHistory.add(0, wikiBean);
                        }

                        // Loaded even when the history is unchanged, so requesting the current
                        // page again reloads it.
                        mWvWiki.load(wikiBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //当进入wiki的时候，就发生了http出错，应该提前 finish
                        setState(ViewState.NORMAL);
                        // Only a failure on the very first request closes the screen; later
                        // failures leave the current page and history as they were.
                        if (mLinkHistory.size() == 0) {
                            finish();
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Example: history [C, B, A] loses C and B, leaving [A], and B is fetched; its onNext sees
        // B differ from A and pushes it back, giving [B, A].
        if (mLinkHistory.size() > 1) {
            //滤去当前的view，显示之前的
            mLinkHistory.remove(0);
            WikiBean wiki = mLinkHistory.remove(0);
            //存在，取出，显示
            this.makeWikiRequest(wiki.name);
        } else {
            // With one page or none left, the normal back handling runs and the activity is
            // finished.
            super.onBackPressed();
            this.finish();
        }
    }

    /**
     * Lists mLinkHistory in its own order, newest first; tapping a row fetches that page and
     * closes the popup.
     */
    class HistoryAdapter extends BaseAdapter {
        private int mColorOn;
        private int mColorOff;

        public HistoryAdapter() {
            Resources res = getResources();
            //悬浮颜色
            mColorOn = res.getColor(R.color.wiki_item_focus);
            //取消悬浮颜色
            mColorOff = res.getColor(R.color.wiki_item_transparent);
        }

        @Override
        public int getCount() {
            return mLinkHistory.size();
        }

        @Override
        public WikiBean getItem(int position) {
            return mLinkHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WikiBean item = getItem(position);
            if (convertView == null) {
                // A recycled row is reused, and both listeners are set again for the item now
                // bound to it.
                convertView = mInflater.inflate(R.layout.layout_wiki_history, null);
            }
            final View finalView = convertView;

            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The highlight follows the finger: on while pressed, off on release or
                    // cancel.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            finalView.setBackgroundColor(mColorOn);
                            break;
                        case MotionEvent.ACTION_UP:
                            finalView.setBackgroundColor(mColorOff);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            finalView.setBackgroundColor(mColorOff);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener below
                    // still fires.
                    return false;
                }
            });

            TextView tv = (TextView) convertView.findViewById(R.id.tv_history_item);
            tv.setText(item.title);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen page goes through makeWikiRequest(), so it is pushed to the front
                    // of the history unless it is already the newest.
                    makeWikiRequest(item.name);
                    mPopWindow.dismiss();
                }
            });
            return convertView;
        }
    }

}
