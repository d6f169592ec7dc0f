package com.zalvotro.photon.view.customerview.webview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.view.acitivity.ItemActivity;
import com.zalvotro.photon.view.acitivity.WikiActivity;

public class BaseWebViewClient extends WebViewClient {

    private Context mcontext;

    public BaseWebViewClient(Context context) {
        this.mcontext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        // The wiki check comes first, so a URL holding both markers opens the wiki screen.
        if (uri.contains("photon://wiki/")) {
            String wikiName = StringUtils.matchWikiUrl(uri);
            Intent intent = new Intent(mcontext, WikiActivity.class);
            // NEW_TASK is needed because the stored context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wiki", wikiName);
            mcontext.startActivity(intent);
        } else if (uri.contains("photon://item_log")) {
            String itemLog = uri.substring(uri.lastIndexOf("/") + 1, uri.length());
            Intent intent = new Intent(mcontext, ItemActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("item_log", itemLog);
            mcontext.startActivity(intent);
        } else {
            view.loadUrl(uri);
        }
        // Returning true in all three branches keeps WebView from handling the navigation itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.e("webview", error.getDescription().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view != null) {
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }
}
