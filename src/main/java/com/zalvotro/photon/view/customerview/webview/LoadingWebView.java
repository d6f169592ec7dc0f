/*
 * Stacks a loading view under a BaseWebView in a FrameLayout and swaps their visibility as pages
 * load. The inner WebViewClient keeps mState: onPageStarted sets LOADING, onPageFinished and
 * onReceivedError set FINISH, and showView maps that state onto the two views. After its own
 * handling, each callback goes on to the optional LoadingWebViewClient, and subclasses get
 * onPageFinishedChildImpl between the two.
 */
package com.zalvotro.photon.view.customerview.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalvotro.photon.R;

/**
 * 参考 {@link BaseWebView}
 */

@SuppressWarnings("all")
public class LoadingWebView extends FrameLayout {
    public enum State {LOADING, FINISH}

    /**
     * Null until the first page starts, so before any load both views keep their default
     * visibility.
     */
    private State mState;//当前视图的状态
    private View mLoadingView;//显示的视图
    private BaseWebView mWebview;
    private LoadingWebViewClient mWebClient;

    public LoadingWebView(Context context) {
        super(context);
        initView();
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LoadingWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //1.添加加载显示的视图
        if (mLoadingView == null) {
            mLoadingView = View.inflate(getContext(), R.layout.layout_page_loading, null);
        }
        // Added first, so the web view added below sits on top of it.
        addView(mLoadingView, params);
        //2.添加Webview
        if (mWebview == null) {
            mWebview = new BaseWebView(getContext());
            mWebview.setWebViewClient(new BaseWebViewClient(getContext()) {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                    return mWebClient != null ?
                            mWebClient.shouldOverrideUrlLoading(view, uri) : super.shouldOverrideUrlLoading(view, uri);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // An error also ends the loading state, so the loading view does not stay up
                    // after a failed load.
                    if (mState != State.FINISH) {
                        mState = State.FINISH;
                        showView();
                    }
                    if (mWebClient != null) {
                        mWebClient.onReceivedError(view, request, error);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (mState != State.FINISH) {
                        mState = State.FINISH;
                        showView();
                    }
                    // The subclass hook runs after the views are swapped and before the outside
                    // client.
                    onPageFinishedChildImpl(view, url);
                    if (mWebClient != null) {
                        mWebClient.onPageFinished(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    mState = State.LOADING;
                    // showView reads mState when it runs, not now: if the page finishes at 300 ms,
                    // the run at 500 ms sees FINISH, so the loading view never appears and fast
                    // pages do not flash it.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showView();
                        }
                    }, 500);
                    if (mWebClient != null) {
                        mWebClient.onPageStarted(view, url, favicon);
                    }
                }
            });
        }
        //将webview添加进去
        addView(mWebview, params);
    }

    /**
     * Empty hook that subclasses override to act after each page finish, such as re-running page
     * scripts.
     */
    protected void onPageFinishedChildImpl(WebView view, String url) {
    }

    private void showView() {
        mLoadingView.setVisibility(mState == State.LOADING ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the web view in layout while the page renders behind
        // the loading view.
        mWebview.setVisibility(mState == State.FINISH ? VISIBLE : INVISIBLE);
    }

    public void loadUrl(String uri) {
        if (mWebview == null) {
            throw new NullPointerException("basewebview not init ");
        }
        mWebview.loadUrl(uri);
    }

    /**
     * Holds one outside client: a later call replaces it and null turns forwarding off. It does
     * not replace the inner WebViewClient.
     */
    public void setWebViewClient(LoadingWebViewClient webViewClient) {
        mWebClient = webViewClient;
    }

    public interface LoadingWebViewClient {
        boolean shouldOverrideUrlLoading(WebView view, String uri);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);
    }
}
