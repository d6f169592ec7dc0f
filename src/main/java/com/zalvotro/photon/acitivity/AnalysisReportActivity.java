/*
 * Shows the analysis report for one test in a web view, fetched with the "test_id" extra. It also
 * offers sharing, a jump to that test's error book, and a reload after failure. The fetched report
 * is kept in mReport, which decides whether the error-book entry is shown and supplies the id
 * logged when a share completes. The loading view stays up until the web view reports its page
 * finished, and the error view appears when the fetch fails. The reload button simply repeats the
 * fetch.
 */
package com.zalvotro.photon.acitivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.JournalBean;
import com.zalvotro.photon.domain.ReportsAndTestsBean;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.BaseWebView;
import com.zalvotro.photon.view.ReportWebview;
import com.zalvotro.photon.view.ShareView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 试卷分析报告页面
 *
 */
public class AnalysisReportActivity extends BaseActivity implements View.OnClickListener {

    private ReportWebview mContainer;
    private String mPaperName, mTestId;
    /**
     * Replaced on every successful fetch, including one started by reload.
     */
    public ReportsAndTestsBean.Report mReport;
    private View mLoading;
    private View mLoadingError;
    private View mEntryErrorBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_report);
        setBackIconVisible(true);
        mContainer = (ReportWebview) findViewById(R.id.wv_report_container);
        // The paper name is only forwarded to the error-book screen. The test id keys both the
        // report request and that screen.
        mPaperName = getIntent().getStringExtra("paper_name");
        mTestId = getIntent().getStringExtra("test_id");
        mLoading = findViewById(R.id.page_loading);
        // Visible from the start, and only the web view's page-finished callback hides it. It
        // stays up if the fetch fails or the test id is empty.
        mLoading.setVisibility(View.VISIBLE);
        mLoadingError = findViewById(R.id.loading_error);
        findViewById(R.id.reload).setOnClickListener(this);
        mEntryErrorBook = findViewById(R.id.ll_analysis_entry_errorbook);
        findViewById(R.id.bt_spy_errorbook).setOnClickListener(this);

        View downloadIv = findViewById(R.id.iv_report_download);
        downloadIv.setOnClickListener(this);
        View shareIv = findViewById(R.id.iv_report_share);
        shareIv.setOnClickListener(this);
        getReportContentFromServer();
    }

    private void getReportContentFromServer() {
        // With no test id no request is made, so neither the report nor the error view appears.
        if (!TextUtils.isEmpty(mTestId)) {
            PhotonApplication.getRetrofit().
                    create(Services.ReportService.class).
                    getReport(mTestId).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseSubscriber<ReportsAndTestsBean.Report>() {
                        @Override
                        public void onNext(ReportsAndTestsBean.Report report) {
                            super.onNext(report);
                            mReport = report;
                            // The entry is only ever made visible here, when the report counts at
                            // least one wrong answer. A report with zero errors leaves it as it
                            // was.
                            if (report.getError_count() != 0) {
                                mEntryErrorBook.setVisibility(View.VISIBLE);
                            }
                            mContainer.load(report);
                            // The listener is set after load() is called. It hides both the
                            // loading and the error view, which clears a failure shown by an
                            // earlier attempt.
                            mContainer.setOnPageFinishedListener(new BaseWebView.OnPageFinishedListener() {
                                @Override
                                public void loadPageFinished() {
                                    mLoading.setVisibility(View.INVISIBLE);
                                    mLoadingError.setVisibility(View.INVISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The loading view is left as it is. The reload button in this error
                            // view repeats the fetch.
                            mLoadingError.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_report_download:
                ToastUtil.showToast(getString(R.string.unfinished_features));
                //此功能暂不开放
                break;
            case R.id.iv_report_share:
                showShare();
                break;
            case R.id.bt_spy_errorbook:
                // Passes the same test id, so the error-book screen takes its test-id branch, plus
                // the paper name as its title.
                Intent intent = new Intent(this, ErrorBookContentActivity.class);
                intent.putExtra("test_id", mTestId);
                intent.putExtra("name", mPaperName);
                startActivity(intent);
                break;
            case R.id.reload:
                // Repeats the whole request, and each tap subscribes again independently.
                getReportContentFromServer();
                break;
        }
    }

    /*分享报告*/
    private void showShare() {
        // The shared image is a fixed app resource, not a capture of the report.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_app_image);
        ShareView shareView = new ShareView(this);
        //监听第三方分享是否成功
        shareView.setOnShareListener(new ShareView.OnShareListener() {
            @Override
            public void onComplete(Platform platform) {
                // Records a finished report share. "value" is the id of the loaded report, so a
                // share made before it has loaded is not recorded.
                if (mReport == null) {
                    return;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("key", "report");
                params.put("subkey", "share");
                params.put("value", mReport.get_id());
                params.put("channel_type", 1);
                PhotonApplication.getRetrofit().
                        create(Services.JournalService.class).
                        sendJournal(params).
                        subscribeOn(Schedulers.io()).
                        subscribe(new BaseSubscriber<JournalBean>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Visitors get no toast, but the log request has already been sent
                                // for them too.
                                if (LoginAction.getInstance().getState() == LoginAction.State.VISITER) {
                                    return;
                                }
                                ToastUtil.showToast(StringUtils.getShareText());
                            }
                        });
            }
        });
        shareView.setmBitmap(bitmap);
        shareView.setmShareType(Platform.SHARE_WEBPAGE);
        shareView.setmTitle(getString(R.string.share_report_content));
        // The shared link is the same fixed path for every report and carries no report id.
        shareView.setmUrl(Constants.PHOTON_SHARE_URL + "math/report/share");
        // All share settings are applied before create() is called with the web view.
        shareView.create(mContainer);
    }

}
