package com.zalvotro.photon.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvotro.photon.acitivity.ItemActivity;
import com.zalvotro.photon.acitivity.WikiActivity;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.exception.PhotonResourceNotFoundException;
import com.zalvotro.photon.utils.LogUtil;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.utils.TranstionUtil;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 加载本地模板的WebView<br>
 * 功能:<br>
 * 1.重写shouldOverrideUrlLoading 方法<br>
 */
@DebugLog
public class BaseWebView extends WebView {
    private Context mContext;
    /**
     * Static, so every instance shares this map from template name to template text.
     */
    private static LruCache<String, String> mHtmlCache;
    /**
     * LruCache counts entries by default, since sizeOf is not overridden, so this holds up to
     * 10240 templates, not 10 KB.
     */
    private static final int CACHESIZE = 10 * 1024;
    private static final int MESSAGE_STOP = 1;
    private OnPageFinishedListener mListener;
    // 超时后停止加载
    protected Handler mLoadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_STOP:
                    // On timeout it logs the current progress, shows a timeout toast and stops the
                    // load.
                    LogUtil.d(BaseWebView.this, "progress :" + getProgress());
                    ToastUtil.showToast("连接超时");
                    stopLoading();
                    if (mListener != null) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // The static cache is replaced each time a view is built, so templates cached by earlier
        // views are dropped.
        mHtmlCache = new LruCache<>(CACHESIZE);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new BaseWebViewClient());
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setBlockNetworkImage(false);//加载资源
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });//防止长按复制
        // From KitKat up, images load with the page. Below it they stay off until onPageFinished
        // turns them on, so text shows first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSettings().setLoadsImagesAutomatically(true);
        } else {
            getSettings().setLoadsImagesAutomatically(false);
        }
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public void baseLoad(String htmlName, String data, Map<String, String> otherReplaces) {
        String content = mHtmlCache.get(htmlName);
        if (content == null) {
            InputStream in;
            try {
                in = PhotonApplication.getContext().getAssets().open("templates/" + htmlName);
            } catch (IOException e) {
                // A missing template is rethrown as an exception with no throws clause, so callers
                // are not forced to catch it.
                throw new PhotonResourceNotFoundException("丢失assert文件 " + htmlName, e);
            }
            content = TranstionUtil.streamToString(in);
            mHtmlCache.put(htmlName, content);
        }
        // {{base_url}} is replaced before data is inserted, so a {{base_url}} inside data stays
        // literal. otherReplaces run afterwards and reach into data as well.
        content = content.replace("{{base_url}}", "file:///android_asset/static").replace("{{html}}", data);
        if (otherReplaces != null) {
            for (Map.Entry<String, String> entry : otherReplaces.entrySet()) {
                content = content.replace(entry.getKey(), entry.getValue());
            }
        }
        // The asset base URL lets relative paths in the template resolve against app assets.
        loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.mListener = listener;
    }

    public interface OnPageFinishedListener {
        public void loadPageFinished();
    }

    @DebugLog
    public class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Wiki links start WikiActivity with the name returned by matchWikiUrl. NEW_TASK is
            // added because mContext need not be an Activity.
            if (url.contains("photon://wiki/")) {
                String wikiName = StringUtils.matchWikiUrl(url);
                Intent intent = new Intent(mContext, WikiActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("wiki", wikiName);
                mContext.startActivity(intent);
            } else if (url.contains("photon://item_log")) {
                String itemLogId = url.substring(url.lastIndexOf("/") + 1, url.length());
                Intent intent = new Intent(mContext, ItemActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("item_log", itemLogId);
                mContext.startActivity(intent);
            } else {
                // Any other URL is loaded inside this same view.
                view.loadUrl(url);
            }

            // Returning true tells the WebView the URL has been handled here.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Undoes the pre-KitKat deferral set in the constructor, so images load once the page
            // is done.
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }
            if (mListener != null) {
                mListener.loadPageFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors are only logged; the listener is not told.
            Log.e("webview", error.getDescription().toString());

        }
    }
}
