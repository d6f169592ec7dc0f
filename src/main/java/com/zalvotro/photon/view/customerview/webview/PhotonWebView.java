/*
 * A BaseWebView whose client calls an optional OnPageFinishedListener after each page finish.
 * onFinish is true only while that listener runs, so showAnswerVisible can log an error when
 * called at any other time. It still runs the answer script either way.
 */
package com.zalvotro.photon.view.customerview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zalvotro.photon.utils.LogUtil;

public class PhotonWebView extends BaseWebView {

    private static final String SHOW_ANSWER = "javascript:item_show_answers()";
    private static final String HIDE_ANSWER = "javascript:item_hide_answers()";
    private OnPageFinishedListener mListener;
    private boolean onFinish;

    public PhotonWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setWebViewClient(new ExamWebClient(context));

    }

    /**
     * Keeps BaseWebViewClient's link routing and image handling, adding the listener call.
     */
    class ExamWebClient extends BaseWebViewClient {

        public ExamWebClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Set just around the callback so calls made from inside loadPageFinished see true.
            onFinish = true;
            //回调
            if (mListener != null) {
                mListener.loadPageFinished();
            }
            onFinish = false;
        }
    }


    /**
     * 只能在 onPageFinished 有效
     */
    public void showAnswerVisible(boolean isVisible) {
        // Only logs; the script below runs regardless.
        if (!onFinish) {
            LogUtil.LOGE(this, "this method should only call inside loadPageFinished()");
        }
        this.loadUrl(isVisible ? PhotonWebView.SHOW_ANSWER : PhotonWebView.HIDE_ANSWER);
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.mListener = listener;
    }


    public interface OnPageFinishedListener {
        void loadPageFinished();
    }


}
