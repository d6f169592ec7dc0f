/*
 * Scans a QR code with the camera and turns it into an item screen through two server lookups. The
 * decoded text is first resolved to a key/value pair. A "ncee_item" value is then used as a
 * catalog to fetch the item, whose id and chapter open ItemActivity. mIsGot lets only the first
 * decode of a scanning session start a lookup, and mLookup holds the request in flight. Errors
 * from either lookup go through QrSubscriber: PhotonHttpErrorException opens QrUnSupportActivity,
 * and anything else closes this screen.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.exception.PhotonHttpErrorException;
import com.zalvotro.photon.model.NceeItemBean;
import com.zalvotro.photon.model.QrcodeBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.ScreenUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.zalvotro.photon.view.customerview.anim.ScanView;

import hugo.weaving.DebugLog;

import retrofit2.Retrofit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@DebugLog
public class QrCodeActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener {


    @Bind(R.id.qrview_qrcode)
    protected QRCodeReaderView mQrdecoderview;
    @Bind(R.id.tv_qrcode_prompt)
    protected TextView mTVPrompt;
    @Bind(R.id.iv_qrcode_rect)
    protected ScanView mIvQrcodeRect;
    @Bind(R.id.qr_loading)
    protected FrameLayout mLoading;
    @Bind(R.id.rl_qrcode_ad)
    protected RelativeLayout mAdPrompt;


    /**
     * Set by the first decode and cleared only in onPause. The reader may keep reporting codes,
     * and this flag stops those later calls from starting a second lookup.
     */
    private boolean mIsGot = false;

    /**
     * The pending lookup of the decoded code; onPause cancels it along with clearing the guard.
     */
    private Subscription mLookup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        setBackIconVisible(true);
        ButterKnife.bind(this);
        mQrdecoderview.setOnQRCodeReadListener(this);
        // Measuring at the full screen size gives the frame its dimensions before the first layout
        // pass; an unmeasured view reports zero width and height.
        int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(QrCodeActivity.this), View.MeasureSpec.EXACTLY);
        int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(QrCodeActivity.this), View.MeasureSpec.EXACTLY);
        mIvQrcodeRect.measure(wMeasureSpec, hMeasureSpec);
        // Limits decoding to the frame's effective area.
        mQrdecoderview.setEffectiveArea(mIvQrcodeRect.getEffectiveArea());
    }

    @OnClick(R.id.iv_qrcode_ad_close)
    protected void closeAd() {
        mAdPrompt.setVisibility(View.GONE);
    }

    @Override
    public void onQRCodeRead(final String text, PointF[] points) {
        if (!mIsGot) {
            mIsGot = true;
            // The preview stays frozen while the lookup runs, and onResume restarts it.
            mQrdecoderview.getCameraManager().stopPreview();
            mLoading.setVisibility(View.VISIBLE);
            final Retrofit retrofit = PhotonApplication.getRetrofit();
            // getNeccItem replaces mLookup with the second request, so onPause cancels whichever
            // step is still pending.
            mLookup = retrofit
                    .create(Services.QrcodeService.class)
                    .fetchQrValue(text)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new QrSubscriber<QrcodeBean>(text) {
                        @Override
                        public void onNext(QrcodeBean qrcodeBean) {
                            super.onNext(qrcodeBean);
                            // Only the key "ncee_item" continues. Any other key, including null
                            // since TextUtils.equals accepts null, shows the update toast and
                            // closes the screen.
                            if (TextUtils.equals(qrcodeBean.key, "ncee_item")) {
                                getNeccItem(retrofit, qrcodeBean.value, text);
                            } else {
                                quitScan("当前版本不支持该书籍，请更新应用到最新版本。");
                            }
                        }
                    });
        }
    }

    private void getNeccItem(Retrofit retrofit, final String catalog, String text) {
        // catalog is the first lookup's value; it is also forwarded to ItemActivity as
        // exercise_id.
        mLookup = retrofit.create(Services.QrcodeService.class).fetchNceeItem(catalog).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QrSubscriber<NceeItemBean>(text) {
            @Override
            public void onNext(NceeItemBean nceeItemBean) {
                super.onNext(nceeItemBean);
                // The "%s" format turns the chapter into its string form, giving "null" when it is
                // null.
                startItemLog(nceeItemBean.item_id, String.format("%s", nceeItemBean.getChapter()), catalog);
            }
        });
    }

    private void startItemLog(String item_id, String title, String exercesi_id) {
        // The extras match ItemActivity's direct path, which shows the title and exercise button.
        // This screen stays open beneath it, and the resulting onPause re-arms scanning.
        Intent intent = new Intent(QrCodeActivity.this, ItemActivity.class);
        intent.putExtra("exercise_id",exercesi_id);
        intent.putExtra("item_id", item_id);
        intent.putExtra("item_title", title);
        startActivity(intent);
    }

    @Override
    public void cameraNotFound() {
        String msg = "没有找到相机";
        quitScan(msg);
    }

    @Override
    public void QRCodeNotFoundOnCamImage() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview restarts each time the screen becomes visible, pairing with stopPreview in
        // onPause.
        mQrdecoderview.getCameraManager().startPreview();
    }

    /**
     * Cancels the pending lookup and clears the guard and the loading view, so that returning to
     * this screen scans again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsGot = false;
        // mLookup stays null until the first decode, hence the check.
        if (mLookup != null)
            mLookup.unsubscribe();
        mLoading.setVisibility(View.GONE);
        mQrdecoderview.getCameraManager().stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void quitScan(String msg) {
        ToastUtil.showToast(msg);
        finish();
    }

    /**
     * Carries the raw decoded text so that a failed lookup can pass it on to the unsupported-code
     * screen.
     */
    class QrSubscriber<T> extends BaseSubscriber<T> {

        private String mText;

        public QrSubscriber(String text) {
            mText = text;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On a PhotonHttpErrorException the raw text is sent as qr_content to
            // QrUnSupportActivity, leaving this screen in the back stack. Other failures just
            // close it.
            if (e instanceof PhotonHttpErrorException) {
                Intent intent = new Intent(QrCodeActivity.this, QrUnSupportActivity.class);
                intent.putExtra("qr_content", mText);
                startActivity(intent);
            } else
                finish();
        }
    }
}
