/*
 * Shows the analysis report of one test paper in a web view and offers sharing and a jump to the
 * error book. onCreate binds views, injects User and Photon from the user component, reads the
 * report id and paper name from the intent, and calls getReportContentFromServer. The returned
 * report supplies the page link and the test id the error book needs. The loading view stays up
 * until a page finishes or the error view appears, and the error view's reload button repeats the
 * request. A completed share logs a journal entry and, for non-visitors, refreshes Photon.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.module.activity.AnalysisReportActivityModule;
import com.zalvotro.photon.domain.ReportsBean;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.model.JournalBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.zalvotro.photon.view.customerview.popwindow.ShareView;
import com.zalvotro.photon.view.customerview.webview.BaseWebView;
import com.zalvotro.photon.view.customerview.webview.BaseWebViewClient;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnalysisReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both extras are required, and onCreate throws if either one is missing.
     */
    public static final String EXTRA_REPORT_ID = "report_id";
    public static final String EXTRA_PAPER_NAME = "paper_name";

    private String mReportId;

    private String mPaperName;

    @Bind(R.id.wv_report_container)
    protected BaseWebView mContainer;

    @Bind(R.id.page_loading)
    protected View mLoading;

    @Bind(R.id.loading_error)
    protected View mLoadingError;

    @Bind(R.id.ll_analysis_entry_errorbook)
    protected View mEntryErrorBook;

    /**
     * Null until the report request delivers; the error book handler reads from it.
     */
    private ReportsBean.Report mReport;

    @Inject
    User mUser;

    @Inject
    Photon mPhoton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_report);
        setBackIconVisible(true);

        // Views are bound first because onCreate itself goes on to use mLoading and mContainer.
        ButterKnife.bind(this);

        // Fills mUser and mPhoton through the user component extended with this activity's module.
        // The share callback relies on both fields.
        PhotonApplication.get(this)
                .getUserComponent()
                .plus(new AnalysisReportActivityModule(this))
                .inject(this);

        mPaperName = getIntent().getStringExtra(EXTRA_PAPER_NAME);
        mReportId = getIntent().getStringExtra(EXTRA_REPORT_ID);

        // An empty string passes this check, but getReportContentFromServer then sends no request.
        if (mPaperName == null || mReportId == null) {
            throw new IllegalArgumentException("please set Extra EXTRA_PAPER_NAME and EXTRA_REPORT_ID to intent!");
        }

        mLoading.setVisibility(View.VISIBLE);

        View reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);

        View btSpyErrorBook = findViewById(R.id.bt_spy_errorbook);
        View ivShare = findViewById(R.id.iv_report_share);
        View ivDownload = findViewById(R.id.iv_report_download);
        btSpyErrorBook.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        // Any finished page load, including one after a reload, hides both the loading view and
        // the error view.
        mContainer.setWebViewClient(new BaseWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoading.setVisibility(View.INVISIBLE);
                mLoadingError.setVisibility(View.INVISIBLE);
            }
        });

        getReportContentFromServer();
    }

    /**
     * Requests the report for mReportId in "json" form on an IO thread and handles the answer on
     * the main thread, where views may be touched. It runs once from onCreate and again on each
     * reload click, and each call adds its own subscription.
     */
    private void getReportContentFromServer() {
        if (!TextUtils.isEmpty(mReportId)) {
            Subscription subscribe = PhotonApplication
                    .getRetrofit()
                    .create(Services.ReportService.class)
                    .getReport(mReportId, "json")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ReportsBean.Report>() {
                        @Override
                        public void onNext(ReportsBean.Report report) {
                            super.onNext(report);
                            mReport = report;
                            // The error book entry is revealed only when the report counts at
                            // least one error, and nothing here hides it again.
                            if (report.getError_count() != 0) {
                                mEntryErrorBook.setVisibility(View.VISIBLE);
                            }

                            // The web view shows the page at the report's link rather than the
                            // report object, and onPageFinished then clears the loading view.
                            mContainer.loadUrl(report.getLink());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Shows only the error view, whose reload button calls this method
                            // again.
                            mLoadingError.setVisibility(View.VISIBLE);
                        }
                    });

            mSubscription.add(subscribe);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_report_download:
                ToastUtil.showToast(getString(R.string.unfinished_features));
                break;

            case R.id.iv_report_share:

                showShare();

                break;

            case R.id.bt_spy_errorbook:
                // Opens the error book for this report's test. It passes the test id under
                // "test_id" and the paper name under the same key this activity reads, and it
                // reads mReport, which onNext sets.
                intent = new Intent(this, ErrorBookContentActivity.class);

                intent.putExtra("test_id", mReport.getTest_id());
                intent.putExtra(EXTRA_PAPER_NAME, mPaperName);

                startActivity(intent);
                break;

            case R.id.reload:
                getReportContentFromServer();
                break;
        }
    }

    /**
     * Builds a ShareView for the fixed report share page using the bundled app image and hands the
     * web view to create. The journal entry is sent only from the listener, after a platform
     * reports completion.
     */
    private void showShare() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_app_image);
        ShareView shareView = new ShareView(AnalysisReportActivity.this);

        shareView.setOnShareListener(new ShareView.OnShareListener() {
            @Override
            public void onComplete(Platform platform) {
                Map<String, Object> params = new HashMap<>();
                params.put("key", "report");
                params.put("subkey", "share");
                params.put("value", mReportId);
                params.put("channel_type", 1);
                Subscription subscribe = PhotonApplication
                        .getRetrofit()
                        .create(Services.JournalService.class)
                        .sendJournal(params)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber<JournalBean>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Runs only once the journal request completes without error.
                                // Visitors get no feedback, while other users see the share text
                                // and Photon is asked to update.
                                if (!mUser.isVisitor()) {
                                    ToastUtil.showToast(StringUtils.getShareText());
                                    mPhoton.tryUpdate();
                                }
                            }
                        });

                mSubscription.add(subscribe);
            }
        });

        shareView.setmBitmap(bitmap);
        shareView.setmShareType(Platform.SHARE_WEBPAGE);
        shareView.setmTitle(getString(R.string.share_report_content));
        // The shared URL is the fixed report share path under PHOTON_SHARE_URL, not this report's
        // own link.
        shareView.setmUrl(Constants.PHOTON_SHARE_URL + "math/report/share");

        shareView.create(mContainer);
    }
}
