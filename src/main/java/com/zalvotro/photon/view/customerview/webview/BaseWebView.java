/*
 * Configures a WebView with JavaScript on, default caching in the app cache directory, high render
 * priority and the screen kept on while it shows. Long presses are swallowed. Images load at once
 * on KitKat and later, but on older releases they wait until BaseWebViewClient enables them at
 * page finish. Loading stops when the view leaves its window.
 */
package com.zalvotro.photon.view.customerview.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        initConfig(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context);

    }


    private void initConfig(Context context) {
        setKeepScreenOn(true);
        setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        String cacheDirPath = context.getCacheDir().getPath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置 缓存模式
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);

        // Returning true consumes the long press, so WebView's own long-press handling never runs.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Below KitKat, images stay off during loading, and BaseWebViewClient.onPageFinished
        // switches them on once the page has finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any load still running once the view is off screen.
        this.stopLoading();
    }


}
