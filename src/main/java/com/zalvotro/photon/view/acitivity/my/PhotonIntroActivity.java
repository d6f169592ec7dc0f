/*
 * Shows the photon introduction page by loading Constants.BASE_URL plus a fixed HTML path into the
 * layout's web view, and plays the slide-out animation on back.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.os.Bundle;

import com.zalvotro.photon.R;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.zalvotro.photon.view.customerview.webview.BaseWebView;

public class PhotonIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_photon_intro);

        BaseWebView webView = (BaseWebView) findViewById(R.id.pw_intro_webview);
        // The page loads once in onCreate; returning to the screen does not reload it.
        webView.loadUrl(Constants.BASE_URL + "v1.3/photon_introduction?format=html");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }

}
