/*
 * A LoadingWebView for item pages that shows or hides answers by running the page's
 * item_show_answers or item_hide_answers script. The choice is stored in mShowAnswer, set from the
 * showAnswer XML attribute or the constructor. It is applied again after every page finish, so
 * reloads keep it.
 */
package com.zalvotro.photon.view.customerview.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zalvotro.photon.R;

public class ItemWebView extends LoadingWebView {
    private static final String SHOW_ANSWER = "javascript:item_show_answers()";
    private static final String HIDE_ANSWER = "javascript:item_hide_answers()";

    private boolean mShowAnswer = false;

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemWebView);
        // The showAnswer attribute defaults to false.
        mShowAnswer = ta.getBoolean(R.styleable.ItemWebView_showAnswer, false);
        ta.recycle();
    }

    public ItemWebView(Context context, boolean showAnswer) {
        super(context);
        mShowAnswer = showAnswer;
    }

    /**
     * Runs the script now, and if the page is still loading, onPageFinishedChildImpl applies the
     * stored choice again when it finishes.
     */
    public void showAnswer(boolean show) {
        mShowAnswer = show;
        //渲染完成以后加入代码
        loadUrl(mShowAnswer ? SHOW_ANSWER : HIDE_ANSWER);
    }

    @Override
    protected void onPageFinishedChildImpl(WebView view, String url) {
        view.loadUrl(mShowAnswer ? SHOW_ANSWER : HIDE_ANSWER);
    }

}
