/*
 * Screen for a scanned code the app does not support: it shows the code's text, passed in the
 * "qr_content" extra, and onClick hands a fixed web address to whatever app views links.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

public class QrUnSupportActivity extends BaseActivity {
    @Bind(R.id.tv_unsupport_content)
    protected TextView mQrContent;
    @Bind(R.id.tv_book1)
    protected TextView mBook1;
    @Bind(R.id.tv_book2)
    protected TextView mBook2;
    @Bind(R.id.tv_book3)
    protected TextView mBook3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        // The layout has to be set before ButterKnife.bind, because bind looks up the bound views
        // in it.
        setContentView(R.layout.activity_qr_unsupport);
        ButterKnife.bind(this);
        // A missing extra gives null here.
        String content = getIntent().getStringExtra("qr_content");
        mQrContent.setText(content);
    }
    protected void onClick() {
        String url = "https://learning.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
