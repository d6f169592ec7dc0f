/*
 * Shows the page at the URL passed in the msg_url intent extra inside a web view, with the base
 * web view client attached.
 */
package com.zalvotro.photon.view.acitivity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.zalvotro.photon.view.customerview.webview.BaseWebView;
import com.zalvotro.photon.view.customerview.webview.BaseWebViewClient;

public class MessageInfoActivity extends BaseActivity {
    @Bind(R.id.wv_messageinfo_link)
    protected BaseWebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_messageinfo);
        // Binding follows setContentView so that mWebview is found in the inflated layout.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("msg_url");
        // The client is installed before loadUrl so that it handles the very first load.
        mWebview.setWebViewClient(new BaseWebViewClient(this));
        mWebview.loadUrl(url);
    }
}
